package unnamed;

/**
 * Stand-in for the ad SDK's network ad loader (only what AdController calls).
 */
public interface AdLoader {
    AdHandle load(AdRequestData requestData, AdCallback callback, AdErrorCallback<AdLoadError> errorCallback);

    void cancel(AdHandle handle);

    interface AdHandle {
    }

    enum AdLoadError {
        DEVELOPER_ERROR,
        SERVER_ERROR,
        NO_FILL,
        NETWORK_ERROR
    }
}
