/*
 * Maps the theme returned by MathUtils.getTheme to drawable resource ids for bar icons and keypad
 * button backgrounds. Nothing is cached: each getter reads the theme on every call, so callers
 * such as CalculatorToolbar.refreshIcons pick up a theme change just by calling again. The sound,
 * vibrate and degree getters also read AppController flags at call time, so they must run after
 * those flags change. The background getters return a two-element array: the drawable id first,
 * then a text colour taken from ThemeResources.
 */
package unnamed;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

/**
 * Holds only static lookups and no state, so the result depends only on the arguments, the current
 * theme and the AppController flags.
 */
public class ThemeIcons {

    /**
     * THEME4, THEME5 and THEME6 share the white set, THEME3 uses green, THEME7 uses blue, and
     * THEME1 or any unlisted theme uses the theme1 set. In every set resId is tested before
     * buttonType, so the AC and DEL keys get their own background whatever type they pass.
     */
    public static int[] getButtonBackground(int resId, int buttonType) {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return getTheme1ButtonBackground(resId, buttonType);
            case THEME2:
                return getTheme2ButtonBackground(resId, buttonType);
            case THEME3:
                return getGreenButtonBackground(resId, buttonType);
            case THEME4:
            case THEME5:
                return getWhiteButtonBackground(resId, buttonType);
            case THEME6:
                return getWhiteButtonBackground(resId, buttonType);
            case THEME7:
                return getBlueButtonBackground(resId, buttonType);
            default:
                return getTheme1ButtonBackground(resId, buttonType);
        }
    }

    /**
     * After the AC and DEL checks, buttonType 2 and any type other than 1 or 3 share
     * bg_nut_tren_white with the secondary text colour. For example, type 0 lands on the final
     * return, and type 3 gets bg_nut_dau_white with the icon colour.
     */
    private static int[] getWhiteButtonBackground(int resId, int buttonType) {
        if (resId == R.string.ac) {
            return new int[]{R.drawable.bg_ac_white, ThemeResources.getIconColor()};
        }
        if (resId == R.string.del) {
            return new int[]{R.drawable.bg_del_white, ThemeResources.getIconColor()};
        }
        if (buttonType == 2) {
            return new int[]{R.drawable.bg_nut_tren_white, ThemeResources.getSecondaryTextColor()};
        }
        if (buttonType == 1) {
            return new int[]{R.drawable.bg_nut_white, ThemeResources.getIconColor()};
        }
        if (buttonType == 3) {
            return new int[]{R.drawable.bg_nut_dau_white, ThemeResources.getIconColor()};
        }
        return new int[]{R.drawable.bg_nut_tren_white, ThemeResources.getSecondaryTextColor()};
    }

    /**
     * Same structure as the white set: AC, DEL, then types 2, 1 and 3, and any other type falls
     * back to the type-2 entry.
     */
    private static int[] getGreenButtonBackground(int resId, int buttonType) {
        if (resId == R.string.ac) {
            return new int[]{R.drawable.bg_ac_green, ThemeResources.getIconColor()};
        }
        if (resId == R.string.del) {
            return new int[]{R.drawable.bg_del_green, ThemeResources.getIconColor()};
        }
        if (buttonType == 2) {
            return new int[]{R.drawable.bg_nut_tren_green, ThemeResources.getSecondaryTextColor()};
        }
        if (buttonType == 1) {
            return new int[]{R.drawable.bg_nut_green, ThemeResources.getIconColor()};
        }
        if (buttonType == 3) {
            return new int[]{R.drawable.bg_nut_dau_green, ThemeResources.getIconColor()};
        }
        return new int[]{R.drawable.bg_nut_tren_green, ThemeResources.getSecondaryTextColor()};
    }

    /**
     * Same structure as the white and green sets, using the blue drawables.
     */
    private static int[] getBlueButtonBackground(int resId, int buttonType) {
        if (resId == R.string.ac) {
            return new int[]{R.drawable.bg_ac_blue, ThemeResources.getIconColor()};
        }
        if (resId == R.string.del) {
            return new int[]{R.drawable.bg_del_blue, ThemeResources.getIconColor()};
        }
        if (buttonType == 2) {
            return new int[]{R.drawable.bg_nut_tren_blue, ThemeResources.getSecondaryTextColor()};
        }
        if (buttonType == 1) {
            return new int[]{R.drawable.bg_nut_blue, ThemeResources.getIconColor()};
        }
        if (buttonType == 3) {
            return new int[]{R.drawable.bg_nut_dau_blue, ThemeResources.getIconColor()};
        }
        return new int[]{R.drawable.bg_nut_tren_blue, ThemeResources.getSecondaryTextColor()};
    }

    /**
     * AC and DEL share bg_ac_theme1, and every button type uses bg_nut_theme1. Only the colour
     * differs: types 1 and 3 get the icon colour, while type 2 and any other type get the
     * secondary text colour.
     */
    private static int[] getTheme1ButtonBackground(int resId, int buttonType) {
        if (resId == R.string.ac) {
            return new int[]{R.drawable.bg_ac_theme1, ThemeResources.getIconColor()};
        }
        if (resId == R.string.del) {
            return new int[]{R.drawable.bg_ac_theme1, ThemeResources.getIconColor()};
        }
        if (buttonType == 2) {
            return new int[]{R.drawable.bg_nut_theme1, ThemeResources.getSecondaryTextColor()};
        }
        if (buttonType == 1) {
            return new int[]{R.drawable.bg_nut_theme1, ThemeResources.getIconColor()};
        }
        if (buttonType == 3) {
            return new int[]{R.drawable.bg_nut_theme1, ThemeResources.getIconColor()};
        }
        return new int[]{R.drawable.bg_nut_theme1, ThemeResources.getSecondaryTextColor()};
    }

    /**
     * AC and DEL share bg_ac_theme2. Types 1 and 3 use bg_nut_theme2 with the icon colour, while
     * type 2 and unknown types use the _tren drawable with the secondary text colour.
     */
    private static int[] getTheme2ButtonBackground(int resId, int buttonType) {
        if (resId == R.string.ac) {
            return new int[]{R.drawable.bg_ac_theme2, ThemeResources.getIconColor()};
        }
        if (resId == R.string.del) {
            return new int[]{R.drawable.bg_ac_theme2, ThemeResources.getIconColor()};
        }
        if (buttonType == 2) {
            return new int[]{R.drawable.bg_nut_theme2_tren, ThemeResources.getSecondaryTextColor()};
        }
        if (buttonType == 1) {
            return new int[]{R.drawable.bg_nut_theme2, ThemeResources.getIconColor()};
        }
        if (buttonType == 3) {
            return new int[]{R.drawable.bg_nut_theme2, ThemeResources.getIconColor()};
        }
        return new int[]{R.drawable.bg_nut_theme2_tren, ThemeResources.getSecondaryTextColor()};
    }

    /**
     * Reads soundEnabled on each call, which is why CalculatorToolbar.toggleSound flips the flag
     * before asking. THEME2, THEME4, THEME5 and THEME6 all return the night pair, and the default
     * pairs the night on icon with the _s off icon.
     */
    public static int getSoundIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().soundEnabled ? R.drawable.ic_volume_on_s : R.drawable.ic_volume_off_s;
            case THEME2:
                return AppController.getInstance().soundEnabled ? R.drawable.ic_sound_on_night : R.drawable.ic_sound_off_night;
            case THEME3:
                return AppController.getInstance().soundEnabled ? R.drawable.ic_sound_on_green : R.drawable.ic_sound_off_green;
            case THEME4:
            case THEME6:
                return AppController.getInstance().soundEnabled ? R.drawable.ic_sound_on_night : R.drawable.ic_sound_off_night;
            case THEME5:
                return AppController.getInstance().soundEnabled ? R.drawable.ic_sound_on_night : R.drawable.ic_sound_off_night;
            case THEME7:
                return AppController.getInstance().soundEnabled ? R.drawable.ic_sound_on_blue : R.drawable.ic_sound_off_blue;
            default:
                return AppController.getInstance().soundEnabled ? R.drawable.ic_sound_on_night : R.drawable.ic_volume_off_s;
        }
    }

    /**
     * Works like getSoundIcon but on vibrateEnabled. THEME2, THEME4, THEME5 and THEME6 use the
     * night pair, and the default mixes the night on icon with the _s off icon.
     */
    public static int getVibrateIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().vibrateEnabled ? R.drawable.ic_vibrate_on_s : R.drawable.ic_vibrate_off_s;
            case THEME2:
                return AppController.getInstance().vibrateEnabled ? R.drawable.ic_vibrate_on_night : R.drawable.ic_vibrate_off_night;
            case THEME3:
                return AppController.getInstance().vibrateEnabled ? R.drawable.ic_vibrate_on_green : R.drawable.ic_vibrate_off_green;
            case THEME4:
            case THEME5:
                return AppController.getInstance().vibrateEnabled ? R.drawable.ic_vibrate_on_night : R.drawable.ic_vibrate_off_night;
            case THEME6:
                return AppController.getInstance().vibrateEnabled ? R.drawable.ic_vibrate_on_night : R.drawable.ic_vibrate_off_night;
            case THEME7:
                return AppController.getInstance().vibrateEnabled ? R.drawable.ic_vibrate_on_blue : R.drawable.ic_vibrate_off_blue;
            default:
                return AppController.getInstance().vibrateEnabled ? R.drawable.ic_vibrate_on_night : R.drawable.ic_vibrate_off_s;
        }
    }

    /**
     * degEnabled picks the degree icon when true and the radian icon when false. THEME1 pairs
     * ic_deg_s with the night radian icon, and every theme except THEME3 and THEME7 falls back to
     * a night radian icon.
     */
    public static int getDegreeIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return AppController.getInstance().degEnabled ? R.drawable.ic_deg_s : R.drawable.ic_rad_night;
            case THEME2:
                return AppController.getInstance().degEnabled ? R.drawable.ic_deg_night : R.drawable.ic_rad_night;
            case THEME3:
                return AppController.getInstance().degEnabled ? R.drawable.ic_deg_green : R.drawable.ic_rad_green;
            case THEME4:
            case THEME5:
                return AppController.getInstance().degEnabled ? R.drawable.ic_deg_night : R.drawable.ic_rad_night;
            case THEME6:
                return AppController.getInstance().degEnabled ? R.drawable.ic_deg_night : R.drawable.ic_rad_night;
            case THEME7:
                return AppController.getInstance().degEnabled ? R.drawable.ic_deg_blue : R.drawable.ic_rad_blue;
            default:
                return AppController.getInstance().degEnabled ? R.drawable.ic_deg_night : R.drawable.ic_rad_night;
        }

    }

    /**
     * THEME1, THEME2 and the default give the _s icon, THEME4 to THEME6 give the night icon, and
     * THEME3 and THEME7 have their own colour variants.
     */
    public static int getMenuIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_menu_s;
            case THEME2:
                return R.drawable.ic_menu_s;
            case THEME3:
                return R.drawable.ic_menu_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_menu_night;
            case THEME7:
                return R.drawable.ic_menu_blue;
            default:
                return R.drawable.ic_menu_s;
        }
    }

    /**
     * Grouped like getMenuIcon, except THEME4 to THEME6 return the plain ic_help drawable.
     */
    public static int getHelpIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_help_s;
            case THEME2:
                return R.drawable.ic_help_s;
            case THEME3:
                return R.drawable.ic_help_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_help;
            case THEME7:
                return R.drawable.ic_help_blue;
            default:
                return R.drawable.ic_help_s;
        }
    }

    /**
     * Grouped like getMenuIcon: _s for THEME1, THEME2 and the default, night for THEME4 to THEME6.
     */
    public static int getZoomInIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_zoom_in_s;
            case THEME2:
                return R.drawable.ic_zoom_in_s;
            case THEME3:
                return R.drawable.ic_zoom_in_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_zoom_in_night;
            case THEME7:
                return R.drawable.ic_zoom_in_blue;
            default:
                return R.drawable.ic_zoom_in_s;
        }
    }

    /**
     * Mirrors getZoomInIcon with the zoom-out drawables.
     */
    public static int getZoomOutIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_zoom_out_s;
            case THEME2:
                return R.drawable.ic_zoom_out_s;
            case THEME3:
                return R.drawable.ic_zoom_out_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_zoom_out_night;
            case THEME7:
                return R.drawable.ic_zoom_out_blue;
            default:
                return R.drawable.ic_zoom_out_s;
        }
    }

    /**
     * Only THEME1 and THEME2 get ic_help_black. THEME3, unlike most getters here, shares plain
     * ic_help with THEME4 to THEME6 and the default, and THEME7 gets the blue icon.
     */
    public static int getHelpBlackIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_help_black;
            case THEME2:
                return R.drawable.ic_help_black;
            case THEME3:
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_help;
            case THEME7:
                return R.drawable.ic_help_blue;
            default:
                return R.drawable.ic_help;
        }
    }

    /**
     * THEME3 and THEME7 use the bar-style green and blue drawables, THEME4 to THEME6 the plain bar
     * drawable, and the rest the _s icon.
     */
    public static int getSettingsIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_settings_s;
            case THEME2:
                return R.drawable.ic_settings_s;
            case THEME3:
                return R.drawable.ic_setting_bar_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_setting_bar;
            case THEME7:
                return R.drawable.ic_setting_bar_blue;
            default:
                return R.drawable.ic_settings_s;
        }
    }

    /**
     * Grouped like getHelpIcon: plain ic_language for THEME4 to THEME6 and _s for THEME1, THEME2
     * and the default.
     */
    public static int getLanguageIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_language_s;
            case THEME2:
                return R.drawable.ic_language_s;
            case THEME3:
                return R.drawable.ic_language_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_language;
            case THEME7:
                return R.drawable.ic_language_blue;
            default:
                return R.drawable.ic_language_s;
        }
    }

    /**
     * Only THEME3 and THEME7 differ; every other theme, including THEME1 and THEME2, gets the
     * night download icon.
     */
    public static int getDownloadIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_download_night;
            case THEME2:
                return R.drawable.ic_download_night;
            case THEME3:
                return R.drawable.ic_download_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_download_night;
            case THEME7:
                return R.drawable.ic_download_blue;
            default:
                return R.drawable.ic_download_night;
        }
    }

    /**
     * THEME1 and THEME2 share the theme1 drawable, but the default returns the night one, so an
     * unlisted theme does not match THEME1 here as it does in the menu and zoom getters.
     */
    public static int getDown2Icon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_down2_theme1;
            case THEME2:
                return R.drawable.ic_down2_theme1;
            case THEME3:
                return R.drawable.ic_down2_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_down2_night;
            case THEME7:
                return R.drawable.ic_down2_blue;
            default:
                return R.drawable.ic_down2_night;
        }
    }

    /**
     * Only THEME3 and THEME7 have their own drawables; all others share the night icon.
     */
    public static int getDown3Icon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_down3_night;
            case THEME2:
                return R.drawable.ic_down3_night;
            case THEME3:
                return R.drawable.ic_down3_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_down3_night;
            case THEME7:
                return R.drawable.ic_down3_blue;
            default:
                return R.drawable.ic_down3_night;
        }
    }

    /**
     * Same grouping as getDown3Icon, using the up-arrow drawables.
     */
    public static int getUp3Icon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_up3_night;
            case THEME2:
                return R.drawable.ic_up3_night;
            case THEME3:
                return R.drawable.ic_up3_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_up3_night;
            case THEME7:
                return R.drawable.ic_up3_blue;
            default:
                return R.drawable.ic_up3_night;
        }
    }

    /**
     * Grouped like getDown2Icon: theme1 drawable for THEME1 and THEME2, night for THEME4 to THEME6
     * and the default.
     */
    public static int getConvertIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_convert_theme1;
            case THEME2:
                return R.drawable.ic_convert_theme1;
            case THEME3:
                return R.drawable.ic_convert_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_convert_night;
            case THEME7:
                return R.drawable.ic_convert_blue;
            default:
                return R.drawable.ic_convert_night;
        }
    }

    /**
     * Only THEME3 and THEME7 differ from the shared night search icon.
     */
    public static int getSearchIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_search_night;
            case THEME2:
                return R.drawable.ic_search_night;
            case THEME3:
                return R.drawable.ic_search_green;
            case THEME4:
            case THEME5:
            case THEME6:
                return R.drawable.ic_search_night;
            case THEME7:
                return R.drawable.ic_search_blue;
            default:
                return R.drawable.ic_search_night;
        }
    }

    /**
     * Has just two cases, so THEME3 and THEME7 get the night copy icon as well, with no green or
     * blue variant.
     */
    public static int getCopyIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_copy_theme1;
            case THEME2:
                return R.drawable.ic_copy_theme1;
            default:
                return R.drawable.ic_copy_night;
        }
    }

    /**
     * Same two-way split as getCopyIcon: theme1 drawable for THEME1 and THEME2, night for every
     * other theme.
     */
    public static int getEditIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_edit_theme1;
            case THEME2:
                return R.drawable.ic_edit_theme1;
            default:
                return R.drawable.ic_edit_night;
        }
    }

    /**
     * Same two-way split as getCopyIcon, using the delete drawables.
     */
    public static int getDeleteIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_delete_theme1;
            case THEME2:
                return R.drawable.ic_delete_theme1;
            default:
                return R.drawable.ic_delete_night;
        }
    }

    /**
     * Same two-way split, returning the plus history drawables.
     */
    public static int getPlusHistoryIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_mcong_his_theme1;
            case THEME2:
                return R.drawable.ic_mcong_his_theme1;
            default:
                return R.drawable.ic_mcong_his_night;
        }
    }

    /**
     * Same two-way split, returning the minus history drawables.
     */
    public static int getMinusHistoryIcon() {
        switch (MathUtils.getTheme()) {
            case THEME1:
                return R.drawable.ic_mtru_his_theme1;
            case THEME2:
                return R.drawable.ic_mtru_his_theme1;
            default:
                return R.drawable.ic_mtru_his_night;
        }
    }
}
