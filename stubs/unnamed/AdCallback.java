package unnamed;

/**
 * Stand-in for the ad SDK's success callback of a load.
 */
public interface AdCallback {
    void onSuccess(Object result);
}
