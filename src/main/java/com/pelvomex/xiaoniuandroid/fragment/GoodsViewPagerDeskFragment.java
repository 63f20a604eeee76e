/*
 * Hosts a tab pager whose tabs are GoodsListFragment instances, told apart only by a catalog int
 * in their arguments. initView picks the header and sets isMyGoods from the company type.
 * onSetupTabAdapter then adds one tab (catalog 1) or two tabs (catalog 0, then 1), so the tabs
 * follow the flag only if initView has already run. Tab reselects and successful activity results
 * are forwarded to the child at the pager's current index. On each start, and whenever it is shown
 * again, the fragment tells its DeskGoodsViewPagerActivity host to showToActivity.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DeskGoodsViewPagerActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.ViewPageFragmentAdapter;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;

public class GoodsViewPagerDeskFragment extends BaseViewPagerFragment
                         implements OnTabReselectListener{
    /**
     * Host activity reference: set on every onStart, cleared in onDestroy, and read by
     * initFuncView.
     */
    private DeskGoodsViewPagerActivity _deskGoodsViewPagerActivity = null;
    /**
     * True when the company has a non-empty type; it decides both the header shown and how many
     * tabs are added.
     */
    private boolean isMyGoods = false;

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		// In this mode catalog 1 is the only tab; otherwise catalog 0 sits at pager index 0 and
		// catalog 1 at index 1.
		if(isMyGoods){//我的货源列表
			adapter.addTab("goods_my_list", GoodsListFragment.class, getBundle(1));
		}else{//货源列表
			adapter.addTab("goods_list", GoodsListFragment.class, getBundle(0));
			adapter.addTab("goods_my_list", GoodsListFragment.class, getBundle(1));
		}

	}

	@Override
	protected void updateListData() {
		// A refresh reuses the reselect path, so the visible child handles it as its own tab
		// reselect.
		onTabReselect(currentPage);
	}

    private Bundle getBundle(int catalog) {
        // Each tab gets a fresh bundle holding only the catalog value.
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
        return bundle;
    }

    @Override
    protected void setScreenPageLimit() {
        // A limit of 2 keeps two pages alive on each side, which covers every tab this fragment
        // adds, so no child is torn down while the user swipes.
        mViewPager.setOffscreenPageLimit(2);
    }

    private Fragment getCurrentFragment() {
        int currentIndex = mViewPager.getCurrentItem();
        // Maps the pager position straight into the child manager's fragment list, relying on the
        // children being stored in tab order.
        return getChildFragmentManager().getFragments().get(currentIndex);
    }

    @Override
    public void onTabReselect(int position) {
        // A missing fragment list surfaces as a NullPointerException, which is swallowed so the
        // reselect does nothing.
        try{
            Fragment currentFragment = getCurrentFragment();

            if(currentFragment != null && currentFragment instanceof OnTabReselectListener){
                OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
                // Passes the base class's tracked currentPage, not the position argument.
                listener.onTabReselect(currentPage);
            }
        }catch(NullPointerException e){

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the fragment keeps no activity reference after destruction.
        _deskGoodsViewPagerActivity = null;

    }

    @Override
    protected boolean isAuth() {
        // Authorised when the application holds any non-empty value under this property key; null
        // or empty denies adding goods.
        String permission = NiuApplication.getInstance().getProperty("Q010020");
        if (!TextUtils.isEmpty(permission)) {
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
     public void onStart() {
         super.onStart();
         // Requires the host to be a DeskGoodsViewPagerActivity; the cast throws with any other
         // host.
         _deskGoodsViewPagerActivity = (DeskGoodsViewPagerActivity) getActivity();
		 initFuncView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only when the fragment becomes visible again; being hidden changes nothing here.
        if (!hidden) {
            initFuncView();
        }
    }


    private void initFuncView() {

        // Relies on onStart having already stored the host activity.
        _deskGoodsViewPagerActivity.showToActivity();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and only when the current child is a
        // GoodsListFragment; request and result codes pass through unchanged.
        if (resultCode == Activity.RESULT_OK) {
            try {
                Fragment currentFragment = getCurrentFragment();
                if(currentFragment != null && currentFragment instanceof GoodsListFragment){
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }catch(NullPointerException e){

            }
        }
    }

    @Override
    public void initView(View view) {

    	// A non-empty company type selects the ship header and single-tab mode; a null or empty
    	// type keeps the default header.
    	String companyType = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
    	View headerView = view.findViewById(R.id.app_world_goods_header);
        View headerShipView = view.findViewById(R.id.app_world_goods_header_ship);
    	// Final so the anonymous listeners can use whichever header's buttons the branch picked.
    	final View btn_add_activity;
    	final View btn_back_activity;
    	if (!TextUtils.isEmpty(companyType)) {//我的货源
    	    headerView.setVisibility(View.GONE);
    	    headerShipView.setVisibility(View.VISIBLE);

    	    TextView tv = (TextView) headerShipView.findViewById(R.id.activity_title);
    	    tv.setText(getString(R.string.title_my_goods));
    	    btn_add_activity = headerShipView.findViewById(R.id.btn_add_activity);
            btn_back_activity = headerShipView.findViewById(R.id.btn_back_activity);
            isMyGoods = true;
    	}else{//货源列表
    	    isMyGoods = false;
    	    headerShipView.setVisibility(View.GONE);
            btn_add_activity = headerView.findViewById(R.id.btn_add_activity);
            btn_back_activity = headerView.findViewById(R.id.btn_back_activity);
    	}

		 // When unauthorised, add gets no click listener and its icon is hidden.
		 if (isAuth()) {
	         // Both branches look up add_img inside the chosen add button, so each header layout
	         // must contain that image.
	         ImageView add_img = (ImageView) btn_add_activity.findViewById(R.id.add_img);
	         add_img.setImageResource(R.drawable.add_goods);
		     btn_add_activity.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 toGoodsAddActivity();
				 }
			 });

		 } else {
			 ImageView add_img = (ImageView) btn_add_activity.findViewById(R.id.add_img);
        	 add_img.setVisibility(View.GONE);
		 }

		 btn_back_activity.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Back closes the whole host activity rather than popping this fragment.
				 getActivity().finish();
			 }
		 });
    }



	private void toGoodsAddActivity() {
		Intent intent = new Intent(getActivity(), GoodsAddActivity.class);
		// Started from the activity, so the result with request code 0x0b reaches the activity's
		// onActivityResult first.
		getActivity().startActivityForResult(intent, 0X0b);
		// Must follow the start call so the animations apply to that transition.
		getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
	}
}
