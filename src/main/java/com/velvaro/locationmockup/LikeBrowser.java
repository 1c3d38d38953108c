/*
 * Loads a web page whose address comes from the launching intent's "url" extra and hides the
 * overlay layout whenever a page finishes. When navigation to a fixed home-page address prefix
 * begins, it stores a flag in shared preferences and closes with result 0. onCreate sets the
 * client before loadUrl so both callbacks apply to the first load.
 */
package com.velvaro.locationmockup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class LikeBrowser extends Activity {

	WebView 			 mWebView;
	LinearLayout		 ll;
	SharedPreferences	 userpref;
	
	String url;
	public static final String PREFS_NAME = "com.velvaro.capsulatv.prefs";
	
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebookbrowser);
        
        mWebView = (WebView) findViewById(R.id.webview);
        ll       = (LinearLayout) findViewById(R.id.tabsLayout);
        
        Bundle extras = getIntent().getExtras();
    	if (extras != null) {
    		url = extras.getString("url");
    	}
    	
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, not just the first, so the layout stays hidden
                // across redirects.
                ll.setVisibility(View.GONE);
            }
            
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		// Checked in onPageStarted, so the activity closes as soon as that address begins
        		// loading, before it is shown.
        		if (url.startsWith("http://m.facebook.com/home.php?")) {
        			// commit writes synchronously, so the flag is saved before finish runs.
        			getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean("PREF_LIKE_DONE", true).commit();
        			setResult(0);
        			finish();
				}
        	}
        });
        
        mWebView.getSettings().setJavaScriptEnabled(true);
       	mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
       	mWebView.setBackgroundColor(Color.TRANSPARENT);
       	mWebView.getSettings().setBuiltInZoomControls(false);
       	mWebView.getSettings().setSupportZoom(false);
   		mWebView.setVerticalScrollBarEnabled(false);
   		mWebView.setHorizontalScrollBarEnabled(false);
   		mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);

        mWebView.loadUrl(url);
    }
}
