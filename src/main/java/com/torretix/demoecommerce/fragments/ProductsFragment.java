/*
 * Shows a sub-category's products in a two-column grid, lets the user reorder them by price, and
 * adds items to the cart. The first onCreateView sends a products request. SuccessResponse parses
 * each product and its product_types entries into a ProductModel holding a list of
 * ProductSizeModel, and hands the list to a new ProductAdapter. The public addToCart checks for a
 * stored USER_ID, then sends an add_cart request. Its reply goes through the same SuccessResponse,
 * routed by request code, and updates the stored CARTCOUNT and HomeActivity's cart badge. Sorting
 * reorders the shown list in place and then notifies the adapter.
 */
package com.torretix.demoecommerce.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.activity.LoginActivity;
import com.torretix.demoecommerce.adapter.ProductAdapter;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.ProductModel;
import com.torretix.demoecommerce.model.ProductSizeModel;
import com.torretix.demoecommerce.utilities.Constants;
import com.torretix.demoecommerce.utilities.ServerResponse;
import com.torretix.demoecommerce.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProductsFragment Screen
 */
public class ProductsFragment extends Fragment implements View.OnClickListener, IParseListener {
    public static final String TAG = "ProductsFragment";

    private View rootView;
    /**
     * Host activity, set in onCreate. callServiceToAddToCart overwrites it with the Context it is
     * given.
     */
    private HomeActivity mParent;

    TextView txtFilter, txtNoDataFound, txtSort;
    RecyclerView recyclerViewProduct;
    /**
     * Set only in callServiceToAddToCart. The add-to-cart reply uses it for its toasts, so that
     * reply needs the call to have stored it first.
     */
    Context context;
    /**
     * Null until the first successful products reply; the sort handlers check for this before
     * notifying.
     */
    ProductAdapter productAdapter;

    /**
     * Both come from the arguments: subCid is sent as sub_cat_id and cName becomes the screen
     * title.
     */
    String subCid, cName;
    /**
     * The list the adapter shows. Parsing refills it and the sort popup reorders it in place.
     */
    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
    /**
     * Replaced with a new list for each product while parsing, so every ProductModel keeps its own
     * variant list. Afterwards it points at the last product's list.
     */
    ArrayList<ProductSizeModel> productSizeModelArrayList;

    /**
     * This method is use for get intent values
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (HomeActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            subCid = bundle.getString("cid");
            cName = bundle.getString("cName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs before the cached-view return, so the title is set again each time the view is
        // requested.
        HomeActivity.txtTitle.setText(cName);

        // Returns the view built earlier, so the products are not requested again.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_product, container, false);
        Utility.showLog("cartcount", "" + Utility.getSharedPrefStringData(mParent, "CARTCOUNT"));

        initUI();
        return rootView;
    }

    /**
     * This method is use for initialize all view
     */
    private void initUI() {

        txtFilter = (TextView) rootView.findViewById(R.id.txtFilter);
        txtSort = (TextView) rootView.findViewById(R.id.txtSort);
        recyclerViewProduct = (RecyclerView) rootView.findViewById(R.id.recyclerViewProduct);
        txtNoDataFound = (TextView) rootView.findViewById(R.id.txtNoDataFound);
        ViewCompat.setNestedScrollingEnabled(recyclerViewProduct, false);
        // Two products per row.
        recyclerViewProduct.setLayoutManager(new GridLayoutManager(mParent, 2));
        // Tells the RecyclerView that changes to its items do not change its own size.
        recyclerViewProduct.setHasFixedSize(true);
        recyclerViewProduct.setItemAnimator(new DefaultItemAnimator());

        // The request is asynchronous; the list is filled later in SuccessResponse.
        callWebServiceForProducts();
        txtFilter.setOnClickListener(this);
        // The filter control gets a listener but is hidden, and onClick has no case for it.
        txtFilter.setVisibility(View.INVISIBLE);
        txtSort.setOnClickListener(this);
    }

