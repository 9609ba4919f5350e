package unnamed;

/**
 * Stand-in for the ad SDK's request tracker (only what AdController calls).
 */
public interface AdTracker {
    void trackRequest();
}
