package unnamed;

import com.tappx.sdk.android.AdRequest;

/**
 * Stand-in for the ad SDK's request builder (only what AdController calls).
 */
public interface AdRequestFactory {
    AdRequestData create(String appToken, AdFormat format, String zoneId, AdRequest adRequest);
}
