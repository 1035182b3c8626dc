/*
 * Sets up the header's back arrow and a WebView, then loads the address given under
 * Keys.INTENT_PARSE_WEB_URL once, in onCreate.
 */
package com.tellevik.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tellevik.R;
import com.tellevik.config.Keys;

/**
 * Shows the web page (terms, privacy) passed in "INTENT_PARSE_WEB_URL". Without that extra the
 * page stays blank.
 */
public class WebViewActivity extends AppCompatActivity {
    private WebView webview;
    private ImageView iv_backbtn_webview;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the page out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_web_view);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        iv_backbtn_webview = findViewById(R.id.iv_backbtn_webview);
        iv_backbtn_webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the screen and does not step back through the pages visited inside
                // the view.
                onBackPressed();
            }
        });

        // JavaScript is left at the WebView default, which is off, so pages load without running
        // scripts.
        webview = findViewById(R.id.webview);
        // Links open inside this view rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(Keys.INTENT_PARSE_WEB_URL);
        if (url != null) {
            webview.loadUrl(url);
        }
    }
}
