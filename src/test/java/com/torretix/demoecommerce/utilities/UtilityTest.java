/*
 * Robolectric tests for Utility's preference helpers, its network check, and how
 * ServerResponse.serverUrl applies the "shop.server" system property; all three read the test
 * application context.
 */
package com.torretix.demoecommerce.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the screens rest on: settings, the network check and the server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearServer() {
        // The property is JVM-wide, so clearing it after each test keeps a set server from leaking
        // into later tests.
        System.clearProperty("shop.server");
    }

    @Test
    public void settingsReadMissingKeysAsEmptyAndKeepWhatIsSet() {
        // A key that was never stored reads back as an empty string, not null.
        assertEquals("", Utility.getSharedPrefStringData(context, "USER_ID"));
        Utility.setSharedPrefStringData(context, "USER_ID", "7");
        assertEquals("7", Utility.getSharedPrefStringData(context, "USER_ID"));
        // Stored values land in the Constants.APP_PREF private preferences file.
        assertEquals("7", context.getSharedPreferences(Constants.APP_PREF, Context.MODE_PRIVATE).getString("USER_ID", null));
        assertTrue(Utility.isValueNullOrEmpty(null));
        assertTrue(Utility.isValueNullOrEmpty(""));
        // Whitespace alone counts as a value.
        assertFalse(Utility.isValueNullOrEmpty(" "));
    }

    @Test
    public void aNetworkThatIsNotConnectedIsNotAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(Utility.isNetworkAvailable(context));
        // The Wi-Fi network is marked available but only connecting, so the check must depend on a
        // connected state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(Utility.isNetworkAvailable(context));
    }

    @Test
    public void theServerSettingReplacesSchemeHostAndPortOnly() {
        String url = "https://shop.example/store/ws/ws_servicess.php";
        assertEquals(url, ServerResponse.serverUrl(url));
        System.setProperty("shop.server", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/store/ws/ws_servicess.php", ServerResponse.serverUrl(url));
        assertEquals("http://127.0.0.1:8080/api/ws/ws_servicess.php", ServerResponse.serverUrl(Constants.BASE_URL));
    }
}
