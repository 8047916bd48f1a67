/* Stand-in for the Google Mobile Ads SDK, which no registry serves here. No ad service is reached:
 * every load ends in onAdFailedToLoad with "no fill" and nothing is ever loaded. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }
}
