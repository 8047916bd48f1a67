/* Stand-in for Fast Android Networking, which no registry serves here: a real HTTP GET off the main
 * thread, its body parsed as a JSONObject and handed to the listener on the main thread. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
