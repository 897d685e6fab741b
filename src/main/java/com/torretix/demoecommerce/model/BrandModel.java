/*
 * Holds a brand's id and display name as strings, with a getter and setter for each; an unset
 * field stays null.
 */
package com.torretix.demoecommerce.model;

/**
 * A brand tab of the products screen.
 */
public class BrandModel {

    private String brandId;
    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
