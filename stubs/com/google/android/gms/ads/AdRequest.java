/* Stand-in for the Google Mobile Ads SDK, which no registry serves here. No ad service is reached:
 * every load ends in onAdFailedToLoad with "no fill" and nothing is ever loaded. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** Test devices get test ads; with no ad service here there are none to tell apart. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
