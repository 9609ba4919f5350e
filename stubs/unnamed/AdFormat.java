package unnamed;

/**
 * Stand-in for the ad SDK's ad format type; AdController only passes it on.
 */
public class AdFormat {
}
