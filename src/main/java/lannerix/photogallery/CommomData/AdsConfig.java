/*
 * Holds one interstitial in a static field shared by every screen. loadAdmobInterstitialAds
 * replaces that ad with a new one for the unit id resource and starts it loading.
 * showAdmobFullScreenAd does nothing until such an ad exists and reports loaded.
 */
package lannerix.photogallery.CommomData;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lannerix.photogallery.R;

/**
 * The interstitial shared by the screens: loaded once, shown only when it has loaded.
 */
public class AdsConfig {

    public static String testDeviceGoogle = "TEST_DEVICE_ID";
    public static InterstitialAd interstitialAd;

    public static void loadAdmobInterstitialAds(Activity activity) {
        // A call replaces any earlier ad, loaded or not.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstial_id));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(testDeviceGoogle).build());
    }

    public static void showAdmobFullScreenAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
