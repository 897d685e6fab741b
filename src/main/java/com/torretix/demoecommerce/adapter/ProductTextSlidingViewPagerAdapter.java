/*
 * Supplies one ProductsFragment page per tab, titled with the brand name at the page index. The
 * page count is the size passed in, so it must not exceed the brand list length. Each page gets a
 * new fragment whose only argument is the shared category id under "cid"; no brand data goes into
 * the arguments.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torretix.demoecommerce.fragments.ProductsFragment;
import com.torretix.demoecommerce.model.BrandModel;

import java.util.ArrayList;

public class ProductTextSlidingViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private ArrayList<BrandModel> brandModelArrayList;
    private int tabCount;
    /**
     * Holds the most recently created page; getItem sets it and returns it straight away.
     */
    private ProductsFragment productsFragment;
    String cid;


    public ProductTextSlidingViewPagerAdapter(Context context, FragmentManager supportFragmentManager, int size,ArrayList<BrandModel> brandModelArrayList,String cid) {
        super(supportFragmentManager);
        this.context=context;
        this.tabCount=size;
        this.brandModelArrayList =brandModelArrayList;
        this.cid=cid;
    }

    @Override
    public Fragment getItem(int position) {
        // Comparing the brand at position with every brand always matches at least at i ==
        // position, so a fragment is always created. With duplicate names the last match's
        // fragment is returned, and all of them are built the same way.
        for(int i=0;i<brandModelArrayList.size();i++){
            if(brandModelArrayList.get(position).getBrandName().equals(brandModelArrayList.get(i).getBrandName())){
                brandModelArrayList.get(i).getBrandId();
                productsFragment=new ProductsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid);
                productsFragment.setArguments(bundle);
            }
        }
        return productsFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the brand list, so position must be within its size.
        return brandModelArrayList.get(position).getBrandName();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
