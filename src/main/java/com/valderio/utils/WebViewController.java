/*
 * Watches page loads in a payment WebView and, when a page finishes, reads its URL to report the
 * payment outcome to the hosting OrderconfirmActivity. The paymentType given to the constructor
 * selects which gateway's success and failure markers are searched for. Success needs
 * isResponseUrl to confirm an https URL on RESPONSE_HOST, and the value passed on is cut out of
 * the URL by removing a fixed prefix. Each callback casts the stored context, so it must be an
 * OrderconfirmActivity.
 */
package com.valderio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valderio.view.BaseActivity;
import com.valderio.view.OrderconfirmActivity;

public class WebViewController extends WebViewClient {

    private static final String RESPONSE_HOST = "www.shop.example";

    private Context context;
    private String paymentType;


    public WebViewController(Context context, String paymentType) {
        this.context = context;
        this.paymentType = paymentType;
    }

    /**
     * Null gives false; scheme and host are compared without regard to case, so "http" or any
     * other host is rejected.
     */
    private static boolean isResponseUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && RESPONSE_HOST.equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs for every finished page, including intermediate gateway pages, so the progress
        // indicator is hidden as soon as the first page loads.
        BaseActivity.iOSProgressHide();
        Log.e("Payment Status URL==", paymentType + "  " + url);
        // paymentType must be non-null; a type matching none of the branches leaves every page
        // unhandled.
        if (paymentType.equals("paytm")) {
            if (isResponseUrl(url) && url.contains("paytmMobileSuccess")) {
                // For ".../Mobileresponse?paytmMobileSuccess=ABC&x=1" the first piece is
                // "...paytmMobileSuccess=ABC", and removing the prefix leaves "ABC".
                String[] separated = url.split("&");
                String successStatus = separated[0];
                successStatus = successStatus.replace("https://www.shop.example/paytm/Standard/Mobileresponse?paytmMobileSuccess=", "");
                ((OrderconfirmActivity) context).webSuccessStatus(successStatus);
            } else if (url.contains("paytmMobileFailure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        } else if (paymentType.equals("paypal_express")) {
            // Success here carries no value, so an empty string is reported.
            if (isResponseUrl(url) && url.contains("mobileSuccess")) {
                Log.e("paypal", "tab--success");
                ((OrderconfirmActivity) context).webSuccessStatus("");
            } else if (url.contains("paytabMobileFailure")) {
                Log.e("paypal", "failure");
                ((OrderconfirmActivity) context).paypalfailure(AppConstants.paypalPaymentFailure);
            }
        } else if (paymentType.equals("paytabs")) {
            Log.e("pay", "tab");
            if (isResponseUrl(url) && url.contains("paytabMobileSuccess")) {
                Log.e("pay", "tab--success");
                String[] separated = url.split("&");
                String successStatus = separated[0];
                // Same cut as the paytm branch: "...?paytabMobileSuccess=XYZ&a=b" yields "XYZ".
                successStatus = successStatus.replace("https://www.shop.example/paytabs/checkout/mobileresponse?paytabMobileSuccess=", "");
                ((OrderconfirmActivity) context).webSuccessStatus(successStatus);
            } else if (url.contains("paytabMobileFailure")) {
                Log.e("pay", "tab--failure");
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
        else if (paymentType.equals("razorpay")) {
            if (isResponseUrl(url) && url.contains("mobileSuccess")) {
                 // Keeps every parameter after the marker, e.g.
                 // "...?mobileSuccess=true&payment_id=P1&sig=S" becomes "payment_id=P1&sig=S"; if
                 // the prefix does not match exactly, the full URL is passed on.
                 url=url.replace("https://www.shop.example/mobirazorpay/index/mobileresponse/?mobileSuccess=true&", "");
                ((OrderconfirmActivity) context).razorPaySuccess(url);
            } else if (url.contains("mobileFailure")) {
                ((OrderconfirmActivity) context).razorPayFailure();
            }
        }else if (paymentType.equals("telr_telrpayments")) {
            if (isResponseUrl(url) && url.contains("mobileSuccess")) {
                // No split on "&" here, so any later parameters stay attached to the reported
                // value.
                url=url.replace("https://www.shop.example/mobitelr/index/mobileresponse?mobileSuccess=", "");
                ((OrderconfirmActivity) context).webSuccessStatus(url);
            } else if (url.contains("mobileFailure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        } else if (paymentType.equals("firstdatahosted")) {
            Log.e("Payment Status URL123==", url);

            // Matches "Success" anywhere in the URL on the response host, not only as the query
            // key.
            if (isResponseUrl(url) && url.contains("Success")) {
                url=url.replace("https://www.shop.example/firstdataHosted/index/host?Success=", "");
                ((OrderconfirmActivity) context).webSuccessStatus(url);
            } else if (url.contains("Failure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
    }
}
