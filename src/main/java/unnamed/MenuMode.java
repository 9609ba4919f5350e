/*
 * Menu entries, each pairing a numeric code with an icon drawable, a title string and a category.
 * The codes have gaps: 1 to 7, then 28 to 30, then 32. fromCode looks an entry up by code and
 * falls back to NORMAL.
 */
package unnamed;

import com.drarovel.calculatepro.R;

/**
 * Cấu hình từng item trong màn menu (icon + tên).
 */
public enum MenuMode {
    NORMAL(1, R.drawable.ic_menu_scientific, R.string.mt_khoahoc, MenuCategory.MODE),
    STAND_CALCULATOR(2, R.drawable.ic_menu_standard, R.string.mt_chuan, MenuCategory.MODE),
    PROGRAMER(3, R.drawable.ic_menu_programmer, R.string.programer, MenuCategory.MODE),
    TABLE(4, R.drawable.ic_menu_table, R.string.table, MenuCategory.MODE),
    GRAPH(5, R.drawable.ic_menu_graph, R.string.graph, MenuCategory.MODE),
    Equations(6, R.drawable.ic_menu_equation, R.string.Equations, MenuCategory.MODE),
    CONVERT(7, R.drawable.ic_menu_convert, R.string.Convert, MenuCategory.MODE),
    FORMULA_TOAN(28, R.drawable.ic_menu_math_formulas, R.string.formula_toan, MenuCategory.FORMULA),
    FORMULA_VATLY(29, R.drawable.ic_menu_physical_formulas, R.string.formula_vatly, MenuCategory.FORMULA),
    FORMULA_HOAHOC(30, R.drawable.ic_menu_chemistry, R.string.hoahoc, MenuCategory.FORMULA),
    SETTING(32, R.drawable.ic_menu_settings, R.string.setting, MenuCategory.SETTING);

    private final int code;
    private final int icon;
    private final int title;
    private final MenuCategory modeType;

    MenuMode(int code, int icon, int title, MenuCategory modeType) {
        this.code = code;
        this.icon = icon;
        this.title = title;
        this.modeType = modeType;
    }

    public MenuCategory getModeType() {
        return modeType;
    }

    public int getTitle() {
        return title;
    }

    public int getCode() {
        return code;
    }

    /**
     * Every code here is positive, so this always returns the code minus one; for SETTING that is
     * 31, which matches no entry, so fromCode(31) yields NORMAL.
     */
    public int getPrevCode() {
        int current = getCode();
        return current > 0 ? current - 1 : current;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Scans every entry in declaration order; an unmatched code, such as 0 or 8, gives NORMAL.
     */
    public static MenuMode fromCode(int code) {
        for (MenuMode mode : values()) {
            if (code == mode.getCode()) {
                return mode;
            }
        }
        return NORMAL;
    }
}
