/*
 * Drives the calculator's top action bar: it finds the title and icon buttons in the host
 * activity's layout, routes their clicks, and chooses which buttons show for the current menu
 * mode. The constructor binds every view at once, so the activity's content view must already hold
 * these ids. Icons come from ThemeIcons, which reads the current theme and the sound, vibrate and
 * degree flags on AppController. Each toggle flips one of those flags, stores sound and vibrate
 * through PrefsManager, and then fetches the matching icon again so it shows the new state. The
 * download progress views are looked up only when showDownloadProgress runs.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;
import com.drarovel.calculatepro.view.MyText2;

/**
 * Registers itself as the click listener for all ten bound controls, so every tap lands in onClick
 * and is told apart there by view id.
 */
public class CalculatorToolbar implements View.OnClickListener {

    /**
     * Kept for onClick, which casts it to MainActivity, so any host passed in must be a
     * MainActivity or the zoom, menu, settings and language taps throw ClassCastException.
     */
    private final Activity activity;
    private View mainBar;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView degreeButton;
    private ImageView settingButton;
    private ImageView languageButton;
    private ImageView soundButton;
    private ImageView vibrateButton;
    private ImageView helpButton;
    private ImageView menuButton;
    private MyText titleText;
    /**
     * This field and downloadPercentText stay null until showDownloadProgress runs, which is why
     * hideDownloadProgress and setDownloadProgress check for null first.
     */
    private LinearLayout progressLayout;
    private MyText2 downloadPercentText;
    /**
     * Set only by showDownloadProgress and cleared only by hideDownloadProgress; isDownloading
     * just reports it.
     */
    private boolean downloading = false;

