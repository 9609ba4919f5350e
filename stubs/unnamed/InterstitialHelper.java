package unnamed;

import android.app.Activity;

import com.drarovel.calculatepro.AppController;

/**
 * Stand-in for the full-screen (interstitial) ad layer of an ad SDK, which is not available here.
 * It loads nothing and shows nothing; it only asks the app's pacing rule, as the real layer would.
 */
public class InterstitialHelper {
    public static void loadAdConfigs() {
    }

    public static void show(Activity activity) {
        AppController.getInstance().shouldShowAd();
    }
}
