/*
 * Shows the user's stored profile values in editable fields and returns to the account screen when
 * the save button is tapped. On first view creation setReferences fills first name, last name,
 * email, phone and promo code from shared-preference keys. clickListeners then wires the save
 * button to onClick. onClick reads none of the fields; it opens a new MyAccountFragment, which
 * builds its texts from the same stored keys.
 */
package com.torretix.demoecommerce.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torretix.demoecommerce.R;
import com.torretix.demoecommerce.activity.HomeActivity;
import com.torretix.demoecommerce.utilities.Utility;

/**
 * Fragment Class to serve as a fragment for EditprofileFragment Class
 */

public class EditprofileFragment extends Fragment implements View.OnClickListener {
  public static final String TAG = "EditprofileFragment";
  private HomeActivity mParent;
  private View rootView; /* To hold the Fragment View*/

  private SharedPreferences pref;
  EditText mEdtFirstname,mEdtLastname,mEdtEmailid,mEdtPhoneno;
  TextView mTxtSavechanges;
    EditText mEdtPromocode;
  /**
   * Default constructor
   */
  public EditprofileFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mParent = (HomeActivity) getActivity();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    // Reusing the kept view means the fields keep whatever the user last typed instead of
    // reloading the stored values.
    if (rootView != null) {
      return rootView;
    }
    rootView = inflater.inflate(R.layout.fragment_editprofile, container, false);
    initUI();
    return rootView;
  }

  private void initUI() {
    setReferences();
    clickListeners();
  }

  private void setReferences() {

    mTxtSavechanges = (TextView) rootView.findViewById(R.id.txtSaveChanges);

    mEdtFirstname = (EditText)rootView.findViewById(R.id.edtFirstName);
    // Each field is prefilled from the shared-preference string under the key shown. F_NAME,
    // L_NAME, EMAIL and MOBILE are the same keys that MyAccountFragment displays.
    mEdtFirstname.setText(Utility.getSharedPrefStringData(getActivity(),"F_NAME"));

    mEdtLastname = (EditText)rootView.findViewById(R.id.edtLastName);
    mEdtLastname.setText(Utility.getSharedPrefStringData(getActivity(),"L_NAME"));

    mEdtEmailid = (EditText)rootView.findViewById(R.id.edtEmailId);
    mEdtEmailid.setText(Utility.getSharedPrefStringData(getActivity(),"EMAIL"));

    mEdtPhoneno = (EditText)rootView.findViewById(R.id.edtPhoneNumber);
    mEdtPhoneno.setText(Utility.getSharedPrefStringData(getActivity(),"MOBILE"));

    mEdtPromocode = (EditText)rootView.findViewById(R.id.edtPromoCode);
      mEdtPromocode.setText(Utility.getSharedPrefStringData(getActivity(),"PROMOID"));

  }

  private void clickListeners() {
    // Only the save control is registered, so it is the only view that can reach onClick.
    mTxtSavechanges.setOnClickListener(this);
  }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txtSaveChanges:

                // The tag passed with the new fragment is its class name, matching how the other
                // screens here navigate; no arguments bundle is given.
                Utility.navigateDashBoardFragment(new MyAccountFragment(), "MyAccountFragment",  null, getActivity());

                break;
        }

    }


}
