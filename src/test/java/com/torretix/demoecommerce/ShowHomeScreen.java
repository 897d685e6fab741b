package com.torretix.demoecommerce;

import com.torretix.demoecommerce.activity.HomeActivity;

import org.junit.Test;

/**
 * The README's start command: opens the home screen against the stand-in server and prints what it
 * shows. Left out of the test run.
 */
public class ShowHomeScreen extends ShopTest {

    @Test
    public void show() {
        HomeActivity home = startHome();
        waitFor(() -> rows(home, R.id.recyclerViewProductsOne, R.id.txtProductName).size() > 0
                && rows(home, R.id.recyclerViewProductsTwo, R.id.txtProductName).size() > 0);
        System.out.println("Title:      " + text(home, R.id.txtTitle));
        System.out.println("Categories: " + String.join(", ", rows(home, R.id.recyclerViewCategories, R.id.txtCategory)));
        System.out.println("Section:    " + text(home, R.id.txtSubCategoryOne) + ": "
                + String.join(", ", rows(home, R.id.recyclerViewProductsOne, R.id.txtProductName)));
        System.out.println("Section:    " + text(home, R.id.txtSubCategoryTwo) + ": "
                + String.join(", ", rows(home, R.id.recyclerViewProductsTwo, R.id.txtProductName)));
    }
}
