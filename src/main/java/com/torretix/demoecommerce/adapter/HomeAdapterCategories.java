/*
 * Shows category tiles, each with a name and an image loaded through Picasso, and opens the chosen
 * category's sub-category screen when a tile is tapped. A tap saves the category name in shared
 * preferences under SUB_CATEGORY_TITLE. It then passes the category and parent ids in a Bundle to
 * a new SubCategoryFragment. The context given to the constructor must be a HomeActivity, because
 * the tap handler casts it to one for navigation.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.fragments.SubCategoryFragment;
import com.torretix.demoecommerce.model.CategoryModel;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

public class HomeAdapterCategories extends RecyclerView.Adapter<HomeAdapterCategories.MyHolder> {
    private ArrayList<CategoryModel> categoryModelArrayList;
    /**
     * Used both to inflate rows and, cast to HomeActivity, to navigate on a tap.
     */
    Context context;


    public HomeAdapterCategories(Context context, ArrayList<CategoryModel> categoryModelArrayList) {
        this.context = context;
        this.categoryModelArrayList = categoryModelArrayList;

    }

    @Override
    public HomeAdapterCategories.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_categories, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeAdapterCategories.MyHolder holder, final int position) {

        holder.txtCategory.setText(categoryModelArrayList.get(position).getCatName());
        // The placeholder drawable shows in the tile while the category image is loading.
        Picasso.with(context)
                .load(categoryModelArrayList.get(position).getImage())
                .placeholder(R.drawable.placeholder)
                .into(holder.ivCategory);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The category's own id goes under subCatId, and its parent's id under parentId.
                bundle.putString("subCatId", categoryModelArrayList.get(position).getcId());
                bundle.putString("parentId", categoryModelArrayList.get(position).getParentId());
                // Saved before the navigation call, so the name is already in preferences when the
                // new fragment is handed over.
                Utility.setSharedPrefStringData(context, "SUB_CATEGORY_TITLE", categoryModelArrayList.get(position).getCatName());
                // Throws ClassCastException if the adapter was built with any Context other than a
                // HomeActivity.
                Utility.navigateDashBoardFragment(new SubCategoryFragment(), "SubCategoryFragment", bundle, (HomeActivity) context);
            }
        });
    }

    @Override
    public int getItemCount() {

        // The row count follows the list passed in, which is held by reference, not copied.
        return categoryModelArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txtCategory;
        ImageView ivCategory;

        public MyHolder(View itemView) {
            super(itemView);
            txtCategory = (TextView) itemView.findViewById(R.id.txtCategory);
            ivCategory = (ImageView) itemView.findViewById(R.id.ivCategory);
        }
    }


}
