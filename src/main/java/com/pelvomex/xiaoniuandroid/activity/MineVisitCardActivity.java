/*
 * Shows the signed-in user's own card: QR code, rounded portrait, certification badge, name, role
 * label, company name, mobile and address. All of it is read once in onCreate from the UserInfo
 * held by NiuApplication. Tapping the portrait opens ViewPagerImageShower with IMAGES, a list
 * holding the portrait URL, starting at IMG_INDEX. When no user is stored, initData returns before
 * touching any view.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.fragment.MineFragment;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;

import java.util.ArrayList;

public class MineVisitCardActivity extends NiuBaseActivity {
	
	public static final int IMG_INDEX = 0;
	/**
	 * Image URLs handed to the full-screen viewer; cleared and replaced each time initData runs.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String>();
	private ImageLoader _imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new MineFragment.AnimateFirstDisplayListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_visit_card);
	
		((TextView) findViewById(R.id.activity_title)).setText("我");
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		initData();
	}
	
	public void initData() {
		
		UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
		if (userInfo == null) {
			return;
		}
		IMAGES.clear();
		IMAGES = new ArrayList<String>();
		if(userInfo != null){
			//二维码
			ImageView imageView = (ImageView) findViewById(R.id.iv_show);
			if(userInfo.getQrcodePhotoUrl() != null && !"".equals(userInfo.getQrcodePhotoUrl())){
				_imageLoader.displayImage(userInfo.getQrcodePhotoUrl(), imageView);
			}
			
			String portraitUrl = userInfo.getPortraitPhotoUrl();
			// header_none covers loading, failure and an empty URL, so a missing portrait still
			// shows an image. The image is cached in memory and on disk and drawn with 10-pixel
			// rounded corners.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.header_none)
			.showImageOnFail(R.drawable.header_none) 
			.showImageForEmptyUri(R.drawable.header_none)
			.cacheInMemory(true)
			.cacheOnDisk(true) 
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(10))
			.build();
			if(findViewById(R.id.Photo) != null){
				_imageLoader.displayImage(portraitUrl, (ImageView)findViewById(R.id.Photo), options, animateFirstListener);

			}
			// Only status 1 shows the vip icon; any other value hides it.
			int status = userInfo.getCompanyInfo().getCertificationStatus();
			if (status == 1) { 
				// 1已认证，vip图标显示
				findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
			}else {
				// 0未认证，vip图标隐藏
				findViewById(R.id.vipImg).setVisibility(View.GONE);
			}
			// The click listener is attached only when a portrait URL exists, so tapping the
			// placeholder does nothing.
			if (!TextUtils.isEmpty(portraitUrl)) {
				IMAGES.add(portraitUrl);
				findViewById(R.id.Photo).setOnClickListener(new View.OnClickListener() {
					//这是头像，点击显示大图
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(MineVisitCardActivity.this, ViewPagerImageShower.class);
						intent.putExtra("BigImgUrlID", IMG_INDEX);
						intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
						startActivity(intent);
					}
				});
				
			}
			
			((TextView) findViewById(R.id.Name)).setText(userInfo.getUserName());
			String roleStr = "";
			// Three company type codes map to role labels: logistics provider, driver and cargo
			// owner. Any other code leaves roleStr empty, and the role view is hidden.
			if(userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541020")){
				roleStr = "物流商";
			}else if(userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")){
				roleStr = "司机";
			}else if(userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541010")){
				roleStr = "货主";
			}
			if("".equals(roleStr))findViewById(R.id.roleDesc).setVisibility(View.GONE);
			else{
				((TextView) findViewById(R.id.roleDesc)).setText(roleStr);
			}
			
			// The company name is shown only when an org type is set and differs from
			// CompanyInfo.natural_person; otherwise the field is hidden.
			if(!TextUtils.isEmpty(userInfo.getCompanyInfo().getOrgType()) && !userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person) ){
				findViewById(R.id.UserDesc).setVisibility(userInfo.getCompanyInfo() != null ? View.VISIBLE : View.GONE );
				((TextView) findViewById(R.id.UserDesc)).setText( userInfo.getCompanyInfo() != null ? userInfo.getCompanyInfo().getCompanyName() : null);
			}else {
				findViewById(R.id.UserDesc).setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(userInfo.getMobile())){
				((TextView) findViewById(R.id.tv_mobile)).setText( userInfo.getMobile() );
			}
			else {
				findViewById(R.id.tv_mobile).setVisibility(View.GONE);
			}
			
			// Prefers the company's full address and falls back to the user's own address when the
			// company has none or it is empty.
			if( userInfo.getCompanyInfo().getAddressInfo() != null && !TextUtils.isEmpty(userInfo.getCompanyInfo().getAddressInfo().getFullAddress())){
				((TextView) findViewById(R.id.tv_address)).setText( userInfo.getCompanyInfo().getAddressInfo().getFullAddress() );
			}
			else {
				((TextView) findViewById(R.id.tv_address)).setText( userInfo.getAddressInfo().getFullAddress() );
			}
		}
	}
}
