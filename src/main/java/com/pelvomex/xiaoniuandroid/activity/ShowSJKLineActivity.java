/*
 * Full-screen WebView that loads the URL given in the Url extra, with no title bar.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.webkit.WebView;

public class ShowSJKLineActivity extends NiuBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("Url"));
	}
}
