package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the AdMob banner loader, which is not available here. The banner space stays empty.
 */
public class AdMobBannerHelper {
    public static void loadBanner(Activity activity, RelativeLayout container) {
    }
}
