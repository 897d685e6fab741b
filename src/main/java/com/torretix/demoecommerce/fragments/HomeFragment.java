/*
 * Builds the home screen: a tab strip and pager with one page per product category, plus the cart
 * badge in the host activity's toolbar. On first view creation initUI finds the views and sends
 * two requests, categories with cat_id "0" and the user's cart list, through the same listener
 * with different request codes. SuccessResponse branches on that code. Categories become
 * CategoryModel entries that feed a new pager adapter. The cart list length becomes the badge text
 * and the stored CARTCOUNT value. It uses static views exposed by HomeActivity for the title, cart
 * icon and cart count.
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
import com.torretix.demoecommerce.adapter.TextSlidingViewPagerAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.CategoryModel;
import com.torretix.demoecommerce.slidingtab.SlidingTabLayout;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment Class to serve as a fragment for Home Class
 */

public class HomeFragment extends Fragment implements IParseListener {
    public static final String TAG = "HomeFragment";
    private HomeActivity mParent;
    private View rootView; /* To hold the Fragment View*/
    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    TextSlidingViewPagerAdapter mPagerAdapter;
    /**
     * Holds the parsed categories. It is cleared at the start of each categories reply so pages
     * are not duplicated, and the adapter receives this same list together with its size.
     */
    ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<CategoryModel>();
    TextView txtNoDataFound;

    /**
     * Default constructor
     */
    public HomeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // This sits before the cached-view check, so the toolbar title is reset to the app name
        // every time the view is requested, including when the fragment comes back from the back
        // stack.
        HomeActivity.txtTitle.setText(Utility.getResourcesString(mParent, R.string.app_name));
        // Returning the kept view skips initUI, so categories and the cart count are fetched only
        // when the view is first built.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        Utility.showLog("cartcount",Utility.getSharedPrefStringData(mParent, "CARTCOUNT")+"");
        initUI();
        return rootView;
    }

    private void initUI() {
        HomeActivity.imgCart.setVisibility(View.VISIBLE);
        txtNoDataFound = (TextView) rootView.findViewById(R.id.txtNoDataFound);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // Both requests go out back to back on one listener. The request code passed with each
        // lets SuccessResponse tell the replies apart whatever order they arrive in.
        callWebServiceForSliderNames();
        callServiceForCart();
    }

    //Call Service for Cart List
    private void callServiceForCart() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "cart_list");
                // Concatenating with an empty string makes the stored user id a String before it
                // is put into the JSON body.
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.serviceRequest(mParent, "https://shop.example/store/ws/ws_servicess.php", jsonObject,
                        this, Constants.SERVICE_CARTDETAILS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources()
                    .getString(R.string.please_check_internet), mParent.getResources().getString(
                    R.string.internet_connection), 1).show();
        }
    }

    private void callWebServiceForSliderNames() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "categories");
                jsonObject.put("cat_id", "0");
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.serviceRequest(mParent, "https://shop.example/store/ws/ws_servicess.php", jsonObject,
                        this, Constants.SERVICE_PRODUCTSLIDERNAMES);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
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
        // A categories reply rebuilds the whole pager. The list is cleared before parsing, so a
        // non-200 status or a parse error leaves it empty while the pager keeps its old adapter.
        if (requestCode == Constants.SERVICE_PRODUCTSLIDERNAMES) {
            categoryModelArrayList.clear();

            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when status is missing or not numeric, which skips
                // straight to the catch.
                int status = jsonObject.getInt("status");
                String message = jsonObject.optString("message");

                if (status == 200) {
                    JSONArray jsonArrayCategories = jsonObject.optJSONArray("categories");

                    for (int i = 0; i < jsonArrayCategories.length(); i++) {
                        JSONObject jsonObjectCategories = jsonArrayCategories.getJSONObject(i);
                        String cid = jsonObjectCategories.optString("cid");
                        String parent_id = jsonObjectCategories.optString("parent_id");
                        String cat_name = jsonObjectCategories.optString("cat_name");
                        String cat_image = jsonObjectCategories.optString("cat_image");
                        String brands = jsonObjectCategories.optString("brands");
                        String c_status = jsonObjectCategories.optString("status");
                        String link = jsonObjectCategories.optString("link");
                        String image_path = jsonObjectCategories.optString("image_path");

                        CategoryModel categoryModel = new CategoryModel();

                        categoryModel.setcId(cid);
                        categoryModel.setCatName(cat_name);
                        // The stored image is the server's folder and file name joined with
                        // nothing between them. For example, image_path "cat/" and cat_image
                        // "shoes.png" give "cat/shoes.png".
                        categoryModel.setImage(image_path+""+cat_image);
                        categoryModel.setParentId(parent_id);
                        categoryModelArrayList.add(categoryModel);
                    }


                    // A new adapter is created for each reply, sized from the list, and
                    // setViewPager is called only after setAdapter so the tab strip is linked to a
                    // pager that already has the new pages.
                    mPagerAdapter = new TextSlidingViewPagerAdapter(mParent, getChildFragmentManager(), categoryModelArrayList.size(), categoryModelArrayList);
                    viewPager.setAdapter(mPagerAdapter);
                    tabLayout.setViewPager(viewPager);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == Constants.SERVICE_CARTDETAILS) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt turns a missing status into 0, which falls into the else branch instead
                // of throwing, unlike the getInt used for categories.
                int status = jsonObject.optInt("status");
                if (status == 200) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    HomeActivity.txtCartCount.setVisibility(View.VISIBLE);
                    // The badge counts the entries in data, so a cart with three entries shows "3"
                    // and stores "3" under CARTCOUNT.
                    HomeActivity.txtCartCount.setText("" + jsonArray.length());
                    Utility.setSharedPrefStringData(mParent, "CARTCOUNT", "" + jsonArray.length());
                }else {
                    // Any status other than 200 stores an empty string as the count and hides the
                    // badge, the same result as an empty cart.
                    Utility.setSharedPrefStringData(mParent,"CARTCOUNT","");
                    HomeActivity.txtCartCount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception here, not only a JSON error, is just logged, and the badge and
                // stored count keep their previous values.
                Utility.showLog("Error", "" + e);
            }
        }
    }
}
