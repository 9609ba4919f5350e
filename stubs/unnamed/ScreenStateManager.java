package unnamed;

/**
 * Stand-in for the ads SDK's screen state tracker, which is not available here. It keeps whether
 * the screen is on.
 */
public class ScreenStateManager {
    private static ScreenStateManager instance;
    public boolean screenOn = true;

    public static ScreenStateManager getInstance() {
        if (instance == null) {
            instance = new ScreenStateManager();
        }
        return instance;
    }

    public void onScreenOff() {
        screenOn = false;
    }

    public void onScreenOn() {
        screenOn = true;
    }
}
