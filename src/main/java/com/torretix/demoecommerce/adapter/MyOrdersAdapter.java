/*
 * Lists past orders, one row per ViewOrderModel, showing order date, delivery type, order status
 * and total price as plain text. The rows have no click handling. The list passed to the
 * constructor is read directly, so changes to it show only after the adapter is notified.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.model.ViewOrderModel;

import java.util.ArrayList;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.MyHolder>{

    Context context;
    /**
     * Held by reference; getItemCount follows its current size.
     */
    ArrayList<ViewOrderModel> viewOrderArrayList;

    public MyOrdersAdapter(Context context, ArrayList<ViewOrderModel> viewOrderArrayList){
        this.context = context;
        this.viewOrderArrayList = viewOrderArrayList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_myorders, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.txtOrderDate.setText(viewOrderArrayList.get(position).getOrderDate());
        // The payment-type field is filled from the model's delivery type.
        holder.txtPaymentType.setText(viewOrderArrayList.get(position).getDeliveryType());
        holder.txtOrderStatus.setText(viewOrderArrayList.get(position).getOrderStatus());
        // The total is shown exactly as stored, with no currency prefix or number formatting.
        holder.txtTotalAmount.setText(viewOrderArrayList.get(position).getTotalPrice());
    }

    @Override
    public int getItemCount() {
        return viewOrderArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        TextView txtOrderDate, txtPaymentType, txtOrderStatus, txtTotalAmount;

        public MyHolder(View itemView) {
            super(itemView);
            txtOrderDate = (TextView) itemView.findViewById(R.id.txtOrderDate);
            txtPaymentType = (TextView) itemView.findViewById(R.id.txtPaymentType);
            txtOrderStatus = (TextView) itemView.findViewById(R.id.txtOrderStatus);
            txtTotalAmount = (TextView) itemView.findViewById(R.id.txtTotalAmount);
        }
    }
}
