package unnamed;

public class SizeSpec {

    private final int code;

    private final int largeSize;

    private final int shiftCode;

    private final int textSize;

    public SizeSpec(int code, int shiftCode, int largeSize, int textSize) {
        this.code = code;
        this.shiftCode = shiftCode;
        this.largeSize = largeSize;
        this.textSize = textSize;
    }

    public int getCode() {
        return code;
    }

    /**
     * -1 means unset and falls back to code: shift code -1 with code 14 gives 14. Text size
     * has no fallback.
     */
    public int getShiftCode() {
        return shiftCode == -1 ? code : shiftCode;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getLargeSize() {
        return largeSize == -1 ? code : largeSize;
    }
}
