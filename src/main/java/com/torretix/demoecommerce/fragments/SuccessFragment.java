/*
 * Shows the order-success screen inside HomeActivity. onCreate keeps the host activity,
 * onCreateView inflates the layout once and returns that same view on later calls, and initUI sets
 * the header, loads an image and wires the click handler. initUI changes HomeActivity's static
 * header views, so it relies on the host having set them up. Tapping the continue-shopping text
 * starts HomeActivity again.
 */
package com.torretix.demoecommerce.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.utilities.Utility;

public class SuccessFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "SuccessFragment";
    private HomeActivity mParent;
    ImageView ivOrderSuccess;
    TextView txtContinueShopping;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is attached to any other activity;
        // initUI later uses mParent to look up strings.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the cached view is returned here, initUI runs only on the first call, so the
        // header changes below are not made again on later calls.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_success, container, false);
        initUI();
        return rootView;
    }

    private void initUI() {
        // The shared title is set to the order-status text, and the cart count and cart icon are
        // hidden for this screen.
        HomeActivity.txtTitle.setText(Utility.getResourcesString(mParent, R.string.order_status));
        HomeActivity.txtCartCount.setVisibility(View.GONE);
        HomeActivity.imgCart.setVisibility(View.GONE);
        txtContinueShopping = (TextView) rootView.findViewById(R.id.txtContinueShopping);
        ivOrderSuccess = (ImageView) rootView.findViewById(R.id.ivOrderSuccess);
        // Glide 3's GlideDrawableImageViewTarget can play an animated drawable, which lets the raw
        // resource animate instead of showing as a still frame.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(ivOrderSuccess);
        Glide.with(this).load(R.raw.ordersuccess).into(imageViewTarget);
        txtContinueShopping.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtContinueShopping:
                // A new HomeActivity is started without intent flags, so it goes on top of the
                // current back stack.
                startActivity(new Intent(mParent, HomeActivity.class));
                break;
            default:
                break;
        }
    }
}
