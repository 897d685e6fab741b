/*
 * Holds one product from a listing: its id, category and brand ids, name, image, rating and
 * qunatityCount as strings, and the list of its sizes. The size list is kept by reference, so an
 * edit made through the getter changes this model. Each field, the list included, is null until
 * set.
 */
package com.torretix.demoecommerce.model;

import java.util.ArrayList;

/**
 * A product with its sizes (product types).
 */
public class ProductModel {

    /**
     * Used as the product's id when it is passed on to other screens and requests.
     */
    private String product_id;
    private String cat_id;
    private String brand_id;
    private String productName;
    private String bigimage;
    private String rating;
    private String qunatityCount;
    /**
     * Each entry carries its own prices; PopUtilities.dialogListShowProducts lists the entries in
     * this order, so the index it returns points back into this list.
     */
    private ArrayList<ProductSizeModel> productSizeModelArrayList;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBigimage() {
        return bigimage;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setQunatityCount(String qunatityCount) {
        this.qunatityCount = qunatityCount;
    }

    public ArrayList<ProductSizeModel> getProductSizeModelArrayList() {
        return productSizeModelArrayList;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setProductSizeModelArrayList(ArrayList<ProductSizeModel> productSizeModelArrayList) {
        this.productSizeModelArrayList = productSizeModelArrayList;
    }
}
