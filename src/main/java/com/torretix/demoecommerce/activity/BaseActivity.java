package com.torretix.demoecommerce.activity;

import android.support.v7.app.AppCompatActivity;

import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.utilities.Utility;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Called by every screen when a request fails.
     */
    public void errorResponse() {
        Utility.showSettingDialog(this, getResources().getString(R.string.something_went_wrong),
                getResources().getString(R.string.app_name), 1).show();
    }
}
