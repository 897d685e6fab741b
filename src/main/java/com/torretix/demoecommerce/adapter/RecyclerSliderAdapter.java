/*
 * Shows a list of image URL strings in a RecyclerView, one image per row inflated from the
 * single_slider layout. onCreateViewHolder inflates a row and MyHolder caches its ImageView.
 * onBindViewHolder then hands the URL at that position to Picasso, which shows a placeholder
 * drawable until the image arrives.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torretix.demoecommerce.R;

import java.util.ArrayList;

public class RecyclerSliderAdapter extends RecyclerView.Adapter<RecyclerSliderAdapter.MyHolder> {

    /**
     * Holds the caller's own list object, since the constructor only assigns it, and both
     * getItemCount and onBindViewHolder read it on every call.
     */
    private ArrayList<String> sliderImagesArrayList;
    Context context;

    public RecyclerSliderAdapter(Context context, ArrayList<String> sliderImagesArrayList) {
        this.context = context;
        this.sliderImagesArrayList = sliderImagesArrayList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.single_slider,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Picasso loads asynchronously, and a new into() on the same ImageView replaces that
        // view's earlier request, so a recycled row is not later filled with an old image.
        Picasso.with(context).load(sliderImagesArrayList.get(position)).placeholder(R.drawable.placeholder).into(holder.ivSlider);

    }

    @Override
    public int getItemCount() {
        return sliderImagesArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        ImageView ivSlider;
        public MyHolder(View itemView)
        {
            super(itemView);

            ivSlider= itemView.findViewById(R.id.ivSlider);
        }
    }
}
