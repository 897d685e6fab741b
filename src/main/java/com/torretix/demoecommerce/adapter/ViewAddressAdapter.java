/*
 * Lists saved addresses, each row showing name, phone, house number with area, street address, and
 * city with pincode. When opened from "CartConformationFragment", each row shows a select control.
 * Tapping it closes the hosting dialog and posts the chosen AddressModel as a sticky EventBus
 * event for whichever subscriber handles the selection.
 */
package com.torretix.demoecommerce.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.model.AddressModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ViewAddressAdapter extends RecyclerView.Adapter<ViewAddressAdapter.MyHolder>
{

    Context context;
    private ArrayList<AddressModel> addressModelArrayList;
    /**
     * Compared with "CartConformationFragment" in onBindViewHolder, so it must not be null.
     */
    private String from;
    /**
     * The dialog that hosts this list; a select tap dismisses it.
     */
    Dialog dialog;

    public ViewAddressAdapter(Context context, ArrayList<AddressModel> addressModelArrayList, String from, Dialog dialog) {
        this.context = context;
        this.addressModelArrayList = addressModelArrayList;
        this.from = from;
        this.dialog = dialog;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.single_address,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position)
    {
        final AddressModel addressModel =addressModelArrayList.get(position);

        holder.txtName.setText(addressModel.getName());
        holder.txtPhno.setText(addressModel.getPhone_no());
        // Concatenation prints the word "null" for any missing part, for example "12 , null".
        holder.txtHouseno.setText(addressModel.getHouse_no() +" , "+ addressModel.getArea());
        holder.txtAddress.setText(addressModel.getAddress());
        holder.txtArea.setText(addressModel.getCity() +" , " + addressModel.getPincode());

        // Visibility is set in both branches because recycled holders keep whatever state their
        // previous binding left.
        if (from.equals("CartConformationFragment"))
        {
            holder.txtSelect.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txtSelect.setVisibility(View.GONE);
        }

        // The listener is attached even when txtSelect is GONE, but a hidden view receives no
        // taps.
        holder.txtSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                // postSticky keeps the latest AddressModel in EventBus, so a subscriber that
                // registers after the dialog closes still receives the selection.
                EventBus.getDefault().postSticky(addressModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return addressModelArrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        TextView txtSelect, txtName, txtPhno, txtHouseno, txtAddress, txtArea;

        public MyHolder(View itemView) {
            super(itemView);

            txtSelect=itemView.findViewById(R.id.txtSelect);
            txtName=itemView.findViewById(R.id.txtName);
            txtPhno=itemView.findViewById(R.id.txtPhno);
            txtHouseno=itemView.findViewById(R.id.txtHouseno);
            txtAddress=itemView.findViewById(R.id.txtAddress);
            txtArea=itemView.findViewById(R.id.txtArea);

        }
    }
}
