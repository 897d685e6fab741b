/*
 * Checks the cart screen of HomeActivity against the server that ShopTest starts. Two items are
 * first put in user 1's cart over HTTP. The plus, minus, size and delete controls on each row must
 * then keep the shown total in step, while a user with an empty cart gets the no-data text.
 * openCart is shared with CheckoutTest, which starts checkout from this same screen.
 */
package com.torretix.demoecommerce;

import android.support.v7.widget.RecyclerView;

import com.torretix.demoecommerce.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends ShopTest {

    /**
     * Opens the cart from the toolbar icon and returns once either the empty text or at least one
     * cart row is present, so callers can assert on loaded data.
     */
    static HomeActivity openCart(HomeActivity home) {
        // Lets replies still in flight from login or the home screen land before the cart icon is
        // used.
        settle();
        home.findViewById(R.id.imgCart).performClick();
        waitFor(() -> shown(home, R.id.txtNoDataFound) || rows(home, R.id.recyclerViewCart, R.id.txtBrand).size() > 0);
        return home;
    }

    @Test
    public void plusMinusSizeAndDeleteKeepTheTotal() throws Exception {
        addToCart("1", "101", "1011");
        addToCart("1", "102", "1021");
        HomeActivity home = openCart(loginAsha());
        RecyclerView cart = home.findViewById(R.id.recyclerViewCart);
        assertEquals(Arrays.asList("Linen Shirt", "Denim Shirt"), rows(cart, R.id.txtBrand));
        assertEquals("2000.0", text(home, R.id.txtTotalPrice));

        RecyclerView.ViewHolder linen = row(cart, 0);
        // Minus on a quantity of one must leave the total at 2000.0, which is Linen 1200 plus
        // Denim 800.
        linen.itemView.findViewById(R.id.ivMinus).performClick();
        assertEquals("2000.0", text(home, R.id.txtTotalPrice));
        linen.itemView.findViewById(R.id.ivPlus).performClick();
        // Two Linen at 1200 give an offer price of 2400, and Denim's 800 makes 3200.
        assertEquals("3200.0", text(home, R.id.txtTotalPrice));
        assertEquals("\u20B9 2400.0", rowText(linen, R.id.txtOfferPrice));
        linen.itemView.findViewById(R.id.txtConfiguration).performClick();
        // Item 1 of the size dialog is L at 1300, so the total becomes 2 × 1300 + 800 = 3400.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("3400.0", text(home, R.id.txtTotalPrice));
        linen.itemView.findViewById(R.id.ivMinus).performClick();
        // One Linen L at 1300 plus Denim 800 gives 2100.
        assertEquals("2100.0", text(home, R.id.txtTotalPrice));

        // Deleting Denim removes its 800, leaving 1300. The badge drops to 1 and the server's cart
        // list no longer names it.
        row(cart, 1).itemView.findViewById(R.id.ivDelete).performClick();
        assertEquals("1300.0", text(home, R.id.txtTotalPrice));
        waitFor(() -> text(home, R.id.txtCartCount).equals("1"));
        assertFalse(post("{\"action\":\"cart_list\",\"user_id\":\"1\"}").contains("Denim Shirt"));
        // Plus on the remaining Linen L doubles 1300 to 2600.
        row(cart, 0).itemView.findViewById(R.id.ivPlus).performClick();
        assertEquals("2600.0", text(home, R.id.txtTotalPrice));
        assertEquals("My Cart", text(home, R.id.txtTitle));
    }

    @Test
    public void anEmptyCartShowsNoData() {
        // User 2's cart starts empty, so the totals bar and the checkout button stay hidden.
        HomeActivity home = openCart(login("ravi@example.com", "ravi1234"));
        assertTrue(shown(home, R.id.txtNoDataFound));
        assertFalse(shown(home, R.id.lnrLytCartTotal));
        assertFalse(shown(home, R.id.txtCheckOut));
    }
}
