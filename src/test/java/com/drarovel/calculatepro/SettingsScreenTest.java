/*
 * Robolectric tests of the settings screen. Each test starts on the standard calculator, opens
 * settings, changes one option through its dialog and checks the summary text. It then restarts
 * and checks both the stored value and its effect on a calculated result. The start, click, screen
 * and pref helpers come from AppShellTest, and settle comes from StandCalculatorFragmentTest.
 * restart replaces the activity field, so views must be looked up again after it.
 */
package com.drarovel.calculatepro;

import static com.drarovel.calculatepro.AppShellTest.click;
import static com.drarovel.calculatepro.AppShellTest.pref;
import static com.drarovel.calculatepro.AppShellTest.screen;
import static com.drarovel.calculatepro.AppShellTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.*;

/** Issue 4: each settings group changes its summary, survives a restart and shows in results. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceFrameShadow.class)
public class SettingsScreenTest {
    /**
     * Replaced on every restart, so no view taken from an older instance should be kept across
     * one.
     */
    private MainActivity activity;

    @Before
    public void openSettings() {
        // A calculator mode is stored before start so back from settings has a screen to return
        // to.
        pref("savetype", MenuMode.STAND_CALCULATOR.getCode());
        activity = start();
        click(activity, R.id.ac_setting);
    }

    /**
     * Opens the row's dialog and picks an item by index; the tests read the summary right after,
     * so the pick applies without a confirm button.
     */
    private void choose(int titleId, int item) {
        click(activity, titleId);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the standard calculator from the drawer, clears it, keys in the expression and "=". */
    private String calculate(int... keys) throws InterruptedException {
        // Leaves settings for the calculator, and the AC key clears earlier input so no result
        // carries over.
        activity.switchMode(MenuMode.STAND_CALCULATOR, true);
        StandCalculatorFragment calculator = (StandCalculatorFragment) screen(activity);
        calculator.onButtonPressed(R.string.ac);
        for (int key : keys) {
            // settle runs before each key press and again after the R.string.bang key, before the
            // result is read.
            StandCalculatorFragmentTest.settle();
            calculator.onButtonPressed(key);
        }
        StandCalculatorFragmentTest.settle();
        calculator.onButtonPressed(R.string.bang);
        StandCalculatorFragmentTest.settle();
        return calculator.resultView.getText().toString();
    }

    /**
     * Builds a new instance and reopens settings, matching the state left by openSettings.
     */
    private void restart() {
        activity = start();
        click(activity, R.id.ac_setting);
    }

    @Test
    public void decimalsChangeTheExampleAndTheNextResult() throws InterruptedException {
        // Item 0 is expected to mean two decimals; after the restart the stored choice both shows
        // and rounds the next result to "3.33".
        choose(R.id.title_decimals, 0);
        assertEquals("2", text(R.id.values_decimals));
        assertEquals("E.g: 0.12345678 will fomatted to 0.12", text(R.id.summary_decimals));
        restart();
        assertEquals("2", text(R.id.values_decimals));
        assertEquals("3.33", calculate(R.string.mot, R.string.khong, R.string.chia, R.string.ba));
    }

    @Test
    public void separatorsForceEachOtherAndShowInResults() throws InterruptedException {
        // This is the default example, with a space between thousands and a point for decimals.
        assertEquals("\nE.g: 123 123.545", text(R.id.summary_thousand_separator));
        // Choosing item 1 for the decimal separator is expected to change the thousands example
        // too, so the two separators are linked.
        choose(R.id.title_decimal_separator, 1);
        assertEquals("\nE.g: 123 123,545", text(R.id.summary_thousand_separator));
        restart();
        assertEquals("3,333333333", calculate(R.string.mot, R.string.khong, R.string.chia, R.string.ba));
        click(activity, R.id.ac_setting);
        // Picking the second thousands separator is expected to store "." as the decimal
        // separator, so results then group with commas: "1,234.5".
        choose(R.id.title_thousand_separator, 1);
        assertEquals(".", PrefsManager.getInstance().getString("decimals_secparator", ""));
        assertTrue(text(R.id.summary_decimal_separator).endsWith("E.g: 123.123"));
        assertEquals("1,234.5", calculate(R.string.mot, R.string.hai, R.string.ba, R.string.bon,
                R.string.cham, R.string.nam));
    }

    @Test
    public void defaultOutputIsStored() {
        // Item 1 is expected to be the fraction output, stored as 1 under default_result.
        choose(R.id.title_default_output, 1);
        restart();
        assertEquals(activity.getString(R.string.default_output_fraction), text(R.id.default_output_value));
        assertEquals(1, PrefsManager.getInstance().getInt("default_result", 0));
    }

    @Test
    public void significandShortensLongResults() throws InterruptedException {
        // Item 0 is expected to mean 7 significant digits; the long product after the restart
        // shows its exponent digits right after "×10".
        choose(R.id.title_significand, 0);
        assertEquals("7", text(R.id.values_sinificand));
        assertEquals("E.g: 12345678 will fomatted to 1.234568E7", text(R.id.description_sinificand));
        restart();
        assertEquals("1.2345×109", calculate(R.string.mot, R.string.hai, R.string.ba, R.string.bon,
                R.string.nam, R.string.nhan, R.string.mot, R.string.khong, R.string.khong, R.string.khong,
                R.string.khong, R.string.khong));
    }

    @Test
    public void soundAndVibrationBarsAreStoredAsLoadedAtStart() {
        ((SeekBar) activity.findViewById(R.id.sound_bar)).setProgress(40);
        ((SeekBar) activity.findViewById(R.id.vibrate_bar)).setProgress(50);
        // The statics are zeroed so loadSettings must restore them from what the bars stored:
        // progress 40 becomes volume 0.4f and vibrate 50 stays 50.
        TextLayoutConfig.soundVolume = 0;
        TextLayoutConfig.vibrateLevel = 0;
        AppController.getInstance().loadSettings();
        assertEquals(0.4f, TextLayoutConfig.soundVolume, 0.0001f);
        assertEquals(50, TextLayoutConfig.vibrateLevel);
        restart();
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.sound_bar)).getProgress());
    }

    @Test
    public void backReturnsToTheLastCalculator() {
        // Back from settings must return to StandCalculatorFragment and restore its title.
        activity.onBackPressed();
        assertTrue(screen(activity) instanceof StandCalculatorFragment);
        assertEquals(activity.getString(R.string.mt_chuan),
                ((TextView) activity.findViewById(R.id.title_actionbar)).getText().toString());
    }
}
