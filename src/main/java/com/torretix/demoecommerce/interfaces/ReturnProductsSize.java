/*
 * Callback that passes back a chosen ProductSizeModel with its list position.
 */
package com.torretix.demoecommerce.interfaces;

import com.torretix.demoecommerce.model.ProductSizeModel;

public interface ReturnProductsSize {
    public void returnValues(ProductSizeModel productSize, int position);
}
