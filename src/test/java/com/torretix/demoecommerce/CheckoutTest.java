/*
 * Runs the path from the cart to a placed order for user 1, then reads that order back in My
 * Orders, checking each screen's text and the server's replies along the way. A second test checks
 * that a user with no orders gets the empty message. Each step clicks a control and then waits for
 * the field its reply fills, because replies land only while waitFor runs the main looper.
 */
package com.torretix.demoecommerce;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.demoecommerce.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CheckoutTest extends ShopTest {

    /**
     * Types the code into the promo field and presses apply. Callers wait for the alert or the
     * discounted price that the reply brings.
     */
    static void applyPromoCode(HomeActivity home, String code) {
        ((TextView) home.findViewById(R.id.edtPromoCode)).setText(code);
        home.findViewById(R.id.txtPromoCodeApply).performClick();
    }

    @Test
    public void checkoutPlacesTheOrderThatMyOrdersLists() throws Exception {
        addToCart("1", "101", "1011");
        addToCart("1", "102", "1021");
        HomeActivity home = CartTest.openCart(loginAsha());
        home.findViewById(R.id.txtCheckOut).performClick();
        // The confirmation screen is ready only once the default address name has come back.
        waitFor(() -> shown(home, R.id.txtAddressName) && text(home, R.id.txtAddressName).length() > 0);
        assertEquals("Cart Confirmation", text(home, R.id.txtTitle));
        assertEquals(Arrays.asList("Linen Shirt", "Denim Shirt"), rows(home, R.id.recyclerViewCart, R.id.txtProductName));
        // The per-row prices, 1200 and 800, add up to the 2000 total.
        assertEquals(Arrays.asList("\u20B9 1200.0", "\u20B9 800.0"), rows(home, R.id.recyclerViewCart, R.id.txtPrice));
        assertEquals("\u20B9 2000.0", text(home, R.id.txtTotalPrice));
        assertEquals("Asha Rao", text(home, R.id.txtAddressName));

        home.findViewById(R.id.txtChangeAddress).performClick();
        RecyclerView addresses = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewAddress);
        // Row 1 of the address dialog is the office address, and its phone number then shows.
        row(addresses, 1).itemView.findViewById(R.id.txtSelect).performClick();
        waitFor(() -> text(home, R.id.txtAddressName).equals("Asha Office"));
        assertEquals("Phone Number : 9876500000", text(home, R.id.txtPhoneNumber));

        // An unknown code must raise the invalid-code alert before a valid one is tried.
        applyPromoCode(home, "NOSUCHCODE");
        waitFor(() -> "Invalid promo code".equals(latestAlert()));
        applyPromoCode(home, "SAVE10");
        waitFor(() -> text(home, R.id.txtDiscountedPrice).length() > 0);
        // SAVE10 takes 200 off the 2000 total, leaving 1800. My Orders later lists the order with
        // this same amount.
        assertEquals("-200", text(home, R.id.txtPromoCodeAmount));
        assertEquals("\u20B9 1800", text(home, R.id.txtDiscountedPrice));

        // The second checkout press places the order. The status screen and its success image
        // arrive asynchronously, after which the server reports the cart empty and an order list
        // containing Tech Park.
        home.findViewById(R.id.txtCheckOut).performClick();
        waitFor(() -> home.findViewById(R.id.txtContinueShopping) != null && shown(home, R.id.txtContinueShopping));
        assertEquals("Order Status", text(home, R.id.txtTitle));
        waitFor(() -> ((ImageView) home.findViewById(R.id.ivOrderSuccess)).getDrawable() != null);
        assertTrue(post("{\"action\":\"cart_list\",\"user_id\":\"1\"}").contains("Cart is empty"));
        assertTrue(post("{\"action\":\"orders_list\",\"user_id\":\"1\"}").contains("Tech Park"));

        // My Orders must list just this one order, dated today by the device clock, with payment
        // type STANDARD.
        HomeTest.drawer(home).performIdentifierAction(R.id.nav_my_order, 0);
        waitFor(() -> rows(home, R.id.recyclerViewOrders, R.id.txtTotalAmount).size() == 1);
        assertEquals(Arrays.asList("1800"), rows(home, R.id.recyclerViewOrders, R.id.txtTotalAmount));
        assertEquals(Arrays.asList(LocalDate.now().toString()), rows(home, R.id.recyclerViewOrders, R.id.txtOrderDate));
        assertEquals(Arrays.asList("STANDARD"), rows(home, R.id.recyclerViewOrders, R.id.txtPaymentType));
    }

    @Test
    public void noOrdersShowsNoOrdersAvailable() {
        // User 2 has no orders. settle lets the login replies land before the drawer is used.
        HomeActivity home = login("ravi@example.com", "ravi1234");
        settle();
        HomeTest.drawer(home).performIdentifierAction(R.id.nav_my_order, 0);
        waitFor(() -> shown(home, R.id.txtNoDataFound));
        assertEquals("No Orders Available", text(home, R.id.txtNoDataFound));
    }
}
