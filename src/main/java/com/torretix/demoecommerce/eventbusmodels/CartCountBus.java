/*
 * Carries a cart count, held as a string, through a public field with a getter and setter.
 */
package com.torretix.demoecommerce.eventbusmodels;

/**
 * Cart Count BUS
 */
public class CartCountBus {

    public String cartCount;

    public String getCartCount() {
        return cartCount;
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }
}
