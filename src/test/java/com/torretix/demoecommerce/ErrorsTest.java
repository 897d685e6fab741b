/*
 * Checks the two failure screens. With no active network, the app shows the internet alert and
 * never fills the category list. With the server address pointing at a closed port, the request
 * fails into the generic error alert.
 */
package com.torretix.demoecommerce;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.torretix.demoecommerce.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ErrorsTest extends ShopTest {

    @Test
    public void withoutNetworkAScreenAsksToCheckTheInternetAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connection check fail before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = startHome();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection", shadowOf(dialog).getTitle().toString());
        assertEquals("Please check your internet connection", latestAlert());
        // The categories list never gets an adapter, since no reply arrives to fill it.
        assertNull(((RecyclerView) home.findViewById(R.id.recyclerViewCategories)).getAdapter());
    }

    @Test
    public void withTheServerDownAScreenSaysSomethingWentWrong() throws Exception {
        // serverDown changes a system property that every test in the class reads, so the finally
        // block must put the real address back.
        serverDown();
        try {
            startHome();
            waitFor(() -> "Something went wrong, please try again".equals(latestAlert()));
            // The generic error alert carries the app name as its title.
            assertEquals("Demo Ecommerce", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            System.setProperty("shop.server", serverUrl);
        }
    }
}
