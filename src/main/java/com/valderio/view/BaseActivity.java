/*
 * Gives every screen one static progress dialog shared across activities, and a helper that
 * replaces the content with a single text view.
 */
package com.valderio.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Holds the one progress spinner of the app, shown while a page loads.
 */
public class BaseActivity extends Activity {
    private static ProgressDialog mProgressDialog;

    public static void iOSProgressShow(Context context) {
        // Dismisses any earlier dialog first, so at most one spinner is tracked.
        iOSProgressHide();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void iOSProgressHide() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a second hide does nothing.
        mProgressDialog = null;
    }

    protected void showText(CharSequence text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        setContentView(textView);
    }
}
