/*
 * Collects a delivery address from a form and sends it to the server as an "add_address" action.
 * The view is inflated once, its fields are looked up, and the save button is wired to onClick.
 * When the network is available, onClick opens a loading dialog, builds the JSON body from the
 * trimmed field values plus the stored user id, and posts it through ServerResponse with this
 * fragment as the listener. Both callbacks close the dialog. A 200 status navigates to
 * MyAccountFragment; any other status shows the server's message in an alert.
 */
package com.torretix.demoecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.PopUtilities;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Add New Address Form Fragment
 */
public class AddnewaddressFragment extends Fragment implements View.OnClickListener, IParseListener {

    public static final String TAG = "AddnewaddressFragment";
    private HomeActivity mParent;// Reference of HomeActivity
    private View rootView;// Root View

    TextView mTxtSaveaddress; // TextView Reference for save
    EditText mEdtName,mEdtPhone,mEdtHouseNo,mEdtCity,mEdtArea,mEdtAddress,mEdtPostcode; // edittext references


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cast requires the hosting activity to be HomeActivity; it is used for network
        // checks, dialogs, preferences and error reporting.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reusing the kept view leaves the fields, and anything already typed in them, as they
        // were when the view is recreated.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_addnewaddress, container, false);
            initUI();
            return rootView;
        }

    }

    /**
     * Initialize UI - id mapping
     */
    private void initUI() {

        // References must be set before listeners are added, since clickListeners uses
        // mTxtSaveaddress.
        setReferences();
        clickListeners();
    }


    /**
     * Set Reference for each view
     */
    private void setReferences(){

        mTxtSaveaddress = (TextView) rootView.findViewById(R.id.txtSaveAddress);
        mEdtName = (EditText) rootView.findViewById(R.id.edtName);
        mEdtPhone= (EditText) rootView.findViewById(R.id.edtPhone);
        mEdtHouseNo= (EditText) rootView.findViewById(R.id.edtHouseNo);
        mEdtCity = (EditText) rootView.findViewById(R.id.edtCity);
        mEdtArea = (EditText) rootView.findViewById(R.id.edtArea);
        mEdtAddress = (EditText) rootView.findViewById(R.id.edtAddress);
        mEdtPostcode = (EditText) rootView.findViewById(R.id.edtPostcode);

    }

    /**
     * Click listeners for each widget
     */
    private void clickListeners(){

        mTxtSaveaddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the save text view is registered with this listener, so its id is the only case
        // handled.
        switch (v.getId()){

            case R.id.txtSaveAddress:

                if(Utility.isNetworkAvailable(mParent)){

                    JSONObject jsonObject = new JSONObject();
                    try {

                        Utility.showLoadingDialog(mParent,"Loading...",false);

                        jsonObject.put("action", "add_address");
                        // The user id is read from shared preferences under the USER_ID key. Each
                        // field value is trimmed, so a field holding only spaces is sent with no
                        // characters.
                        jsonObject.put("user_id",""+Utility.getSharedPrefStringData(mParent, "USER_ID"));
                        jsonObject.put("name",""+mEdtName.getText().toString().trim());
                        jsonObject.put("phone_no",""+mEdtPhone.getText().toString().trim());
                        jsonObject.put("address",""+mEdtAddress.getText().toString().trim());
                        jsonObject.put("area",""+mEdtArea.getText().toString().trim());
                        jsonObject.put("pincode",""+mEdtPostcode.getText().toString().trim());
                        jsonObject.put("city",""+mEdtCity.getText().toString().trim());
                        jsonObject.put("house_no",""+mEdtHouseNo.getText().toString().trim());


                        ServerResponse serverResponse = new ServerResponse();

                        // SERVICE_ADDADDRESS travels back to the callbacks as the request code.
                        // SuccessResponse does not check it, since this fragment sends only this
                        // one request.
                        serverResponse.serviceRequest(mParent, "https://shop.example/api/ws/ws_servicess.php", jsonObject, AddnewaddressFragment.this, Constants.SERVICE_ADDADDRESS);



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{
                    Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
                }


                break;

        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {

        Utility.hideLoadingDialog();

        try {

            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when status is missing or not numeric. That takes the alert branch,
            // which shows whatever message the server sent.
            int status = jsonObject.optInt("status");
            String message = jsonObject.optString("message");

            if(status == 200){

                // On success, the account screen replaces this form through the shared dashboard
                // navigation helper, with "MyAccountFragment" as its tag.
                Utility.navigateDashBoardFragment(new MyAccountFragment(), "MyAccountFragment", null, getActivity());
            } else{

                PopUtilities.alertDialog(mParent, message, null);
            }

        } catch (JSONException e) {
            // A reply that cannot be parsed is only logged, because the loading dialog was already
            // closed above.
            Utility.showLog("Error",""+e);
        }
    }
}
