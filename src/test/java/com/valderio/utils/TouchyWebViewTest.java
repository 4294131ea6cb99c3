/*
 * Checks that TouchyWebView, on a touch move, asks its parent ScrollView not to intercept touches,
 * so the page can scroll inside the scroll view.
 */
package com.valderio.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchyWebViewTest {
    private boolean disallowed;

    @Test
    public void touchAsksTheScrollingParentNotToIntercept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView parent = new ScrollView(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                // Records the flag, then keeps the normal behaviour of passing the request further
                // up.
                disallowed = disallow;
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        TouchyWebView webView = new TouchyWebView(activity);
        parent.addView(webView);
        long now = SystemClock.uptimeMillis();
        // A move at (10, 10) with no meta state; the down time and the event time are the same
        // instant.
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        assertTrue(disallowed);
    }
}
