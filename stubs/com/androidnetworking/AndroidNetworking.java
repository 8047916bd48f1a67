/* Stand-in for Fast Android Networking, which no registry serves here: a real HTTP GET off the main
 * thread, its body parsed as a JSONObject and handed to the listener on the main thread. */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
