/*
 * Robolectric tests that drive MainActivity through start-up, first run, the drawer, the toolbar,
 * the language dialog, rating, back handling, help search and push delivery. Each test first seeds
 * stored preferences with pref. It then builds a fresh activity with start, acts through click or
 * direct calls, and checks which fragment fills the frag_scientific container and what the toolbar
 * title says. Every helper idles the main looper after acting, so posted fragment commits and UI
 * work finish before any assertion. Because start always builds a new instance, calling it again
 * works as a restart that sees whatever the previous instance stored.
 */
package com.drarovel.calculatepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.ActivityConvert;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.microsoft.appcenter.AppCenterMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.*;

/** Issue 3: start-up, first run, drawer, toolbar, language, rating, back, push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceFrameShadow.class)
public class AppShellTest {

    /**
     * Writes through the PrefsManager singleton as a boxed Object, so Boolean, Float, Integer and
     * String values all use this one helper; tests call it before start so the activity begins in
     * the seeded state.
     */
    static void pref(String key, Object value) {
        PrefsManager.getInstance().putValue(key, value);
    }

    /**
     * setup() runs create, start, resume and the first layout; the idle afterwards runs what the
     * activity posted to the main looper during start-up, such as its first fragment commit.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idles first so a fragment transaction left pending by the last action is applied; returns
     * null when the container holds no fragment.
     */
    static Fragment screen(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag_scientific);
    }

    /**
     * performClick runs the listener synchronously and the idle flushes what it posts; an id
     * missing from the current layout makes findViewById return null and the call throw.
     */
    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_actionbar)).getText().toString();
    }

    @Test
    public void startUpLoadsSavedSettings() {
        // These checks cover state set by the application's onCreate before any activity exists:
        // the shared typeface, save_working set to "|", the database singleton and a device key
        // differing from the read fallback.
        assertNotNull(MathUtils.mainTypeface);
        assertEquals("|", PrefsManager.getInstance().getString("save_working", ""));
        assertNotNull(HistoryDatabase.getInstance());
        assertFalse(PrefsManager.getInstance().getString("keydevice", "default").equals("default"));
        // New values are stored and onCreate is run again on the same instance, so the assertions
        // prove it reloads them into AppController and the TextLayoutConfig static fields.
        pref("savestatesound", false);
        pref("soundvl", 0.4f);
        pref("vibrate", 55);
        pref("biendotextsize", 6);
        AppController.getInstance().onCreate();
        assertFalse(AppController.getInstance().soundEnabled);
        assertEquals(0.4f, TextLayoutConfig.soundVolume, 0);
        assertEquals(55, TextLayoutConfig.vibrateLevel);
        assertEquals(6, TextLayoutConfig.savedTextSize);
    }

    @Test
    public void firstRunChoosesLanguageAndOpensStandardCalculator() {
        // THEME4 is stored, yet the first-run screen is expected to come up in THEME1.
        pref("savetheme", ThemeId.THEME4.getIndex());
        MainActivity activity = start();
        // No savetype is stored, so start lands on StartFragment with the main bar hidden.
        assertTrue(screen(activity) instanceof StartFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.bar_main).getVisibility());
        assertEquals(ThemeId.THEME1, MathUtils.getTheme());
        ListView languages = activity.findViewById(R.id.lv_language);
        // populateItems makes the ListView build its rows so performItemClick can reach the first
        // entry, which is expected to select "en".
        shadowOf(languages).populateItems();
        shadowOf(languages).performItemClick(0);
        click(activity, R.id.btn_start_next1);
        assertTrue(screen(activity) instanceof StandCalculatorFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bar_main).getVisibility());
        assertEquals(activity.getString(R.string.mt_chuan), title(activity));
        assertEquals("en", LanguagePrefs.getLanguage(activity));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        pref("savetype", MenuMode.NORMAL.getCode());
        MainActivity activity = start();
        ListView menu = activity.findViewById(R.id.lv_menu);
        // Indexed by MenuMode ordinal, so the order must follow the enum; two modes share
        // FormulaListFragment, and any ordinal of 11 or more would throw here.
        Class<?>[] screens = {EvalFragment.class, StandCalculatorFragment.class, ProgrammerFragment.class,
                TableFragment.class, GraphFragment.class, EquationsFragment.class, ConvertFragment.class,
                FormulaListFragment.class, FormulaListFragment.class, ChemistryFragment.class, SettingsFragment.class};
        int opened = 0;
        // Positions whose item is null are skipped and not counted.
        for (int position = 0; position < activity.menuAdapter.getCount(); position++) {
            MenuMode mode = activity.menuAdapter.getItemAt(position);
            if (mode == null) continue;
            // A fresh row view goes to performItemClick so the list's item-click listener runs as
            // a tap would.
            menu.performItemClick(activity.menuAdapter.getView(position, null, menu), position, 0);
            assertEquals(mode.name(), screens[mode.ordinal()], screen(activity).getClass());
            assertEquals(activity.getString(mode.getTitle()), title(activity));
            // The language button must be visible exactly for modes of the FORMULA category and
            // hidden for all others.
            assertEquals(mode.name(), mode.getModeType() == MenuCategory.FORMULA,
                    activity.findViewById(R.id.ac_language).getVisibility() == View.VISIBLE);
            opened++;
        }
        // Exactly 11 non-null drawer entries are expected, one per array slot, so a new entry
        // needs both updated.
        assertEquals(11, opened);
    }

    @Test
    public void savedModeComesBackAfterRestart() {
        pref("savetype", MenuMode.NORMAL.getCode());
        MainActivity activity = start();
        // After this switch the next fresh start must open TableFragment, so the switch is
        // expected to store TABLE.
        activity.switchMode(MenuMode.TABLE, true);
        assertTrue(screen(start()) instanceof TableFragment);
        // After showSettings on another fresh instance, the following start is expected to open
        // EvalFragment rather than TableFragment.
        start().showSettings();
        assertTrue(screen(start()) instanceof EvalFragment);
    }

    @Test
    public void toolbarZoomDegreeSoundAndVibrate() {
        pref("savetype", MenuMode.NORMAL.getCode());
        MainActivity activity = start();
        // The base is reset to 0 so the steps can be traced: zoom in stores 3, then two zoom outs
        // give 0 and then -3.
        TextLayoutConfig.savedTextSize = 0;
        click(activity, R.id.ac_zoom_in);
        assertEquals(3, PrefsManager.getInstance().getInt("biendotextsize", 0));
        click(activity, R.id.ac_zoom_out);
        click(activity, R.id.ac_zoom_out);
        assertEquals(-3, TextLayoutConfig.savedTextSize);
        AppController app = AppController.getInstance();
        // Each toolbar toggle is expected to flip a flag that starts true; sound and vibrate also
        // persist the new state.
        click(activity, R.id.ac_model);
        assertFalse(app.degEnabled);
        click(activity, R.id.ac_sound);
        assertFalse(app.soundEnabled);
        // The read uses true as its fallback, so this passes only if false was actually written.
        assertFalse(PrefsManager.getInstance().getBoolean("savestatesound", true));
        click(activity, R.id.ac_vibrate);
        assertFalse(app.vibrateEnabled);
        assertFalse(PrefsManager.getInstance().getBoolean("savestatevibrate", true));
    }

    @Test
    public void languageDialogStoresChoiceAndRecreatesInIt() {
        pref("savetype", MenuMode.STAND_CALCULATOR.getCode());
        MainActivity activity = start();
        click(activity, R.id.ac_setting);
        click(activity, R.id.title_setting_change_language);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Selects the second choice, expected to be German, and the positive button confirms it.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", LanguagePrefs.getLanguage(activity));
        // The new instance must apply the stored language to its resource configuration and still
        // open the stored STAND_CALCULATOR mode.
        MainActivity restarted = start();
        assertEquals("de", restarted.getResources().getConfiguration().locale.getLanguage());
        assertTrue(screen(restarted) instanceof StandCalculatorFragment);
    }

    @Test
    public void ratingPromptFromTheFourthStart() {
        pref("savetype", MenuMode.STAND_CALCULATOR.getCode());
        // The counter is seeded at 3 so this start is the fourth, and the rating dialog fragment
        // is expected among the attached fragments.
        pref("openapp", 3);
        MainActivity activity = start();
        RatingDialogFragment rating = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RatingDialogFragment) rating = (RatingDialogFragment) fragment;
        }
        assertNotNull(rating);
        // Three stars then the positive button are expected to mark the app rated and show the
        // thank-you toast.
        rating.getDialog().findViewById(R.id.btnStar3).performClick();
        rating.getDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(PrefsManager.getInstance().isRated());
        assertEquals("Thank you so much for your rating!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheDrawerAndConverterBackKeepsIt() {
        pref("savetype", MenuMode.STAND_CALCULATOR.getCode());
        MainActivity activity = start();
        // ActivityConvert is built directly from extras with value 0 and a title, and btnBack must
        // finish it.
        Intent intent = new Intent().putExtra("value", 0).putExtra("title", "Length");
        ActivityConvert convert = Robolectric.buildActivity(ActivityConvert.class, intent).setup().get();
        convert.findViewById(R.id.btnBack).performClick();
        assertTrue(convert.isFinishing());
        // Back on the main screen must not finish the activity and is expected to open the drawer
        // instead.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer slides open over time: 50 steps of 20 ms move the looper clock one second,
        // and computeScroll moves the drawer each step until it is fully open.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.lv_menu)));
    }

    @Test
    public void helpPageLoadsWholeAndShowsTheLatestSearch() throws Exception {
        pref("savetype", MenuMode.STAND_CALCULATOR.getCode());
        MainActivity activity = start();
        // showExtraFragment is private, so it is called by reflection; renaming it makes this
        // throw NoSuchMethodException.
        Method help = MainActivity.class.getDeclaredMethod("showExtraFragment");
        help.setAccessible(true);
        help.invoke(activity);
        assertTrue(screen(activity) instanceof HelpFragment);
        WebView web = activity.findViewById(R.id.wv1);
        // '#' colours and '%' sizes stay page text, not URL syntax, so the page keeps its end.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The page must keep a CSS percentage and its full closing markup, proving nothing was cut
        // off after a '%' or '#'.
        assertTrue(page.contains("border-radius: 18%;") && page.endsWith("to open history</p><br></body></html>"));
        // The pool ends newer searches first; an older one must not replace the page after them.
        List<Runnable> pool = new ArrayList<>();
        // AsyncTask runnables are now queued instead of run in place, so the test decides the
        // order in which searches finish.
        ShadowPausedAsyncTask.overrideExecutor(pool::add);
        EditText search = activity.findViewById(R.id.edt_seach_document);
        // Each text change starts its own search task, so two tasks are queued here.
        search.setText("ran");
        search.setText("ranint");
        // Reversed so the newer search runs first; the older one then finishes last, and its page
        // must not become the one shown.
        Collections.reverse(pool);
        pool.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(">Ran#<"));
        pool.clear();
        // Queued in order this time; after the field is cleared, the loaded page must equal
        // exactly the page captured before any search.
        search.setText("r");
        search.setText("");
        pool.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void pushMessageReachesPushHandler() {
        // create() calls onCreate, and the message is built locally and handed straight to
        // onMessageReceived; both PushHandler collections are then expected to hold this service.
        AppCenterMessagingService service = Robolectric.buildService(AppCenterMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@gcm.googleapis.com").addData("k", "v").build());
        assertTrue(PushHandler.getInstance().incoming.contains(service));
        assertTrue(PushHandler.getInstance().processed.contains(service));
    }
}
