/*
 * Full-screen pager of images, one page per URL in the BigImgUrlList extra, each loaded into an
 * ImageView by ImageLoader; it opens at index BigImgUrlID, which defaults to 0.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewPagerImageShower extends NiuBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("BigImgUrlList");
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ViewPagerImageShower.this);
				// ImageLoader must be set up first, which NiuApplication.onCreate does.
				ImageLoader.getInstance().displayImage(urls.get(position), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("BigImgUrlID", 0));
		setContentView(pager);
	}
}
