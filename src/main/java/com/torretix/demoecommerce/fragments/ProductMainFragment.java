/*
 * Shows the brands of one sub-category as swipeable pages under a sliding tab strip. onCreate
 * reads the sub-category id from the arguments. The first onCreateView inflates the layout, looks
 * up the views and posts a products request. The reply returns through SuccessResponse, which
 * turns each data entry into a BrandModel and builds a fresh pager adapter from that list. Later
 * onCreateView calls reuse the cached view without a new request. Failures are passed to the host
 * activity's errorResponse.
 */
package com.torretix.demoecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.ProductTextSlidingViewPagerAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.BrandModel;
import com.torretix.demoecommerce.slidingtab.SlidingTabLayout;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProductMainFragment Screen
 */
public class ProductMainFragment extends Fragment implements IParseListener {
    public static final String TAG = "ProductMainFragment";

    private View rootView;
    /**
     * Host activity, cast in onCreate. It is the Context for the network check, dialogs, the
     * request and the adapter, and it handles request errors.
     */
    private HomeActivity mParent;

    ViewPager viewPager;
    ProductTextSlidingViewPagerAdapter mPagerAdapter;

    SlidingTabLayout tabLayout;
    TextView txtNoDataFound;

    /**
     * Sub-category id from the "cid" argument. If there are no arguments it stays null, and the ""
     * + subCid concatenation then sends the text null.
     */
    String subCid;
    /**
     * Brands behind the pager. This one instance is cleared and refilled on every matching reply,
     * then passed to the new adapter.
     */
    ArrayList<BrandModel> brandModelArrayList = new ArrayList<>();

    /**
     * This method is use for get intent values
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeActivity, or this cast throws ClassCastException.
        mParent = (HomeActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            subCid = bundle.getString("cid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view built earlier, so the views are not looked up again and no second brand
        // request is made.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_product_main, container, false);
        initUI();
        return rootView;
    }

    /**
     * This method is use for initialize all view
     */
    private void initUI() {

        txtNoDataFound = (TextView) rootView.findViewById(R.id.txtNoDataFound);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The request goes out only after the views are found, because SuccessResponse writes into
        // viewPager, tabLayout and txtNoDataFound.
        callWebServiceForBrands();
    }

    /**
     * This method is use for call web service for Brands
     */
    private void callWebServiceForBrands() {
        // When offline, only the settings dialog is shown: no loading dialog and no request.
        if (Utility.isNetworkAvailable(mParent)) {

            JSONObject jsonObject = new JSONObject();
            try {
                // This loading dialog is hidden at the start of both ErrorResponse and
                // SuccessResponse.
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "products");
                jsonObject.put("sub_cat_id", "" + subCid);
                jsonObject.put("city_id", "2");
                ServerResponse serverResponse = new ServerResponse();
                // The request code is what lets SuccessResponse recognise this reply; this
                // fragment is the listener.
                serverResponse.serviceRequest(mParent, "https://shop.example/ws/ws_servicess.php", jsonObject, ProductMainFragment.this, Constants.SERVICE_PRODUCTSLIDERNAMES);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet),
                    mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }


    /**
     * this method is call when Error occur in service call
     */
    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    /**
     * This method is call when success response generate
     */
    @Override
    public void SuccessResponse(String response, int requestCode) {

        Utility.hideLoadingDialog();

        // Replies with any other request code only hide the loading dialog.
        if (requestCode == Constants.SERVICE_PRODUCTSLIDERNAMES) {
            // Clearing first keeps a repeated reply from adding the same brands twice.
            brandModelArrayList.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when status is missing. That is caught below and
                // only logged, so the screen is left unchanged.
                int status = jsonObject.getInt("status");
                String message = jsonObject.optString("message");
                if (status == 200) {
                    JSONArray jsonArrayData = jsonObject.optJSONArray("data");

                    // Each data element becomes one BrandModel holding only b_id and brand_name,
                    // kept in reply order.
                    for (int i = 0; i < jsonArrayData.length(); i++) {

                        JSONObject jsonObjectCategories = jsonArrayData.getJSONObject(i);
                        String b_id = jsonObjectCategories.optString("b_id");
                        String brand_name = jsonObjectCategories.optString("brand_name");
                        String c_status = jsonObjectCategories.optString("status");
                        BrandModel brandModel = new BrandModel();
                        brandModel.setBrandId(b_id);
                        brandModel.setBrandName(brand_name);
                        brandModelArrayList.add(brandModel);
                    }

                    // A new adapter is built on every successful reply, given the brand count, the
                    // list and the sub-category id.
                    mPagerAdapter = new ProductTextSlidingViewPagerAdapter(mParent, getChildFragmentManager(), brandModelArrayList.size(), brandModelArrayList, subCid);
                    viewPager.setAdapter(mPagerAdapter);
                    // The tab strip is attached only after the pager has its adapter.
                    tabLayout.setViewPager(viewPager);
                } else {
                    // Any status other than 200 shows the no-data text and leaves the pager as it
                    // was.
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        }
    }
}
