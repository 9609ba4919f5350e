package unnamed;

import com.tappx.sdk.android.AdRequest;

/**
 * Stand-in for the ad SDK's ad-controller interface (only what AdController implements).
 */
public interface AdListenerHost {
    void destroy();

    void setAdEventListener(AdEventListener listener);

    void loadAd(String appToken, String zoneId, AdFormat format, AdRequest adRequest);

    interface AdEventListener {
        void onAdFailed(AdErrorCode errorCode);

        void onAdLoaded(AdResponse response);
    }
}
