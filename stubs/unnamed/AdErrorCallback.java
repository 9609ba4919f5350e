package unnamed;

/**
 * Stand-in for the ad SDK's error callback of a load.
 */
public interface AdErrorCallback<T> {
    void onError(T error);
}
