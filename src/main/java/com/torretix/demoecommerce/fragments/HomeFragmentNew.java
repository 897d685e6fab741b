/*
 * Builds a home screen with a horizontal category strip and two sections, each made of a banner
 * slider, a heading and a row of products, all filled by a chain of service requests whose replies
 * come back through SuccessResponse, which tells them apart by request code. initUI starts two
 * requests: one for the cart list and one for the top-level categories. The categories reply
 * starts sub-category requests for the first two categories, and each sub-category reply starts a
 * products request for its section. The strings "one" and "two" pick which request code is sent,
 * so each reply fills the matching section. Tapping a "see more" label opens SubCategoryFragment
 * for the first or second top-level category.
 */
package com.torretix.demoecommerce.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.HomeAdapterCategories;
import com.torretix.demoecommerce.adapter.ProductAdapter;
import com.torretix.demoecommerce.adapter.RecyclerSliderAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.CategoryModel;
import com.torretix.demoecommerce.model.ProductModel;
import com.torretix.demoecommerce.model.ProductSizeModel;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.PopUtilities;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for network replies and for clicks, so every request it sends
 * and both "see more" taps come back to ErrorResponse, SuccessResponse or onClick in this class.
 */
public class HomeFragmentNew extends Fragment implements IParseListener, View.OnClickListener {

