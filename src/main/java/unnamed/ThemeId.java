/*
 * Theme identifiers with indices 0 to 6; fromIndex scans the values and returns THEME1 for any
 * other index, such as -1 or 7.
 */
package unnamed;

/**
 * Định danh theme.
 */
public enum ThemeId {
    THEME1(0),
    THEME2(1),
    THEME3(2),
    THEME4(3),
    THEME5(4),
    THEME6(5),
    THEME7(6);

    private final int index;

    ThemeId(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static ThemeId fromIndex(int index) {
        for (ThemeId id : values()) {
            if (id.getIndex() == index) {
                return id;
            }
        }
        return THEME1;
    }
}
