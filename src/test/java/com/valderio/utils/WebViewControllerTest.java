/*
 * Drives OrderconfirmActivity through each payment gateway row in PAGES. Each row opens a fresh
 * payment screen on HOST + "/pay" with the row's payment type and checks the page load and the
 * spinner. It then reports the row's URL to the screen's WebViewController as a finished page. The
 * spinner must close for every row, and the third column says whether the screen stays open,
 * finishes cancelled with a toast, or finishes OK with a status extra.
 */
package com.valderio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.valderio.view.OrderconfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewControllerTest {
    private static final String HOST = "https://www.shop.example";
    /**
     * Must match the payment_failed string resource, which the activity's failure path shows as a
     * toast.
     */
    private static final String FAILED = "Payment failed. Please try again.";

    /** Payment type, finished page, then the status it gives, the toast of a failure, or null for no result. */
    private static final String[][] PAGES = {
            {"paytm", HOST + "/paytm/Standard/Mobileresponse?paytmMobileSuccess=TX1&code=01", "TX1"},
            {"paytm", "https://pg.example/pay?paytmMobileFailure=1", FAILED},
            {"paytm", "https://pg.example/paytm/Standard/Mobileresponse?paytmMobileSuccess=TX1", null},
            {"paypal_express", HOST + "/paypal/express/mobileSuccess?token=T", ""},
            {"paypal_express", HOST + "/paypal/express/paytabMobileFailure", AppConstants.paypalPaymentFailure},
            {"paytabs", HOST + "/paytabs/checkout/mobileresponse?paytabMobileSuccess=PT7&x=1", "PT7"},
            {"paytabs", HOST + "/paytabs/checkout/mobileresponse?paytabMobileFailure=1", FAILED},
            {"razorpay", HOST + "/mobirazorpay/index/mobileresponse/?mobileSuccess=true&a=1&b=2", "a=1&b=2"},
            {"razorpay", HOST + "/mobirazorpay/index/mobileresponse/?mobileFailure=true", FAILED},
            {"razorpay", "http://www.shop.example/mobirazorpay/index/mobileresponse/?mobileSuccess=true&a=1", null},
            {"telr_telrpayments", HOST + "/mobitelr/index/mobileresponse?mobileSuccess=TL5&y=2", "TL5&y=2"},
            {"telr_telrpayments", HOST + "/mobitelr/index/mobileresponse?mobileFailure=1", FAILED},
            {"firstdatahosted", HOST + "/firstdataHosted/index/host?Success=FD9", "FD9"},
            {"firstdatahosted", HOST + "/firstdataHosted/index/host?Failure=1", FAILED},
            {"firstdatahosted", HOST + "/checkout/cart", null},
    };

    @Test
    public void finishedGatewayPageEndsThePaymentScreenWithItsResult() {
        for (String[] page : PAGES) {
            // Every assertion carries the payment type and URL, so a failing row can be
            // identified.
            String message = page[0] + " " + page[1];
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderconfirmActivity.class)
                    .putExtra("url", HOST + "/pay").putExtra("paymentType", page[0]);
            Activity activity = Robolectric.buildActivity(OrderconfirmActivity.class, intent).setup().get();
            TouchyWebView webView = (TouchyWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(HOST + "/pay", shadowOf(webView).getLastLoadedUrl());
            // The latest dialog is the spinner opened by iOSProgressShow in onCreate.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());

            ((WebViewController) shadowOf(webView).getWebViewClient()).onPageFinished(webView, page[1]);
            // The spinner must close even for rows that give no result, such as the unrelated cart
            // page.
            assertFalse(message, progress.isShowing());
            // The table expects host and scheme to matter: the paytm success path on another host,
            // or razorpay over http, gives no result.
            if (page[2] == null) {
                assertFalse(message, activity.isFinishing());
            } else if (page[2].equals(FAILED) || page[2].equals(AppConstants.paypalPaymentFailure)) {
                assertEquals(message, Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
                assertEquals(message, page[2], ShadowToast.getTextOfLatestToast());
                assertTrue(message, activity.isFinishing());
            } else {
                assertEquals(message, Activity.RESULT_OK, shadowOf(activity).getResultCode());
                assertEquals(message, page[2], shadowOf(activity).getResultIntent().getStringExtra("status"));
                assertTrue(message, activity.isFinishing());
            }
        }
    }
}