    /**
     * Set once in onCreate and used as the context for every request, dialog, preference read and
     * navigation; the cast needs the host to be a HomeActivity.
     */
    private HomeActivity mParent;
    /**
     * Kept after the first inflation so that a later onCreateView hands back the same tree, which
     * still holds the loaded data, instead of building it again.
     */
    private View rootView;
    /**
     * Five horizontal lists: the category strip, then a slider and a product row for each of the
     * two sections.
     */
    RecyclerView recyclerViewCategories, recyclerViewSlidersOne, recyclerViewProductsOne, recyclerViewSlidersTwo, recyclerViewProductsTwo;
    /**
     * Top-level categories from the request with cat_id "0"; entries 0 and 1 decide which
     * categories feed section one and section two, and which category each "see more" label opens.
     */
    ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();
    /**
     * Used by both sub-category replies, and each reply clears and refills it, so after both have
     * arrived it holds whichever reply was handled last.
     */
    ArrayList<CategoryModel> subCategoryModelArrayList = new ArrayList<>();
    /**
     * Banner image URLs for section one, each built as the slider's image_path followed by one of
     * its img1 to img5 values.
     */
    ArrayList<String> sliderImagesArrayListOne = new ArrayList<>();
    ArrayList<String> sliderImagesArrayListTwo = new ArrayList<>();
    /**
     * Products for section one; the list is cleared and refilled on each successful products
     * reply.
     */
    ArrayList<ProductModel> productModelArrayListOne = new ArrayList<>();
    ArrayList<ProductModel> productModelArrayListTwo = new ArrayList<>();
    /**
     * Replaced with a new list for each product parsed, so every ProductModel keeps its own list
     * of sizes rather than sharing one.
     */
    ArrayList<ProductSizeModel> productSizeModelArrayListOne;
    ArrayList<ProductSizeModel> productSizeModelArrayListTwo;
    /**
     * Section headings, set from sub-category names, and the two "see more" labels that trigger
     * onClick.
     */
    TextView txtSubCategoryOne, txtSubCategoryTwo, txtSubCategoryOneSeeMore, txtSubCategoryTwoSeeMore;
    public static final String TAG = "HomeFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared toolbar title is set on every call, including when the cached view is
        // returned, so the title is reset whenever the user comes back to this screen.
        HomeActivity.txtTitle.setText(Utility.getResourcesString(mParent, R.string.app_name));
        // A cached view skips initUI, so no request is sent again and the lists and adapters from
        // earlier replies stay on screen.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Only logs the cart count saved by an earlier cart reply; nothing here reads it back.
        Utility.showLog("cartcount", "" + Utility.getSharedPrefStringData(mParent, "CARTCOUNT"));
        // initUI needs rootView to be set first, because every findViewById call goes through it.
        initUI();
        return rootView;
    }

    /**
     * Looks up and configures all views, then sends the first two requests; the listeners are
     * attached before any reply can arrive and use these views.
     */
    private void initUI() {
        recyclerViewCategories = (RecyclerView) rootView.findViewById(R.id.recyclerViewCategories);
        // Each list scrolls horizontally in normal order, and setHasFixedSize tells the
        // RecyclerView that item changes do not resize the list itself.
        recyclerViewCategories.setLayoutManager(new LinearLayoutManager(mParent, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCategories.setHasFixedSize(true);

        recyclerViewSlidersOne = (RecyclerView) rootView.findViewById(R.id.recyclerViewSlidersOne);
        recyclerViewSlidersOne.setLayoutManager(new LinearLayoutManager(mParent, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSlidersOne.setHasFixedSize(true);

        recyclerViewSlidersTwo = (RecyclerView) rootView.findViewById(R.id.recyclerViewSlidersTwo);
        recyclerViewSlidersTwo.setLayoutManager(new LinearLayoutManager(mParent, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSlidersTwo.setHasFixedSize(true);

        recyclerViewProductsOne = (RecyclerView) rootView.findViewById(R.id.recyclerViewProductsOne);
        recyclerViewProductsOne.setLayoutManager(new LinearLayoutManager(mParent, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewProductsOne.setHasFixedSize(true);

        recyclerViewProductsTwo = (RecyclerView) rootView.findViewById(R.id.recyclerViewProductsTwo);
        recyclerViewProductsTwo.setLayoutManager(new LinearLayoutManager(mParent, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewProductsTwo.setHasFixedSize(true);

        txtSubCategoryOne = (TextView) rootView.findViewById(R.id.txtSubCategoryOne);
        txtSubCategoryTwo = (TextView) rootView.findViewById(R.id.txtSubCategoryTwo);
        txtSubCategoryOneSeeMore = (TextView) rootView.findViewById(R.id.txtSubCategoryOneSeeMore);
        txtSubCategoryTwoSeeMore = (TextView) rootView.findViewById(R.id.txtSubCategoryTwoSeeMore);
        // Both labels share this fragment as their listener; onClick tells them apart by view id.
        txtSubCategoryOneSeeMore.setOnClickListener(this);
        txtSubCategoryTwoSeeMore.setOnClickListener(this);

        //Service call for total count of cart
        callServiceForCart();

        //Service call for 1st time main category
        callWebServiceForSliderNames();
    }

    /**
     * Requests the user's cart list so the reply can set the cart badge; unlike the other
     * requests, it does not show a loading dialog first.
     */
    private void callServiceForCart() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "cart_list");
                // The stored user id is joined to an empty string, so a null preference value is
                // sent as the text "null".
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));
                ServerResponse serverResponse = new ServerResponse();
                // SERVICE_CARTDETAILS is the request code that sends the reply to the cart branch
                // of SuccessResponse.
                serverResponse.serviceRequest(mParent, "https://eshop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_CARTDETAILS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a network, no request is built; a settings dialog is shown and nothing else
            // happens.
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * Asks for top-level categories, sending cat_id "0"; its reply sets off the rest of the home
     * screen requests.
     */
    private void callWebServiceForSliderNames() {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The loading dialog stays up until ErrorResponse or SuccessResponse hides it.
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "categories");
                jsonObject.put("cat_id", "0");
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.serviceRequest(mParent, "https://eshop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_PRODUCTSLIDERNAMES);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * Asks for the children of one category. count must be "one" or "two" to choose the request
     * code and therefore the section that is filled; any other value builds the body and shows the
     * dialog but sends no request.
     */
    private void callWebServiceForSubCategory(String subCategory, String count) {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "categories");
                // The id goes out as a string, just like the "0" used for top-level categories, so
                // this uses the same server action at a deeper level.
                jsonObject.put("cat_id", "" + subCategory);
                ServerResponse serverResponse = new ServerResponse();
                if (count.equals("one")) {
                    serverResponse.serviceRequest(mParent, "https://eshop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_SUBCATEGORIES_ONE);
                } else if (count.equals("two")) {
                    serverResponse.serviceRequest(mParent, "https://eshop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_SUBCATEGORIES_TWO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * Asks for the products of one sub-category, using action "products" with sub_cat_id; count
     * chooses between the section-one and section-two request codes in the same way as the
     * sub-category call.
     */
    private void callWebServiceForProducts(String subCategoryId, String count) {
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "products");
                jsonObject.put("sub_cat_id", "" + subCategoryId);
                ServerResponse serverResponse = new ServerResponse();
                if (count.equals("one")) {
                    serverResponse.serviceRequest(mParent, "https://eshop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_PRODUCTS_ONE);
                } else if (count.equals("two")) {
                    serverResponse.serviceRequest(mParent, "https://eshop.example/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_PRODUCTS_TWO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet), mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    /**
     * Handles a failure of any request the same way: it hides the loading dialog and passes
     * control to the host activity, whatever the request code.
     */
    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        Utility.hideLoadingDialog();
        mParent.errorResponse();
    }

    /**
     * Hides the loading dialog, then sends each reply to a branch chosen by its request code; each
     * branch parses its own JSON shape and may start the next request in the chain.
     */
    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        if (requestCode == Constants.SERVICE_CARTDETAILS) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when "status" is missing, so a reply without a status is
                // handled as an empty cart.
                int status = jsonObject.optInt("status");
                if (status == 200) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    HomeActivity.txtCartCount.setVisibility(View.VISIBLE);
                    // The badge shows the number of entries in "data"; for example, three cart
                    // rows give "3", and the same text is saved under CARTCOUNT.
                    HomeActivity.txtCartCount.setText("" + jsonArray.length());
                    Utility.setSharedPrefStringData(mParent, "CARTCOUNT", "" + jsonArray.length());
                } else {
                    // Any status other than 200 clears the saved count to an empty string and
                    // hides the badge.
                    Utility.setSharedPrefStringData(mParent, "CARTCOUNT", "");
                    HomeActivity.txtCartCount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception here is logged and the badge is left unchanged, including the one
                // thrown when "data" is missing.
                Utility.showLog("Error", "" + e);
            }
        } else if (requestCode == Constants.SERVICE_PRODUCTSLIDERNAMES) {
            // The list is cleared before parsing, so repeated replies replace the categories
            // instead of adding to them.
            categoryModelArrayList.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when "status" is missing, which goes straight to the
                // catch and leaves the list empty.
                int status = jsonObject.getInt("status");
                jsonObject.optString("message");
                if (status == 200) {
                    JSONArray jsonArrayCategories = jsonObject.optJSONArray("categories");
                    for (int i = 0; i < jsonArrayCategories.length(); i++) {
                        JSONObject jsonObjectCategories = jsonArrayCategories.getJSONObject(i);
                        String cid = jsonObjectCategories.optString("cid");
                        String parent_id = jsonObjectCategories.optString("parent_id");
                        String cat_name = jsonObjectCategories.optString("cat_name");
                        String cat_image = jsonObjectCategories.optString("cat_image");
                        // These three fields are read, but their values are not kept.
                        jsonObjectCategories.optString("brands");
                        jsonObjectCategories.optString("status");
                        jsonObjectCategories.optString("link");
                        String image_path = jsonObjectCategories.optString("image_path");

                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.setcId(cid);
                        categoryModel.setCatName(cat_name);
                        // The image URL is built by joining the path and the file name, for
                        // example "img/cat/" and "shoes.png" give "img/cat/shoes.png", with no
                        // separator added.
                        categoryModel.setImage(image_path + "" + cat_image);
                        categoryModel.setParentId(parent_id);
                        categoryModelArrayList.add(categoryModel);
                    }
                    // A new adapter is built on each reply, so the strip always shows the list as
                    // it stood after this parse.
                    HomeAdapterCategories homeAdapterCategories = new HomeAdapterCategories(mParent, categoryModelArrayList);
                    recyclerViewCategories.setAdapter(homeAdapterCategories);
                    Utility.showLog("categoryModelArrayList", "" + categoryModelArrayList.size());
                    // Only the first two categories get sections: with one category only section
                    // one is requested, and with none no further request is sent.
                    if (categoryModelArrayList.size() >= 1) {
                        callWebServiceForSubCategory(categoryModelArrayList.get(0).getcId(), "one");
                    }
                    if (categoryModelArrayList.size() >= 2) {
                        callWebServiceForSubCategory(categoryModelArrayList.get(1).getcId(), "two");
                    }

                } else {
                    // A non-200 status leaves the strip empty after the clear above and shows an
                    // alert instead.
                    PopUtilities.alertDialog(mParent, "No Data Available", null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.SERVICE_SUBCATEGORIES_ONE) {
            // The same list that the section-two reply also clears and fills; section one reads it
            // only within this branch.
            subCategoryModelArrayList.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);

                int status = jsonObject.getInt("status");
                jsonObject.optString("message");
                if (status == 200) {
                    // A missing "categories" array gives null here, and the loop would then throw
                    // outside the JSONException catch.
                    JSONArray jsonArrayCategories = jsonObject.optJSONArray("categories");

                    for (int i = 0; i < jsonArrayCategories.length(); i++) {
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
                        categoryModel.setImage(image_path + "" + cat_image);
                        categoryModel.setParentId(parent_id);
                        subCategoryModelArrayList.add(categoryModel);
                    }

                    // The section-one banner list is cleared only after status 200, so a failed
                    // reply keeps the old banners.
                    sliderImagesArrayListOne.clear();
                    JSONArray jsonArraySliders = jsonObject.optJSONArray("sliders");
                    // Each slider object adds up to five URLs, taken in order from img1 to img5,
                    // skipping empty ones; for example, two sliders that each have only img1 and
                    // img3 give four URLs in the order s1-img1, s1-img3, s2-img1, s2-img3.
                    for (int j = 0; j < jsonArraySliders.length(); j++) {
                        JSONObject jsonObjectSliders = jsonArraySliders.getJSONObject(j);
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img1"))) {
                            sliderImagesArrayListOne.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img1"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img2"))) {
                            sliderImagesArrayListOne.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img2"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img3"))) {
                            sliderImagesArrayListOne.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img3"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img4"))) {
                            sliderImagesArrayListOne.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img4"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img5"))) {
                            sliderImagesArrayListOne.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img5"));
                        }
                    }
                    // The adapter is set even when the list is empty, which clears any banners
                    // shown before.
                    setSliderAdapter(recyclerViewSlidersOne, sliderImagesArrayListOne);

                    // Section one uses the first sub-category: its name becomes the heading and
                    // its id is used for the products request.
                    if (subCategoryModelArrayList.size() >= 1) {
                        txtSubCategoryOne.setText(subCategoryModelArrayList.get(0).getCatName());
                        callWebServiceForProducts(subCategoryModelArrayList.get(0).getcId(), "one");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.SERVICE_SUBCATEGORIES_TWO) {
            // Clears the shared sub-category list that section one's reply also uses, before
            // filling it with this reply's categories.
            subCategoryModelArrayList.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);

                int status = jsonObject.getInt("status");
                jsonObject.optString("message");
                if (status == 200) {
                    JSONArray jsonArrayCategories = jsonObject.optJSONArray("categories");

                    for (int i = 0; i < jsonArrayCategories.length(); i++) {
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
                        categoryModel.setImage(image_path + "" + cat_image);
                        categoryModel.setParentId(parent_id);
                        subCategoryModelArrayList.add(categoryModel);
                    }

                    sliderImagesArrayListTwo.clear();
                    JSONArray jsonArraySliders = jsonObject.optJSONArray("sliders");
                    for (int j = 0; j < jsonArraySliders.length(); j++) {
                        JSONObject jsonObjectSliders = jsonArraySliders.getJSONObject(j);
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img1"))) {
                            sliderImagesArrayListTwo.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img1"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img2"))) {
                            sliderImagesArrayListTwo.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img2"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img3"))) {
                            sliderImagesArrayListTwo.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img3"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img4"))) {
                            sliderImagesArrayListTwo.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img4"));
                        }
                        if (!Utility.isValueNullOrEmpty(jsonObjectSliders.optString("img5"))) {
                            sliderImagesArrayListTwo.add(jsonObjectSliders.optString("image_path") + jsonObjectSliders.optString("img5"));
                        }
                    }
                    // The slider is set before the size check below, so section two shows its
                    // banners even when it has no products request.
                    setSliderAdapter(recyclerViewSlidersTwo, sliderImagesArrayListTwo);
                    // Section two takes the second sub-category of its own reply, so it needs at
                    // least two entries; with one entry the heading stays unset and no products
                    // are requested.
                    if (subCategoryModelArrayList.size() >= 2) {
                        txtSubCategoryTwo.setText(subCategoryModelArrayList.get(1).getCatName());
                        callWebServiceForProducts(subCategoryModelArrayList.get(1).getcId(), "two");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.SERVICE_PRODUCTS_ONE) {
            // Parses section one's products into ProductModel objects, each with its list of size
            // and price variants, then binds the row.
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt makes a missing status count as 0, so the product list and row are left
                // as they were.
                int status = jsonObject.optInt("status");
                jsonObject.optString("message");
                if (status == 200) {
                    // The list is cleared only on success, so a failed reply keeps the products
                    // already on screen.
                    productModelArrayListOne.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object, and the
                        // optString call after it would then throw outside the caught exceptions.
                        JSONObject jsonObjectData = jsonArray.optJSONObject(i);
                        String p_id = jsonObjectData.optString("p_id");
                        String cat_id = jsonObjectData.optString("cat_id");
                        String brand_id = jsonObjectData.optString("brand_id");
                        String p_name = jsonObjectData.optString("p_name");
                        String bigimage = jsonObjectData.optString("bigimage");
                        String image_path = jsonObjectData.optString("image_path");
                        String rating = jsonObjectData.optString("rating");

                        // A new list is made for each product so that its variants do not mix with
                        // those of the previous product.
                        productSizeModelArrayListOne = new ArrayList<>();
                        // getJSONArray throws when "product_types" is missing; the whole parse
                        // stops at the catch, products added so far stay in the list, and no
                        // adapter is set.
                        JSONArray jsonArrayProduct = jsonObjectData.getJSONArray("product_types");
                        for (int j = 0; j < jsonArrayProduct.length(); j++) {
                            JSONObject jsonObjectProduct = jsonArrayProduct.optJSONObject(j);
                            String pt_id = jsonObjectProduct.optString("pt_id");
                            // mrp and offer_price are parsed from strings; an empty or non-numeric
                            // value throws NumberFormatException, which the multi-catch below
                            // handles by stopping the parse.
                            float mrp = Float.parseFloat(jsonObjectProduct.optString("mrp"));
                            float offer_price = Float.parseFloat(jsonObjectProduct.optString("offer_price"));
                            String size = jsonObjectProduct.optString("size");
                            String color = jsonObjectProduct.optString("color");
                            String configuration = jsonObjectProduct.optString("configuration");
                            String created_on = jsonObjectProduct.optString("created_on");

                            ProductSizeModel productSizeModel = new ProductSizeModel();
                            productSizeModel.setProductId(pt_id);
                            productSizeModel.setMrp(mrp);
                            productSizeModel.setOfferPrice(offer_price);
                            productSizeModel.setSize(size);
                            productSizeModel.setColor(color);
                            productSizeModel.setConfiguration(configuration);
                            productSizeModel.setCreatedOn(created_on);

                            productSizeModelArrayListOne.add(productSizeModel);
                        }

                        ProductModel productModel = new ProductModel();
                        // The image path and file name are joined in the same way as for category
                        // images.
                        productModel.setBigimage(image_path + "" + bigimage);
                        productModel.setBrand_id(brand_id);
                        productModel.setProduct_id(p_id);
                        productModel.setCat_id(cat_id);
                        productModel.setProductName(p_name);
                        productModel.setRating(rating);
                        productModel.setProductSizeModelArrayList(productSizeModelArrayListOne);

                        productModelArrayListOne.add(productModel);
                    }

                    ProductAdapter productAdapter;
                    // The adapter's third argument is the product count capped at 6; for example,
                    // 9 products give 6 and 4 products give 4.
                    if (productModelArrayListOne.size() >= 6) {
                        productAdapter = new ProductAdapter(mParent, productModelArrayListOne, 6);
                    } else {
                        productAdapter = new ProductAdapter(mParent, productModelArrayListOne, productModelArrayListOne.size());
                    }
                    recyclerViewProductsOne.setAdapter(productAdapter);

                }
            } catch (JSONException | NumberFormatException e) {
                // Both JSON errors and bad prices end the parse here, with only a stack trace
                // printed and no message to the user.
                e.printStackTrace();
            }
        } else if (requestCode == Constants.SERVICE_PRODUCTS_TWO) {
            // Same parse as section one, but it writes to the "Two" lists and binds
            // recyclerViewProductsTwo.
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.optInt("status");
                jsonObject.optString("message");
                if (status == 200) {
                    productModelArrayListTwo.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectData = jsonArray.optJSONObject(i);
                        String p_id = jsonObjectData.optString("p_id");
                        String cat_id = jsonObjectData.optString("cat_id");
                        String brand_id = jsonObjectData.optString("brand_id");
                        String p_name = jsonObjectData.optString("p_name");
                        String bigimage = jsonObjectData.optString("bigimage");
                        String image_path = jsonObjectData.optString("image_path");
                        String rating = jsonObjectData.optString("rating");

                        // A new variant list for each product, as in section one, so products in
                        // this section never share a list.
                        productSizeModelArrayListTwo = new ArrayList<>();
                        JSONArray jsonArrayProduct = jsonObjectData.getJSONArray("product_types");
                        for (int j = 0; j < jsonArrayProduct.length(); j++) {
                            JSONObject jsonObjectProduct = jsonArrayProduct.optJSONObject(j);
                            String pt_id = jsonObjectProduct.optString("pt_id");
                            float mrp = Float.parseFloat(jsonObjectProduct.optString("mrp"));
                            float offer_price = Float.parseFloat(jsonObjectProduct.optString("offer_price"));
                            String size = jsonObjectProduct.optString("size");
                            String color = jsonObjectProduct.optString("color");
                            String configuration = jsonObjectProduct.optString("configuration");
                            String created_on = jsonObjectProduct.optString("created_on");

                            ProductSizeModel productSizeModel = new ProductSizeModel();
                            productSizeModel.setProductId(pt_id);
                            productSizeModel.setMrp(mrp);
                            productSizeModel.setOfferPrice(offer_price);
                            productSizeModel.setSize(size);
                            productSizeModel.setColor(color);
                            productSizeModel.setConfiguration(configuration);
                            productSizeModel.setCreatedOn(created_on);

                            productSizeModelArrayListTwo.add(productSizeModel);
                        }

                        ProductModel productModel = new ProductModel();
                        productModel.setBigimage(image_path + "" + bigimage);
                        productModel.setBrand_id(brand_id);
                        productModel.setProduct_id(p_id);
                        productModel.setCat_id(cat_id);
                        productModel.setProductName(p_name);
                        productModel.setRating(rating);
                        productModel.setProductSizeModelArrayList(productSizeModelArrayListTwo);

                        productModelArrayListTwo.add(productModel);
                    }

                    ProductAdapter productAdapter;
                    // The same cap of 6 as section one; for example, 2 products give a count of 2.
                    if (productModelArrayListTwo.size() >= 6) {
                        productAdapter = new ProductAdapter(mParent, productModelArrayListTwo, 6);
                    } else {
                        productAdapter = new ProductAdapter(mParent, productModelArrayListTwo, productModelArrayListTwo.size());
                    }
                    recyclerViewProductsTwo.setAdapter(productAdapter);

                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the given URL list in a new slider adapter each time; the adapter gets the field list
     * itself, so later clears of that field affect what it holds.
     */
    private void setSliderAdapter(RecyclerView recyclerViewSliders, ArrayList<String> sliderImagesArrayList) {
        RecyclerSliderAdapter recyclerSliderAdapter = new RecyclerSliderAdapter(mParent, sliderImagesArrayList);
        recyclerViewSliders.setAdapter(recyclerSliderAdapter);
    }

    /**
     * The "see more" labels open the top-level category shown in their section's position (0 for
     * one, 1 for two), not the sub-category shown in the heading; the size checks make taps before
     * the categories load do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSubCategoryTwoSeeMore:
                if (categoryModelArrayList.size() >= 2) {
                    Bundle bundle = new Bundle();
                    // SubCategoryFragment gets the category id under "subCatId" and its parent
                    // under "parentId".
                    bundle.putString("subCatId", categoryModelArrayList.get(1).getcId());
                    bundle.putString("parentId", categoryModelArrayList.get(1).getParentId());
                    // The category name is passed through shared preferences instead of the
                    // bundle, under SUB_CATEGORY_TITLE.
                    Utility.setSharedPrefStringData(mParent, "SUB_CATEGORY_TITLE", categoryModelArrayList.get(1).getCatName());
                    Utility.navigateDashBoardFragment(new SubCategoryFragment(), "SubCategoryFragment", bundle, mParent);
                }
                break;
            case R.id.txtSubCategoryOneSeeMore:
                if (categoryModelArrayList.size() >= 1) {
                    Bundle bundle = new Bundle();
                    // Same as the section-two case, but uses the first top-level category.
                    bundle.putString("subCatId", categoryModelArrayList.get(0).getcId());
                    bundle.putString("parentId", categoryModelArrayList.get(0).getParentId());
                    Utility.setSharedPrefStringData(mParent, "SUB_CATEGORY_TITLE", categoryModelArrayList.get(0).getCatName());
                    Utility.navigateDashBoardFragment(new SubCategoryFragment(), "SubCategoryFragment", bundle, mParent);
                }
                break;
        }
    }
}
