/*
 * Builds and shows AlertDialogs at once. alertDialog shows a message with an OK button that closes
 * the dialog and then hands that button to an optional OnActionClickListener.
 * dialogListShowProducts lists the size text of each ProductSizeModel, in list order; a tap closes
 * the dialog and passes the tapped model and its index to a ReturnProductsSize callback. Neither
 * method returns the dialog, so callers can't dismiss it themselves.
 */
package com.torretix.demoecommerce.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torretix.demoecommerce.customviews.OnActionClickListener;
import com.torretix.demoecommerce.interfaces.ReturnProductsSize;
import com.torretix.demoecommerce.model.ProductSizeModel;

import java.util.ArrayList;

/**
 * Pop-ups shared by the screens.
 */
public class PopUtilities {

    /**
     * An alert with the message; OK closes it and calls the listener, when there is one.
     */
    public static void alertDialog(Context context, String message, final OnActionClickListener listener) {
        // A null message shows an alert with only the OK button.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // which is the positive button's id, so getButton returns the OK
                            // button view; the cast is needed because the callback gets only a
                            // DialogInterface.
                            listener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .show();
    }

    /**
     * A list of the product's sizes; a tap closes it and hands back the size and its index.
     */
    public static void dialogListShowProducts(Context context, final ArrayList<ProductSizeModel> productSizeModelArrayList,
                                              String title, final ReturnProductsSize returnProductsSize) {
        // The array is built in list order so a tapped index maps back to the same model: with
        // sizes "S" and "M", a tap on "M" gives which = 1 and the second model.
        String[] sizes = new String[productSizeModelArrayList.size()];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = productSizeModelArrayList.get(i).getSize();
        }
        // With an empty list the dialog shows only its title, with nothing to tap.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(sizes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the callback runs, so the callback can open
                        // another dialog.
                        dialog.dismiss();
                        returnProductsSize.returnValues(productSizeModelArrayList.get(which), which);
                    }
                })
                .show();
    }
}