    /**
     * The activity must have its layout inflated before this runs, because bindViews calls
     * findViewById straight away.
     */
    public CalculatorToolbar(Activity activity) {

        this.activity = activity;
        bindViews(activity);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    /**
     * The three named modes are tested before any category, so STAND_CALCULATOR, PROGRAMER and
     * GRAPH always get the settings, sound and vibrate set, whatever their category is. For
     * example, a FORMULA-category mode that is not one of those three shows only the language
     * button. The menu button and title are never changed here.
     */
    public void applyModeVisibility(MenuMode mode) {
        MenuCategory category = mode.getModeType();

        if (mode == MenuMode.STAND_CALCULATOR
                || mode == MenuMode.PROGRAMER
                || mode == MenuMode.GRAPH
                || category == MenuCategory.CONVERT) {

            // Settings, sound and vibrate are shown; the degree, language, zoom and help buttons
            // are hidden.
            settingButton.setVisibility(View.VISIBLE);
            degreeButton.setVisibility(View.GONE);
            languageButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.GONE);
            zoomInButton.setVisibility(View.GONE);
            soundButton.setVisibility(View.VISIBLE);
            vibrateButton.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.GONE);

        } else if (category == MenuCategory.FORMULA) {
            settingButton.setVisibility(View.GONE);
            degreeButton.setVisibility(View.GONE);
            languageButton.setVisibility(View.VISIBLE);
            zoomOutButton.setVisibility(View.GONE);
            zoomInButton.setVisibility(View.GONE);
            soundButton.setVisibility(View.GONE);
            vibrateButton.setVisibility(View.GONE);
            helpButton.setVisibility(View.GONE);
        } else if (category == MenuCategory.OTHER
                || category == MenuCategory.SETTING
                || category == MenuCategory.NUL) {

            // All eight mode-dependent buttons are hidden, leaving only the menu button and title
            // as they were.
            settingButton.setVisibility(View.GONE);
            degreeButton.setVisibility(View.GONE);
            languageButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.GONE);
            zoomInButton.setVisibility(View.GONE);
            soundButton.setVisibility(View.GONE);
            vibrateButton.setVisibility(View.GONE);
            helpButton.setVisibility(View.GONE);


        } else {

            // Any category not named above gets degree, both zoom buttons, sound, vibrate and
            // help.
            settingButton.setVisibility(View.GONE);
            degreeButton.setVisibility(View.VISIBLE);
            languageButton.setVisibility(View.GONE);
            zoomOutButton.setVisibility(View.VISIBLE);
            zoomInButton.setVisibility(View.VISIBLE);
            soundButton.setVisibility(View.VISIBLE);
            vibrateButton.setVisibility(View.VISIBLE);
            helpButton.setVisibility(View.VISIBLE);
        }
        // Runs after whichever branch was taken, so help ends up GONE in every case, including the
        // final branch that set it visible.
        helpButton.setVisibility(View.GONE);
    }
    public void setTitleText(String value) {
        titleText.setText(value);
    }
    /**
     * Only touches these two views; a later applyModeVisibility can show settings again, but
     * nothing in this class makes the menu button visible again.
     */
    public void hideMenuAndSettings() {
        settingButton.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
    }


    /**
     * Each id must exist in the activity's current layout, or findViewById returns null and the
     * listener call below it throws. The generic findViewById casts to the field's type, so a
     * mismatched view type fails here as well.
     */
    private void bindViews(Activity activity) {
        mainBar = activity.findViewById(R.id.bar_main);
        zoomInButton = activity.findViewById(R.id.ac_zoom_in);
        zoomOutButton = activity.findViewById(R.id.ac_zoom_out);
        degreeButton = activity.findViewById(R.id.ac_model);
        settingButton = activity.findViewById(R.id.ac_setting);
        languageButton = activity.findViewById(R.id.ac_language);
        soundButton = activity.findViewById(R.id.ac_sound);
        vibrateButton = activity.findViewById(R.id.ac_vibrate);
        helpButton = activity.findViewById(R.id.ac_help);
        menuButton = activity.findViewById(R.id.ac_menu);
        titleText = activity.findViewById(R.id.title_actionbar);
        // mainBar is the only bound view that gets no listener; the title and help buttons get one
        // but have no case in onClick.
        titleText.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        degreeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        vibrateButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        // Sets the icons once at bind time so they match the theme and flags before the first
        // refresh.
        refreshIcons();
    }


    /**
     * Call this again after a theme change so every bar icon and the title colour follow the new
     * theme; the help icon is set even while that button is hidden.
     */
    public void refreshIcons() {
        zoomInButton.setImageResource(ThemeIcons.getZoomInIcon());
        zoomOutButton.setImageResource(ThemeIcons.getZoomOutIcon());
        soundButton.setImageResource(ThemeIcons.getSoundIcon());
        vibrateButton.setImageResource(ThemeIcons.getVibrateIcon());
        helpButton.setImageResource(ThemeIcons.getHelpIcon());
        degreeButton.setImageResource(ThemeIcons.getDegreeIcon());
        settingButton.setImageResource(ThemeIcons.getSettingsIcon());
        languageButton.setImageResource(ThemeIcons.getLanguageIcon());
        menuButton.setImageResource(ThemeIcons.getMenuIcon());
        titleText.setTextColor(ThemeResources.getPrimaryTextColor());
    }

    /**
     * Uses the activity passed in rather than the stored field, and looks the views up again on
     * every call. The flag is set before the layout becomes visible.
     */
    public void showDownloadProgress(Activity activity) {
        progressLayout = activity.findViewById(R.id.ac_progress_download);
        downloadPercentText = activity.findViewById(R.id.ac_phantramdownload);
        ImageView downloadIcon = activity.findViewById(R.id.ac_donwload);
        downloadIcon.setImageResource(ThemeIcons.getDownloadIcon());
        downloadPercentText.setTextColor(ThemeResources.getPrimaryTextColor());
        downloading = true;
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void showBar() {
        mainBar.setVisibility(View.VISIBLE);
    }

    public void hideBar() {
        mainBar.setVisibility(View.GONE);
    }

    /**
     * Clears the flag even if the progress layout was never shown; the null check keeps this safe
     * to call before showDownloadProgress.
     */
    public void hideDownloadProgress() {
        downloading = false;
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }


    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Writes the number as given with a space and percent sign, e.g. 42 becomes "42 %"; there is
     * no clamping, and nothing happens before showDownloadProgress has bound the text view.
     */
    public void setDownloadProgress(int percent) {
        if (downloadPercentText != null) {
            downloadPercentText.setText(percent + " %");
        }
    }


    @Override
    public void onClick(View v) {
        // Ids without a case here, such as the title and help, fall through and do nothing.
        switch (v.getId()) {
            case R.id.ac_zoom_in:
                ((MainActivity) activity).increaseTextSize();
                break;
            case R.id.ac_zoom_out:
                ((MainActivity) activity).decreaseTextSize();
                break;
            case R.id.ac_model:
                toggleDegree();
                break;
            case R.id.ac_sound:
                toggleSound();
                break;
            case R.id.ac_vibrate:
                toggleVibrate();
                break;
            case R.id.ac_menu:
                ((MainActivity) activity).openMenu();
                break;
            case R.id.ac_setting:
                ((MainActivity) activity).showSettings();
                break;
            case R.id.ac_language:
                ((MainActivity) activity).showLanguageDialog();
                break;
        }
    }

    /**
     * Unlike sound and vibrate, the new degree state is kept only on AppController and is not
     * written to PrefsManager. The flag must change before getDegreeIcon runs, because that method
     * reads it to pick the degree or radian icon.
     */
    private void toggleDegree() {
        boolean newState = !AppController.getInstance().degEnabled;
        AppController.getInstance().degEnabled = newState;
        degreeButton.setImageResource(ThemeIcons.getDegreeIcon());
    }

    /**
     * The flag is flipped first so getSoundIcon reads the new value, and the same value is stored
     * under the "savestatesound" key.
     */
    private void toggleSound() {
        boolean newState = !AppController.getInstance().soundEnabled;
        AppController.getInstance().soundEnabled = newState;
        PrefsManager.getInstance().putValue("savestatesound", newState);

        soundButton.setImageResource(ThemeIcons.getSoundIcon());
    }

    /**
     * Same order as toggleSound: flip, store under "savestatevibrate", then refresh the icon from
     * the updated flag.
     */
    private void toggleVibrate() {
        boolean newState = !AppController.getInstance().vibrateEnabled;
        AppController.getInstance().vibrateEnabled = newState;
        PrefsManager.getInstance().putValue("savestatevibrate", newState);

        vibrateButton.setImageResource(ThemeIcons.getVibrateIcon());
    }

}
