/*
 * Menu categories, each tied to the string resource shown as its heading label.
 */
package unnamed;

import com.drarovel.calculatepro.R;

public enum MenuCategory {
    /**
     * NUL carries label 0 and never gets a heading in MenuAdapter.
     */
    NUL(0),
    MODE(R.string.mode_mn),
    GRAPH(R.string.graph),
    EQUATIONS(R.string.equations),
    CONVERT(R.string.convert),
    FORMULA(R.string.formulas),
    SETTING(R.string.setting),
    OTHER(R.string.other);

    private final int labelRes;

    MenuCategory(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
