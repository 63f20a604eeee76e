/*
 * Holds app-wide state: onCreate stores the instance for getInstance and creates the preferences
 * wrapper, the dictionary database and the ImageLoader setup. Each user getter reloads the stored
 * user JSON, so a new sign-in shows at once, and each returns null when nothing is stored. It also
 * starts DictPickerActivity for results and keeps one shared dialog reference.
 */
package com.pelvomex.xiaoniuandroid.application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelvomex.xiaoniuandroid.activity.DictPickerActivity;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.utils.SharedPreferencesUtils;

/** The app; it reads the signed-in user that the sign-in left in the shared preferences. */
public class NiuApplication extends Application {
	public static final String USER_INFO = "userInfo";

	/**
	 * Null until onCreate runs, so getInstance must not be used before the app is created.
	 */
	private static NiuApplication instance;
	public DatabaseHelper mDatabaseHelper;
	private SharedPreferencesUtils sharedPreferencesUtils;
	private Dialog niuDialog;

	public static NiuApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sharedPreferencesUtils = new SharedPreferencesUtils(this);
		mDatabaseHelper = new DatabaseHelper(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public SharedPreferencesUtils getSharedPreferencesUtils() {
		return sharedPreferencesUtils;
	}

	public UserInfo getUserInfo() {
		// Parsed anew on every call, so two getters can see different users if the stored JSON
		// changes between them.
		String json = sharedPreferencesUtils.loadStringSharedPreference(USER_INFO);
		return json == null ? null : new Gson().fromJson(json, UserInfo.class);
	}

	public CompanyInfo getCompanyInfo() {
		UserInfo userInfo = getUserInfo();
		return userInfo == null ? null : userInfo.getCompanyInfo();
	}

	public String getCurrentUserID() {
		UserInfo userInfo = getUserInfo();
		return userInfo == null ? null : userInfo.getUserID();
	}

	public String getCurrentUserName() {
		UserInfo userInfo = getUserInfo();
		return userInfo == null ? null : userInfo.getUserName();
	}

	public String getCurrentUserCompanyID() {
		CompanyInfo companyInfo = getCompanyInfo();
		return companyInfo == null ? null : companyInfo.getCompanyID();
	}

	public String getProperty(String code) {
		// Returns the raw stored string; NiuListActivity.isAuth treats null or empty as not
		// allowed.
		return sharedPreferencesUtils.loadStringSharedPreference(code);
	}

	public void getCity(Activity activity, int level, int requestCode) {
		// Starts the picker in city mode; it answers this requestCode with CITY_CODE and
		// CITES_NAME.
		activity.startActivityForResult(new Intent(activity, DictPickerActivity.class)
				.putExtra("DICT_TYPE", DictPickerActivity.CITY), requestCode);
	}

	public void getDictSelectedItem(Activity activity, boolean single, String dictType, String hisID, int requestCode) {
		// hisID marks the current choice in the list, and the answer comes back as
		// DICT_CHECKED_ITEM.
		activity.startActivityForResult(new Intent(activity, DictPickerActivity.class)
				.putExtra("DICT_TYPE", dictType).putExtra("HIS_ID", hisID), requestCode);
	}

	public Dialog getNiuDialog() {
		return niuDialog;
	}

	public void setNiuDialog(Dialog niuDialog) {
		this.niuDialog = niuDialog;
	}
}
