/*
 * Exercises the SharedPreference singleton: typed reads before and after saves, the context-free
 * config methods, and removal. Missing keys read as "empty", false or 0, and each test starts with
 * fresh storage.
 */
package com.valderio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreference pref = SharedPreference.getInstance();

    @Test
    public void missingKeysReadTheirDefaultsAndSavedValuesReadBack() {
        assertEquals("empty", pref.getString(app, "customer_token"));
        assertFalse(pref.getBoolean(app, "logged_in"));
        assertEquals(0, pref.getInt(app, "cart_count"));
        assertEquals(0, pref.getLong(app, "last_sync"));

        pref.saveString(app, "customer_token", "abc");
        pref.saveBoolean(app, "logged_in", true);
        pref.saveInt(app, "cart_count", 3);
        // 1L << 40 is 1,099,511,627,776, which is beyond int range, so this proves the long is not
        // narrowed on the way through.
        pref.saveLong(app, "last_sync", 1L << 40);
        assertEquals("abc", pref.getString(app, "customer_token"));
        assertTrue(pref.getBoolean(app, "logged_in"));
        assertEquals(3, pref.getInt(app, "cart_count"));
        assertEquals(1L << 40, pref.getLong(app, "last_sync"));
    }

    @Test
    public void configKeysShareTheFileThroughTheApplicationContext() {
        assertEquals("empty", pref.getConfigString("currency"));
        // The value is saved without a context and read back through the app context, so both
        // paths must use the same preferences file.
        pref.saveConfigString("currency", "EUR");
        pref.saveBoolean(app, "guest_checkout", true);
        assertEquals("EUR", pref.getString(app, "currency"));
        // A boolean saved with a context is visible to the context-free getConfigStatus.
        assertTrue(pref.getConfigStatus("guest_checkout"));
    }

    @Test
    public void removeAndClearDropValues() {
        pref.saveString(app, "customer_token", "abc");
        pref.saveString(app, "fcm_token", "f1");
        pref.removeValue(app, "customer_token");
        assertEquals("empty", pref.getString(app, "customer_token"));
        // removeValue drops only the named key; clearSharedPreference then empties the whole file.
        assertEquals("f1", pref.getString(app, "fcm_token"));
        pref.clearSharedPreference(app);
        assertEquals("empty", pref.getString(app, "fcm_token"));
    }
}
