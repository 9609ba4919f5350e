package unnamed;

import android.app.Activity;

import com.drarovel.calculatepro.AppController;

/**
 * Stand-in for the full-screen (interstitial) ad layer of an ad SDK, which is not available here.
 * It loads nothing and shows nothing; it only asks the app's pacing rule whether an ad would be
 * shown now and counts those times.
 */
public class InterstitialHelper {
    public static int configLoads = 0;
    public static int adsDue = 0;

    public static void loadAdConfigs() {
        configLoads++;
    }

    public static void show(Activity activity) {
        if (AppController.getInstance().shouldShowAd()) {
            adsDue++;
        }
    }
}
