/*
 * Maps the integer codes 1 to 6 to chart styles; fromCode returns BAC1 for any other code, such as
 * 0 or 7.
 */
package unnamed;

public enum ChartStyle {
    BAC1(1),
    BAC2(2),
    BAC3(3),
    CIRCLE(4),
    AMU_X(5),
    LOG(6);

    private final int code;

    ChartStyle(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ChartStyle fromCode(int code) {
        for (ChartStyle style : values()) {
            if (style.getCode() == code) {
                return style;
            }
        }
        return BAC1;
    }
}
