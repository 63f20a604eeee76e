/*
 * Hosts a WebView that opens the page given by the "url" intent extra and exposes a JavaScript
 * bridge named "myObj" to it. onCreate calls initDatas, which applies settings and clients in
 * initSettings, loads the page, then installs the title-watching chrome client in getTitle.
 * Navigation to the same host as the starting page stays in the WebView, while other links and
 * downloads go to external apps through ACTION_VIEW. The bridge answers data requests only while
 * pageUrl, updated in onPageStarted, has that same host; it returns user data or a signed request
 * string built by buildParams. A static reference lets other code reach the live instance until
 * onDestroy clears it.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.Utils;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsActivity extends NiuBaseActivity implements View.OnClickListener {

    // 签名密钥，首尾各拼接一次
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * VERSION goes into both the signed content and the "version" parameter built by buildParams.
     */
    private static final String VERSION = "3.1.6";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no instance is
     * alive.
     */
    private static NewsActivity newsAct;
    AdvancedWebView wv_news;
    /**
     * The starting URL; its host is the reference for isOwnPage, so it must be set before any page
     * event or bridge call reads it.
     */
    String loadUrl;
    /**
     * Written on the UI thread in onPageStarted and read by the bridge methods, which the WebView
     * calls on its own thread, hence volatile.
     */
    volatile String pageUrl;

    // 返回按钮
    LinearLayout ll_back;
    // 标题
    TextView activity_title;
    RelativeLayout header_back_title;
    /**
     * Loading indicator shown when a page starts and hidden when it finishes or fails.
     */
    LinearLayout mProgressHub;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        newsAct = this;
        initDatas();
    }

    public void initDatas() {
        wv_news = (AdvancedWebView) findViewById(R.id.wv_news);
        mProgressHub = (LinearLayout) findViewById(R.id.progress_bar);

        // initSettings runs before loadUrl so that JavaScript, the bridge and the WebViewClient
        // are in place for the first page.
        initSettings();
        // pageUrl starts equal to the start URL so bridge calls made before the first
        // onPageStarted still pass the host check.
        pageUrl = loadUrl = getIntent().getStringExtra("url");

        wv_news.loadUrl(loadUrl);

        wv_news.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in-app; the URL is handed to whatever app handles
                // ACTION_VIEW, and if none exists the exception is swallowed and nothing happens.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        ll_back = (LinearLayout) findViewById(R.id.btn_back_activity);
        activity_title = (TextView) findViewById(R.id.activity_title);
        header_back_title = (RelativeLayout) findViewById(R.id.rl);

        ll_back.setOnClickListener(this);

        // Called after initSettings, so the title client set here replaces the chrome client
        // installed there, since a WebView keeps one chrome client.
        getTitle(wv_news);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only for debuggable builds, and only
            // on API 19 and above where the call exists.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initSettings() {
        WebSettings ws = wv_news.getSettings();
        ws.setJavaScriptEnabled(true);
        // Page scripts reach the bridge as window.myObj; each of its data methods rechecks the
        // host of the current page.
        wv_news.addJavascriptInterface(new postParams(), "myObj");

        ws.setDefaultTextEncodingName("utf-8");
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wv_news.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recording the URL here is what lets the bridge refuse calls once the page has
                // moved to another host.
                pageUrl = url;
                // The activity may already be finishing when a load starts, so the indicator is
                // not shown then.
                if (!isFinishing()) {
                    mProgressHub.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressHub.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mProgressHub.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-host links load in this WebView; returning true in both branches means the
                // WebView never performs the navigation by itself.
                if (isOwnPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        // If no app can handle the link, the exception is ignored and the tap does
                        // nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }
        });
        wv_news.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        wv_news.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A tiny document is loaded first so the current page content is replaced before the
        // WebView is destroyed.
        wv_news.loadData("<a></a>", "text/html", "utf-8");
        if (mProgressHub.getVisibility() == View.VISIBLE)
            mProgressHub.setVisibility(View.GONE);
        newsAct = null;
        if (wv_news != null) {
            wv_news.destroy();
            // Nulling the field makes loadUrl(String) a no-op for callers that still hold this
            // instance through getInstance.
            wv_news = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key walks the WebView history first; only when there is no earlier page does
        // the default key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_news.canGoBack()) {
            wv_news.goBack(); //goBack()表示返回webView的上一页面
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public static NewsActivity getInstance() {
        return newsAct;
    }

    /**
     * Lets code holding the instance from getInstance load another URL; ignored once onDestroy has
     * run.
     */
    public void loadUrl(String url) {
        if (wv_news != null) {
            wv_news.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so AdvancedWebView resumes its own state together with the activity.
        wv_news.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:
                // The header back button behaves like the back key: history first, then the
                // activity closes.
                if (wv_news.canGoBack()) {
                    wv_news.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bridge object; its methods run on a WebView thread, not the UI thread.
     */
    class postParams {

        /**
         * Returns "companyID,userID,token", for example "12,34,abc", or null when the current
         * page's host differs from the start URL's host.
         */
        @JavascriptInterface
        public String getBaseUserData() {
            if (!isOwnPage(pageUrl))
                return null;
            StringBuilder sbBaseUserInfo = new StringBuilder();
            sbBaseUserInfo.append(NiuApplication.getInstance().getCurrentUserCompanyID()).append(",").append(
                    NiuApplication.getInstance().getCurrentUserID()).append(",").append(
                    NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token"));
            return String.valueOf(sbBaseUserInfo);
        }

        /**
         * Wraps the page's JSON text in a signed, form-encoded string via buildParams, so strs
         * must parse as JSON; returns null for pages on another host.
         */
        @JavascriptInterface
        public String jsonObj2ApiData(String strs) {
            if (!isOwnPage(pageUrl))
                return null;
            return buildParams(strs);
        }

        @JavascriptInterface
        public void goCapitalHome() {
            // Lets the page close the activity.
            finish();
        }
    }

    private boolean isOwnPage(String url) {
        // Only hosts are compared, so scheme, port and path are ignored; a URL without a host
        // matches only when the start URL also has none.
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadUrl).getHost());
    }

    /**
     * With body {"a":1}, token "t" and timestamp 1000, param is
     * {"header":{"userAgent":"android"},"body":{"a":1}}; the sign input is APP_SECRET +
     * "access_tokent" + "app_key" + APP_KEY + "timestamp1000version3.1.6param" + param +
     * APP_SECRET; the output is
     * "access_token=t&app_key=…&sign=…&timestamp=1000&version=3.1.6&param=" followed by the
     * URL-encoded param.
     */
    private String buildParams(String strs) {
        JsonObject jsonParam = new JsonObject();
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonHeader = new JsonObject();

        jsonHeader.addProperty("userAgent", "android");
        jsonParam.add("header", jsonHeader);
        jsonParam.add("body", jsonParser.parse(strs));
        // One timestamp string is used in both the signed content and the output so the two agree.
        String strTimestamp = "" + System.currentTimeMillis();
        String strToken = NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token");

        // The access_token part is included only for a non-empty token; the other keys always
        // follow in the fixed order app_key, timestamp, version, param.
        String strSignContent = APP_SECRET
                + (!TextUtils.isEmpty(strToken) && strToken.length() > 0 ? "access_token" + strToken : "")
                + "app_key" + APP_KEY + "timestamp" + strTimestamp
                + "version" + VERSION + "param"
                + jsonParam.toString() + APP_SECRET;

        try {
            // The whole sign string is URL-encoded before it is passed to Utils.encryption32; if
            // encoding throws, the unencoded string is used.
            strSignContent = URLEncoder.encode(strSignContent, "UTF-8");
        } catch (Exception e) {
        }
        // The value returned by Utils.encryption32 becomes the sign parameter.
        strSignContent = Utils.encryption32(strSignContent);

        String strHttpEntity = null;
        try {
            // With a null or empty token the output still starts with "access_token=" followed by
            // no value, while the sign input leaves that key out.
            strHttpEntity = "access_token="
                    + (TextUtils.isEmpty(strToken) || strToken.length() <= 0 ? "" : strToken)
                    + "&app_key=" + APP_KEY + "&sign=" + strSignContent
                    + "&timestamp=" + strTimestamp + "&version="
                    + VERSION + "&param="
                    + URLEncoder.encode(jsonParam.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null only if the UTF-8 encoding of param throws.
        return strHttpEntity;
    }

    public void getTitle(WebView view) {
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is checked on every title event: pages with either of the two titles
                // hide the whole header bar, and any other page shows it again.
                super.onReceivedTitle(view, title);
                // 资金账户和结果页面隐藏标题栏
                if ("资金账户".equals(view.getTitle()) || "结果".equals(view.getTitle())) {
                    header_back_title.setVisibility(View.GONE);
                } else {
                    header_back_title.setVisibility(View.VISIBLE);
                }
                activity_title.setText(view.getTitle());
            }
        };
        view.setWebChromeClient(wvcc);
    }
}
