package unnamed;

import android.content.Intent;

/**
 * Stand-in for the ads SDK's screen intent names: the system's screen off/on broadcast actions.
 */
public class ScreenIntents {
    public static final String SCREEN_OFF = Intent.ACTION_SCREEN_OFF;
    public static final String SCREEN_ON = Intent.ACTION_SCREEN_ON;
}
