/*
 * Checks the home screen, its navigation drawer and its back handling, both logged out and logged
 * in. drawer and topFragment are helpers that other test classes reuse: one gives the drawer's
 * menu so items can be triggered by id, the other names the fragment now in the container. Tests
 * that need server data wait for the lists to fill before asserting. The logged-out tests check
 * that login-only items and the cart open LoginActivity instead.
 */
package com.torretix.demoecommerce;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.activity.LoginActivity;
import com.torretix.demoecommerce.utilities.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends ShopTest {

    /**
     * Tests call performIdentifierAction on this menu to select drawer items by id, without
     * opening the drawer.
     */
    static Menu drawer(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
    }

    static String topFragment(HomeActivity home) {
        // Throws if the container holds no fragment. Tests compare the simple class name as a
        // string.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
    }

    @Test
    public void startShowsCategoriesSectionsAndProducts() {
        HomeActivity home = startHome();
        // Waits until both product sections have rows, then settles so the remaining home replies
        // land too.
        waitFor(() -> rows(home, R.id.recyclerViewProductsOne, R.id.txtProductName).size() > 0
                && rows(home, R.id.recyclerViewProductsTwo, R.id.txtProductName).size() > 0);
        settle();
        assertEquals("Demo Ecommerce", text(home, R.id.txtTitle));
        assertEquals(Arrays.asList("Fashion", "Electronics"), rows(home, R.id.recyclerViewCategories, R.id.txtCategory));
        assertEquals("Shirts", text(home, R.id.txtSubCategoryOne));
        assertEquals(Arrays.asList("Linen Shirt", "Denim Shirt", "Polo Shirt"), rows(home, R.id.recyclerViewProductsOne, R.id.txtProductName));
        assertEquals("Headphones", text(home, R.id.txtSubCategoryTwo));
        assertEquals(Arrays.asList("Wireless Headphones"), rows(home, R.id.recyclerViewProductsTwo, R.id.txtProductName));
        // Logged out, the screen shows the generic greeting, no cart badge and no logout item.
        assertEquals("Hello, User", text(home, R.id.txt_user_name));
        assertFalse(shown(home, R.id.txtCartCount));
        assertFalse(drawer(home).findItem(R.id.nav_logout).isVisible());
    }

    @Test
    public void loggedInShowsCartCountAndName() throws Exception {
        // Two items put in user 1's cart beforehand make the badge read 2 once loginAsha
        // completes.
        addToCart("1", "102", "1021");
        addToCart("1", "121", "1211");
        HomeActivity home = loginAsha();
        waitFor(() -> shown(home, R.id.txtCartCount));
        assertEquals("2", text(home, R.id.txtCartCount));
        assertEquals("Asha Rao", text(home, R.id.txt_user_name));
        assertTrue(drawer(home).findItem(R.id.nav_logout).isVisible());
    }

    @Test
    public void categoryAndSeeMoreOpenSubCategoriesWithSlider() {
        // openFashion clicks the first category and waits for its two sub-categories.
        HomeActivity home = ProductsTest.openFashion(startHome());
        assertEquals(Arrays.asList("Shirts", "Shoes"), rows(home, R.id.recyclerViewHome, R.id.txtCategory));
        assertEquals("Fashion", text(home, R.id.txtTitle));
        assertTrue(shown(home, R.id.rlSlider));
        assertEquals(2, ((android.support.v4.view.ViewPager) home.findViewById(R.id.pagerTop)).getAdapter().getCount());

        // Leaving the screen stops its slider's timer.
        long timers = timers();
        home.onBackPressed();
        // timers() counts live threads named Timer-, so a drop below the count taken before back
        // confirms the slider's timer was cancelled. The home fragment must also be back.
        waitFor(() -> topFragment(home).equals("HomeFragmentNew") && timers() < timers);
        // See more under the second section opens the Electronics sub-categories, Phones then
        // Headphones.
        home.findViewById(R.id.txtSubCategoryTwoSeeMore).performClick();
        waitFor(() -> rows(home, R.id.recyclerViewHome, R.id.txtCategory).contains("Phones"));
        assertEquals(Arrays.asList("Phones", "Headphones"), rows(home, R.id.recyclerViewHome, R.id.txtCategory));
        assertEquals("Electronics", text(home, R.id.txtTitle));
    }

    @Test
    public void backAsksOnHomeAndReturnsElsewhere() {
        HomeActivity home = startHome();
        settle();
        drawer(home).performIdentifierAction(R.id.nav_terms_and_condition, 0);
        waitFor(() -> topFragment(home).equals("TermsnConditionFragment"));
        // From another drawer screen, back returns to the home fragment without any dialog.
        home.onBackPressed();
        waitFor(() -> topFragment(home).equals("HomeFragmentNew"));

        // On the home fragment, back instead asks to exit. No dismisses the dialog and keeps the
        // activity, while Yes finishes it.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((android.widget.TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void contentScreensShowTheContentRows() {
        // Customer service and refer-and-earn open login when logged out, so a user is logged in
        // first. The content texts come from the server and are waited for before comparing.
        HomeActivity home = loginAsha();
        settle();
        drawer(home).performIdentifierAction(R.id.nav_about_us, 0);
        waitFor(() -> shown(home, R.id.txtAbout) && text(home, R.id.txtAbout).length() > 0);
        assertEquals("We have sold clothes and gadgets since 2015.", text(home, R.id.txtAbout));
        drawer(home).performIdentifierAction(R.id.nav_customer_service, 0);
        waitFor(() -> shown(home, R.id.txtCustomerservice) && text(home, R.id.txtCustomerservice).length() > 0);
        assertEquals("Write to care@shop.example or call 1800 200 300, 9 am to 6 pm.", text(home, R.id.txtCustomerservice));
        drawer(home).performIdentifierAction(R.id.nav_ref_earn, 0);
        waitFor(() -> topFragment(home).equals("RefernEarnFragment"));
        drawer(home).performIdentifierAction(R.id.nav_terms_and_condition, 0);
        waitFor(() -> topFragment(home).equals("TermsnConditionFragment"));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        HomeActivity home = loginAsha();
        settle();
        // Logout empties the stored user id, starts LoginActivity and finishes home.
        drawer(home).performIdentifierAction(R.id.nav_logout, 0);
        assertEquals("", Utility.getSharedPrefStringData(home, "USER_ID"));
        assertEquals(LoginActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void loggedOutLoginOnlyItemsAndCartOpenLogin() {
        HomeActivity home = startHome();
        settle();
        // started reads and removes the next started intent, so each item is checked against a
        // fresh one rather than the previous item's.
        for (int id : new int[]{R.id.nav_my_account, R.id.nav_my_order, R.id.nav_customer_service, R.id.nav_ref_earn}) {
            drawer(home).performIdentifierAction(id, 0);
            assertEquals(LoginActivity.class.getName(), started(home));
        }
        home.findViewById(R.id.imgCart).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        // The cart icon also opens login, and the home fragment stays in place.
        assertEquals("HomeFragmentNew", topFragment(home));
    }
}
