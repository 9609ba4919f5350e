package unnamed;

/**
 * Stand-in for the ad SDK's lifecycle forwarding (resume/pause/destroy of the banner), which is not
 * available here. It only keeps whether the host is resumed.
 */
public class AppLifecycleHelper {
    public static boolean resumed = false;

    public static void resume() {
        resumed = true;
    }

    public static void pause() {
        resumed = false;
    }

    public static void destroy() {
        resumed = false;
    }
}
