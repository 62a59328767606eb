/*
 * Sends form-encoded POST requests through a Volley queue and can show a ProgressDialog until the
 * answer arrives. apiCall sends the caller's params as the body and the token as the Authorization
 * header. It then passes the raw response string or the VolleyError to a VolleyNetworkCallback,
 * together with the caller's request code, on the main thread.
 */
package com.welvilor.interactive.castrol.utility;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ApiCalling {

    public interface VolleyNetworkCallback {
        void onSuccess(int requestCode, String response, String message);

        void onError(int requestCode, VolleyError error);
    }

    RequestQueue queue;

    public ApiCalling(Context context)
    {
        // Each instance creates its own queue, so code that builds a new ApiCalling for every call
        // also starts a new queue each time.
        queue = Volley.newRequestQueue(context);
    }

    public void apiCall(Context context, String url, final int requestCode, boolean showProgress, final String token, final Map<String, String> params, final VolleyNetworkCallback callback)
    {
        // The dialog is built even when it is not shown; dismissing a dialog that was never shown
        // has no effect.
        final ProgressDialog progress = new ProgressDialog(context);
        if (showProgress) {
            progress.show();
        }
        queue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.dismiss();
                // The message argument is always null here.
                callback.onSuccess(requestCode, response, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                callback.onError(requestCode, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the form body, e.g. eventId=5&userId=1&, in the map's
                // iteration order.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token goes out exactly as stored, with no scheme prefix added.
                headers.put("Authorization", token);
                return headers;
            }
        });
    }
}
