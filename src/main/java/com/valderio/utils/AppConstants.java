/*
 * Shared string constants: notification channel id and name, and the PayPal failure message.
 */
package com.valderio.utils;

public class AppConstants {
    public static final String mChannelId = "valderio_notifications";
    public static final String mChannelName = "Valderio";
    public static final String paypalPaymentFailure = "PayPal payment failed. Please try again.";
}
