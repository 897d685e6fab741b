package com.torretix.demoecommerce;

import com.torretix.demoecommerce.activity.HomeActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends ShopTest {

    @Test
    public void startShowsCategoriesSectionsAndProducts() {
        HomeActivity home = startHome();
        waitFor(() -> rows(home, R.id.recyclerViewProductsTwo, R.id.txtProductName).size() == 1);
        assertEquals("Demo Ecommerce", text(home, R.id.txtTitle));
        assertEquals(Arrays.asList("Fashion", "Electronics"), rows(home, R.id.recyclerViewCategories, R.id.txtCategory));
        assertEquals(Arrays.asList("Smart Phone"), rows(home, R.id.recyclerViewProductsOne, R.id.txtProductName));
        assertEquals(Arrays.asList("Wireless Headphones"), rows(home, R.id.recyclerViewProductsTwo, R.id.txtProductName));
        assertTrue(text(home, R.id.txtSubCategoryOne).matches("Phones|Shirts"));
        assertEquals("Hello, User", text(home, R.id.txt_user_name));
    }
}
