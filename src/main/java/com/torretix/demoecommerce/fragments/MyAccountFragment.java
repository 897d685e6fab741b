/*
 * Shows the user's stored name, email and mobile number and a horizontal row of saved addresses
 * fetched from the store web service. It also links to the profile editing, password change and
 * new address screens. setReferences fills the texts from shared preferences and sends an
 * address_list request for the stored user id. SuccessResponse refills the address list and sets a
 * fresh ViewAddressAdapter. Unlike the other screens here, handing out the kept view again still
 * sends a new address request.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.ViewAddressAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.AddressModel;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment Class to serve as a fragment for MyAccountFragment Class
 */

public class MyAccountFragment extends Fragment implements View.OnClickListener, IParseListener {
  public static final String TAG = "MyAccountFragment";
  private HomeActivity mParent;
  private View rootView; /* To hold the Fragment View*/

  ImageView mImgEdit;
  TextView mTxtFirstname,mTxtEmailid,mTxtMobileno ,mTxtChangepassword, mTxtNewAddress;
  RecyclerView mRecyclerViewAddress;
  /**
   * Default constructor
   */
  public MyAccountFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be a HomeActivity, or this cast throws ClassCastException; the network check,
    // dialogs and requests all use it.
    mParent = (HomeActivity) getActivity();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // The address request is repeated before the cached view is returned, so the list is fetched
    // again each time the fragment is shown. The name, email and mobile texts are not refreshed on
    // this path.
    if (rootView != null) {
      callServiceForGetAddress();
      return rootView;
    }
    rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
    initUI();
    return rootView;
  }

  private void initUI() {
    setReferences();
    clickListeners();
  }

  private void setReferences() {
    mImgEdit = (ImageView)rootView.findViewById(R.id.imgProfile);

    mTxtChangepassword = (TextView) rootView.findViewById(R.id.txtChangepassword);
    mTxtNewAddress = (TextView) rootView.findViewById(R.id.txtAddnewAddress);

    mTxtFirstname = (TextView) rootView.findViewById(R.id.txtFirstname);
    // First and last names are joined with one space, so "Ann" and "Lee" show as "Ann Lee", and an
    // empty last name leaves a trailing space.
    mTxtFirstname.setText(Utility.getSharedPrefStringData(getActivity(),"F_NAME")+" "+
            Utility.getSharedPrefStringData(getActivity(),"L_NAME"));

    mTxtEmailid = (TextView) rootView.findViewById(R.id.txtEmailid);
    mTxtEmailid.setText(Utility.getSharedPrefStringData(getActivity(),"EMAIL"));

    mTxtMobileno = (TextView) rootView.findViewById(R.id.txtMobileno);
    mTxtMobileno.setText(Utility.getSharedPrefStringData(getActivity(),"MOBILE"));

    mRecyclerViewAddress = (RecyclerView)rootView.findViewById(R.id.recyclerViewAddress);
    // The horizontal layout puts the addresses in one sideways-scrolling row. setHasFixedSize
    // tells the RecyclerView that its own size does not change with the adapter's contents.
    mRecyclerViewAddress.setLayoutManager(new LinearLayoutManager(mParent,LinearLayoutManager.HORIZONTAL,false));
    mRecyclerViewAddress.setHasFixedSize(true);
    // This runs after the layout manager is set, so the view is ready when a reply attaches the
    // adapter.
    callServiceForGetAddress();
  }
  //call service for show Address
  private void callServiceForGetAddress() {
    if (Utility.isNetworkAvailable(mParent)) {
        JSONObject jsonObject = new JSONObject();
        try {
            Utility.showLoadingDialog(mParent, "Loading...", false);
            jsonObject.put("action", "address_list");
            jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));
            ServerResponse serverResponse = new ServerResponse();
            serverResponse.serviceRequest(mParent, "https://shop.example/store/ws/ws_servicess.php", jsonObject,
                    this, Constants.SERVICE_GETADDRESS);
        } catch (JSONException e) {
            // A JSON error while building the request is only logged.
            Utility.showLog("Error", "" + e);
        }
    } else {
        // With no network only the settings dialog appears, and any adapter already set stays on
        // screen.
        Utility.showSettingDialog(mParent, mParent.getResources()
                .getString(R.string.please_check_internet), mParent.getResources().getString(
                R.string.internet_connection), 1).show();
    }
}

  private void clickListeners() {
    mImgEdit.setOnClickListener(this);
    mTxtChangepassword.setOnClickListener(this);
    mTxtNewAddress.setOnClickListener(this);
  }


  @Override
  public void onClick(View view) {
    // Each branch pushes a brand-new fragment instance, tagged with its class name and given no
    // arguments bundle.
    switch (view.getId()) {
      case R.id.imgProfile:
          Utility.navigateDashBoardFragment(new EditprofileFragment(), "EditprofileFragment",  null, getActivity());
        break;
      case R.id.txtChangepassword:
          Utility.navigateDashBoardFragment(new ChangepasswordFragment(), "ChangepasswordFragment",  null, getActivity());
        break;
      case R.id.txtAddnewAddress:
          Utility.navigateDashBoardFragment(new AddnewaddressFragment(), "AddnewaddressFragment",  null, getActivity());
        break;
    }
  }

  /**
   * Holds the parsed addresses. The same list object is cleared and refilled on each success and
   * then handed to the new adapter.
   */
  ArrayList<AddressModel> addressModelArrayList = new ArrayList<>();
    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        // This fragment only sends SERVICE_GETADDRESS, so every reply is parsed the same way
        // without checking requestCode.
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            String Message = jsonObject.optString("Success");

            // Only a 200 status replaces the list; any other status keeps the addresses already
            // shown.
            if (status == 200) {
                addressModelArrayList.clear();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // Checking for null in the loop condition means a reply with no data array ends
                // with an empty list and an empty adapter instead of an exception.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObjectData = jsonArray.optJSONObject(i);
                    // optString returns an empty string for a missing key, so an incomplete
                    // address entry still becomes a model with blank fields.
                    String aId = jsonObjectData.optString("aid");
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

                // A new adapter is built for each reply instead of notifying the old one, so the
                // whole row is redrawn from the refilled list.
                ViewAddressAdapter addressAdapter = new ViewAddressAdapter(mParent, addressModelArrayList,"MyAccountFragment",null);
                mRecyclerViewAddress.setAdapter(addressAdapter);
            }
        } catch (JSONException e) {
            Utility.showLog("Error", "" + e);
        }
    }
}
