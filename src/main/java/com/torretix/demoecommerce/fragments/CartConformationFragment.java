/*
 * Shows the order confirmation screen: the cart lines handed in as fragment arguments, the total,
 * a delivery address and a promo code field, and it places the order. onCreate copies parallel
 * string lists from the Bundle, and initUI fills the cart list and starts the address_list
 * request. All three requests go through ServerResponse to one endpoint and come back to
 * SuccessResponse, which branches on the request code. The addressModel field is shared state: the
 * first fetched address or a sticky EventBus AddressModel event sets it, and checkout sends no
 * order while it is null. The promoCode field stays null until a promo request succeeds.
 */
package com.torretix.demoecommerce.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.CartConformationAdapter;
import com.torretix.demoecommerce.adapter.ViewAddressAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.AddressModel;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.PopUtilities;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartConformationFragment extends Fragment implements View.OnClickListener, IParseListener {
    public static final String TAG = "CartConformationFragment";
    private HomeActivity mParent;
    private View rootView;
    TextView txtChangeAddress;
    /**
     * Total as passed in the arguments; it is shown as is and sent as "price" with every promo
     * request, and a promo reply never changes it.
     */
    String totalPrice;
    /**
     * Parallel lists read by the same index: callServiceToCheckout takes element i of the id, pid
     * and quantity lists for each i below productIdArrayList.size(), so those lists must be at
     * least that long.
     */
    ArrayList<String> productIdArrayList,productPIdArrayList;
    ArrayList<String> productNameArrayList;
    ArrayList<String> productQunatityArrayList;
    ArrayList<String> productOfferPriceArrayList;
    ArrayList<String> productTotalPriceArrayList;
    RecyclerView recyclerViewCart;
    TextView txtTotalPrice,txtAddressName,txtPhoneNumber,txtAddress,txtArea,txtDiscountedPrice,txtPromoCodeAmount;
    TextView txtCheckOut,txtPromoCodeApply;
    ArrayList<AddressModel> addressModelArrayList = new ArrayList<>();
    /**
     * Address the order is sent to; it stays null until the address list arrives or an
     * AddressModel event is delivered.
     */
    AddressModel addressModel = null;
    EditText edtPromoCode;
    /**
     * Null until a promo code is accepted by the server; it is then sent with the order.
     */
    String promoCode;
    /**
     * Rebuilt for every cart line in callServiceToCheckout, so after the loop it holds only the
     * last line's object.
     */
    JSONObject jsonObjectAdd;
    /**
     * Reads the cart from the arguments under fixed keys; when there are no arguments, every list
     * and totalPrice stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (HomeActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null){
            productIdArrayList = bundle.getStringArrayList("productId");
            productNameArrayList =  bundle.getStringArrayList("productName");
            productQunatityArrayList = bundle.getStringArrayList("productQuantity");
            productOfferPriceArrayList = bundle.getStringArrayList("productOfferPrice");
            productTotalPriceArrayList = bundle.getStringArrayList("productTotalPrice");
            productPIdArrayList = bundle.getStringArrayList("productPId");
            totalPrice = bundle.getString("totalPrice");
            Utility.showLog("totalPrice","Cart conformation "+totalPrice);
        }
    }

    /**
     * Reuses the inflated view when the fragment is shown again, so initUI runs once per instance
     * and the address list is not fetched again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_cart_conformation, container, false);
            initUI();
            return rootView;
        }
    }

    /**
     * Sticky, so an AddressModel posted before this fragment registered is still delivered when
     * onStart registers it. It runs on the main thread, so it may touch views, which onCreateView
     * has set by then. It shows the four address views again in case an empty address list hid
     * them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getAddress(AddressModel addressModel) {
        this.addressModel = addressModel;
        txtAddressName.setVisibility(View.VISIBLE);
        txtPhoneNumber.setVisibility(View.VISIBLE);
        txtAddress.setVisibility(View.VISIBLE);
        txtArea.setVisibility(View.VISIBLE);
        txtAddressName.setText(""+addressModel.getName());
        txtPhoneNumber.setText("Phone Number : "+addressModel.getPhone_no());
        txtAddress.setText("House Number : "+addressModel.getHouse_no()+"\nAddress : "+addressModel.getAddress());
        txtArea.setText("Area : "+addressModel.getArea()+"\nPincode : "+addressModel.getPincode());

    }
    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception;
     * together with onStop, events arrive only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Also changes HomeActivity's shared title and cart badge, so the cart icon is hidden while
     * this screen is built.
     */
    private void initUI() {
        HomeActivity.txtTitle.setText(Utility.getResourcesString(mParent, R.string.cart_conformation));
        HomeActivity.txtCartCount.setVisibility(View.GONE);
        HomeActivity.imgCart.setVisibility(View.GONE);


        // No address is assumed at first; the fetch or a sticky event supplies one, and onStart,
        // which can deliver that event, runs after this.
        addressModel = null;
        txtDiscountedPrice = (TextView) rootView.findViewById(R.id.txtDiscountedPrice);
        edtPromoCode = (EditText) rootView.findViewById(R.id.edtPromoCode);
        txtPromoCodeApply = (TextView) rootView.findViewById(R.id.txtPromoCodeApply);
        txtPromoCodeAmount = (TextView) rootView.findViewById(R.id.txtPromoCodeAmount);

        txtChangeAddress = (TextView) rootView.findViewById(R.id.txtChangeAddress);
        txtAddressName = (TextView) rootView.findViewById(R.id.txtAddressName);
        txtPhoneNumber = (TextView) rootView.findViewById(R.id.txtPhoneNumber);
        txtAddress = (TextView) rootView.findViewById(R.id.txtAddress);
        txtArea = (TextView) rootView.findViewById(R.id.txtArea);

        recyclerViewCart = (RecyclerView) rootView.findViewById(R.id.recyclerViewCart);
        recyclerViewCart.setLayoutManager(new LinearLayoutManager(mParent));

        txtTotalPrice = (TextView) rootView.findViewById(R.id.txtTotalPrice);
        txtCheckOut = (TextView) rootView.findViewById(R.id.txtCheckOut);
        txtCheckOut.setOnClickListener(this);
        txtChangeAddress.setOnClickListener(this);
        txtPromoCodeApply.setOnClickListener(this);

        txtTotalPrice.setText("₹ "+totalPrice);

        // The row adapter gets only the names, quantities and line totals; ids and offer prices
        // are not shown.
        CartConformationAdapter cartConformationAdapter = new CartConformationAdapter(mParent,productNameArrayList,productQunatityArrayList,productTotalPriceArrayList);
        recyclerViewCart.setAdapter(cartConformationAdapter);


        // When offline this shows a plain alert and makes no request.
        if (Utility.isNetworkAvailable(mParent)) {
            callServiceForGetAddress();
        } else {
            PopUtilities.alertDialog(mParent, "Please Check Internet Connection", null);
        }
    }

    /**
     * Sends {"action":"address_list","user_id":<stored id>} and shows a loading dialog first; the
     * dialog is closed in ErrorResponse or SuccessResponse.
     */
    private void callServiceForGetAddress() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "address_list");
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));

                ServerResponse serverResponse = new ServerResponse();
                serverResponse.serviceRequest(mParent, "https://shop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_GETADDRESS);

            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * Promo and checkout need the network. Change Address does nothing while its label reads "Add
     * New Address", which SuccessResponse sets when the user has no saved address.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtPromoCodeApply:
                if (Utility.isNetworkAvailable(mParent)) {
                    callServiceForPromoCode();
                } else {
                    PopUtilities.alertDialog(mParent, Utility.getResourcesString(mParent, R.string.please_check_internet), null);
                }
                break;
            case R.id.txtChangeAddress:
                if (!txtChangeAddress.getText().toString().trim().equals("Add New Address")){
                    showPopUpAddress();
                }
                break;
            case R.id.txtCheckOut:
                if (Utility.isNetworkAvailable(mParent)) {
                    callServiceToCheckout();
                } else {
                    PopUtilities.alertDialog(mParent, Utility.getResourcesString(mParent, R.string.please_check_internet), null);
                }
                break;
        }
    }

    /**
     * Sends the trimmed code and the undiscounted total, with no local check, so an empty code
     * still goes to the server; the SERVICE_PROMOCODE branch handles the reply.
     */
    private void callServiceForPromoCode() {
        JSONObject jsonObject = new JSONObject();

        try {
            Utility.showLoadingDialog(mParent, "Loading...", false);
            jsonObject.put("action", "apply_promocode");
            jsonObject.put("promo_code", "" + edtPromoCode.getText().toString().trim());
            jsonObject.put("price", "" + totalPrice);
            ServerResponse serverResponse = new ServerResponse();
            serverResponse.serviceRequest(mParent, "https://shop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_PROMOCODE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one item per cart line: with ids ["7","9"] and quantities ["1","3"] the array is
     * [{"p_id":"7","pt_id":…,"quantity":"1","delivery_charges":"STANDARD"},{"p_id":"9",…,"quantity":"3",…}].
     */
    private void callServiceToCheckout() {

        JSONArray jsonArray = new JSONArray();
        Utility.showLog("Started","inside");
        for(int i=0;i<productIdArrayList.size();i++) {
            try {
                jsonObjectAdd = new JSONObject();
                jsonObjectAdd.put("p_id", ""+productIdArrayList.get(i));
                jsonObjectAdd.put("pt_id", ""+productPIdArrayList.get(i));
                jsonObjectAdd.put("quantity", ""+productQunatityArrayList.get(i));
                jsonObjectAdd.put("delivery_charges","STANDARD");

                jsonArray.put(jsonObjectAdd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The items array is built either way, but nothing is sent and no loading dialog is
            // shown until an address is set.
            if (addressModel!= null) {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action","orders_add");
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));
                jsonObject.put("pincode", addressModel.getPincode());
                jsonObject.put("phone_no", addressModel.getPhone_no());
                jsonObject.put("house_no", addressModel.getHouse_no());
                jsonObject.put("street", addressModel.getAddress());
                jsonObject.put("land_mark", addressModel.getPincode());
                jsonObject.put("city", addressModel.getCity());
                jsonObject.put("district", addressModel.getArea());
                jsonObject.put("name", addressModel.getName());
                jsonObject.put("state", addressModel.getAddress());
                jsonObject.put("delivery_type","STANDARD");
                jsonObject.put("delivery_charges","delivery_charges");
                // org.json's put removes the key when the value is null, so with no accepted promo
                // code the request carries no promo_code key.
                jsonObject.put("promo_code", promoCode);
                jsonObject.put("items",jsonArray);
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.serviceRequest(mParent, "https://shop.example/ws/ws_servicess.php", jsonObject, this, Constants.SINGLE_ORDERADD);
            } else {
                PopUtilities.alertDialog(mParent, Utility.getResourcesString(mParent, R.string.please_select_address), null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failed request, whatever its code, only closes the loading dialog and hands the error
     * to the activity.
     */
    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    /**
     * The loading dialog is closed first for every request code. optInt yields 0 for a missing
     * status, so a reply without one takes the failure branch of its request.
     */
    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        if (requestCode == Constants.SINGLE_ORDERADD) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                int status = jsonObject.optInt("status");
                String message = jsonObject.optString("message");

                if (status == 200) {

                    // Only a status of 200 replaces this screen with SuccessFragment; any other
                    // status shows the server's message, which is empty if the reply has none.
                    Utility.navigateDashBoardFragment(new SuccessFragment(), "SuccessFragment", null, getActivity());

                } else {
                    PopUtilities.alertDialog(mParent, message, null);
                }
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        }  else if (requestCode == Constants.SERVICE_GETADDRESS) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.optInt("status");
                jsonObject.optString("Success");

                // An address list counts only if status is 200 and "data" is a non-empty array;
                // otherwise the else branch below runs.
                if (status == 200 && jsonObject.optJSONArray("data") != null && jsonObject.optJSONArray("data").length() > 0) {
                    addressModelArrayList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Missing fields in an entry become empty strings through optString.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObjectData = jsonArray.optJSONObject(i);
                        jsonObjectData.optString("aid");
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
                    // The first address is selected automatically, replacing any address an event
                    // set before this reply arrived.
                    addressModel = addressModelArrayList.get(0);
                    txtAddressName.setText(""+addressModelArrayList.get(0).getName());
                    txtPhoneNumber.setText("Phone Number : "+addressModelArrayList.get(0).getPhone_no());
                    txtAddress.setText("House Number : "+addressModelArrayList.get(0).getHouse_no()+"\nAddress : "+addressModelArrayList.get(0).getAddress());
                    txtArea.setText("Area : "+addressModelArrayList.get(0).getArea()+"\nPincode : "+addressModelArrayList.get(0).getPincode());


                } else {
                    // With no addresses, or an empty list, the address views are hidden and
                    // addressModel stays null, so checkout asks the user to select an address.
                    txtChangeAddress.setText("Add New Address");
                    txtAddressName.setVisibility(View.GONE);
                    txtPhoneNumber.setVisibility(View.GONE);
                    txtAddress.setVisibility(View.GONE);
                    txtArea.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        }else if (requestCode == Constants.SERVICE_PROMOCODE) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                int status = jsonObject.optInt("status");
                // getJSONObject throws when "result" is absent; the catch below only logs it, so
                // the screen and promoCode stay unchanged.
                if (status == 200) {
                    JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                    // The code goes with the order, which gets its discount. This local totalPrice
                    // shadows the field, which stays the undiscounted total sent with a later code.
                    promoCode = edtPromoCode.getText().toString().trim();
                    String totalPrice = jsonObjectResult.optString("total_price");
                    String discount = jsonObjectResult.optString("discount");
                    // A discount of "50" shows as "-50"; the discounted total goes to its own
                    // view, and txtTotalPrice keeps the original amount.
                    txtPromoCodeAmount.setText("-"+discount);
                    txtDiscountedPrice.setText("₹ "+totalPrice);

                } else {
                    PopUtilities.alertDialog(mParent, jsonObject.optString("message"), null);
                }
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        }

    }

    /**
     * Lists every fetched address in a cancelable dialog; the adapter gets the list, the dialog
     * itself and this fragment's tag string.
     */
    private void showPopUpAddress() {
        final Dialog dialog = new Dialog(mParent, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(mParent).inflate(
                R.layout.fragment_select_address, null);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        RecyclerView recyclerViewAddress = (RecyclerView) v.findViewById(R.id.recyclerViewAddress);
        recyclerViewAddress.setLayoutManager(new LinearLayoutManager(mParent));
        recyclerViewAddress.setHasFixedSize(true);
        ViewAddressAdapter addressAdapter = new ViewAddressAdapter(mParent,addressModelArrayList,"CartConformationFragment",dialog);
        recyclerViewAddress.setAdapter(addressAdapter);

        dialog.setContentView(v);
        dialog.setCancelable(true);
        // The dialog is 85% of the screen width (1080 px gives 918) and as tall as its content
        // needs, since lp.height is WRAP_CONTENT.
        int width = (int) (mParent.getResources().getDisplayMetrics().widthPixels * 0.85);
        int height = (int) (mParent.getResources().getDisplayMetrics().heightPixels * 0.3);
        dialog.getWindow().setLayout(width, lp.height);
        dialog.show();
    }
}