    /**
     * This method is use for call web service for Products
     */
    private void callWebServiceForProducts() {
        if (Utility.isNetworkAvailable(mParent)) {

            JSONObject jsonObject = new JSONObject();
            try {
                // Hidden at the start of both response callbacks.
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "products");
                jsonObject.put("sub_cat_id", "" + subCid);
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.serviceRequest(mParent, "https://shop.example/ws/ws_servicess.php", jsonObject, ProductsFragment.this, Constants.SERVICE_PRODUCTS);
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

        // Both this fragment's requests reply here; the request code chooses between the products
        // list and the add-to-cart result.
        if (requestCode == Constants.SERVICE_PRODUCTS) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 for a missing status, which leads to the no-data branch.
                int status = jsonObject.optInt("status");
                String message = jsonObject.optString("message");

                if (status == 200) {
                    // The list is cleared only on status 200, so a failed reply keeps the products
                    // already shown.
                    productModelArrayList.clear();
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

                        productSizeModelArrayList = new ArrayList<>();
                        // getJSONArray throws when product_types is missing. Parsing then stops in
                        // the catch below, no new adapter is set, and the products added so far
                        // stay in the list.
                        JSONArray jsonArrayProduct = jsonObjectData.getJSONArray("product_types");
                        for (int j = 0; j < jsonArrayProduct.length(); j++) {

                            JSONObject jsonObjectProduct = jsonArrayProduct.optJSONObject(j);
                            String pt_id = jsonObjectProduct.optString("pt_id");
                            // Prices arrive as strings, for example "499.00" becomes 499.0f. A
                            // missing value gives "" and a non-numeric one fails: both throw
                            // NumberFormatException, caught below like a JSON error.
                            float mrp = Float.parseFloat(jsonObjectProduct.optString("mrp"));
                            float offer_price = Float.parseFloat(jsonObjectProduct.optString("offer_price"));
                            String size = jsonObjectProduct.optString("size");
                            String color = jsonObjectProduct.optString("color");
                            String configuration = jsonObjectProduct.optString("configuration");
                            String created_on = jsonObjectProduct.optString("created_on");

                            ProductSizeModel productSizeModel = new ProductSizeModel();
                            // The variant's pt_id is stored as the size model's product id, and
                            // addToCart sends it as pt_id.
                            productSizeModel.setProductId(pt_id);
                            productSizeModel.setMrp(mrp);
                            productSizeModel.setOfferPrice(offer_price);
                            productSizeModel.setSize(size);
                            productSizeModel.setColor(color);
                            productSizeModel.setConfiguration(configuration);
                            productSizeModel.setCreatedOn(created_on);
                            productSizeModelArrayList.add(productSizeModel);
                        }

                        ProductModel productModel = new ProductModel();
                        // Plain concatenation with no separator added: image_path "img/" plus
                        // bigimage "a.jpg" gives "img/a.jpg".
                        productModel.setBigimage(image_path + "" + bigimage);
                        productModel.setBrand_id(brand_id);
                        productModel.setProduct_id(p_id);
                        productModel.setCat_id(cat_id);
                        productModel.setProductName(p_name);
                        productModel.setRating(rating);
                        productModel.setProductSizeModelArrayList(productSizeModelArrayList);
                        productModelArrayList.add(productModel);
                    }
                    // A new adapter is built for each successful reply, given the list and its
                    // current size.
                    productAdapter = new ProductAdapter(mParent, productModelArrayList, productModelArrayList.size());
                    recyclerViewProduct.setAdapter(productAdapter);
                } else {
                    // A non-200 status shows the no-data text and leaves the grid as it was.
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.SERVICE_ADDTOCART) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.optInt("status");
                if (status == 200) {
                    // The toast uses the context field stored by callServiceToAddToCart.
                    Toast.makeText(context, "" + jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                    // The server's count is saved as text under CARTCOUNT. optInt gives 0 if count
                    // is missing, so 0 is stored and shown.
                    Utility.setSharedPrefStringData(mParent, "CARTCOUNT", "" + jsonObject.optInt("count"));
                    // Shows the static cart badge on HomeActivity with the same count that was
                    // just stored.
                    HomeActivity.txtCartCount.setVisibility(View.VISIBLE);
                    HomeActivity.txtCartCount.setText("" + jsonObject.optInt("count"));
                } else {
                    // On failure the server message is shown briefly and the stored cart count is
                    // left untouched.
                    Toast.makeText(context, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method is use for add product cart
     */
    public void addToCart(Context context, String product_id, String pt_Id) {
        // A non-empty stored USER_ID is required. Without it, LoginActivity is started and no
        // request is sent.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(context, "USER_ID"))) {
            //callService to add to cart
            callServiceToAddToCart(context, product_id, pt_Id);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * This method is use for call service to add to cart
     */
    private void callServiceToAddToCart(Context context, String product_id, String pt_Id) {
        this.context = context;
        // Throws ClassCastException if the given Context is not a HomeActivity.
        mParent = (HomeActivity) context;
        if (Utility.isNetworkAvailable(context)) {

            JSONObject jsonObject = new JSONObject();
            try {
                Utility.showLoadingDialog(context, "Loading...", false);
                jsonObject.put("action", "add_cart");
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(context, "USER_ID"));
                jsonObject.put("p_id", "" + product_id);
                // Each call adds a quantity of 1.
                jsonObject.put("quantity", "1");
                jsonObject.put("pt_id", "" + pt_Id);
                ServerResponse serverResponse = new ServerResponse();
                // This request code sends the reply to the SERVICE_ADDTOCART branch of
                // SuccessResponse.
                serverResponse.serviceRequest(context, "https://shop.example/ws/ws_servicess.php", jsonObject, ProductsFragment.this, Constants.SERVICE_ADDTOCART);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(context, context.getResources().getString(R.string.please_check_internet),
                    context.getResources().getString(R.string.internet_connection), 1).show();
        }
    }


    /**
     * This method is use for handel all click event of view's
     */
    @Override
    public void onClick(View v) {
        // Only the sort control is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.txtSort:
                //creating and displaying the popup menu
                sortPopUpMethod();
                break;
        }
    }

    /**
     * This method is use for sort by price low to high or vise versa
     */
    private void sortPopUpMethod() {

        // The popup is anchored to the sort text, and a new one is built on every tap.
        final PopupMenu popup = new PopupMenu(mParent, txtSort);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.filter_popup_menu, popup.getMenu());

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.rb_low:
                        // Marks the first menu item as checked.
                        popup.getMenu().getItem(0).setChecked(true);

                        // Ascending by the offer price of each product's first variant: 199
                        // against 249 gives -1, so 199 comes first. Every product needs at least
                        // one variant, or get(0) throws.
                        Collections.sort(productModelArrayList, new Comparator<ProductModel>() {
                            @Override
                            public int compare(ProductModel o1, ProductModel o2) {
                                float price1 = o1.getProductSizeModelArrayList().get(0).getOfferPrice();
                                float price2 = o2.getProductSizeModelArrayList().get(0).getOfferPrice();
                                // Uses comparisons rather than subtraction; equal prices give 0,
                                // so Collections.sort keeps those products in their current order.
                                return (price1 < price2 ? -1 : (price1 == price2 ? 0 : 1));
                            }
                        });
                        // No adapter yet while no products have loaded; there is nothing to show.
                        if (productAdapter != null) {
                            productAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rb_high:
                        popup.getMenu().getItem(1).setChecked(true);

                        Collections.sort(productModelArrayList, new Comparator<ProductModel>() {
                            @Override
                            public int compare(ProductModel o1, ProductModel o2) {
                                float price1 = o1.getProductSizeModelArrayList().get(0).getOfferPrice();
                                float price2 = o2.getProductSizeModelArrayList().get(0).getOfferPrice();
                                // The operands are swapped to sort descending: 249 against 199
                                // gives -1, so 249 comes first.
                                return (price2 < price1 ? -1 : (price2 == price1 ? 0 : 1));
                            }
                        });
                        if (productAdapter != null) {
                            productAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
    }
}
