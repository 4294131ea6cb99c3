/*
 * Tests the push messaging service under Robolectric by delivering data messages and reading what
 * the shadow NotificationManager posted. receive builds and delivers a message and returns the one
 * notification, tapOf recovers the intent saved in that notification's content PendingIntent, and
 * assertOpens checks that intent's target activity and one string extra. Robolectric gives each
 * test a fresh application, so a customer token saved in one test does not carry into another.
 */
package com.valderio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.valderio.view.AccountActivity;
import com.valderio.view.MyOrderdetails;
import com.valderio.view.NotificationList;
import com.valderio.view.SplashView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyAndroidFirebaseMsgServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MyAndroidFirebaseMsgService service = Robolectric.setupService(MyAndroidFirebaseMsgService.class);
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    private Notification receive(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key and value, so ("title", "Sale") becomes one entry; an odd count
        // would read past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage.Builder("shop").setData(data).build());
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Every call demands exactly one posted notification, so a second message in the same test
        // must replace the first rather than add to it.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private Intent tapOf(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private void assertOpens(Class<? extends Activity> screen, String extra, String value, String... keysAndValues) {
        Intent intent = tapOf(receive(keysAndValues));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // When extra is null only the target class is checked, and callers then pass null as the
        // value.
        assertEquals(value, extra == null ? null : intent.getStringExtra(extra));
    }

    private static Object contentOf(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void refreshedTokenIsStored() {
        service.onNewToken("token-1");
        // The token is expected in the "VALDERIO" preferences file under "fcm_token".
        assertEquals("token-1", app.getSharedPreferences("VALDERIO", 0).getString("fcm_token", null));
    }

    @Test
    public void dataMessagePostsOneNotificationOnTheChannel() {
        Notification notification = receive("title", "Sale", "message", "Half price today");
        // The title is the fixed "Valderio", not the payload's "Sale"; only the message text comes
        // from the payload.
        assertEquals("Valderio", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AppConstants.mChannelId, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(AppConstants.mChannelId));
        assertEquals(AccountActivity.class.getName(), tapOf(notification).getComponent().getClassName());
    }

    @Test
    public void tapOpensTheScreenThatTheTokenAndPayloadChoose() {
        String link = "https://www.shop.example/sale";
        // Without a customer token, an order id alone opens the account screen, while a deep link
        // opens the splash screen with the link as "url".
        assertOpens(AccountActivity.class, null, null, "order_id", "42");
        assertOpens(SplashView.class, "url", link, "order_id", "42", "deep_link_url", link);

        // A saved customer token changes the routing for the rest of this test.
        SharedPreference.getInstance().saveString(app, "customer_token", "abc");
        // A blank link with no order opens the notification list, and a blank order id with a link
        // still opens the link.
        assertOpens(NotificationList.class, null, null, "deep_link_url", " ");
        assertOpens(SplashView.class, "url", link, "order_id", " ", "deep_link_url", link);
        // Once a token exists, a real order id outranks the link and opens order details with the
        // id as "orderId".
        assertOpens(MyOrderdetails.class, "orderId", "42", "order_id", "42", "deep_link_url", link);
        assertOpens(MyOrderdetails.class, "orderId", "43", "order_id", "43");

        Activity order = Robolectric.buildActivity(MyOrderdetails.class, tapOf(receive("order_id", "42"))).setup().get();
        assertEquals("Order #42", ((TextView) contentOf(order)).getText().toString());
        Activity page = Robolectric.buildActivity(SplashView.class, tapOf(receive("deep_link_url", link))).setup().get();
        assertEquals(link, shadowOf((WebView) contentOf(page)).getLastLoadedUrl());
    }

    @Test
    public void pushedPictureIsShownAndAFailedDownloadFallsBackToText() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free local port, which is read back below to build the
        // URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Notification picture = receive("message", "New in", "web_push_icon", base + "/icon.png");
            assertEquals(Notification.BigPictureStyle.class.getName(), picture.extras.getString(Notification.EXTRA_TEMPLATE));
            // No context matches "/missing.png", so the server answers 404 and the notification
            // falls back to the big text style.
            Notification text = receive("message", "New in", "web_push_icon", base + "/missing.png");
            assertEquals(Notification.BigTextStyle.class.getName(), text.extras.getString(Notification.EXTRA_TEMPLATE));
        } finally {
            server.stop(0);
        }
    }
}
