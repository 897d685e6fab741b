/*
 * Fetches one content item from the store web service and shows it in a single text view. When the
 * view is first built, initUI finds the text view and sends an "action":"contents" request tagged
 * SERVICE_CONTENT, with this fragment as the listener. SuccessResponse or ErrorResponse then
 * closes the loading dialog that the request opened. The host activity, cast in onCreate, supplies
 * the context for the network check, the dialogs and the request.
 */
package com.torretix.demoecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment Class to serve as a fragment for CustomerServiceFragment Class
 */

public class CustomerServiceFragment extends Fragment implements IParseListener {
    public static final String TAG = "CustomerServiceFragment";
    private HomeActivity mParent;
    private View rootView; /* To hold the Fragment View*/

    TextView mTxtCustomerservice;
    /**
     * Default constructor
     */
    public CustomerServiceFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment, and every
        // later call goes through mParent.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The kept view is returned as it is, so a fragment shown again from the back stack
        // neither inflates again nor sends the request a second time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_customer_service, container, false);
        initUI();
        return rootView;
    }
    private void initUI() {

        mTxtCustomerservice = (TextView)rootView.findViewById(R.id.txtCustomerservice);

        callWebServiceForCustomerservice();
    }

    private void callWebServiceForCustomerservice(){
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The dialog opened here is closed in both callbacks.
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "contents");
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.serviceRequest(mParent, "https://shop.example/store/ws/ws_servicess.php", jsonObject,
                        this, Constants.SERVICE_CONTENT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no network the request is skipped and only the settings dialog appears, so the
            // text view keeps its layout text.
            Utility.showSettingDialog(mParent, mParent.getResources()
                    .getString(R.string.please_check_internet), mParent.getResources().getString(
                    R.string.internet_connection), 1).show();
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
        // Only replies tagged SERVICE_CONTENT are parsed; any other code just closes the dialog.
        if (requestCode == Constants.SERVICE_CONTENT) {


            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                String message = jsonObject.optString("message");

                if (status == 200) {

                   JSONArray jsonArrayAboutus = jsonObject.optJSONArray("data");
                    // Each pass overwrites the text, so data [{"type":"A"},{"type":"B"}] leaves
                    // "B" on screen. An empty array, or a status other than 200, leaves the text
                    // unchanged.
                    for (int i =0; i<jsonArrayAboutus.length();i++){

                        JSONObject jsonObjectAbout = jsonArrayAboutus.getJSONObject(i);

                        mTxtCustomerservice.setText(jsonObjectAbout.optString("type"));

                    }



                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }}
