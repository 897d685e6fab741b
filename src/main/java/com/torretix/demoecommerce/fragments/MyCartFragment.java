/*
 * Shows the signed-in user's cart. On first view creation it posts a cart_list request, and
 * SuccessResponse turns the reply into ProductModel and CartModel lists that are filled in step
 * and handed to MyCartAdapter, with a running total shown in txtTotalPrice. The adapter also
 * receives this fragment, which offers addTotalPrice, minusTotalPrice and the DeleteCartInterface
 * callback deleteCart to update lines and the total. deleteCart posts delete_cart to the same
 * endpoint, and its reply comes back through the same SuccessResponse, where the request code
 * tells the two replies apart. Checkout copies the current cart lines and the displayed total into
 * a Bundle for CartConformationFragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.adapter.MyCartAdapter;
import com.torretix.demoecommerce.interfaces.DeleteCartInterface;
import com.torretix.demoecommerce.interfaces.IParseListener;
import com.torretix.demoecommerce.model.CartModel;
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

public class MyCartFragment extends Fragment implements IParseListener, View.OnClickListener, DeleteCartInterface {
    public static final String TAG = "MyCartFragment";
    private HomeActivity mParent;
    private View rootView;
    RecyclerView recyclerViewCart;
    TextView txtNoDataFound;
    /**
     * Running cart total: built up while parsing the cart reply, replaced by the totals passed to
     * addTotalPrice and minusTotalPrice, and lowered by deleteCart; txtTotalPrice is set to it
     * each time.
     */
    public float totalPrice = 0.0F;
    TextView txtCheckOut;
    LinearLayout lnrLytCartTotal;
    TextView txtTotalPrice;
    /**
     * The product and cart lists are added to together, so index i in both refers to the same cart
     * entry; productSizeModelArrayList is replaced for each entry while parsing.
     */
    ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
    ArrayList<ProductSizeModel> productSizeModelArrayList;
    ArrayList<CartModel> cartModelArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParent serves as the Context for every request, dialog and preference read, so it must
        // be set here before onCreateView runs initUI; the cast requires the host to be a
        // HomeActivity.
        mParent = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the kept view means initUI, and with it the cart request, runs only once per
        // fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_my_cart, container, false);
        initUI();
        return rootView;
    }

    private void initUI() {

        recyclerViewCart = rootView.findViewById(R.id.recyclerViewCart);
        recyclerViewCart.setLayoutManager(new LinearLayoutManager(mParent));
        recyclerViewCart.setHasFixedSize(true);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);

        lnrLytCartTotal = rootView.findViewById(R.id.lnrLytCartTotal);
        txtTotalPrice = rootView.findViewById(R.id.txtTotalPrice);

        txtCheckOut = rootView.findViewById(R.id.txtCheckOut);
        // Clicks are routed to onClick, which switches on the view id.
        txtCheckOut.setOnClickListener(this);

        callServiceForCartDisplay();//it is use to get the all products display in list
    }

    private void callServiceForCartDisplay() {
        // Without a network a settings dialog is shown and no request is sent, so the list stays
        // empty.
        if (Utility.isNetworkAvailable(mParent)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The loading dialog opened here is closed at the start of SuccessResponse or
                // ErrorResponse.
                Utility.showLoadingDialog(mParent, "Loading...", false);
                jsonObject.put("action", "cart_list");
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(mParent, "USER_ID"));// USER_ID
                ServerResponse serverResponse = new ServerResponse();
                // The request code SERVICE_CARTDETAILS routes the reply to the cart branch of
                // SuccessResponse.
                serverResponse.serviceRequest(mParent, "https://store.example/api/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_CARTDETAILS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utility.showSettingDialog(mParent, mParent.getResources().getString(R.string.please_check_internet),
                    mParent.getResources().getString(R.string.internet_connection), 1).show();
        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, int requestCode) {
        // Used for both the cart and the delete request: hides the loader, tells HomeActivity,
        // then shows a generic alert.
        Utility.hideLoadingDialog();
        mParent.errorResponse();
        PopUtilities.alertDialog(getContext(), getString(R.string.something_went_wrong), null);
    }

    @Override
    public void SuccessResponse(String response, int requestCode) {
        Utility.hideLoadingDialog();
        if (requestCode == Constants.SERVICE_CARTDETAILS) {
            //it is call from callServiceForCartDisplay to get data from server
            //For cart display
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt yields 0 when status is missing or not a number, which falls into the
                // empty-cart branch below.
                int status = jsonObject.optInt("status");

                if (status == 200) {
                    // Clearing first makes a repeat reply replace the lists rather than append to
                    // them.
                    productModelArrayList.clear();
                    cartModelArrayList.clear();

                    // A 200 reply is expected to carry a data array; each element becomes one cart
                    // line.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectData = jsonArray.optJSONObject(i);
                        String cart_id = jsonObjectData.optString("cart_id");
                        String p_id = jsonObjectData.optString("p_id");
                        String cat_id = jsonObjectData.optString("cat_id");
                        String brand_id = jsonObjectData.optString("brand_id");
                        String p_name = jsonObjectData.optString("p_name");
                        String bigimage = jsonObjectData.optString("bigimage");
                        String image_path = jsonObjectData.optString("image_path");
                        String rating = jsonObjectData.optString("rating");

                        //product detail
                        productSizeModelArrayList = new ArrayList<>();

                        // getJSONArray throws if product_types is missing, which ends the whole
                        // parse in the catch below with the lists partly filled and no adapter
                        // set.
                        JSONArray jsonArrayProduct = jsonObjectData.getJSONArray("product_types");
                        for (int j = 0; j < jsonArrayProduct.length(); j++) {
                            JSONObject jsonObjectProduct = jsonArrayProduct.optJSONObject(j);
                            String pt_id = jsonObjectProduct.optString("pt_id");
                            // Prices arrive as strings; optString gives an empty string for a
                            // missing key, and parseFloat then throws NumberFormatException,
                            // caught below.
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
                            productSizeModelArrayList.add(productSizeModel);
                        }

                        ProductModel productModel = new ProductModel();
                        // The image location is image_path followed directly by bigimage, with no
                        // separator added.
                        productModel.setBigimage(image_path + bigimage);
                        productModel.setBrand_id(brand_id);
                        productModel.setProduct_id(p_id);
                        productModel.setCat_id(cat_id);
                        productModel.setProductName(p_name);
                        productModel.setRating(rating);
                        // Quantity is not read from the reply; every loaded line starts at 1.
                        productModel.setQunatityCount("1");
                        productModel.setProductSizeModelArrayList(productSizeModelArrayList);

                        CartModel cartModel = new CartModel();
                        cartModel.setCartId(cart_id);
                        cartModel.setProduct_id(p_id);
                        cartModel.setProductName(p_name);
                        // Each entry is expected to have at least one product type; the first one
                        // supplies the line's pt_id, prices, size and configuration.
                        cartModel.setPt_id(productSizeModelArrayList.get(0).getProductId());
                        cartModel.setQuantity("1");
                        cartModel.setOffer_price("" + productSizeModelArrayList.get(0).getOfferPrice());
                        cartModel.setMrp("" + productSizeModelArrayList.get(0).getMrp());
                        cartModel.setConfiguration(productSizeModelArrayList.get(0).getSize() + "");//need to pass the size of product
                        cartModel.setSize(productSizeModelArrayList.get(0).getConfiguration() + "");//need to pass the configartion of product
                        cartModel.setBigimage(image_path + bigimage);// need to pass the big image of product
                        // Line total is quantity times offer price, which at quantity 1 is just
                        // the offer price, e.g. 249.0 gives "249.0".
                        cartModel.setTotalPrice("" + 1 * productSizeModelArrayList.get(0).getOfferPrice());// need to calculate price: count * offer_price

                        // Each line adds its first type's offer price, e.g. lines at 249.0 and
                        // 100.5 add 349.5 to the total.
                        totalPrice = totalPrice + productSizeModelArrayList.get(0).getOfferPrice();

                        productModelArrayList.add(productModel);
                        cartModelArrayList.add(cartModel);
                    }
                    txtTotalPrice.setText("" + totalPrice);
                    // The adapter gets both lists, the total and this fragment as its callback,
                    // and is created only after every entry parsed.
                    MyCartAdapter myCartAdapter = new MyCartAdapter(mParent, productModelArrayList, cartModelArrayList, totalPrice, this);
                    recyclerViewCart.setAdapter(myCartAdapter);
                } else {
                    // Any status other than 200 hides the total bar and checkout and shows the
                    // no-data text.
                    lnrLytCartTotal.setVisibility(View.GONE);
                    txtCheckOut.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.SERVICE_DELETE) {
            //read delete cart data from api
            //{"status":200,"message":"Successfully Deleted From Cart"}
            try {
                JSONObject jsonObjectDelete = new JSONObject(response);
                // Only a 200 status counts as a successful delete; the server's message is shown
                // either way.
                if (jsonObjectDelete.optInt("status") == 200) {
                    Toast.makeText(mParent, "" + jsonObjectDelete.optString("message"), Toast.LENGTH_SHORT).show();

                    // The cart badge count is stored as a string: it is parsed, lowered by one,
                    // stored back and shown in HomeActivity's static txtCartCount, e.g. "3"
                    // becomes "2".
                    int cartCount = Integer.parseInt(Utility.getSharedPrefStringData(mParent, "CARTCOUNT"));

                    Utility.setSharedPrefStringData(mParent, "CARTCOUNT", "" + (cartCount - 1));
                    HomeActivity.txtCartCount.setText(Utility.getSharedPrefStringData(mParent, "CARTCOUNT"));
                } else {
                    PopUtilities.alertDialog(mParent, jsonObjectDelete.optString("message"), null);
                }
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        }
    }

    /**
     * The caller supplies the new quantity and the already updated cart total; only the line total
     * is computed here, as count times offer_price, e.g. count 3 and "49.5" give "148.5". The
     * passed list then becomes this fragment's list, so checkout reads it.
     */
    public void minusTotalPrice(int count, String offer_price, float total, int position, ArrayList<CartModel> cartModelArrayList) {
        CartModel cartModel = cartModelArrayList.get(position);
        totalPrice = total;
        cartModel.setQuantity("" + count);
        cartModel.setTotalPrice("" + (count * Float.parseFloat(offer_price)));

        txtTotalPrice.setText("" + total);
        this.cartModelArrayList = cartModelArrayList;
    }

    /**
     * Same steps as minusTotalPrice; the direction of the change comes only from the count and
     * total the caller passes.
     */
    public void addTotalPrice(int count, String offer_price, float total, int position, ArrayList<CartModel> cartModelArrayList) {
        CartModel cartModel = cartModelArrayList.get(position);
        totalPrice = total;
        cartModel.setQuantity("" + count);
        cartModel.setTotalPrice("" + (count * Float.parseFloat(offer_price)));

        txtTotalPrice.setText("" + total);
        this.cartModelArrayList = cartModelArrayList;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCheckOut:

                // With no cart lines an alert is shown and no navigation happens.
                if (cartModelArrayList.size() != 0) {

                    // Six parallel lists are built in cart order, so index i in each describes the
                    // same cart line; each loop copies one field from every CartModel.
                    ArrayList<String> productIdArrayList = new ArrayList<>();
                    ArrayList<String> productNameArrayList = new ArrayList<>();
                    ArrayList<String> productQunatityArrayList = new ArrayList<>();
                    ArrayList<String> productOfferPriceArrayList = new ArrayList<>();
                    ArrayList<String> productTotalPriceArrayList = new ArrayList<>();
                    // Despite its name this list holds each line's pt_id, sent under the key
                    // productPId.
                    ArrayList<String> productPIdPriceArrayList = new ArrayList<>();

                    for (int i = 0; i < cartModelArrayList.size(); i++) {

                        CartModel cartModel = cartModelArrayList.get(i);
                        productIdArrayList.add("" + cartModel.getProduct_id());
                    }

                    for (int i = 0; i < cartModelArrayList.size(); i++) {

                        CartModel cartModel = cartModelArrayList.get(i);
                        productNameArrayList.add("" + cartModel.getProductName());
                    }

                    for (int i = 0; i < cartModelArrayList.size(); i++) {

                        CartModel cartModel = cartModelArrayList.get(i);
                        productQunatityArrayList.add("" + cartModel.getQuantity());
                    }

                    for (int i = 0; i < cartModelArrayList.size(); i++) {

                        CartModel cartModel = cartModelArrayList.get(i);
                        productTotalPriceArrayList.add("" + cartModel.getTotalPrice());
                    }

                    for (int i = 0; i < cartModelArrayList.size(); i++) {

                        CartModel cartModel = cartModelArrayList.get(i);
                        productOfferPriceArrayList.add("" + cartModel.getOffer_price());
                    }

                    for (int i = 0; i < cartModelArrayList.size(); i++) {

                        CartModel cartModel = cartModelArrayList.get(i);
                        productPIdPriceArrayList.add("" + cartModel.getPt_id());
                    }


                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("productId", productIdArrayList);
                    bundle.putStringArrayList("productName", productNameArrayList);
                    bundle.putStringArrayList("productQuantity", productQunatityArrayList);
                    bundle.putStringArrayList("productOfferPrice", productOfferPriceArrayList);
                    bundle.putStringArrayList("productTotalPrice", productTotalPriceArrayList);
                    bundle.putStringArrayList("productPId", productPIdPriceArrayList);
                    // The total is taken from the text on screen; every method that changes
                    // totalPrice sets this text to the same value.
                    bundle.putString("totalPrice", "" + txtTotalPrice.getText().toString().trim());

                    Utility.showLog("totalPrice", "totalPrice : " + txtTotalPrice.getText().toString().trim());

                    // CartConformationFragment receives the lists and total through this Bundle.
                    Utility.navigateDashBoardFragment(new CartConformationFragment(), "CartConformationFragment", bundle, mParent);
                } else {
                    PopUtilities.alertDialog(mParent, "No Products in Cart ", null);
                }
                break;
        }
    }

    @Override
    public void deleteCart(int positionVal, CartModel cartModel, String total) {

        if (Utility.isNetworkAvailable(mParent)) {
            Utility.showLoadingDialog(mParent, "Loading...", false);
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("action", "delete_cart");
                // The cart_id from the loaded reply identifies the line on the server.
                jsonObject.put("cart_id", "" + cartModel.getCartId());

            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
            ServerResponse serverResponse = new ServerResponse();
            // SERVICE_DELETE routes the reply to the delete branch of SuccessResponse.
            serverResponse.serviceRequest(mParent, "https://store.example/api/ws/ws_servicess.php", jsonObject, this, Constants.SERVICE_DELETE);

            // The total drops as soon as the request is queued, before any reply, e.g. 349.5 minus
            // "100.5" leaves 249.0.
            totalPrice = totalPrice - Float.parseFloat(total);

            txtTotalPrice.setText("" + totalPrice);

        } else {
            // Offline, only an alert is shown; no request is sent and the total is unchanged.
            PopUtilities.alertDialog(mParent, Utility.getResourcesString(mParent, R.string.please_check_internet), null);
        }
    }
}
