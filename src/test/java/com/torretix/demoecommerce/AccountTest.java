/*
 * Drives the account screens inside HomeActivity against the shop service. Each test logs in,
 * opens My account from the navigation drawer, then types into fields and taps buttons as a user
 * would, checking screen text, snackbars and alerts. The tests change server data: one account's
 * password is changed and then set back, and an address is added to that account.
 */
package com.torretix.demoecommerce;

import android.widget.TextView;

import com.torretix.demoecommerce.activity.HomeActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends ShopTest {

    /**
     * Runs the drawer's My account item as a tap would, and returns the same activity once the
     * account screen's name field is shown.
     */
    static HomeActivity openAccount(HomeActivity home) {
        settle();
        HomeTest.drawer(home).performIdentifierAction(R.id.nav_my_account, 0);
        waitFor(() -> shown(home, R.id.txtFirstname));
        return home;
    }

    /**
     * Sets the text directly, with no key events, which is enough for code that reads the field's
     * text.
     */
    static void type(HomeActivity home, int id, String value) {
        ((TextView) home.findViewById(id)).setText(value);
    }

    /**
     * Reads the snackbar through the design library's snackbar_text view id.
     */
    static String snackbar(HomeActivity home) {
        settle();
        return text(home, R.id.snackbar_text);
    }

    @Test
    public void myAccountShowsTheUserAndEditProfileIsFilled() {
        HomeActivity home = openAccount(loginAsha());
        // The list loads after the screen appears, so the test waits for both rows before
        // comparing names in order.
        waitFor(() -> rows(home, R.id.recyclerViewAddress, R.id.txtName).size() == 2);
        assertEquals(Arrays.asList("Asha Rao", "Asha Office"), rows(home, R.id.recyclerViewAddress, R.id.txtName));
        // The account header shows the first and last name joined by a space; the edit form below
        // shows them apart.
        assertEquals("Asha Rao", text(home, R.id.txtFirstname));
        assertEquals("asha@example.com", text(home, R.id.txtEmailid));
        assertEquals("9876543210", text(home, R.id.txtMobileno));

        // The edit form holds the same fields that login stores as settings, the promo code among
        // them.
        home.findViewById(R.id.imgProfile).performClick();
        waitFor(() -> shown(home, R.id.edtFirstName));
        assertEquals("Asha", text(home, R.id.edtFirstName));
        assertEquals("Rao", text(home, R.id.edtLastName));
        assertEquals("asha@example.com", text(home, R.id.edtEmailId));
        assertEquals("9876543210", text(home, R.id.edtPhoneNumber));
        assertEquals("ASHA10", text(home, R.id.edtPromoCode));
        // Saving with nothing changed must lead back to the account screen.
        home.findViewById(R.id.txtSaveChanges).performClick();
        waitFor(() -> shown(home, R.id.txtFirstname));
    }

    @Test
    public void changePasswordChecksTheFieldsBeforeSending() throws Exception {
        HomeActivity home = openAccount(login("ravi@example.com", "ravi1234"));
        home.findViewById(R.id.txtChangepassword).performClick();
        waitFor(() -> shown(home, R.id.txtSavePassword));
        // Four letters fail the length rule that the snackbar states, before the passwords are
        // compared.
        type(home, R.id.edtCurrentPassword, "ravi");
        home.findViewById(R.id.txtSavePassword).performClick();
        assertEquals("Enter Valid Password(More than 6 letters)", snackbar(home));
        type(home, R.id.edtCurrentPassword, "ravi1234");
        // The new password and its confirmation differ by one character, so the match check fails
        // next.
        type(home, R.id.edtNewPassword, "newpass1");
        type(home, R.id.edtConfirmPassword, "newpass2");
        home.findViewById(R.id.txtSavePassword).performClick();
        assertEquals("Passwords do not match", snackbar(home));
        // Login with the old password still returns 200, so neither rejected attempt changed the
        // password on the server.
        assertTrue(post("{\"action\":\"login\",\"email\":\"ravi@example.com\",\"password\":\"ravi1234\"}").contains("\"status\": 200"));

        // The new and confirm fields now match, so this attempt reaches the server, which rejects
        // the wrong current password; the form stays open.
        type(home, R.id.edtCurrentPassword, "wrongpass");
        type(home, R.id.edtConfirmPassword, "newpass1");
        home.findViewById(R.id.txtSavePassword).performClick();
        waitFor(() -> "Old password is incorrect".equals(latestAlert()));
        assertTrue(shown(home, R.id.txtSavePassword));

        // All three fields are now valid, so the change goes through and the account screen
        // returns.
        type(home, R.id.edtCurrentPassword, "ravi1234");
        home.findViewById(R.id.txtSavePassword).performClick();
        waitFor(() -> shown(home, R.id.txtFirstname));
        // The new password is in force; changing it back keeps the account for the other tests.
        assertTrue(post("{\"action\":\"Change_password\",\"user_id\":\"2\",\"old_password\":\"newpass1\","
                + "\"new_password\":\"ravi1234\"}").contains("\"status\": 200"));
    }

    @Test
    public void addNewAddressAddsItToTheList() {
        HomeActivity home = openAccount(login("ravi@example.com", "ravi1234"));
        home.findViewById(R.id.txtAddnewAddress).performClick();
        waitFor(() -> shown(home, R.id.txtSaveAddress));
        // Phone and postcode are filled but not the name, so saving must raise the name alert.
        type(home, R.id.edtPhone, "9123456780");
        type(home, R.id.edtPostcode, "560001");
        home.findViewById(R.id.txtSaveAddress).performClick();
        waitFor(() -> "Please enter the name".equals(latestAlert()));

        // With the name and city added, the save goes through and leads to an account screen that
        // lists the new address.
        type(home, R.id.edtName, "Ravi Home");
        type(home, R.id.edtCity, "Mysuru");
        home.findViewById(R.id.txtSaveAddress).performClick();
        waitFor(() -> shown(home, R.id.txtFirstname) && rows(home, R.id.recyclerViewAddress, R.id.txtName).size() > 0);
        assertEquals(Arrays.asList("Ravi Home"), rows(home, R.id.recyclerViewAddress, R.id.txtName));
        // The area row joins the city typed at 1161 and the postcode from 1156 with " , ".
        assertEquals(Arrays.asList("Mysuru , 560001"), rows(home, R.id.recyclerViewAddress, R.id.txtArea));

        // Back on the account screen opened before, the list is loaded again.
        home.onBackPressed();
        // The save opened a new account screen on top of the form, so the first back shows the
        // form again.
        waitFor(() -> shown(home, R.id.txtSaveAddress));
        home.onBackPressed();
        waitFor(() -> shown(home, R.id.txtFirstname) && rows(home, R.id.recyclerViewAddress, R.id.txtName).size() > 0);
        assertEquals(Arrays.asList("Ravi Home"), rows(home, R.id.recyclerViewAddress, R.id.txtName));
    }
}
