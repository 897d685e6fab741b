package com.torretix.demoecommerce.utilities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torretix.demoecommerce.interfaces.IParseListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Posts a request to the shop's web service and hands the reply, or the failure, to the listener
 * on the main thread.
 */
public class ServerResponse {

    private static RequestQueue requestQueue;

    public void serviceRequest(Context context, String url, final JSONObject params, final IParseListener listener, final int serviceId) {
        StringRequest request = new StringRequest(Request.Method.POST, serverUrl(url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.SuccessResponse(response, serviceId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.ErrorResponse(error, serviceId);
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return params.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Every request posts to the same url with another body, so no reply may stand for another.
        request.setShouldCache(false);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * With the system property shop.server set (e.g. http://127.0.0.1:8080), the url's scheme, host
     * and port are replaced by it and its path is kept; unset, the url is used as given.
     */
    static String serverUrl(String url) {
        String server = System.getProperty("shop.server");
        return Utility.isValueNullOrEmpty(server) ? url : url.replaceFirst("^[^:/]+://[^/]*", server);
    }
}
