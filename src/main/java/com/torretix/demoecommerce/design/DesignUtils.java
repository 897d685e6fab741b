/*
 * Converts density-independent pixels to pixels and adds up a view's top or left offset through
 * its parents, stopping at the window content view. The result is the view's position relative to
 * that content area.
 */
package com.torretix.demoecommerce.design;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * Utilities for designing
 */
public class DesignUtils {

    /**
     * DP to PX
     */
    public static int dpToPx(float dp, Resources resources) {
        // applyDimension multiplies dp by the display density. The int cast then truncates, so 10
        // dp at density 1.5 gives 15, and 1 dp gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Get Relative Top
     */
    public static int getRelativeTop(View myView) {
        // Recursion stops at the view whose id is android.R.id.content. Each parent is cast to
        // View, so the view must sit somewhere under that content view.
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Get Relative Left
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

}
