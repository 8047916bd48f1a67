/* Stand-in for the Google Mobile Ads SDK, which no registry serves here. No ad service is reached:
 * every load ends in onAdFailedToLoad with "no fill" and nothing is ever loaded. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
