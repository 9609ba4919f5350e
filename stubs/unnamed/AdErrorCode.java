package unnamed;

/**
 * Stand-in for the ad SDK's error codes reported to an ad listener.
 */
public enum AdErrorCode {
    NO_FILL,
    DEVELOPER_ERROR,
    SERVER_ERROR,
    NETWORK_ERROR,
    UNSPECIFIED
}
