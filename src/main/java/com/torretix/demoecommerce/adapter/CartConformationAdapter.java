/*
 * Shows a read-only list of cart lines, one row per index, with name, quantity and total price
 * taken from three parallel string lists. The lists must line up by index. The row count comes
 * from the name list, so a shorter quantity or price list throws when a row past its end is bound.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretix.demoecommerce.R;

import java.util.ArrayList;

public class CartConformationAdapter extends RecyclerView.Adapter< CartConformationAdapter.MyHolder> {
    /**
     * Parallel lists indexed by row position; their entries are shown as given, with no parsing or
     * formatting.
     */
    private ArrayList<String> productNameArrayList, productQunatityArrayList, productTotalPriceArrayList;
    Context context;

    public CartConformationAdapter(Context context, ArrayList<String> productNameArrayList, ArrayList<String> productQunatityArrayList, ArrayList<String> productTotalPriceArrayList) {
        this.context = context;
        this.productNameArrayList = productNameArrayList;
        this.productQunatityArrayList = productQunatityArrayList;
        this.productTotalPriceArrayList = productTotalPriceArrayList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_cart, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        holder.txtQuantity.setText(productQunatityArrayList.get(position));
        // Prefixes the rupee sign and a space, so a stored "250" shows as that sign followed by
        // 250.
        holder.txtPrice.setText("\u20B9 "+productTotalPriceArrayList.get(position));
        holder.txtProductName.setText(productNameArrayList.get(position));

    }

    @Override
    public int getItemCount() {
        // Only the names set the row count, so the quantity and price lists need at least as many
        // entries.
        return productNameArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txtPrice, txtProductName, txtQuantity;

        public MyHolder(View itemView) {
            super(itemView);
            txtPrice = (TextView) itemView.findViewById(R.id.txtPrice);
            txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
            txtQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);

        }
    }

}
