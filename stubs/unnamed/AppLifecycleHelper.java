package unnamed;

/**
 * Stand-in for the ad SDK's lifecycle forwarding (resume/pause/destroy of the banner), which is not
 * available here. There is no banner, so there is nothing to forward.
 */
public class AppLifecycleHelper {
    public static void resume() {
    }

    public static void pause() {
    }

    public static void destroy() {
    }
}
