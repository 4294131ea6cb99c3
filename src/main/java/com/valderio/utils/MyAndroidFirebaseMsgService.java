/*
 * Receives push messages from Firebase Cloud Messaging and turns each data payload into a system
 * notification whose tap opens a screen chosen from the payload and the stored customer token.
 * onNewToken keeps each refreshed registration token in the shared preferences file.
 * onMessageReceived copies the payload keys into fields, optionally downloads an image, then hands
 * everything to createNotification, which picks the target activity, builds the notification and
 * posts it. getBitmapfromUrl is the blocking image download in that path; it yields null on any
 * failure so the message still appears as text only.
 */
package com.valderio.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valderio.R;
import com.valderio.view.AccountActivity;
import com.valderio.view.MyOrderdetails;
import com.valderio.view.NotificationList;
import com.valderio.view.SplashView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {
    private static final String TAG = "MyAndroidFCMService";
    /**
     * Overwritten on every incoming message; createNotification's parameters share these names and
     * shadow them, so inside it only the passed values are read.
     */
    private String mMessage,mNotificationType,mOrderId,mTitle,mId,mDeepLinkUrl;
    private String mImageUrl, mMessagebody;
    Bitmap mBitmap ;
    private Notification mNotification ;
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("Fcm token","value "+token);
        // Stored under "fcm_token" in the shared file, so clearSharedPreference also erases it
        // until the next token refresh.
        SharedPreference.getInstance().saveString(getApplicationContext(), "fcm_token", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "Notification Message Body: " + remoteMessage.getData().toString());
        mMessagebody = remoteMessage.getData().toString();
        // These four keys come back null when absent from the payload; only order_id,
        // deep_link_url and web_push_icon fall back to an empty string below.
        mNotificationType = remoteMessage.getData().get("notification_type");
        mId = remoteMessage.getData().get("id");
        mTitle = remoteMessage.getData().get("title");
        mMessage = remoteMessage.getData().get("message");
        // An absent order_id becomes "" so the trim-length check in createNotification treats it
        // the same as a blank value.
        if(remoteMessage.getData().containsKey("order_id")){
            mOrderId = remoteMessage.getData().get("order_id");
        }else{
            mOrderId = "";
        }
        if(remoteMessage.getData().containsKey("deep_link_url")){
            mDeepLinkUrl = remoteMessage.getData().get("deep_link_url");
        }else{
            mDeepLinkUrl = "";
        }
        if(remoteMessage.getData().containsKey("web_push_icon")){
            mImageUrl = remoteMessage.getData().get("web_push_icon");
            // Runs the download on the calling thread and waits for it; a null result sends the
            // message down the text-only branch.
            mBitmap =getBitmapfromUrl(mImageUrl);
        }else{
            mImageUrl = "";
            mBitmap = null;
        }
        createNotification(mMessage,mNotificationType,mTitle, mId, mOrderId,mDeepLinkUrl,mBitmap);
    }
    private void createNotification(String mMessage, String mNotificationType,
                                    String mTitle, String mId, String mOrderId,String mDeepLinkUrl,
                                    Bitmap mBitmap) {
        Intent intent;
        // getString returns "empty" when no customer_token is stored, so this branch runs only
        // when a token exists; an order id then wins over a deep link, and with neither the
        // notification list opens.
        if(!(SharedPreference.getInstance().getString(getApplicationContext(),"customer_token").equals("empty"))){
            if (mOrderId != null && mOrderId.trim().length() > 0) {
                intent = new Intent(this, MyOrderdetails.class);
                intent.putExtra("orderId", mOrderId);
            } else if (mDeepLinkUrl != null && mDeepLinkUrl.trim().length() > 0) {
                intent = new Intent(this, SplashView.class);
                intent.putExtra("url", mDeepLinkUrl);
            } else {
                intent = new Intent(this, NotificationList.class);
            }
        }else{
            // Without a stored token a deep link is still honoured, otherwise the tap opens
            // AccountActivity.
            if (mDeepLinkUrl != null && mDeepLinkUrl.trim().length() > 0) {
                intent = new Intent(this, SplashView.class);
                intent.putExtra("url", mDeepLinkUrl);
            } else {
                intent = new Intent(this, AccountActivity.class);
            }
        }
        // If the target activity is already in the task, activities above it are cleared so the
        // tap lands on that screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so a second tap on the same
        // notification launches nothing. FLAG_UPDATE_CURRENT gives it this message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,AppConstants.mChannelId);

        // A notification without a small icon is rejected by the system, so this is set before
        // either branch builds.
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);

        // The second setStyle replaces the BigTextStyle set before it, so a notification with an
        // image expands to the picture instead of the full text.
        if(mBitmap!=null){
            mNotification = notificationBuilder.setTicker(mTitle).setWhen(0)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage))
                    .setContentText(mMessage).setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher))
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(mBitmap))
                    .setSound(defaultSoundUri).setContentIntent(pendingIntent).build();
        }else{
            mNotification = notificationBuilder.setTicker(mTitle).setWhen(0)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mMessage))
                    .setContentText(mMessage).setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.drawable.ic_launcher))
                    .setSound(defaultSoundUri).setContentIntent(pendingIntent).build();
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only on API 26 and later; creating one with an existing id reuses that
        // channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(AppConstants.mChannelId,
                    AppConstants.mChannelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The fixed id 0 means each new message replaces the notification shown for the previous
        // one.
        notificationManager.notify(0, mNotification);
    }
    /**
     * Opens a connection to imageUrl and decodes the response body into a Bitmap; a malformed URL,
     * network error or non-image body ends in null, and the connection is always disconnected
     * afterwards.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null rather than throwing when the bytes are not a decodable
            // image.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
