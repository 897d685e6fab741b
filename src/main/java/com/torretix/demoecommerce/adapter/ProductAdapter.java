/*
 * Shows product cards whose name, prices and size come from index 0 of each product's size list,
 * so each list needs at least one entry. Tapping the size opens a popup, and the chosen size is
 * swapped into index 0 so later rebinds and the cart icon use it. Tapping the card opens
 * SingleProductDetailsFragment with the product id. The cart icon asks a ProductsFragment to add
 * the product with its current first size. The context must be a HomeActivity for card taps.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.torretix.demoecommerce.fragments.SingleProductDetailsFragment;
import com.torretix.demoecommerce.interfaces.ReturnProductsSize;
import com.torretix.demoecommerce.model.ProductModel;
import com.torretix.demoecommerce.model.ProductSizeModel;
import com.torretix.demoecommerce.utilities.PopUtilities;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyHolder> {
    private ArrayList<ProductModel> productModelArrayList;
    private Context context;
    /**
     * The row count is this value, not the list size, so it must not exceed the list length;
     * otherwise binding a row past the end throws IndexOutOfBoundsException.
     */
    int size;

    public ProductAdapter(Context context, ArrayList<ProductModel> productModelArrayList, int size) {
        this.context = context;
        this.productModelArrayList = productModelArrayList;
        this.size = size;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_product, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.txtProductName.setText(productModelArrayList.get(position).getProductName());
        // MRP is shown bare and struck through below, while the offer price gets an "Rs " prefix.
        holder.txtMrpPrice.setText(productModelArrayList.get(position).getProductSizeModelArrayList().get(0).getMrp() + "");
        holder.txtMrpPrice.setPaintFlags(holder.txtMrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.txtPrice.setText("Rs " + productModelArrayList.get(position).getProductSizeModelArrayList().get(0).getOfferPrice());
        holder.txtSize.setText(productModelArrayList.get(position).getProductSizeModelArrayList().get(0).getSize());

        Picasso.with(context)
                .load(productModelArrayList.get(position).getBigimage())
                .placeholder(R.drawable.placeholder)
                .into(holder.ivProductImage);

        holder.ivWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ProductsFragment is created on each tap and used only for its addToCart
                // call with the given context.
                ProductsFragment productsFragment = new ProductsFragment();
                // Sends the product id plus the product id of the size entry at index 0, the chosen
                // one.
                productsFragment.addToCart(context, productModelArrayList.get(position).getProduct_id(),
                        productModelArrayList.get(position).getProductSizeModelArrayList().get(0).getProductId());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The product id is stored as a string under "pid"; the empty-string concatenation
                // turns a non-string id into text.
                bundle.putString("pid", "" + productModelArrayList.get(position).getProduct_id());
                // Throws ClassCastException unless the adapter's context is a HomeActivity.
                Utility.navigateDashBoardFragment(new SingleProductDetailsFragment(), "SingleProductDetailsFragment", bundle, (HomeActivity) context);

            }
        });

        holder.txtSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtilities.dialogListShowProducts(context, productModelArrayList.get(position).getProductSizeModelArrayList(), "Select Quantity", new ReturnProductsSize() {
                    @Override
                    public void returnValues(ProductSizeModel value, int positionValue) {
                        // Before the swap, the picked index still holds the chosen size, so these
                        // logs show the new pick.
                        Utility.showLog("Size before", productModelArrayList.get(position).getProductSizeModelArrayList().get(positionValue).getSize());
                        Utility.showLog("price before", productModelArrayList.get(position).getProductSizeModelArrayList().get(positionValue).getOfferPrice()+ "");

                        // Moves the chosen entry to index 0 of the product's own size list, which
                        // the card, the price sort and the cart icon read. This changes the list
                        // the caller passed in.
                        Collections.swap(productModelArrayList.get(position).getProductSizeModelArrayList(), 0, positionValue);

                        // After the swap, the picked index holds the former first entry. Sizes [S,
                        // M, L] with L picked become [L, M, S], so these logs show S.
                        Utility.showLog("Size after", productModelArrayList.get(position).getProductSizeModelArrayList().get(positionValue).getSize());
                        Utility.showLog("price after", productModelArrayList.get(position).getProductSizeModelArrayList().get(positionValue).getOfferPrice()+ "");
                        // The card is updated from the returned value directly rather than by
                        // rebinding; the MRP keeps its strike-through because the paint flags are
                        // unchanged.
                        holder.txtSize.setText(value.getSize());
                        holder.txtMrpPrice.setText(value.getMrp() + "");
                        holder.txtPrice.setText("Rs " + value.getOfferPrice());
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the count given to the constructor, which is not tied to the list's length.
        return size;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivCart, ivWishlist, ivProductImage;
        TextView txtProductName, txtPrice, txtMrpPrice, txtSize;


        public MyHolder(View itemView) {
            super(itemView);
            ivCart = (ImageView) itemView.findViewById(R.id.ivCart);
            ivWishlist = (ImageView) itemView.findViewById(R.id.ivWishlist);
            ivProductImage = (ImageView) itemView.findViewById(R.id.ivProductImage);
            txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
            txtPrice = (TextView) itemView.findViewById(R.id.txtPrice);
            txtMrpPrice = (TextView) itemView.findViewById(R.id.txtMrpPrice);
            txtSize = (TextView) itemView.findViewById(R.id.txtSize);
        }
    }
}
