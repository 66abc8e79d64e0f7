/*
 * Full-screen ads. Every row's switch has its own LoadAds, so the calls are counted in one static
 * count across the app; every n-th call requests an interstitial, which is shown once loaded.
 */
package internet.mbsoft.speedmeter.Advertize;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import internet.mbsoft.speedmeter.R;

public class LoadAds {

    private static int requestCount = 0;
    private final InterstitialAd mInterstitialAd;

    public LoadAds(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new ToastAdListener(context) {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
    }

    public void LoadFullScreenAdd(int every) {
        requestCount++;
        if (requestCount % every == 0) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
