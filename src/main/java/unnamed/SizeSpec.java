package unnamed;

public class SizeSpec {

    private final int defaultSize;

    private final int largeSize;

    private final int smallSize;

    private final int textSize;

    public SizeSpec(int defaultSize, int smallSize, int largeSize, int textSize) {
        this.defaultSize = defaultSize;
        this.smallSize = smallSize;
        this.largeSize = largeSize;
        this.textSize = textSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }

    /**
     * -1 means unset and falls back to defaultSize: small -1 with default 14 gives 14. Text size
     * has no fallback.
     */
    public int getSmallSize() {
        return smallSize == -1 ? defaultSize : smallSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getLargeSize() {
        return largeSize == -1 ? defaultSize : largeSize;
    }
}
