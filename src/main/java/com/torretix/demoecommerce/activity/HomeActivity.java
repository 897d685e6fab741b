/*
 * Runs the app's main screen: a toolbar with a cart icon and count badge, a navigation drawer, and
 * a fragment area filled through Utility.navigateDashBoardFragment. Login state and cart count
 * come from shared preferences. An empty "USER_ID" means logged out, and then the account, orders,
 * customer service and referral entries and the cart icon open LoginActivity instead of a
 * fragment. onCreate binds the toolbar views, then initUI sets the badge and logout visibility,
 * then initNavigationDrawer shows the home fragment and wires the drawer, the cart click and a
 * back-stack listener. That listener and onBackPressed both read the name of the top back-stack
 * entry to decide the toolbar state and what Back does.
 */
package com.torretix.demoecommerce.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.fragments.AboutUsFragment;
import com.torretix.demoecommerce.fragments.CustomerServiceFragment;
import com.torretix.demoecommerce.fragments.HomeFragmentNew;
import com.torretix.demoecommerce.fragments.MyAccountFragment;
import com.torretix.demoecommerce.fragments.MyCartFragment;
import com.torretix.demoecommerce.fragments.MyOrdersFragment;
import com.torretix.demoecommerce.fragments.RefernEarnFragment;
import com.torretix.demoecommerce.fragments.TermsnConditionFragment;
import com.torretix.demoecommerce.utilities.Utility;

public class HomeActivity extends BaseActivity {

    public NavigationView navigationView;
    /**
     * These views are static and are reassigned in every onCreate, so they refer to the views of
     * the most recently created HomeActivity.
     */
    public static ImageView imgCart;
    public static TextView txtCartCount;
    /**
     * Assigned only near the end of initNavigationDrawer, after the drawer item listener is
     * registered. That listener reads it only on a click, by which time it is set.
     */
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public static TextView txtTitle;
    View header;
    TextView mtxtHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The toolbar views are looked up before initUI because it passes toolbar to
        // setSupportActionBar and changes the visibility of imgCart and txtCartCount.
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        txtCartCount = findViewById(R.id.txtCartCount);
        imgCart = findViewById(R.id.imgCart);

