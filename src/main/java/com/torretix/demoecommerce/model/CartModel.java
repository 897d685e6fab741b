/*
 * Holds one cart row: the ids of the cart entry, the product and the product type (pt_id), with
 * its name, image, size and configuration. Quantity and prices are strings too, so any sum must
 * parse them first. Each field is null until its setter runs.
 */
package com.torretix.demoecommerce.model;

/**
 * One row of the cart, with its prices and quantity kept as strings.
 */
public class CartModel {

    private String cartId;
    private String product_id;
    private String productName;
    /**
     * Names the chosen size; ProductSizeModel keeps the same id as its productId.
     */
    private String pt_id;
    private String quantity;
    /**
     * Stored as given, for example "150"; comparing it with mrp needs parsing, because string
     * order puts "90" after "150".
     */
    private String offer_price;
    private String mrp;
    private String configuration;
    private String size;
    private String bigimage;
    /**
     * Stored, not computed: quantity "2" and offer_price "150" give "300" only if the caller sets
     * that value, since nothing here ties the three together.
     */
    private String totalPrice;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPt_id() {
        return pt_id;
    }

    public void setPt_id(String pt_id) {
        this.pt_id = pt_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getBigimage() {
        return bigimage;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
