/*
 * Activity that loads the URL from its "url" extra into a WebView and shows each page's title in
 * the title bar. Back navigation walks the page history before the activity closes.
 */
package com.lanbero.gamesdk.common;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanbero.gamesdk.common.logs.Log;

/**
 * Shows the page given in the "url" extra (agreements, customer service) under a title bar with a
 * back button.
 */
public class WebBrowser extends Activity {
    private static final String TAG = "WebBrowser";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);
        final TextView titleText = findViewById(R.id.titleText);
        webView = findViewById(R.id.webView);
        findViewById(R.id.backImg).setOnClickListener(v -> onBackPressed());

        // JavaScript and DOM storage are turned on for the pages it shows.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Updates the title bar each time a page reports its title.
                titleText.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        Log.d(TAG, "url = " + url);
        // Without a "url" extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back, from the key or the back image, first steps back through visited pages; it
        // finishes the activity only when no page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so it goes down together with the
        // activity.
        webView.destroy();
        super.onDestroy();
    }
}
