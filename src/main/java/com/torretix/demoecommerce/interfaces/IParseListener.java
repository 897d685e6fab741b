/*
 * Callback for Volley results that carries the response text or error, with a service ID from
 * Constants.
 */
package com.torretix.demoecommerce.interfaces;

import com.android.volley.VolleyError;

public interface IParseListener {
    public void SuccessResponse(String response, int serviceID);

    public void ErrorResponse(VolleyError volleyError, int serviceID);
}
