/*
 * Shows editable cart lines and keeps a running cart total in step with quantity, size and delete
 * actions. Each row reads one CartModel by position. Plus and minus change its quantity by one, a
 * size pick from a popup replaces its prices and product-size id, and delete removes it from the
 * list. Each action first updates the CartModel and this adapter's totalPrice, then reports the
 * new values to the MyCartFragment given to the constructor. productModelArrayList must line up
 * with cartModelArrayList by index, because the size popup reads sizes from the product at the
 * row's position.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.fragments.MyCartFragment;
import com.torretix.demoecommerce.interfaces.DeleteCartInterface;
import com.torretix.demoecommerce.interfaces.ReturnProductsSize;
import com.torretix.demoecommerce.model.CartModel;
import com.torretix.demoecommerce.model.ProductModel;
import com.torretix.demoecommerce.model.ProductSizeModel;
import com.torretix.demoecommerce.utilities.PopUtilities;

import java.util.ArrayList;

public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.MyHolder>  {

    private ArrayList<ProductModel> productModelArrayList;
    private ArrayList<CartModel> cartModelArrayList;
    private Context context;
    /**
     * Running sum of the line totals, seeded by the caller and changed here by every action.
     * Because it is a float, sums of decimal prices can gather rounding error.
     */
    private float totalPrice;
    private DeleteCartInterface deleteCartInterface;

    public MyCartAdapter(Context context, ArrayList<ProductModel> productModelArrayList, ArrayList<CartModel> cartModelArrayList,
                         float totalPrice, MyCartFragment myCartFragment ) {
        this.productModelArrayList = productModelArrayList;
        this.cartModelArrayList = cartModelArrayList;
        this.context = context;
        this.totalPrice = totalPrice;
        // Total changes and delete events go to the fragment passed in.
        this.deleteCartInterface = myCartFragment;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_cart_edit, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Final so the click handlers below change this same model, which stays in the list the
        // fragment also receives.
        final CartModel cartModel = cartModelArrayList.get(position);

        holder.txtMrpPrice.setText("\u20B9 "+cartModel.getMrp());
        // The strike-through flag is ORed onto the existing flags so any paint flags already set
        // stay on.
        holder.txtMrpPrice.setPaintFlags(holder.txtMrpPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Line total computed from the stored strings: an offer price of 50 and a quantity of 3
        // show as 150.0, because float-to-string adds ".0".
        holder.txtOfferPrice.setText("\u20B9 "+Float.parseFloat(cartModel.getOffer_price()) * Float.parseFloat(cartModel.getQuantity()));
        holder.txtBrand.setText(cartModel.getProductName());
        holder.txtConfiguration.setText(cartModel.getSize());
        holder.txtQuantity.setText(cartModel.getQuantity());

        Picasso.with(context)
                .load(cartModel.getBigimage())
                .into(holder.ivCart);
        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity is stored as a string, and parseInt throws NumberFormatException if it
                // is not a whole number.
                int count = Integer.parseInt(cartModel.getQuantity());
                // Quantity never drops below 1 here; at 1 the tap does nothing, and removing the
                // line is left to the delete icon.
                if (count > 1) {
                    count--;
                    holder.txtQuantity.setText("" + count);
                    cartModel.setQuantity("" + count);
                    cartModel.setTotalPrice("" + Float.parseFloat(cartModel.getOffer_price()) * Float.parseFloat(cartModel.getQuantity()));
                    totalPrice = totalPrice - Float.parseFloat(cartModel.getOffer_price());
                    holder.txtOfferPrice.setText("\u20B9 "+cartModel.getTotalPrice());

                    // The stored interface is always the MyCartFragment from the constructor, so
                    // this cast succeeds.
                    MyCartFragment myCartFragment = (MyCartFragment) deleteCartInterface;
                    myCartFragment.minusTotalPrice(count, cartModel.getOffer_price(), totalPrice, position, cartModelArrayList);
                }
            }
        });

        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound; each tap adds one unit and one unit's offer price to
                // the total.
                int count = Integer.parseInt(cartModel.getQuantity());
                count++;
                holder.txtQuantity.setText("" + count);
                cartModel.setQuantity("" + count);
                cartModel.setTotalPrice("" + Float.parseFloat(cartModel.getOffer_price()) * Float.parseFloat(cartModel.getQuantity()));
                totalPrice = totalPrice + Float.parseFloat(cartModel.getOffer_price());
                holder.txtOfferPrice.setText("\u20B9 "+cartModel.getTotalPrice());

                MyCartFragment myCartFragment = (MyCartFragment) deleteCartInterface;
                myCartFragment.addTotalPrice(count, cartModel.getOffer_price(), totalPrice ,position,cartModelArrayList);
            }
        });

        holder.txtConfiguration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes come from the product at this row's index, which relies on the two lists
                // being in the same order.
                PopUtilities.dialogListShowProducts(context, productModelArrayList.get(position).getProductSizeModelArrayList(), "Select Quantity", new ReturnProductsSize() {
                    @Override
                    public void returnValues(ProductSizeModel value, int positionValue) {
                        // The chosen size replaces the offer price, MRP and product-size id, and
                        // the quantity is kept.
                        cartModel.setOffer_price(value.getOfferPrice() + "");
                        cartModel.setMrp(value.getMrp() + "");
                        cartModel.setPt_id(value.getProductId() + "");
                        holder.txtConfiguration.setText(value.getSize());

                        // Swaps the old line total out of the running total and the new one in.
                        // Three units going from 50 to 60 move the line from 150 to 180, which
                        // raises totalPrice by 30. This needs getTotalPrice to hold the row's
                        // current line total before the change.
                        totalPrice = totalPrice - Float.parseFloat(cartModel.getTotalPrice());
                        cartModel.setTotalPrice("" + (value.getOfferPrice()) * Float.parseFloat(cartModel.getQuantity()));
                        totalPrice = totalPrice + Float.parseFloat(cartModel.getTotalPrice());
                        holder.txtOfferPrice.setText("\u20B9 "+cartModel.getTotalPrice());

                        MyCartFragment myCartFragment = (MyCartFragment) deleteCartInterface;
                        // Reported through addTotalPrice with the full quantity, even when the new
                        // price is lower and the total falls.
                        myCartFragment.addTotalPrice(Integer.parseInt(cartModel.getQuantity()), cartModel.getOffer_price(), totalPrice ,position,cartModelArrayList);
                    }
                });
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is lowered, and the fragment is told about the model and its line
                // total, before the row leaves the list.
                totalPrice = totalPrice - Float.parseFloat(cartModel.getTotalPrice());
                deleteCartInterface.deleteCart(position, cartModelArrayList.get(position), cartModel.getTotalPrice());
                cartModelArrayList.remove(position);
                // Removing first and then notifying keeps the list and the RecyclerView in step
                // for the removal animation.
                notifyItemRemoved(position);
                // Rebinds the rows that moved up, so their handlers capture their new positions;
                // otherwise they would keep indexes one past their place.
                notifyItemRangeChanged(position, cartModelArrayList.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartModelArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        ImageView ivCart, ivPlus, ivMinus, ivDelete;
        TextView txtBrand, txtConfiguration, txtMrpPrice, txtOfferPrice, txtQuantity;

        public MyHolder(View itemView) {
            super(itemView);

            ivCart = (ImageView) itemView.findViewById(R.id.ivCart);
            txtBrand = (TextView) itemView.findViewById(R.id.txtBrand);
            txtConfiguration = (TextView) itemView.findViewById(R.id.txtConfiguration);
            txtMrpPrice = (TextView) itemView.findViewById(R.id.txtMrpPrice);
            txtOfferPrice = (TextView) itemView.findViewById(R.id.txtOfferPrice);
            txtQuantity = (TextView) itemView.findViewById(R.id.txtQuantity);
            ivPlus = (ImageView) itemView.findViewById(R.id.ivPlus);
            ivMinus = (ImageView) itemView.findViewById(R.id.ivMinus);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        }
    }
}
