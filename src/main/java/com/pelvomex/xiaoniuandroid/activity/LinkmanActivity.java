/*
 * Lets the user pick a phone contact. An AsyncTask reads every contact that has a phone number
 * from the system contacts provider and builds LinkmanInfo entries with name, mobile, city,
 * street, company and a first-letter sort key. The list is then sorted with PinyinComparator and
 * bound to the ListView through MyAdapter. The SideBar jumps to the first row of a touched letter,
 * and SearchView text drives the adapter's Filter, which narrows the shared _listData field using
 * the full copy kept in _listDataBak. Unless INVITATION is set, a tapped row goes back to the
 * caller as the "LINKMAN" extra with RESULT_OK; the back button returns RESULT_CANCELED.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.utils.CharacterParser;
import com.pelvomex.xiaoniuandroid.utils.PinyinComparator;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.view.SingleChoiceItem;
import com.pelvomex.xiaoniuandroid.widgets.SideBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("NewApi")
public class LinkmanActivity extends NiuBaseActivity implements SearchView.OnQueryTextListener {
	private ListView _listview = null;
	private SideBar sideBar = null;
	private TextView dialog = null;
	private CharacterParser characterParser;
	private SearchView _searchView = null;
	/**
	 * Rows the adapter shows. setListAdapter sets it to the loaded result, and each filter result
	 * replaces it, so ListView positions always index into the list currently shown.
	 */
	private ArrayList<LinkmanInfo> _listData = null;
	/**
	 * Unfiltered copy, taken on the first filtering pass. Later passes always filter from it, so
	 * clearing the query brings back the full list.
	 */
	private ArrayList<LinkmanInfo> _listDataBak = null;

	private PinyinComparator pinyinComparator;
	private LoadContactDataTask loadContactDataTask = null;
	private MyAdapter myAdapter = null;
	private boolean isInvitation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linkman);

		TextView activity_title = (TextView) findViewById(R.id.activity_title);
		activity_title.setText(getTitle());

		View btn_back_activity = findViewById(R.id.btn_back_activity);
		btn_back_activity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.slide_left_in,	R.anim.slide_right_out);
			}
		});
		
		// INVITATION decides the mode. True shows the OK button and adds no row click listener;
		// false, the default, hides OK and makes a row tap return that contact.
		isInvitation = getIntent().getBooleanExtra("INVITATION", false);
		
		if( isInvitation ){
			findViewById(R.id.btn_ok_activity).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.btn_ok_activity).setVisibility(View.GONE);
		}
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		// The task's onPostExecute is posted to the main thread and runs after onCreate returns,
		// so _listview is assigned by the time setListAdapter uses it.
		doLoadContactDataTask();

		_listview = (ListView) findViewById(R.id.listView);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
	
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = myAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					_listview.setSelection(position);
				}
			}
		});

		if( !isInvitation ) {
			_listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Reuses the launching intent so the caller gets its own extras back plus the
					// chosen LinkmanInfo. When a search is active, position indexes the filtered
					// _listData.
					Intent intent = getIntent();
					intent.putExtra("LINKMAN", _listData.get(position));
					setResult(RESULT_OK, intent);					
					finish();
					overridePendingTransition(R.anim.slide_left_in,	R.anim.slide_right_out);
				}
			});
		}

		// 开启过滤方式
		_listview.setTextFilterEnabled(true);

		// Text filtering makes setFilterText in onQueryTextChange go through the adapter's
		// getFilter().
		_searchView = (SearchView) findViewById(R.id.search_view);
		// 设置searchview一直显示搜索框
		_searchView.setIconifiedByDefault(false);
		_searchView.setOnQueryTextListener(this);
		
		_searchView.setSubmitButtonEnabled(false);

	}

	/**
	 * 这里获取手机中所有联系人的信息
	 */
	private ArrayList<LinkmanInfo> getContactData() {
		// Runs on the background thread. For each contact whose HAS_PHONE_NUMBER is "1", three
		// further queries keyed by the contact _ID read its phone, postal and organization rows.
		// Contacts without a number are skipped, and a null top-level cursor gives an empty list.
		ArrayList<LinkmanInfo> list = new ArrayList<LinkmanInfo>();

		// 得到ContentResolver对象
		ContentResolver cr = getContentResolver();

		// 取得电话本中开始一项的光标
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {

				String strHasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (strHasNumber.equalsIgnoreCase("1")) {
					// 取得联系人姓名
					int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					String strName = cursor.getString(nameFieldColumnIndex);

					long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));

					// 取得联系人头像
					long photoID = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
					if (photoID > 0) {
						Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
						try (InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri)) {
							BitmapFactory.decodeStream(input);
						} catch (IOException e) {
						}
					} else {
						BitmapFactory.decodeResource(getResources(), R.drawable.header_none);
					}

					String strMobile = null;
					String strCity = null;
					String strStreet = null;
					String strCompany = null;
					Cursor phone_cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ Long.toString(contactId), null, null);
					// Keeps the first number that Utils.isMobilePhoneNumber accepts. If none
					// passes, strMobile ends as the last number seen, or null when the contact has
					// no phone rows.
					while (phone_cursor.moveToNext()) {
						// 取得联系人手机号码
						strMobile = phone_cursor.getString(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						if (Utils.isMobilePhoneNumber(strMobile)) {
							break;
						}
					}
					phone_cursor.close();

					Cursor address_cursor = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = "
							+ Long.toString(contactId), null, null);
					// When a contact has several postal rows, the last row supplies both city and
					// street.
					while (address_cursor.moveToNext()) {
						// 取得联系人住址
						address_cursor.getString(address_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
						strCity = address_cursor.getString(address_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
						strStreet = address_cursor.getString(address_cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
					}
					address_cursor.close();

					Cursor company_cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = " + Long.toString(contactId)
							+ " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'", null, null);

					// Likewise, the last organization row supplies the company name.
					while (company_cursor.moveToNext()) {
						strCompany = company_cursor.getString(company_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
					}
					company_cursor.close();

					LinkmanInfo linkmanInfo = new LinkmanInfo();
					AddressInfo addressInfo = new AddressInfo();
					
					NiuApplication application = (NiuApplication) getApplication();
					// Looks up the city name in the app's dictionary. Only a non-empty code sets
					// the city fields, so an unknown or missing city leaves them unset; the street
					// is copied in every case.
					String cityCode = application.mDatabaseHelper.getDictIDByCity(strCity);
					if( cityCode != null && cityCode.length() > 0 ) {
						addressInfo.setCityCode(cityCode);
						addressInfo.setCityName(strCity);
						addressInfo.setCityShortName(strCity);
					}
	
					addressInfo.setAddress(strStreet);
					
					linkmanInfo.setName(strName);
					linkmanInfo.setMobile(strMobile);
					linkmanInfo.setCompanyName(strCompany);
					linkmanInfo.setAddressInfo(addressInfo);
					
					// Sort key is the upper-cased first character of the CharacterParser spelling.
					// A spelling starting with "zhang" gives "Z"; a digit or symbol gives "#".
					String pinyin = characterParser.getSpelling(strName);
					String sortString = pinyin.substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						linkmanInfo.setSortLetters(sortString.toUpperCase());
					} else {
						linkmanInfo.setSortLetters("#");
					}

					list.add(linkmanInfo);
				}
			}

			cursor.close();
		}
		return list;
	}


	// 输入查询内容后回调函数
	@Override
	public boolean onQueryTextChange(String newText) {
		// Empty text clears the filter, and the Filter then sends back the full backup list; any
		// other text is passed to the adapter's Filter. Returning false leaves the SearchView's
		// default handling in place.
		if (TextUtils.isEmpty(newText)) {
			// 若当前输入框内容为空，则清除过滤
			_listview.clearTextFilter();
		} else {
			// 设置过滤内容
			_listview.setFilterText(newText);
		}
		return false;
	}

	// 输入完成后的回调函数
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	

	/**
	 * Cancels a task already running before starting a new one, so only the latest load delivers
	 * results. Both branches build a fresh task because an AsyncTask instance can execute only
	 * once.
	 */
	public void doLoadContactDataTask() {
		if (loadContactDataTask != null) {
			loadContactDataTask.cancel(true);
			loadContactDataTask = new LoadContactDataTask();
			loadContactDataTask.execute();
		} else {
			loadContactDataTask = new LoadContactDataTask();
			loadContactDataTask.execute();
		}
	}


	/**
	 * Reads the activity's _listData directly rather than holding a list of its own. Reassigning
	 * that field and then calling notifyDataSetChanged is what changes the rows.
	 */
	class MyAdapter extends BaseAdapter implements Filterable {
		private Context context;
		
		public MyAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return _listData.size();
		}

		@Override
		public Object getItem(int index) {
			return index;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			// Builds a new row view on every call; convertView is not reused.
			SingleChoiceItem niuItem = new SingleChoiceItem(context, null);

			LinkmanInfo data = _listData.get(index);

			niuItem.setContents(data.getName());

			niuItem.setExtContentPhoneNumber(data.getMobile());

			// The last row hides its divider line.
			if (index + 1 == _listData.size()) {
				niuItem.setLineVisibility(View.GONE);
			}

			return niuItem;
		}

		
		/**
		 * Scans linearly, comparing the upper-cased first character of each row's sort letters
		 * with the section character. Returns the first matching index, or -1 when no row matches.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = _listData.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Runs on the main thread. It swaps the shared list before notifying, so
					// getCount and getView read the filtered rows.
					_listData = (ArrayList<LinkmanInfo>) results.values;
					notifyDataSetChanged();
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<LinkmanInfo> filteredList = new ArrayList<LinkmanInfo>();

					// Snapshots the list as loaded on the first pass. Every later pass filters
					// from this snapshot rather than from the already narrowed _listData.
					if (_listDataBak == null) {
						_listDataBak = new ArrayList<LinkmanInfo>(_listData);
					}

					if (constraint == null || constraint.length() == 0) {
						results.count = _listDataBak.size();
						results.values = _listDataBak;
					} else {
						// Lower-cased query matches either a substring of the lower-cased name or a
						// prefix of its getSpelling result.
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < _listDataBak.size(); i++) {
							LinkmanInfo linkman = _listDataBak.get(i);
							String data = linkman.getName().toLowerCase();
							
							if ( data.indexOf(constraint.toString()) != -1 
									|| characterParser.getSpelling(data).startsWith(constraint.toString()) ) {
								filteredList.add(linkman);

								// Re-sorts after each match, so the published results keep the
								// pinyin order of the full list.
								Collections.sort(filteredList, pinyinComparator);
							}
						}

						results.count = filteredList.size();
						results.values = filteredList;
					}
					return results;
				}
			};
			return filter;
		}
	}

	public class LoadContactDataTask extends AsyncTask<Void, Void, ArrayList<LinkmanInfo>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			findViewById(R.id.contacts_list_layout).setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<LinkmanInfo> doInBackground(Void... params) {
			return getContactData();
		}

		@Override
		protected void onPostExecute(ArrayList<LinkmanInfo> result) {
			super.onPostExecute(result);

			// A null result shows the timeout string and leaves the progress bar up. Otherwise the
			// contacts are sorted and handed to setListAdapter.
			if (result == null) {
				Toast.makeText(LinkmanActivity.this, getResources().getString(R.string.desc_net_outtime), Toast.LENGTH_LONG).show();

				this.cancel(true);
			} else {
				// 根据a-z进行排序源数据
				Collections.sort(result, pinyinComparator);

				setListAdapter(result);
			}
		}

	}

	/**
	 * Runs on the main thread from onPostExecute. It swaps the progress bar for the list, replaces
	 * _listData and attaches a new MyAdapter, which the SideBar listener then uses.
	 */
	public void setListAdapter(ArrayList<LinkmanInfo> result) {
		findViewById(R.id.contacts_list_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.progress_bar).setVisibility(View.GONE);

		_listData = result;

		myAdapter = new MyAdapter( LinkmanActivity.this );
		_listview.setAdapter(myAdapter);

	}
	
}
