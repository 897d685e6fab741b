/*
 * Lists the signed-in user's past orders. On first view creation it posts an orders_list request
 * with the stored user id, and SuccessResponse turns each order in the reply into a
 * ViewOrderModel. Each model holds the order's address, status and price strings and its own list
 * of ViewOrderProductModel items. The finished list goes to MyOrdersAdapter in one step after all
 * orders are parsed, while a non-200 status shows a no-orders message instead. A failed request
 * only hides the loading dialog and notifies HomeActivity.
 */
package com.torretix.demoecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.MyOrdersAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.ViewOrderModel;
import com.torretix.demoecommerce.model.ViewOrderProductModel;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersFragment extends Fragment implements View.OnClickListener, IParseListener {
    public static final String TAG = "MyOrdersFragment";
    private HomeActivity mParent;
    private View rootView;
    RecyclerView recyclerViewOrders;
    TextView txtNoDataFound;
    ArrayList<ViewOrderModel> viewOrderArrayList = new ArrayList<>();
    /**
     * Reassigned for every order while parsing, so after a load it refers to the last order's
     * product list.
     */
    ArrayList<ViewOrderProductModel> viewOrderProductArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParent is the Context for the request, dialogs and preference reads, so it must be set
        // before initUI runs; the host must be a HomeActivity.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the kept view means the orders request is sent only once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_my_orders, container, false);
        initUI();
        return rootView;
    }

    private void initUI() {
        recyclerViewOrders = rootView.findViewById(R.id.recyclerViewOrders);
        recyclerViewOrders.setLayoutManager(new LinearLayoutManager(mParent));
        recyclerViewOrders.setHasFixedSize(true);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);

        callServiceViewMyOrders();// it is fetch the orders from the data base
    }

    private void callServiceViewMyOrders() {
        // Offline, a settings dialog is shown and no request is made, so the list stays empty.
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "orders_list");
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));//USER_ID


                ServerResponse serverResponse = new ServerResponse();
                // SERVICE_VIEWORDERS is the only request code SuccessResponse handles here.
                serverResponse.serviceRequest(mParent, "https://store.example/api/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_VIEWORDERS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet),
                    mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        // No alert is shown here; the loader is hidden and HomeActivity is told.
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        if (requestCode == Constants.SERVICE_VIEWORDERS) {
            // it is use to fetching the data from server  that we click the order from navigation drawer
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 for a missing or non-numeric status, which leads to the no-orders
                // branch.
                if (jsonObject.optInt("status") == 200) {
                    // Only the order list is cleared; product lists are fresh per order.
                    viewOrderArrayList.clear();

                    // A 200 reply is expected to carry a data array with one object per order.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjectInner = jsonArray.optJSONObject(i);
                        String oId = jsonObjectInner.optString("o_id");
                        String order_date = jsonObjectInner.optString("order_date");
                        jsonObjectInner.optString("house_no");
                        String street = jsonObjectInner.optString("street");
                        String land_mark = jsonObjectInner.optString("land_mark");
                        String delivery_address = jsonObjectInner.optString("delivery_address");
                        String city = jsonObjectInner.optString("city");
                        String district = jsonObjectInner.optString("district");
                        String state = jsonObjectInner.optString("state");
                        String delivery_type = jsonObjectInner.optString("delivery_type");
                        String pincode = jsonObjectInner.optString("pincode");
                        String o_status = jsonObjectInner.optString("o_status");
                        // Totals and charges are kept as the strings the server sent, with no
                        // parsing.
                        String tot_prc = jsonObjectInner.optString("tot_prc");
                        String delivery_charges = jsonObjectInner.optString("delivery_charges");


                        // Each order is expected to carry a products array, which the loop below
                        // reads directly.
                        JSONArray jsonArrayProducts = jsonObjectInner.optJSONArray("products");

                        // each order keeps its own product list
                        viewOrderProductArrayList = new ArrayList<>();


                        for (int j = 0; j < jsonArrayProducts.length(); j++) {
                            JSONObject jsonObjectProducts = jsonArrayProducts.optJSONObject(j);

                            String p_id = jsonObjectProducts.optString("p_id");
                            String p_name = jsonObjectProducts.optString("p_name");
                            String quantity = jsonObjectProducts.optString("quantity");
                            String original_price = jsonObjectProducts.optString("original_price");
                            String price_per_each = jsonObjectProducts.optString("price_per_each");
                            String order_items_price = jsonObjectProducts.optString("order_items_price");
                            String bigimage = jsonObjectProducts.optString("bigimage");
                            String smallimage = jsonObjectProducts.optString("smallimage");
                            // This per-item status is separate from the order's o_status and is
                            // stored via setStatusVal.
                            String status = jsonObjectProducts.optString("status");


                            ViewOrderProductModel viewOrderProductModel = new ViewOrderProductModel();
                            viewOrderProductModel.setProductId(p_id);
                            viewOrderProductModel.setProductName(p_name);
                            viewOrderProductModel.setQuantity(quantity);
                            viewOrderProductModel.setOriginalPrice(original_price);
                            viewOrderProductModel.setPricePerEach(price_per_each);
                            viewOrderProductModel.setOrderItemsPrice(order_items_price);
                            viewOrderProductModel.setBigImage(bigimage);
                            viewOrderProductModel.setSmallImage(smallimage);
                            viewOrderProductModel.setStatusVal(status);

                            viewOrderProductArrayList.add(viewOrderProductModel);

                        }

                        ViewOrderModel viewOrderModel = new ViewOrderModel();
                        viewOrderModel.setOrderId(oId);
                        viewOrderModel.setOrderDate(order_date);
                        viewOrderModel.setStreet(street);
                        viewOrderModel.setLandMark(land_mark);
                        viewOrderModel.setDeliveryAddress(delivery_address);
                        viewOrderModel.setCity(city);
                        viewOrderModel.setDistrict(district);
                        viewOrderModel.setState(state);
                        viewOrderModel.setDeliveryType(delivery_type);
                        viewOrderModel.setPincode(pincode);
                        viewOrderModel.setOrderStatus(o_status);
                        viewOrderModel.setTotalPrice(tot_prc);
                        viewOrderModel.setDeliveryCharges(delivery_charges);

                        // The order model keeps a reference to the product list built for it in
                        // this iteration.
                        viewOrderModel.setViewOrderProductModelArrayList(viewOrderProductArrayList);

                        viewOrderArrayList.add(viewOrderModel);


                        // Logs how many products the current order has.
                        Utility.showLog("viewOrderProductArrayList", "" + viewOrderProductArrayList.size());
                    }

                    // The adapter is set only after every order parsed; a JSONException partway
                    // leaves it unset and is only logged.
                    MyOrdersAdapter myOrdersAdapter = new MyOrdersAdapter(mParent, viewOrderArrayList);
                    recyclerViewOrders.setAdapter(myOrdersAdapter);
                } else {
                    // The label is made visible and given its own text rather than relying on the
                    // layout's.
                    txtNoDataFound.setVisibility(View.VISIBLE);
                    txtNoDataFound.setText("No Orders Available");
                }
            } catch (JSONException e) {
                Utility.showLog("MyOrdersFragmentError", "" + e);
            }
        }


    }
}
