package com.brilezo.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brilezo.app.R;

/**
 * Shows the page named by the Intent's data URL inside the app. Links followed on the page stay in
 * this web view. With EXTRA_USE_BACK_FUNCTIONALITY set to true, Back first walks back through the
 * pages visited here and closes the screen only from the first page; otherwise Back closes it at
 * once.
 */
public class WebViewActivity extends AppCompatActivity {
    private static final String TAG = "WebViewActivity";

    public static final String EXTRA_USE_BACK_FUNCTIONALITY = "WebViewActivity.EXTRA_USE_BACK_FUNCTIONALITY";

    private WebView webView;
    private boolean useBackFunctionality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = findViewById(R.id.web_view);
        final ProgressBar progressView = findViewById(R.id.web_view_progress);

        useBackFunctionality = getIntent().getBooleanExtra(EXTRA_USE_BACK_FUNCTIONALITY, false);

        Uri url = getIntent().getData();
        // Without a URL there is nothing to show.
        if (url == null) {
            Log.d(TAG, "Started without a URL.");
            finish();
            return;
        }

        // Sign-in pages of linked services need scripts and DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                progressView.setVisibility(View.GONE);
            }
        });

        webView.loadUrl(url.toString());
    }

    @Override
    public void onBackPressed() {
        if (useBackFunctionality && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
