/*
 * Holds one size of a product. mrp and offerPrice are floats and start at 0 until set; size,
 * color, configuration and createdOn are strings. Unlike CartModel and ProductTypesModel, this
 * class keeps the prices as numbers, so no parsing is needed to compare them.
 */
package com.torretix.demoecommerce.model;

/**
 * One size (product type) of a product: its pt_id is kept as productId.
 */
public class ProductSizeModel {

    private String productId;
    /**
     * A float keeps about seven significant digits, so a value such as 12345.67 is stored only
     * approximately.
     */
    private float mrp;
    private float offerPrice;
    /**
     * The text that the size picker in PopUtilities shows for this entry.
     */
    private String size;
    private String color;
    private String configuration;
    private String createdOn;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public float getMrp() {
        return mrp;
    }

    public void setMrp(float mrp) {
        this.mrp = mrp;
    }

    public float getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(float offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
