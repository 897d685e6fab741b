/*
 * Shows one product's details, fetched by the pid passed in the fragment arguments, and lets the
 * user pick a size variant and add it to the cart. initUI runs once per inflated view and requests
 * the details. SuccessResponse tells the two replies apart by request code. The details reply
 * fills the variant list and the image list, starts the auto-swiping image slider and shows the
 * first variant's prices. Tapping the size text opens a bottom dialog of the variants; onItemClick
 * stores the chosen pt_id, which callServiceToAddToCart sends with pid and the stored user id.
 */
package com.torretix.demoecommerce.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.activity.LoginActivity;
import com.torretix.demoecommerce.adapter.ProductSliderAdapter;
import com.torretix.demoecommerce.adapter.SizeRecyclerAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.ProductTypesModel;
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

public class SingleProductDetailsFragment extends Fragment implements IParseListener, SizeRecyclerAdapter.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "SingleProductDetailsFragment";

    /**
     * Variants parsed from product_types, cleared and refilled on each details reply and handed to
     * the size dialog's adapter, so the dialog lists whatever the last reply held.
     */
    ArrayList<ProductTypesModel> productTypesModelArrayList = new ArrayList<>();


    //     Image View Slider
    ViewPager pagerTop;
    CircleIndicator indicatorTop;
    /**
     * Full slider image URLs; each 200 reply adds six entries, one per image field, with no check
     * for empty fields.
     */
    ArrayList<String> imagesArrayList = new ArrayList<>();
    /**
     * Index of the page the next auto-swipe tick will show; the Runnable advances it and the page
     * listener moves it to a page the user swiped to.
     */
    private int currentPage = 0;
    /**
     * Page count of the slider; when currentPage reaches it, the next tick wraps back to page 0.
     */
    private int NUM_PAGES = 0;
    private Timer swipeTimer;


    //     TextViews
    TextView txtProductName,
            txtSize,
            txtMrp,
            txtPrice,
            txtDescription,
            txtAboutProduct,
            txtAddtoBag;

    private HomeActivity mParent;
    private View rootView;

    /**
     * pid comes from the arguments; pt_id is the selected variant's id, set to the first variant
     * on load and replaced by onItemClick.
     */
    String pid, pt_id;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a HomeActivity; mParent is then
        // used as the Context everywhere and for errorResponse.
        mParent = (HomeActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments pid stays null, and the request's pid + "" then sends the text
            // null.
            pid = bundle.getString("pid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment keeps its fields on the back stack, so returning reuses the earlier view
        // without inflating again or refetching the product.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_single_product_details, container, false);

        // Logs the cart count kept in shared preferences under CARTCOUNT, the key SuccessResponse
        // writes after an add to cart.
        Utility.showLog("cartcount", Utility.getSharedPrefStringData(mParent, "CARTCOUNT") + "");

        initUI();

        return rootView;
    }

    Dialog dialogSize;

    private void initUI() {
        // One dialog serves every size pick, so onItemClick can dismiss the same instance
        // showDialogForSize showed.
        dialogSize = new Dialog(getContext());

        pagerTop = (ViewPager) rootView.findViewById(R.id.pagerTop);
        indicatorTop = (CircleIndicator) rootView.findViewById(R.id.indicatorTop);
        txtProductName = (TextView) rootView.findViewById(R.id.txtProductName);
        txtSize = (TextView) rootView.findViewById(R.id.txtSize);
        txtMrp = (TextView) rootView.findViewById(R.id.txtMrp);
        txtPrice = (TextView) rootView.findViewById(R.id.txtPrice);
        txtDescription = (TextView) rootView.findViewById(R.id.txtDescription);
        txtAboutProduct = (TextView) rootView.findViewById(R.id.txtAboutProduct);
        txtAddtoBag = (TextView) rootView.findViewById(R.id.txtAddtoBag);

        txtAddtoBag.setOnClickListener(this);
        txtSize.setOnClickListener(this);

        // Service for Product Details
        callWebServiceForProductDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtAddtoBag:
                // Adding needs a non-empty USER_ID in shared preferences; without one the user is
                // sent to LoginActivity and nothing is added.
                if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(mParent, "USER_ID"))) {
                    callServiceToAddToCart();
                }else{
                    startActivity(new Intent(mParent, LoginActivity.class));
                }
                break;

            case R.id.txtSize:

                showDialogForSize();
                break;
        }
    }

    private void showDialogForSize() {
        // Window settings and content view are set again on each open, so the list is rebuilt from
        // the current variant list every time.
        dialogSize.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogSize.setContentView(R.layout.dialog_choose_pic);
        dialogSize.getWindow().setGravity(Gravity.BOTTOM);
        dialogSize.setCanceledOnTouchOutside(true);
        dialogSize.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogSize.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerViewSize = (RecyclerView) dialogSize.findViewById(R.id.recyclerViewSize);
        recyclerViewSize.setLayoutManager(new LinearLayoutManager(mParent));
        recyclerViewSize.setHasFixedSize(true);
        // The fragment is passed as listener, so a tapped row calls onItemClick.
        SizeRecyclerAdapter sizeRecyclerAdapter = new SizeRecyclerAdapter(mParent, productTypesModelArrayList, this);
        recyclerViewSize.setAdapter(sizeRecyclerAdapter);

        dialogSize.show();
    }


    /**
     * Web Service for Add To Cart
     * Action : add_cart
     * args : {user_id,p_id,quantity,pt_id}
     */
    private void callServiceToAddToCart() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The loading dialog shown here is hidden by ErrorResponse or SuccessResponse,
                // whichever answers.
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "add_cart");
                jsonObject.put("user_id", Utility.getSharedPrefStringData(mParent, "USER_ID") + "");
                jsonObject.put("p_id", pid + "");
                // Each tap adds exactly one unit of the selected variant.
                jsonObject.put("quantity", "1");
                // A null pt_id, as when no variant was parsed, becomes the text null through the +
                // "" concatenation.
                jsonObject.put("pt_id", pt_id + "");
                ServerResponse serverResponse = new ServerResponse();
                // SERVICE_ADDTOCART comes back as responseCode, which is how SuccessResponse tells
                // this reply from the details reply.
                serverResponse.serviceRequest(mParent, "https://api.example/store/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_ADDTOCART);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // When offline, no request is sent and no loading dialog is opened; only the settings
            // dialog appears.
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }


    /**
     * Web Service for Product Details
     * Action : single_products
     * args : {p_id}
     */
    private void callWebServiceForProductDetails() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "single_products");
                jsonObject.put("p_id", pid + "");
                ServerResponse serverResponse = new ServerResponse();
                // SERVICE_PRODUCTDETAILS tags the reply so SuccessResponse parses it as product
                // details.
                serverResponse.serviceRequest(mParent, "https://api.example/store/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_PRODUCTDETAILS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * Binds the images to the pager and indicator, then starts a timer that advances a page every
     * three seconds.
     */
    private void setSlider(ArrayList<String> images) {
        pagerTop.setAdapter(new ProductSliderAdapter(mParent, images));

        indicatorTop.setViewPager(pagerTop);

        NUM_PAGES = images.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // With six images, ticks show pages 0 to 5; currentPage then equals 6, so it resets to 0
        // and the slider wraps. The post-increment leaves currentPage holding the next index.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                pagerTop.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // The timer thread must not touch views, so it posts Update to a Handler bound to the
        // looper of the thread that called setSlider; the first tick comes after 3000 ms, then one
        // every 3000 ms.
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
                // After a swipe to page 2, the next tick calls setCurrentItem(2), which stays put,
                // and moves to page 3 one tick later.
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
    public void onItemClick(ProductTypesModel productTypesModel, int Position) {
        // getProductId holds the variant's pt_id, since the parser stores pt_id there; it is kept
        // for the add_cart request.
        pt_id = productTypesModel.getProductId();
        txtMrp.setText(productTypesModel.getMrp());
        txtPrice.setText(productTypesModel.getOfferPrice());
        txtSize.setText(productTypesModel.getSize());
        dialogSize.dismiss();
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
        // Serves both requests: closes the shared loading dialog and leaves the error display to
        // HomeActivity.errorResponse.
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    @Override
    public void SuccessResponse(String FinalResponse, int responseCode) {

        Utility.hideLoadingDialog();
        if (responseCode == Constants.SERVICE_PRODUCTDETAILS) {
            int status;
            try {
                // Both lists are cleared before parsing, so a repeated reply replaces the data
                // rather than appending to it.
                productTypesModelArrayList.clear();
                imagesArrayList.clear();
                JSONObject jsonObject = new JSONObject(FinalResponse);
                status = jsonObject.optInt("status");
                jsonObject.optString("Succes");
                if (status == 200) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // Only the first entry of data is used.
                    JSONObject jsonObjectData = jsonArray.optJSONObject(0);
                    jsonObjectData.optString("p_id");
                    jsonObjectData.optString("cat_id");
                    jsonObjectData.optString("brand_id");
                    String p_name = jsonObjectData.optString("p_name");
                    String Description = jsonObjectData.optString("Description");
                    String about_Product = jsonObjectData.optString("about_Product");
                    String bigimage = jsonObjectData.optString("bigimage");
                    String smallimage = jsonObjectData.optString("smallimage");
                    String smallimage1 = jsonObjectData.optString("smallimage1");
                    String smallimage2 = jsonObjectData.optString("smallimage2");
                    String smallimage3 = jsonObjectData.optString("smallimage3");
                    String smallimage4 = jsonObjectData.optString("smallimage4");
                    String image_path = jsonObjectData.optString("image_path");
                    jsonObjectData.optString("rating");

                    JSONArray jsonArrayProductsTypes = jsonObjectData.optJSONArray("product_types");
                    // Each variant becomes a ProductTypesModel whose product id is its pt_id.
                    for (int i = 0; i < jsonArrayProductsTypes.length(); i++) {
                        JSONObject jsonObjectProductTypes = jsonArrayProductsTypes.getJSONObject(i);
                        String pt_id = jsonObjectProductTypes.optString("pt_id");
                        String mrp = jsonObjectProductTypes.optString("mrp");
                        String offer_price = jsonObjectProductTypes.optString("offer_price");
                        String size = jsonObjectProductTypes.optString("size");
                        String configuration = jsonObjectProductTypes.optString("configuration");

                        ProductTypesModel productTypesModel = new ProductTypesModel();
                        productTypesModel.setProductId(pt_id);
                        productTypesModel.setMrp(mrp);
                        productTypesModel.setOfferPrice(offer_price);
                        productTypesModel.setSize(size);
                        productTypesModel.setConfiguration(configuration);

                        productTypesModelArrayList.add(productTypesModel);
                    }
                    // The big image comes first, then smallimage through smallimage4, each built
                    // as image_path joined directly to the file value.
                    imagesArrayList.add(image_path + bigimage);
                    imagesArrayList.add(image_path + smallimage);
                    imagesArrayList.add(image_path + smallimage1);
                    imagesArrayList.add(image_path + smallimage2);
                    imagesArrayList.add(image_path + smallimage3);
                    imagesArrayList.add(image_path + smallimage4);

                    setSlider(imagesArrayList);

                    // The product name also becomes the title in HomeActivity, reached through a
                    // static field.
                    HomeActivity.txtTitle.setText(p_name);

                    // Preselects the first variant so add to cart works without opening the
                    // dialog; with no variants, the price and size texts and pt_id are left as
                    // they were.
                    if (!productTypesModelArrayList.isEmpty()) {
                        pt_id = productTypesModelArrayList.get(0).getProductId();
                        txtMrp.setText(productTypesModelArrayList.get(0).getMrp());
                        txtPrice.setText(productTypesModelArrayList.get(0).getOfferPrice());
                        txtSize.setText(productTypesModelArrayList.get(0).getSize());
                    }

                    txtProductName.setText(p_name);
                    txtDescription.setText(Description);
                    txtAboutProduct.setText(about_Product);

                } else {
                    // A non-200 status is only logged; the screen keeps its layout defaults.
                    Utility.showLog("SingleProduct", "Empty");
                }
            } catch (JSONException e) {
                Utility.showLog("Error", e + "");
            }
        } else if (responseCode == Constants.SERVICE_ADDTOCART) {
            try {
                JSONObject jsonObject = new JSONObject(FinalResponse);
                if (jsonObject.optInt("status") == 200) {
                    Toast.makeText(mParent, "" + jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                    // The server's count is stored as text under CARTCOUNT; optInt gives 0 if
                    // count is missing.
                    Utility.setSharedPrefStringData(mParent, "CARTCOUNT", jsonObject.optInt("count") + "");
                    // Shows HomeActivity's cart badge with the same count just stored.
                    HomeActivity.txtCartCount.setVisibility(View.VISIBLE);
                    HomeActivity.txtCartCount.setText(""+  jsonObject.optInt("count"));
                } else {
                    // On a non-200 status the server's message is shown briefly and the stored
                    // count is left unchanged.
                    Toast.makeText(mParent, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
