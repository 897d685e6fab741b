/*
 * Shows a referral screen by inflating its layout once and returning that cached view on later
 * onCreateView calls. It does no setup and sends no request.
 */
package com.torretix.demoecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;

/**
 * RefernEarnFragment Screen
 */
public class RefernEarnFragment extends Fragment {
    public static final String TAG = "RefernEarnFragment";

    private View rootView;
    private HomeActivity mParent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity, or this cast throws ClassCastException.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_refernearn, container, false);
        initUI();
        return rootView;
    }

    private void initUI() {
    }
}
