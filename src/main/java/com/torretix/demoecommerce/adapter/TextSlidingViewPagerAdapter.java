/*
 * Supplies one SubCategoryFragment per tab for a ViewPager, titled with the category name at that
 * position. Each fragment's arguments carry that category's id as "subCatId" and its parentId as
 * "parentId". The page count comes from tabCount, not from the list, so tabCount must not exceed
 * categoryModels.size(), or getItem and getPageTitle index past the end.
 */
package com.torretix.demoecommerce.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torretix.demoecommerce.fragments.SubCategoryFragment;
import com.torretix.demoecommerce.model.CategoryModel;

import java.util.ArrayList;

public class TextSlidingViewPagerAdapter extends FragmentStatePagerAdapter {

    private SubCategoryFragment subCategoryFragment;
    private Context context;
    private int tabCount;
    private ArrayList<CategoryModel> categoryModels;


    public TextSlidingViewPagerAdapter(Context context, FragmentManager supportFragmentManager, int tabCount, ArrayList<CategoryModel> categoryModels) {
        super(supportFragmentManager);
        this.context = context;
        this.tabCount = tabCount;
        this.categoryModels = categoryModels;
    }
    @Override
    public Fragment getItem(int position) {


        // Scans every category and rebuilds the fragment for each one whose name equals the name
        // at position, so with duplicate names the last match supplies the ids: if positions 1 and
        // 3 are both named "Shoes", page 1 gets the ids of entry 3.
        for (int i = 0; i < categoryModels.size(); i++) {
            if (categoryModels.get(position).getCatName().equals(categoryModels.get(i).getCatName())) {
                subCategoryFragment = new SubCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("subCatId", categoryModels.get(i).getcId());
                bundle.putString("parentId", categoryModels.get(i).getParentId());
                subCategoryFragment.setArguments(bundle);
            }
        }
        // The category at position always matches itself, so a fresh fragment is returned unless
        // getCatName returns null, in which case equals throws first.
        return subCategoryFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryModels.get(position).getCatName();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
