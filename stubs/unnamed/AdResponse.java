package unnamed;

/**
 * Stand-in for the ad SDK's loaded ad response (only what AdController calls).
 */
public interface AdResponse {
    boolean isEmpty();
}
