/*
 * Holds one size shown on the product details screen: productId, mrp, offerPrice, size and
 * configuration, all as strings. No field is parsed, so prices must be converted before any
 * arithmetic or comparison.
 */
package com.torretix.demoecommerce.model;

/**
 * One size of the product on the details screen, its prices as received.
 */
public class ProductTypesModel {

    /**
     * The product type id of this size, not the id of the product as a whole.
     */
    private String productId;
    private String mrp;
    private String offerPrice;
    private String size;
    private String configuration;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }
}
