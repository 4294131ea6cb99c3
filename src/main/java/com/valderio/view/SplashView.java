package com.valderio.view;

import android.os.Bundle;
import android.webkit.WebViewClient;

import com.valderio.R;
import com.valderio.utils.TouchyWebView;

/**
 * The launcher screen. Opened with a "url" extra (a pushed deep link), it shows that page.
 */
public class SplashView extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            showText(getString(R.string.app_name));
            return;
        }
        TouchyWebView webView = new TouchyWebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
