/*
 * Callback that reports a cart item's position, its model and a total-price string.
 */
package com.torretix.demoecommerce.interfaces;

import com.torretix.demoecommerce.model.CartModel;

public interface DeleteCartInterface {
    public void deleteCart(int mPosition, CartModel mCartModel, String totalPrice);
}
