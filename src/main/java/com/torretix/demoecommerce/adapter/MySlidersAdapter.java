package com.torretix.demoecommerce.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sub-category banner slider: the same slider as ProductSliderAdapter.
 */
public class MySlidersAdapter extends ProductSliderAdapter {

    public MySlidersAdapter(Context context, ArrayList<String> sliderImagesArrayList) {
        super(context, sliderImagesArrayList);
    }
}
