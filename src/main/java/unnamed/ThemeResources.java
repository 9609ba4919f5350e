/*
 * Maps the current theme to drawable resource ids or resolved color ints for screens, text, icons,
 * overlays and buttons. Each method reads MathUtils.getTheme on every call and keeps no cache, so
 * a theme change takes effect on the next call. The color methods resolve through AppController's
 * context and need it set, while the drawable methods return raw ids for the caller to load.
 */
package unnamed;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

/**
 * A new theme constant needs a case in every switch below. A missed case falls to that method's
 * default branch, which differs from method to method: THEME1's drawables, white,
 * pt_selection_light, black_4d or bg_edt_xam.
 */
public class ThemeResources {
    /**
     * Returns a drawable id, not a Drawable. THEME7 uses the theme9 background, and the default
     * branch reuses THEME1's, so any other theme value looks like THEME1.
     */
    public static int getBackgroundDrawable() {
        // A switch on a null enum throws NullPointerException before reaching default, so the
        // default branch covers only non-null values outside THEME1 to THEME7.
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.bg_manhinh_theme1;
            case THEME2:
                return R.drawable.bg_manhinh_theme2;
            case THEME3:
                return R.drawable.bg_manhinh_theme3;
            case THEME4:
                return R.drawable.bg_manhinh_theme4;
            case THEME5:
                return R.drawable.bg_manhinh_theme5;
            case THEME6:
                return R.drawable.bg_manhinh_theme6;
            case THEME7:
                return R.drawable.bg_manhinh_theme9;
            default:
                return R.drawable.bg_manhinh_theme1;
        }
    }

    /**
     * Uses the same suffix mapping as getBackgroundDrawable but resolves it now. The result is an
     * ARGB int, not a resource id, and must not be passed where an id is expected.
     */
    public static int getScreenColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme1);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme2);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme3);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme4);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme5);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme6);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme9);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.color_screen_theme1);
        }
    }

    /**
     * THEME1, THEME2 and THEME6 use pt_selection; THEME3, THEME4, THEME5, THEME7 and any other
     * value use pt_selection_light.
     */
    public static int getSelectionColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);
        }
    }

    /**
     * White for every theme except THEME3, which is green, and THEME7, which is blue_light.
     */
    public static int getPrimaryTextColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.green);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.blue_light);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
        }
    }

    /**
     * Returns the same color as getPrimaryTextColor in every case. The two share no code, so
     * changing one leaves the other unchanged.
     */
    public static int getSecondaryTextColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.green);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.blue_light);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
        }
    }

    /**
     * A third copy of the primary and secondary text mapping, which must be edited separately to
     * stay in step.
     */
    public static int getIconColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.green);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.blue_light);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
        }
    }

    /**
     * Ignores the theme and returns orange for every theme.
     */
    public static int getAccentColor() {
        return AppController.getInstance().getContext().getResources().getColor(R.color.orange);
    }

    /**
     * Also a fixed orange. It shares no code with getAccentColor, so each must be edited on its
     * own.
     */
    public static int getHighlightColor() {
        return AppController.getInstance().getContext().getResources().getColor(R.color.orange);
    }

    /**
     * All seven named themes give white_4d; only the default branch gives black_4d.
     */
    public static int getOverlayColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white_4d);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white_4d);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white_4d);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white_4d);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white_4d);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white_4d);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white_4d);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.black_4d);
        }
    }

    /**
     * Unlike the text colors, THEME1 uses text_color and THEME2 uses black here. THEME3 is green,
     * THEME7 is blue_light, and the rest are white.
     */
    public static int getTitleColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.text_color);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.black);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.green);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.blue_light);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
        }
    }

    /**
     * Every named theme reaches bg_edt_trang_mo through case fall-through. bg_edt_xam comes only
     * from the default branch.
     */
    public static int getEditTextBackground() {
        switch (MathUtils.getTheme()) {
            case THEME1:
            case THEME2:
            case THEME3:
            case THEME4:
            case THEME5:
            case THEME6:
            case THEME7:
                return R.drawable.bg_edt_trang_mo;
            default:
                return R.drawable.bg_edt_xam;
        }
    }

    /**
     * Parallels getBackgroundDrawable with bg_main ids in place of bg_manhinh ones; THEME7 again
     * takes the theme9 resource.
     */
    public static int getMainBackground() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.bg_main_theme1;
            case THEME2:
                return R.drawable.bg_main_theme2;
            case THEME3:
                return R.drawable.bg_main_theme3;
            case THEME4:
                return R.drawable.bg_main_theme4;
            case THEME5:
                return R.drawable.bg_main_theme5;
            case THEME6:
                return R.drawable.bg_main_theme6;
            case THEME7:
                return R.drawable.bg_main_theme9;
            default:
                return R.drawable.bg_main_theme1;
        }
    }

    /**
     * Every branch returns bg_buttom, so the result never depends on the theme, although getTheme
     * is still called.
     */
    public static int getButtonBackground() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.bg_buttom;
            case THEME2:
                return R.drawable.bg_buttom;
            case THEME3:
                return R.drawable.bg_buttom;
            case THEME4:
                return R.drawable.bg_buttom;
            case THEME5:
                return R.drawable.bg_buttom;
            case THEME6:
                return R.drawable.bg_buttom;
            case THEME7:
                return R.drawable.bg_buttom;
            default:
                return R.drawable.bg_buttom;
        }
    }

    /**
     * Every branch, the default included, resolves white, so the result is the same for any
     * non-null theme.
     */
    public static int getInverseTextColor() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME2:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME3:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME4:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME5:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME6:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            case THEME7:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
            default:
                return AppController.getInstance().getContext().getResources().getColor(R.color.white);
        }
    }
}
