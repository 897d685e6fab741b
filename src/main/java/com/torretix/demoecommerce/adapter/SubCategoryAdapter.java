/*
 * Shows subcategories as rows with a Picasso-loaded image and a name. Tapping a row opens
 * ProductsFragment through Utility.navigateDashBoardFragment. The category id and name are passed
 * in a Bundle under the keys "cid" and "cName".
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
import com.torretix.demoecommerce.fragments.ProductsFragment;
import com.torretix.demoecommerce.model.CategoryModel;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyHolder> {

    private ArrayList<CategoryModel> categoryModelArrayList;
    Context context;

    public SubCategoryAdapter(Context context, ArrayList<CategoryModel> categoryModelArrayList) {
        this.context = context;
        this.categoryModelArrayList = categoryModelArrayList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.single_subcategory,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Captured as final so the click handler below opens the category bound at this moment,
        // not whatever the list holds at that index later.
        final CategoryModel categoryModel=categoryModelArrayList.get(position);
        // fit() resizes the image to the ImageView's measured bounds, which defers the request
        // until the view has been laid out.
        Picasso.with(context).load(categoryModel.getImage()).fit().placeholder(R.drawable.placeholder).into(holder.ivCategory);
        holder.txtCategory.setText(categoryModel.getCatName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle=new Bundle();
                // Concatenating with "" turns the id into a String whatever its type, and a null
                // id becomes the text "null".
                bundle.putString("cid",""+categoryModel.getcId());
                bundle.putString("cName",""+categoryModel.getCatName());
                // The cast requires the adapter's context to be a HomeActivity, otherwise a
                // ClassCastException is thrown when a row is tapped.
                Utility.navigateDashBoardFragment(new ProductsFragment(),"ProductsFragment",bundle,(HomeActivity)context);

            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryModelArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView txtCategory;
        ImageView ivCategory;
        public MyHolder(View itemView)
        {
            super(itemView);

            txtCategory= itemView.findViewById(R.id.txtCategory);
            ivCategory=itemView.findViewById(R.id.ivCategory);

        }
    }

}
