/*
 * Lets a logged-in user change the password from a single save button. A click runs isValidated,
 * and only when every check passes and the network is up does it post the stored user id with the
 * trimmed old and new passwords. The reply reaches SuccessResponse or ErrorResponse, and both
 * close the loading dialog. A status of 200 opens the account screen; any other status shows the
 * server's message.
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
 * Change-password form. It validates the three fields locally, then sends the change-password request.
 */
public class ChangepasswordFragment extends Fragment implements View.OnClickListener,IParseListener{
    public static final String TAG = "ChangepasswordFragment";
    TextView mTxtSavepassword;
    EditText mEdtCurrentpassword,mEdtNewpassword,mEdtConfirmpassword;

    private HomeActivity mParent;
    private View rootView;

    /**
     * The activity is kept as HomeActivity because validation uses it for snackbars and alerts.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (HomeActivity) getActivity();
    }

    /**
     * Caching rootView means initUI, and the click listener, are set up only once per instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);
            initUI();
            return rootView;
        }
    }
    /**
     * References must be found before clickListeners attaches the listener to the save button.
     */
    private void initUI() {
        setReferences();
        clickListeners();
    }

    private void setReferences() {
        mTxtSavepassword = (TextView)rootView.findViewById(R.id.txtSavePassword);
        mEdtCurrentpassword = (EditText)rootView.findViewById(R.id.edtCurrentPassword);
        mEdtNewpassword = (EditText)rootView.findViewById(R.id.edtNewPassword);
        mEdtConfirmpassword = (EditText)rootView.findViewById(R.id.edtConfirmPassword);
    }

    private void clickListeners() {
        mTxtSavepassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txtSavePassword:
                callServiceForChangePassword();
                break;
        }
    }

    /**
     * Validation runs before the network check, so invalid input shows its snackbar even when
     * offline. The confirmation field is only checked here and is never sent.
     */
    private void callServiceForChangePassword() {
        if(isValidated()) {
            if (Utility.isNetworkAvailable(getActivity())) {
                JSONObject params = new JSONObject();
                try {
                    params.put("action", "Change_password");
                    params.put("user_id", Utility.getSharedPrefStringData(getActivity(), "USER_ID"));
                    params.put("old_password", mEdtCurrentpassword.getText().toString().trim());
                    params.put("new_password", mEdtNewpassword.getText().toString().trim());

                    // The loading dialog goes up just before the request; only the two response
                    // callbacks close it.
                    Utility.showLoadingDialog(getActivity(), "Loading...", false);
                    ServerResponse serverResponse = new ServerResponse();
                    serverResponse.serviceRequest(getContext(), "https://shop.example/ws/ws_servicess.php", params, this, Constants.SERVICE_CHANGEPASSWORD);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Utility.showSettingDialog(getActivity(), getResources().getString(R.string.please_check_internet), getResources().getString(R.string.internet_connection), 1).show();
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a snackbar and
     * focusing that field. Values are trimmed first, so "  abcd " counts as "abcd", four
     * characters, and fails the < 5 length check, while "abcde" passes. The match check runs last,
     * after all three fields are filled.
     */
    private boolean isValidated() {
        boolean isValidated = false;
        if (Utility.isValueNullOrEmpty(mEdtCurrentpassword.getText().toString().trim())) {
            Utility.setSnackBarEnglish(mParent, mEdtCurrentpassword, "Enter Password");
            mEdtCurrentpassword.requestFocus();
        } else if (mEdtCurrentpassword.getText().toString().trim().length() < 5) {
            Utility.setSnackBarEnglish(mParent, mEdtCurrentpassword, "Enter Valid Password(More than 6 letters)");
            mEdtCurrentpassword.requestFocus();
        }  else if (Utility.isValueNullOrEmpty(mEdtNewpassword.getText().toString().trim())) {
            Utility.setSnackBarEnglish(mParent, mEdtNewpassword, "Enter New Password");
            mEdtNewpassword.requestFocus();
        } else if (mEdtNewpassword.getText().toString().trim().length() < 5) {
            Utility.setSnackBarEnglish(mParent, mEdtNewpassword, "Enter Valid Password(More than 6 letters)");
            mEdtNewpassword.requestFocus();
        }  else if (Utility.isValueNullOrEmpty(mEdtConfirmpassword.getText().toString().trim())) {
            Utility.setSnackBarEnglish(mParent, mEdtConfirmpassword, "Confirm Password");
            mEdtConfirmpassword.requestFocus();
        } else if (mEdtConfirmpassword.getText().toString().trim().length() < 5) {
            Utility.setSnackBarEnglish(mParent, mEdtConfirmpassword, "Enter Valid Password(More than 6 letters)");
            mEdtConfirmpassword.requestFocus();
        } else if (!mEdtConfirmpassword.getText().toString().trim().equals(mEdtNewpassword.getText().toString().trim())) {
            Utility.setSnackBarEnglish(mParent, mEdtConfirmpassword, "Passwords do not match");
            mEdtConfirmpassword.requestFocus();
        } else {
            isValidated = true;

        }
        return isValidated;
    }


    /**
     * Any network failure closes the dialog and shows a generic error dialog.
     */
    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        Utility.hideLoadingDialog();
        errorResponse();
    }

    /**
     * requestCode is not checked because this fragment sends only one kind of request. A missing
     * status reads as 0 through optInt and shows the message, which is an empty string if the
     * reply has none.
     */
    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 200) {
                Utility.navigateDashBoardFragment(new MyAccountFragment(), "MyAccountFragment", null, getActivity());
            } else {
                PopUtilities.alertDialog(mParent, jsonObject.optString("message"), null);
            }
        } catch (JSONException e) {
            Utility.showLog("Error", "" + e);
        }
    }

    /**
     * Opens the settings-style dialog built from the something_went_wrong and app_name strings;
     * getResources needs the fragment to still be attached.
     */
    public void errorResponse() {
        Utility.showSettingDialog(getActivity(), getResources().getString(R.string.something_went_wrong),
                getResources().getString(R.string.app_name), 1).show();
    }

}
