/*
 * Holds one product line of a placed order as strings: product id and name, quantity,
 * originalPrice, pricePerEach, orderItemsPrice, big and small image, and statusVal. Each field is
 * set on its own and nothing links the prices.
 */
package com.torretix.demoecommerce.model;

/**
 * One product line of a placed order.
 */
public class ViewOrderProductModel {

    private String productId;
    private String productName;
    /**
     * A string, so it must be parsed before it can be multiplied by a price.
     */
    private String quantity;
    private String originalPrice;
    private String pricePerEach;
    /**
     * Stored as given, not worked out: quantity "3" and pricePerEach "40" give "120" here only if
     * the caller sets that value.
     */
    private String orderItemsPrice;
    private String bigImage;
    private String smallImage;
    private String statusVal;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPricePerEach(String pricePerEach) {
        this.pricePerEach = pricePerEach;
    }

    public void setOrderItemsPrice(String orderItemsPrice) {
        this.orderItemsPrice = orderItemsPrice;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setStatusVal(String statusVal) {
        this.statusVal = statusVal;
    }
}
