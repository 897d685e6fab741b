/*
 * Drives the product list and product details screens reached through Fashion and then Shirts. The
 * tests cover sorting by price, changing a card's size, adding to the cart from a card or from
 * details, and the logged-out and server-down paths. openFashion, openShirts and openDetails each
 * click one level deeper and wait for the next list to fill. They therefore need a HomeActivity
 * showing the home screen and must run in that order. sortBy opens the sort popup and clicks a row
 * of the ListView that findList locates inside it.
 */
package com.torretix.demoecommerce;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsTest extends ShopTest {

    /** Home, then Fashion: the sub-category screen of fashion. */
    static HomeActivity openFashion(HomeActivity home) {
        // Two categories means the home reply has landed. Row 0 is Fashion.
        waitFor(() -> rows(home, R.id.recyclerViewCategories, R.id.txtCategory).size() == 2);
        row(home.findViewById(R.id.recyclerViewCategories), 0).itemView.performClick();
        // Fashion has two sub-categories, Shirts and Shoes.
        waitFor(() -> rows(home, R.id.recyclerViewHome, R.id.txtCategory).size() == 2);
        return home;
    }

    /** Home, then Fashion, then Shirts: the products screen of the shirts. */
    static HomeActivity openShirts(HomeActivity home) {
        openFashion(home);
        row(home.findViewById(R.id.recyclerViewHome), 0).itemView.performClick();
        // Shirts holds three products, so a count of three means that list's reply has arrived.
        waitFor(() -> rows(home, R.id.recyclerViewProduct, R.id.txtProductName).size() == 3);
        return home;
    }

    static void openDetails(HomeActivity home, int position) {
        row(home.findViewById(R.id.recyclerViewProduct), position).itemView.performClick();
        // Details are ready once Add to bag shows and the product name is filled.
        waitFor(() -> shown(home, R.id.txtAddtoBag) && text(home, R.id.txtProductName).length() > 0);
    }

    static void sortBy(HomeActivity home, int position) {
        home.findViewById(R.id.txtSort).performClick();
        // The sort choices live in a PopupWindow, whose content view is searched for its ListView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        // The position is passed as both index and id, with no view.
        list.performItemClick(null, position, position);
    }

    /**
     * Depth-first search that returns the first ListView found under view, or null if there is
     * none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check comes first, so a leaf view ends the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void subCategoryOpensProductsThatSortByPriceAndChangeSize() {
        HomeActivity home = openShirts(startHome());
        assertEquals("Shirts", text(home, R.id.txtTitle));
        assertEquals(Arrays.asList("Linen Shirt", "Denim Shirt", "Polo Shirt"), rows(home, R.id.recyclerViewProduct, R.id.txtProductName));
        // Index 0 sorts by rising price (Denim 800 before Linen 1200). Index 1 sorts by falling
        // price.
        sortBy(home, 0);
        assertEquals(Arrays.asList("Denim Shirt", "Linen Shirt", "Polo Shirt"), rows(home, R.id.recyclerViewProduct, R.id.txtProductName));
        sortBy(home, 1);
        assertEquals(Arrays.asList("Polo Shirt", "Linen Shirt", "Denim Shirt"), rows(home, R.id.recyclerViewProduct, R.id.txtProductName));

        // After the falling sort, Linen is row 1. Its size M shows 1200, and choosing item 1, L,
        // shows 1300 with an MRP of 1600.
        RecyclerView.ViewHolder linen = row(home.findViewById(R.id.recyclerViewProduct), 1);
        assertEquals("Rs 1200.0", rowText(linen, R.id.txtPrice));
        linen.itemView.findViewById(R.id.txtSize).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("L", rowText(linen, R.id.txtSize));
        assertEquals("Rs 1300.0", rowText(linen, R.id.txtPrice));
        assertEquals("1600.0", rowText(linen, R.id.txtMrpPrice));
    }

    @Test
    public void cartIconOnACardAddsTheProduct() throws Exception {
        HomeActivity home = openShirts(loginAsha());
        // Row 1 in the unsorted order is Denim. The toast, the badge of 1 and the server's cart
        // list all confirm the add.
        row(home.findViewById(R.id.recyclerViewProduct), 1).itemView.findViewById(R.id.ivCart).performClick();
        waitFor(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(home, R.id.txtCartCount));
        assertEquals("1", text(home, R.id.txtCartCount));
        assertTrue(post("{\"action\":\"cart_list\",\"user_id\":\"1\"}").contains("Denim Shirt"));

        // The card's chosen size is the one that goes to the cart.
        RecyclerView.ViewHolder linen = row(home.findViewById(R.id.recyclerViewProduct), 0);
        linen.itemView.findViewById(R.id.txtSize).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        linen.itemView.findViewById(R.id.ivCart).performClick();
        waitFor(() -> "2".equals(text(home, R.id.txtCartCount)));
        // Linen in size L is product type 1012, so that type must be the one in the cart list.
        assertTrue(post("{\"action\":\"cart_list\",\"user_id\":\"1\"}").contains("\"product_types\": [{\"pt_id\": \"1012\""));
    }

    @Test
    public void sortWithNoProductsLoadedKeepsTheScreen() throws Exception {
        HomeActivity home = openFashion(startHome());
        // The server goes down only after Fashion has loaded, so the Shirts request fails. Sorting
        // that empty list must then leave the sort control on screen.
        serverDown();
        try {
            row(home.findViewById(R.id.recyclerViewHome), 0).itemView.performClick();
            waitFor(() -> "Something went wrong, please try again".equals(latestAlert()));
            sortBy(home, 0);
            assertTrue(shown(home, R.id.txtSort));
        } finally {
            // Restores the server address for the later tests in this class.
            System.setProperty("shop.server", serverUrl);
        }
    }

    @Test
    public void detailsShowTheProductChangeSizeAndAddToBag() throws Exception {
        // User 2's cart starts empty, so the badge later reads 1.
        HomeActivity home = openShirts(login("ravi@example.com", "ravi1234"));
        openDetails(home, 0);
        assertEquals("Linen Shirt", text(home, R.id.txtProductName));
        assertEquals("Linen Shirt", text(home, R.id.txtTitle));
        assertEquals("A light shirt of pure linen.", text(home, R.id.txtDescription));
        assertEquals("1200", text(home, R.id.txtPrice));
        // The details slider adapter's page count is checked directly.
        assertEquals(6, ((ViewPager) home.findViewById(R.id.pagerTop)).getAdapter().getCount());

        home.findViewById(R.id.txtSize).performClick();
        RecyclerView sizes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewSize);
        assertEquals(Arrays.asList("M", "L"), rows(sizes, R.id.txtSingleConfiguration));
        // Row 1 of the size dialog is L, which updates the size, price and MRP on the details
        // screen.
        row(sizes, 1).itemView.performClick();
        assertEquals("L", text(home, R.id.txtSize));
        assertEquals("1300", text(home, R.id.txtPrice));
        assertEquals("1600", text(home, R.id.txtMrp));

        // Add to bag sends type 1012 for user 2, which the server's cart list and the badge then
        // reflect.
        home.findViewById(R.id.txtAddtoBag).performClick();
        waitFor(() -> shown(home, R.id.txtCartCount));
        assertEquals("1", text(home, R.id.txtCartCount));
        assertTrue(post("{\"action\":\"cart_list\",\"user_id\":\"2\"}").contains("\"pt_id\": \"1012\""));

        // Leaving the details stops their slider's timer.
        long timers = timers();
        home.onBackPressed();
        // Back must lower the number of live Timer threads below the count taken before it.
        waitFor(() -> timers() < timers);
    }

    @Test
    public void addToBagLoggedOutOpensLogin() {
        HomeActivity home = openShirts(startHome());
        openDetails(home, 2);
        // Logged out, Add to bag starts LoginActivity instead of adding to the cart.
        home.findViewById(R.id.txtAddtoBag).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
    }
}
