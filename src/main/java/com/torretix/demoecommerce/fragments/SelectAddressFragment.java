/*
 * Lists the current user's saved addresses in a vertical list. The first onCreateView sets up the
 * RecyclerView and, when online, sends an address_list request for the stored USER_ID.
 * SuccessResponse turns each data entry into an AddressModel in one shared list and shows it
 * through a new ViewAddressAdapter, created with this screen's name. Request errors are passed to
 * the host activity's errorResponse. Later onCreateView calls reuse the cached view without
 * fetching again.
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

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.ViewAddressAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.AddressModel;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.PopUtilities;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SelectAddressFragment lists the saved addresses for selection
 */
public class SelectAddressFragment extends Fragment implements IParseListener {

    public static final String TAG = "SelectAddressFragment";
    private View rootView;
    private HomeActivity mParent;

    RecyclerView recyclerViewAddress;
    /**
     * Cleared and refilled on each successful reply; this same instance is given to the adapter.
     */
    ArrayList<AddressModel> addressModelArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity, or this cast throws ClassCastException.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view built earlier, so the addresses are not requested again.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_select_address, container, false);
        initUI();
        return rootView;
    }

    /**
     * This method is use for initialize all view
     */
    private void initUI() {

        recyclerViewAddress = (RecyclerView) rootView.findViewById(R.id.recyclerViewAddress);
        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(mParent));
        recyclerViewAddress.setHasFixedSize(true);

        // Connectivity is checked here and again in callServiceForGetAddress. When offline this
        // path only shows an alert, so the settings dialog there is reached only if connectivity
        // drops between the two checks.
        if (Utility.isNetworkAvailable(mParent)) {
            callServiceForGetAddress();
        } else {
            PopUtilities.alertDialog(mParent, "Please Check Internet Connection", null);
        }
    }

    /**
     * This method is use for get save address
     */
    private void callServiceForGetAddress() {

        if (Utility.isNetworkAvailable(mParent)) {

            JSONObject jsonObject = new JSONObject();
            try {
                // Hidden at the start of both response callbacks.
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "address_list");
                // The user id is read from shared preferences under USER_ID and sent as text.
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));
                ServerResponse serverResponse = new ServerResponse();
                // The request code is checked in SuccessResponse before the reply is parsed.
                serverResponse.serviceRequest(mParent, "https://shop.example/ws/ws_servicess.php", jsonObject, SelectAddressFragment.this, Constants.SERVICE_GETADDRESS);
            } catch (JSONException e) {
                // A JSON build error is only logged, and the loading dialog shown above stays
                // open.
                Utility.showLog("Error", "" + e);
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet),
                    mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * this method is call when Error occur in service call
     */
    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    /**
     * This method is call when success response generate
     */
    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        // Replies with any other request code only hide the loading dialog.
        if (requestCode == Constants.SERVICE_GETADDRESS) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 for a missing status, which skips the list update.
                int status = jsonObject.optInt("status");
                String message = jsonObject.optString("Success");

                // Any status other than 200 changes nothing: no message is shown and the current
                // list stays.
                if (status == 200) {
                    // Cleared only once the status is 200, so repeated replies do not add the same
                    // addresses twice.
                    addressModelArrayList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObjectData = jsonArray.optJSONObject(i);
                        String aid = jsonObjectData.optString("aid");
                        String name = jsonObjectData.optString("name");
                        String phone_no = jsonObjectData.optString("phone_no");
                        String address = jsonObjectData.optString("address");
                        String area = jsonObjectData.optString("area");
                        String pincode = jsonObjectData.optString("pincode");
                        String city = jsonObjectData.optString("city");
                        String house_no = jsonObjectData.optString("house_no");

                        AddressModel addressModel = new AddressModel();
                        addressModel.setName(name);
                        addressModel.setPhone_no(phone_no);
                        addressModel.setAddress(address);
                        addressModel.setArea(area);
                        addressModel.setPincode(pincode);
                        addressModel.setCity(city);
                        addressModel.setHouse_no(house_no);
                        addressModelArrayList.add(addressModel);
                    }
                    // A new adapter is built for every successful reply, given the list, the
                    // screen name "SelectAddressFragment" and null as its last argument.
                    ViewAddressAdapter addressAdapter = new ViewAddressAdapter(mParent, addressModelArrayList, "SelectAddressFragment", null);
                    recyclerViewAddress.setAdapter(addressAdapter);
                }
            } catch (JSONException e) {
                // A parse error is only logged; any addresses already shown stay.
                Utility.showLog("Error", "" + e);
            }
        }
    }
}
