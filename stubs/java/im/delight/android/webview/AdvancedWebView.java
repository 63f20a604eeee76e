package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the web view library, which is not served: a plain WebView with the member
 * NewsActivity calls beside WebView's own.
 */
public class AdvancedWebView extends WebView {

	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The library hands file-chooser results on here; this stand-in opens no chooser. */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
}
