/*
 * Shows the subcategories of the category passed as the subCatId argument in a two-column grid,
 * with an optional auto-swiping banner above. initUI sets up the grid and sends a categories
 * request. SuccessResponse turns each category into a CategoryModel and collects the non-empty
 * image fields of each slider entry into banner URLs. The slider section is shown only when at
 * least one image was found, and a non-200 status shows the no-data text instead of the grid.
 */
package com.torretix.demoecommerce.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.MySlidersAdapter;
import com.torretix.demoecommerce.adapter.SubCategoryAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.CategoryModel;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryFragment extends Fragment implements IParseListener {
    public static final String TAG = "SubCategoryFragment";

    //     Image View Slider
    ViewPager pagerTop;
    CircleIndicator indicatorTop;
    /**
     * Banner URLs, up to five per slider entry, cleared before each reply is parsed.
     */
    ArrayList<String> sliderImagesArrayList = new ArrayList<>();
    /**
     * Index of the page the next auto-swipe tick will show; user swipes move it to the swiped
     * page.
     */
    private int currentPage = 0;
    /**
     * Page count; reaching it makes the next tick wrap to page 0.
     */
    private int NUM_PAGES = 0;
    private Timer swipeTimer;

    /**
     * Categories shown in the grid, cleared at the start of each reply.
     */
    ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();
    RecyclerView recyclerViewHome;
    RelativeLayout mRLSlider;
    private HomeActivity mParent;
    private View rootView;
    TextView txtNoDataFound;

    /**
     * catId comes from the subCatId argument and is sent as cat_id; parentId comes from the
     * parentId argument.
     */
    String catId, parentId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a HomeActivity.
        mParent = (HomeActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getString("subCatId");
            parentId = bundle.getString("parentId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning from the back stack reuses the kept view, so the grid is not rebuilt and the
        // request is not sent again.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_subcategory, container, false);
        initUI();

        return rootView;
    }

    private void initUI() {
        pagerTop = (ViewPager) rootView.findViewById(R.id.pagerTop);
        indicatorTop = (CircleIndicator) rootView.findViewById(R.id.indicatorTop);
        txtNoDataFound = (TextView) rootView.findViewById(R.id.txtNoDataFound);
        recyclerViewHome = (RecyclerView) rootView.findViewById(R.id.recyclerViewHome);
        ViewCompat.setNestedScrollingEnabled(recyclerViewHome, false);
        // Two items per row.
        recyclerViewHome.setLayoutManager(new GridLayoutManager(mParent, 2));
        recyclerViewHome.setHasFixedSize(true);
        recyclerViewHome.setItemAnimator(new DefaultItemAnimator());
        mRLSlider = (RelativeLayout) rootView.findViewById(R.id.rlSlider);


        /** Service for Sub Category */
        callWebServiceForSubCategory();
    }

    /**
     * Web Service for Sub Category
     * Action : categories
     * args : {cat_id}
     */
    private void callWebServiceForSubCategory() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "categories");
                jsonObject.put("cat_id", catId + "");
                ServerResponse serverResponse = new ServerResponse();
                // SERVICE_PRODUCTSLIDERNAMES is the only code SuccessResponse handles here.
                serverResponse.serviceRequest(mParent, "https://api.example/store/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_PRODUCTSLIDERNAMES);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When offline, no request is sent and no loading dialog is opened.
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * Binds the banner images to the pager and indicator and starts a timer that advances a page
     * every three seconds.
     */
    private void setSlider(ArrayList<String> home_banner) {
        pagerTop.setAdapter(new MySlidersAdapter(mParent, home_banner));

        indicatorTop.setViewPager(pagerTop);

        NUM_PAGES = home_banner.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // With three images, ticks show pages 0, 1 and 2; currentPage then equals 3, so it resets
        // to 0 and the banner wraps.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                pagerTop.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // The timer thread posts to a Handler bound to the calling thread's looper, so page
        // changes run there; the first tick comes after 3000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicatorTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // After a swipe to page 1, the next tick re-selects page 1 and the one after moves
                // to page 2.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slider's timer runs while the fragment lives, also on the back stack.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, int responseCode) {
        // Closes the loading dialog and leaves the error display to HomeActivity.errorResponse.
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    @Override
    public void SuccessResponse(String FinalResponse, int responseCode) {

        Utility.hideLoadingDialog();

        if (responseCode == Constants.SERVICE_PRODUCTSLIDERNAMES) {
            categoryModelArrayList.clear();
            try {
                JSONObject jsonObject = new JSONObject(FinalResponse);
                // getInt throws JSONException when status is missing or not numeric; the catch
                // below only prints it, so the screen is left unchanged.
                int status = jsonObject.getInt("status");
                jsonObject.optString("message");
                if (status == 200) {
                    JSONArray jsonArrayCategories = jsonObject.optJSONArray("categories");
                    // The null check lets a reply without a categories array yield an empty grid
                    // instead of failing.
                    for (int i = 0; jsonArrayCategories != null && i < jsonArrayCategories.length(); i++) {
                        JSONObject jsonObjectCategories = jsonArrayCategories.getJSONObject(i);
                        String cid = jsonObjectCategories.optString("cid");
                        String parent_id = jsonObjectCategories.optString("parent_id");
                        String cat_name = jsonObjectCategories.optString("cat_name");
                        String cat_image = jsonObjectCategories.optString("cat_image");
                        jsonObjectCategories.optString("brands");
                        jsonObjectCategories.optString("status");
                        jsonObjectCategories.optString("link");
                        String image_path = jsonObjectCategories.optString("image_path");

                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.setcId(cid);
                        categoryModel.setCatName(cat_name);
                        // The image URL is the entry's own image_path joined directly to
                        // cat_image.
                        categoryModel.setImage(image_path + cat_image);
                        categoryModel.setParentId(parent_id);

                        categoryModelArrayList.add(categoryModel);
                    }

                    sliderImagesArrayList.clear();
                    JSONArray jsonArraySliders = jsonObject.optJSONArray("sliders");
                    for (int j = 0; jsonArraySliders != null && j < jsonArraySliders.length(); j++) {
                        JSONObject jsonObjectSliders = jsonArraySliders.getJSONObject(j);
                        // Each of img1 to img5 is added only when non-empty, all using the entry's
                        // image_path; an entry with only img1 and img3 set gives two URLs.
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img1"))) {
                            sliderImagesArrayList.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img1"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img2"))) {
                            sliderImagesArrayList.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img2"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img3"))) {
                            sliderImagesArrayList.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img3"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img4"))) {
                            sliderImagesArrayList.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img4"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img5"))) {
                            sliderImagesArrayList.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img5"));
                        }
                    }

                    // With no images, the slider section is hidden and setSlider is never called,
                    // so no timer starts.
                    if (sliderImagesArrayList.size() != 0) {
                        mRLSlider.setVisibility(View.VISIBLE);
                        setSlider(sliderImagesArrayList);
                    } else {
                        mRLSlider.setVisibility(View.GONE);
                    }
                    // A new adapter is set on each reply, so the grid shows exactly the categories
                    // just parsed.
                    SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(mParent, categoryModelArrayList);
                    recyclerViewHome.setAdapter(subCategoryAdapter);
                } else {
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
