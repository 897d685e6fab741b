/*
 * Lists product variants, each row showing the configuration, MRP and offer price of one
 * ProductTypesModel. Row taps go to the OnItemClickListener given at construction.
 * onBindViewHolder fills the three TextViews that MyHolder looked up once, then calls bind to
 * attach a click handler that reports the row's model and current position.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.model.ProductTypesModel;

import java.util.ArrayList;

public class SizeRecyclerAdapter extends RecyclerView.Adapter<SizeRecyclerAdapter.MyHolder> {

    private Context context;
    private ArrayList<ProductTypesModel> productTypesModelArrayList;
    /**
     * Receives every row tap; it is passed to each holder in onBindViewHolder, and a null value
     * would only fail when a row is clicked.
     */
    private OnItemClickListener listener;

    public SizeRecyclerAdapter(Context context, ArrayList<ProductTypesModel> productTypesModelArrayList, OnItemClickListener listener) {
        this.context = context;
        this.productTypesModelArrayList = productTypesModelArrayList;
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.single_size,parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.txtSingleConfiguration.setText(productTypesModelArrayList.get(position).getConfiguration());
        holder.txtSingleMrp.setText(productTypesModelArrayList.get(position).getMrp());
        holder.txtSingleOfferPrice.setText(productTypesModelArrayList.get(position).getOfferPrice());
        // Binding the click here rather than in the holder constructor ties the handler to the
        // model currently shown, because holders are reused for other positions.
        holder.bind(productTypesModelArrayList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return productTypesModelArrayList.size();
    }

    /**
     * Callers get both the tapped model and its adapter position, for example to mark the selected
     * size.
     */
    public interface OnItemClickListener {
        void onItemClick(ProductTypesModel productTypesModel, int position);
    }




    public class MyHolder extends RecyclerView.ViewHolder {

        TextView txtSingleConfiguration, txtSingleMrp, txtSingleOfferPrice;
        public MyHolder(View itemView) {
            super(itemView);

            txtSingleConfiguration = (TextView) itemView.findViewById(R.id.txtSingleConfiguration);
            txtSingleMrp = (TextView) itemView.findViewById(R.id.txtSingleMrp);
            txtSingleOfferPrice = (TextView) itemView.findViewById(R.id.txtSingleOfferPrice);




        }

        /**
         * Each call replaces the row's previous click listener, so after recycling only the latest
         * model is reported.
         */
        public void bind(final ProductTypesModel productTypesModel, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding, and it can be RecyclerView.NO_POSITION (-1) if the row is being
                    // removed.
                    listener.onItemClick(productTypesModel, getAdapterPosition());
                }
            });
        }
    }
}
