package unnamed;

/**
 * Stand-in for the ad SDK's built request data; AdController only passes it on.
 */
public class AdRequestData {
}
