/*
 * Declares a single click callback that receives the tapped View.
 */
package com.torretix.demoecommerce.customviews;

import android.view.View;

public interface OnActionClickListener {
    void onClick(View v);
}