        // initUI has to run first: it assigns navigationView, which initNavigationDrawer reads for
        // the header and the item listener.
        initUI();
        initNavigationDrawer();

    }

    private void initUI() {
        // The toolbar must be installed as the action bar before getSupportActionBar is called two
        // lines below.
        setSupportActionBar(toolbar);
        Utility.searchChangeColor(this, toolbar, R.id.searchView);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        imgCart.setVisibility(View.VISIBLE);

        // Logged out: the badge and the logout entry are hidden. Logged in: logout is shown and
        // the badge depends on the stored count.
        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
            txtCartCount.setVisibility(View.GONE);
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
        } else {
            navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
            // The badge appears only when CARTCOUNT is neither null or empty nor "0". For example
            // "3" shows the badge with text "3", while "0" or "" hides it.
            if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT"))
                    || Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("0")) {
                txtCartCount.setVisibility(View.GONE);
            } else {
                txtCartCount.setVisibility(View.VISIBLE);
                txtCartCount.setText("" + Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT"));
            }
        }
    }

    private void initNavigationDrawer() {
        header = navigationView.getHeaderView(0);
        mtxtHeader = header.findViewById(R.id.txt_user_name);
        // The header greeting joins first and last name with a space, so F_NAME "A" and L_NAME "B"
        // give "A B". A missing first name falls back to the hello_user string even if a last name
        // is stored.
        if(Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "F_NAME"))){
            mtxtHeader.setText(R.string.hello_user);
        }else{
            mtxtHeader.setText(Utility.getSharedPrefStringData(HomeActivity.this, "F_NAME")+" "+Utility.getSharedPrefStringData(HomeActivity.this, "L_NAME"));
        }


        // The home fragment gets an empty Bundle, while every drawer fragment below gets null.
        Bundle bundle = new Bundle();

        // The tag strings passed here and below are the same names that the back-stack listener
        // and onBackPressed compare against.
        Utility.navigateDashBoardFragment(new HomeFragmentNew(), "HomeFragment", bundle, HomeActivity.this);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.nav_home:
                        // Home launches HomeActivity again instead of swapping the fragment.
                        // finish() is not called here.
                        startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                        // getItem takes a position, not an id, so these checks assume the menu
                        // order home 0, about 1, account 2, orders 3, customer service 4, referral
                        // 5, terms 6. If the menu is reordered, these indices must be updated.
                        navigationView.getMenu().getItem(0).setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_about_us:
                        Utility.navigateDashBoardFragment(new AboutUsFragment(), "AboutUsFragment", null, HomeActivity.this);
                        navigationView.getMenu().getItem(1).setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_my_account:
                        // Account, orders, customer service and referral all follow this pattern:
                        // a logged-out user is sent to LoginActivity, and the item is still marked
                        // checked.
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            Utility.navigateDashBoardFragment(new MyAccountFragment(), "MyAccountFragment", null, HomeActivity.this);
                        }
                        navigationView.getMenu().getItem(2).setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_my_order:
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            Utility.navigateDashBoardFragment(new MyOrdersFragment(), "MyOrdersFragment", null, HomeActivity.this);
                        }
                        navigationView.getMenu().getItem(3).setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_customer_service:
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            Utility.navigateDashBoardFragment(new CustomerServiceFragment(), "CustomerServiceFragment", null, HomeActivity.this);
                        }
                        navigationView.getMenu().getItem(4).setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_ref_earn:
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            Utility.navigateDashBoardFragment(new RefernEarnFragment(), "RefernEarnFragment", null, HomeActivity.this);
                        }
                        navigationView.getMenu().getItem(5).setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_terms_and_condition:
                        Utility.navigateDashBoardFragment(new TermsnConditionFragment(), "TermsnConditionFragment", null, HomeActivity.this);
                        navigationView.getMenu().getItem(6).setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.nav_logout:
                        // Logout empties only USER_ID and CARTCOUNT. F_NAME, L_NAME and
                        // SUB_CATEGORY_TITLE keep their stored values.
                        Utility.setSharedPrefStringData(HomeActivity.this, "USER_ID", "");
                        Utility.setSharedPrefStringData(HomeActivity.this, "CARTCOUNT", "");
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        // This and every HomeActivity below it are finished, so that leaving
                        // LoginActivity does not return to a logged-in screen.
                        finishAffinity();
                        break;
                }
                // true is returned for every id, including ones no case handles, so the item is
                // always shown as selected.
                return true;
            }
        });

        imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon uses the same login check as the drawer: logged out opens
                // LoginActivity, logged in shows MyCartFragment.
                if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    Utility.navigateDashBoardFragment(new MyCartFragment(), "MyCartFragment", null, HomeActivity.this);

                }

            }
        });


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        final ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            //Called when a drawer has settled in a completely closed state.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            //Called when a drawer has settled in a completely open state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle icon to whether the drawer is currently open or closed.
        actionBarDrawerToggle.syncState();
        // Captured before any replacement so that the else branch below can restore the hamburger's
        // drawer-toggle behaviour once the stack is back to one entry.
        final View.OnClickListener originalToolbarListener = actionBarDrawerToggle.getToolbarNavigationClickListener();

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The top entry is at index count - 1. Its name drives both the up-arrow behaviour
                // and the toolbar state below.
                final FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1);

                final String tagName = backEntry.getName();
                // With more than one entry there is a fragment to return to, so the hamburger is
                // replaced by an up arrow. Its click restarts HomeActivity when SuccessFragment is
                // on top, and otherwise pops one entry.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    // tagName is fixed when this listener is built. A new listener is installed on
                    // each back-stack change, so it always follows the current top entry.
                    actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tagName.equals("SuccessFragment")) {
                                startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                            } else {

                                getSupportFragmentManager().popBackStack();

                            }
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        }
                    });
                } else {
                    // Back at one entry: the up arrow is removed, and the drawer indicator and its
                    // open/close click are restored.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
                    actionBarDrawerToggle.setToolbarNavigationClickListener(originalToolbarListener);
                }

                // Only the names tested below change the title, cart icon or badge. Any other top
                // entry leaves them as they were.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // HomeFragment, ProductsFragment, SingleProductDetailsFragment and
                    // SubCategoryFragment share one rule. Logged out hides the icon and badge.
                    // Logged in shows the icon, and the badge only when CARTCOUNT is not "" and
                    // not "0". Here only visibility changes: the badge text is not rewritten.
                    if (tagName.equals("HomeFragment")) {
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            imgCart.setVisibility(View.GONE);
                            txtCartCount.setVisibility(View.GONE);
                        } else {
                            if (!Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("")
                                    && !Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("0")) {
                                txtCartCount.setVisibility(View.VISIBLE);
                            } else {
                                txtCartCount.setVisibility(View.GONE);
                            }

                            imgCart.setVisibility(View.VISIBLE);

                        }

                    } else if (tagName.equals("ProductsFragment")) {
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            imgCart.setVisibility(View.GONE);
                            txtCartCount.setVisibility(View.GONE);
                        } else {
                            if (!Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("")
                                    && !Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("0")) {
                                txtCartCount.setVisibility(View.VISIBLE);
                            } else {
                                txtCartCount.setVisibility(View.GONE);
                            }

                            imgCart.setVisibility(View.VISIBLE);

                        }
                    } else if (tagName.equals("SingleProductDetailsFragment")) {
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            imgCart.setVisibility(View.GONE);
                            txtCartCount.setVisibility(View.GONE);
                        } else {
                            if (!Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("")
                                    && !Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("0")) {
                                txtCartCount.setVisibility(View.VISIBLE);
                            } else {
                                txtCartCount.setVisibility(View.GONE);
                            }

                            imgCart.setVisibility(View.VISIBLE);

                        }
                    } else if (tagName.equals("MyCartFragment")) {
                        // On the cart and order-success screens the title comes from string
                        // resources and both the icon and the badge are hidden.
                        txtTitle.setText(Utility.getResourcesString(HomeActivity.this, R.string.my_cart));
                        txtCartCount.setVisibility(View.GONE);
                        imgCart.setVisibility(View.GONE);
                    } else if (tagName.equals("SuccessFragment")) {
                        txtTitle.setText(Utility.getResourcesString(HomeActivity.this, R.string.order_status));
                        txtCartCount.setVisibility(View.GONE);
                        imgCart.setVisibility(View.GONE);
                    } else if (tagName.equals("SubCategoryFragment")) {
                        // The sub-category title is read from the SUB_CATEGORY_TITLE preference,
                        // not from a resource.
                        txtTitle.setText(Utility.getSharedPrefStringData(HomeActivity.this, "SUB_CATEGORY_TITLE"));
                        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(HomeActivity.this, "USER_ID"))) {
                            imgCart.setVisibility(View.GONE);
                            txtCartCount.setVisibility(View.GONE);
                        } else {
                            if (!Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("")
                                    && !Utility.getSharedPrefStringData(HomeActivity.this, "CARTCOUNT").equals("0")) {
                                txtCartCount.setVisibility(View.VISIBLE);
                            } else {
                                txtCartCount.setVisibility(View.GONE);
                            }

                            imgCart.setVisibility(View.VISIBLE);

                        }

                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // With an empty back stack nothing happens, because super.onBackPressed is reached only
        // from the last branch inside this check.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry backEntry = getSupportFragmentManager()
                    .getBackStackEntryAt(getSupportFragmentManager()
                            .getBackStackEntryCount() - 1);

            final String tagName = backEntry.getName();
            // When the home fragment is on top, Back asks for confirmation instead of popping it.
            if (tagName.equals("HomeFragment")) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                showExitDialog();
            } else if (tagName.equals("SuccessFragment")) {
                // From the order-success screen, Back restarts HomeActivity rather than popping
                // back into the order flow.
                startActivity(new Intent(HomeActivity.this, HomeActivity.class));

            } else {
                // The support activity's default pops the top fragment entry, after which the
                // back-stack listener updates the toolbar. The drawer is then unlocked.
                super.onBackPressed();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    private void showExitDialog() {
        final Dialog dialogEventConfirmation = new Dialog(this);
        // The animation style is set on the window attributes before the dialog is shown, so it
        // applies when the dialog opens.
        dialogEventConfirmation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogEventConfirmation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEventConfirmation.setContentView(R.layout.dialog_exit_confirmation);
        // Touching outside the dialog dismisses it, which has the same effect as tapping No.
        dialogEventConfirmation.setCanceledOnTouchOutside(true);
        // A transparent window background means only the dialog layout's own background is drawn.
        dialogEventConfirmation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt_dialog_message = dialogEventConfirmation.findViewById(R.id.txt_dialog_message);
        TextView tv_yes = dialogEventConfirmation.findViewById(R.id.tv_yes);
        TextView tv_no = dialogEventConfirmation.findViewById(R.id.tv_no);
        txt_dialog_message.setText(Utility.getResourcesString(HomeActivity.this, R.string.are_you_sure_do_you_want_to_exit));
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEventConfirmation.dismiss();
                // Yes finishes this activity and every activity below it in the same task.
                finishAffinity();

            }

        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEventConfirmation.dismiss();
            }

        });
        // The dialog is built fresh on each call, so each Back press from the home fragment shows
        // a new instance.
        dialogEventConfirmation.show();
    }
}
