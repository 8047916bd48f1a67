/*
 * The fragment class has one member, a static helper that loads a single native ad into a given
 * frame. The loader uses the native unit id resource, and the request carries AdsConfig's test
 * device id. Its two callbacks run later and change only frame.
 */
package lannerix.photogallery.Fragment;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import lannerix.photogallery.CommomData.AdsConfig;
import lannerix.photogallery.R;

public class AlbumImageFragment extends Fragment {

    /**
     * Asks for a native ad: a loaded one goes into frame, a failure hides frame.
     */
    public static void ADMOB_Native(final Activity activity, final FrameLayout frame) {
        new AdLoader.Builder(activity, activity.getString(R.string.admob_native_id))
                .forUnifiedNativeAd(ad -> {
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                    adView.setNativeAd(ad);
                    // Clears any earlier ad view first, so that a repeated load shows one ad
                    // rather than a stack.
                    frame.removeAllViews();
                    frame.addView(adView);
                    frame.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure only hides the frame; any view already in it stays, hidden.
                        frame.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().addTestDevice(AdsConfig.testDeviceGoogle).build());
    }
}
