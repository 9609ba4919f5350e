package unnamed;

/**
 * Stand-in for the ads SDK's screen state tracker, which is not available here. Nothing reads the
 * screen state, so it keeps none.
 */
public class ScreenStateManager {
    private static ScreenStateManager instance;

    public static ScreenStateManager getInstance() {
        if (instance == null) {
            instance = new ScreenStateManager();
        }
        return instance;
    }

    public void onScreenOff() {
    }

    public void onScreenOn() {
    }
}
