/*
 * Signs the user in: a tap on the login text posts the login action, with the trimmed email and
 * password, to the shop service through ServerResponse, while a loading dialog is up. The reply
 * comes back to SuccessResponse or ErrorResponse, and each of these first closes that dialog.
 * Status 200 saves the returned user fields as settings and replaces this screen with
 * HomeActivity; any other status shows the server's message. With no network, only an alert is
 * shown and nothing is sent.
 */
package com.torretix.demoecommerce.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.PopUtilities;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. A successful login stores the user's settings and opens the home screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IParseListener {

    /**
     * Bound in onCreate; their text is read only when the login request is built.
     */
    EditText edtEmail, edtPassword;
    TextView txtLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        txtLogin = findViewById(R.id.txtLogin);
        txtLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the login text is registered, so any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.txtLogin:
                callServiceForLogin();
                break;
        }
    }

    private void callServiceForLogin() {
        if (Utility.isNetworkAvailable(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The dialog goes up before the request so that both callbacks have one to close;
                // it can't be cancelled, so the screen waits for a reply.
                Utility.showLoadingDialog(this, "Loading...", false);
                jsonObject.put("action", "login");
                jsonObject.put("email", edtEmail.getText().toString().trim());
                jsonObject.put("password", edtPassword.getText().toString().trim());
                ServerResponse serverResponse = new ServerResponse();
                // The request code comes back unchanged in both callbacks; this screen sends only
                // the login request, so the callbacks don't check it.
                serverResponse.serviceRequest(this, Constants.BASE_URL, jsonObject, this, Constants.SERVICE_LOGIN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(this, getResources().getString(R.string.please_check_internet),
                    getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        // After the dialog is closed, BaseActivity's generic failure alert is shown, whatever the
        // Volley error was.
        Utility.hideLoadingDialog();
        errorResponse();
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 when status is missing or not a number, so such a reply takes the
            // message branch; optString there gives "" when there is no message.
            if (jsonObject.optInt("status") == 200) {
                // getJSONObject throws when data is missing, and the catch below then only logs,
                // leaving the user on this screen with no alert.
                JSONObject data = jsonObject.getJSONObject("data");
                // optString stores "" for any missing key, so every setting is written on each
                // login and a missing field clears a value stored before.
                Utility.setSharedPrefStringData(this, Constants.USER_ID, data.optString("user_id"));
                Utility.setSharedPrefStringData(this, Constants.F_NAME, data.optString("f_name"));
                Utility.setSharedPrefStringData(this, Constants.L_NAME, data.optString("l_name"));
                Utility.setSharedPrefStringData(this, Constants.EMAIL, data.optString("email"));
                Utility.setSharedPrefStringData(this, Constants.MOBILE, data.optString("mobile"));
                Utility.setSharedPrefStringData(this, Constants.PROMOID, data.optString("promo_id"));
                startActivity(new Intent(this, HomeActivity.class));
                // Finishing removes login from the back stack, so back from home leaves the app
                // instead of returning here.
                finish();
            } else {
                PopUtilities.alertDialog(this, jsonObject.optString("message"), null);
            }
        } catch (JSONException e) {
            Utility.showLog("Error", "" + e);
        }
    }
}
