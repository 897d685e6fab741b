/*
 * Feeds a ViewPager one page per image url in the list it was given. Each page inflates the
 * single_slider layout, and Picasso loads the url into its image behind a placeholder. The page
 * view itself is returned as the page's key, so isViewFromObject compares by identity and
 * destroyItem removes that same view from the container.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torretix.demoecommerce.R;

import java.util.ArrayList;

/**
 * Image slider of a ViewPager: one page per image url, loaded with Picasso.
 */
public class ProductSliderAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference; a change to the list reaches the pager only after notifyDataSetChanged,
     * and a null list makes getCount throw.
     */
    private ArrayList<String> sliderImagesArrayList;

    public ProductSliderAdapter(Context context, ArrayList<String> sliderImagesArrayList) {
        this.context = context;
        this.sliderImagesArrayList = sliderImagesArrayList;
    }

    @Override
    public int getCount() {
        return sliderImagesArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_slider, container, false);
        ImageView ivSlider = view.findViewById(R.id.ivSlider);
        // Picasso loads the image off the main thread, so the placeholder shows until the image
        // arrives.
        Picasso.with(context).load(sliderImagesArrayList.get(position)).placeholder(R.drawable.placeholder).into(ivSlider);
        // The adapter must add the page to the container itself; the pager shows only views added
        // here.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
