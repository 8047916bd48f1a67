/* Stand-in for Fast Android Networking, which no registry serves here: a real HTTP GET off the main
 * thread, its body parsed as a JSONObject and handed to the listener on the main thread. */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class ANRequest {
    private final String url;
    private final Object tag;

    ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        tag = builder.tag;
    }

    /**
     * Each call starts a fresh thread and uses the tag only in that thread's name. The library
     * itself runs requests on its own executor and can cancel them by tag, which this stub cannot.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = fetch();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final ANError error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(error);
                        }
                    });
                }
            }
        }, "ANRequest " + tag).start();
    }

    private JSONObject fetch() throws ANError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new ANError(code, "HTTP " + code + " from " + url, null);
            }
            try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
                return new JSONObject(body.useDelimiter("\\A").hasNext() ? body.next() : "");
            }
        } catch (ANError e) {
            throw e;
        } catch (Exception e) {
            throw new ANError(0, e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Requests here run at once, each on its own thread. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
