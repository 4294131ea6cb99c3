package com.valderio.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valderio.R;
import com.valderio.utils.TouchyWebView;
import com.valderio.utils.WebViewController;

/**
 * Shows a payment gateway's page, opened with the "url" and "paymentType" extras. It finishes with
 * RESULT_OK and the gateway's status in the "status" extra, or with RESULT_CANCELED after a toast.
 */
public class OrderconfirmActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TouchyWebView webView = new TouchyWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewController(this, getIntent().getStringExtra("paymentType")));
        setContentView(webView);
        iOSProgressShow(this);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void webSuccessStatus(String status) {
        setResult(RESULT_OK, new Intent().putExtra("status", status));
        finish();
    }

    public void razorPaySuccess(String status) {
        webSuccessStatus(status);
    }

    public void webFailureStatus() {
        paypalfailure(getString(R.string.payment_failed));
    }

    public void razorPayFailure() {
        webFailureStatus();
    }

    public void paypalfailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
