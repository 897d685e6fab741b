/*
 * Holds a category's id, its parent's id, its name and its image as strings. parentId links a
 * sub-category to its category, and nothing is checked, so an unset field reads null.
 */
package com.torretix.demoecommerce.model;

/**
 * A category or sub-category.
 */
public class CategoryModel {

    private String cId;
    /**
     * The only field that links a sub-category to the category above it.
     */
    private String parentId;
    private String catName;
    private String image;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
