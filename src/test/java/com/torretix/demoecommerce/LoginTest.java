/*
 * Logs in through LoginActivity twice. A wrong password must show the server's error and keep the
 * screen open. The right password must then finish the screen, start HomeActivity and store the
 * user's fields in shared preferences under the keys asserted here.
 */
package com.torretix.demoecommerce;

import android.widget.TextView;

import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.activity.LoginActivity;
import com.torretix.demoecommerce.utilities.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginTest extends ShopTest {

    @Test
    public void wrongPasswordShowsTheMessageAndALoginStoresTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edtEmail)).setText("asha@example.com");
        ((TextView) login.findViewById(R.id.edtPassword)).setText("wrong-password");
        login.findViewById(R.id.txtLogin).performClick();
        // Waits past the Loading... progress alert to the alert that carries the reply.
        waitFor(() -> latestAlert() != null && !latestAlert().equals("Loading..."));
        assertEquals("Invalid email or password", latestAlert());
        // A failed login leaves the activity open, so the same screen is reused for the second
        // try.
        assertFalse(login.isFinishing());

        ((TextView) login.findViewById(R.id.edtPassword)).setText("secret12");
        // Same email, correct password this time.
        login.findViewById(R.id.txtLogin).performClick();
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(login));
        // User id 1 is the same id that addToCart uses for this user in the other tests.
        assertEquals("1", Utility.getSharedPrefStringData(login, "USER_ID"));
        assertEquals("Asha", Utility.getSharedPrefStringData(login, "F_NAME"));
        assertEquals("Rao", Utility.getSharedPrefStringData(login, "L_NAME"));
        assertEquals("asha@example.com", Utility.getSharedPrefStringData(login, "EMAIL"));
        assertEquals("9876543210", Utility.getSharedPrefStringData(login, "MOBILE"));
        assertEquals("ASHA10", Utility.getSharedPrefStringData(login, "PROMOID"));
    }
}
