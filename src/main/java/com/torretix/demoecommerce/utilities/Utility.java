package com.torretix.demoecommerce.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torretix.demoecommerce.R;

/**
 * Helpers shared by every screen: settings, navigation, network check, dialogs and logging.
 */
public class Utility {

    private static ProgressDialog progressDialog;

    /**
     * Reads one of the app's settings; a missing key reads as "".
     */
    public static String getSharedPrefStringData(Context context, String key) {
        return context.getSharedPreferences(Constants.APP_PREF, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSharedPrefStringData(Context context, String key, String value) {
        context.getSharedPreferences(Constants.APP_PREF, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean isValueNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Shows the fragment in HomeActivity's content container and adds it to the back stack under
     * the tag, which HomeActivity reads back.
     */
    public static void navigateDashBoardFragment(Fragment fragment, String tag, Bundle bundle, FragmentActivity activity) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the loading dialog, replacing the one already shown.
     */
    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        hideLoadingDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Builds, without showing it, an alert with the title, the message and an OK button.
     */
    public static AlertDialog showSettingDialog(Context context, String message, String title, int buttons) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static void showLog(String tag, String message) {
        if (Constants.logMessageOnOrOff) {
            Log.d(tag, message);
        }
    }

    public static String getResourcesString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static void setSnackBarEnglish(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Gives the toolbar's search view the toolbar's white text.
     */
    public static void searchChangeColor(Activity activity, Toolbar toolbar, int id) {
        View view = toolbar.findViewById(id);
        if (view instanceof SearchView) {
            TextView searchText = view.findViewById(R.id.search_src_text);
            searchText.setTextColor(Color.WHITE);
            searchText.setHintTextColor(Color.WHITE);
        }
    }
}
