/*
 * Hosts a calculator app whose screens are modes chosen from a side drawer. Each mode maps to a
 * fragment placed in one shared container, and the mode's code is saved under "savetype" so the
 * next launch can restore it. initContent builds the toolbar, banner and drawer, then restores the
 * saved mode. switchMode is the shared path used by menu taps, back presses, settings and intro
 * selection. The flags currentMode, inSettingScreen, onIntroScreen, menuHintPending and exitOnBack
 * decide what the back key does. Text size and language choices are stored through PrefsManager,
 * and a language change recreates the activity.
 */
package com.drarovel.calculatepro.Activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LanguagePrefs;
import unnamed.MathUtils;
import unnamed.TextLayoutConfig;
import unnamed.InterstitialHelper;
import unnamed.AdMobBannerHelper;
import unnamed.MenuAdapter;
import unnamed.MenuMode;
import unnamed.BaseTabFragment;
import unnamed.HelpFragment;
import unnamed.FormulaListFragment;
import unnamed.GraphFragment;
import unnamed.ChemistryFragment;
import unnamed.SettingsFragment;
import unnamed.StandCalculatorFragment;
import unnamed.StartFragment;
import unnamed.TableFragment;
import unnamed.ConvertFragment;
import unnamed.ProgrammerFragment;
import unnamed.RatingDialogFragment;
import unnamed.EvalFragment;
import unnamed.EquationsFragment;
import unnamed.PrefsManager;
import unnamed.ThemeResources;
import unnamed.CalculatorToolbar;
import unnamed.AppLifecycleHelper;

public class MainActivity extends BaseActivity {

	public CalculatorToolbar	toolbarHelper;

	/**
	 * Fragment last built by switchMode for a calculator mode; it stays null for settings or a
	 * mode with no case, and the text-size methods call refreshInput on it.
	 */
	private BaseTabFragment	currentFragment;
	/**
	 * When true, onBackPress hands straight to super.back() before any other check.
	 */
	private boolean				exitOnBack		= false;
	/**
	 * Once true, a back press with the drawer closed opens the menu; switchMode sets it when
	 * called with closeMenu, and checkMenuHint sets it when "countopen_app" reads 0.
	 */
	private boolean				menuHintPending	= false;
	/**
	 * True while the settings or help fragment is shown; switchMode then skips the fragment swap,
	 * and onBackPress returns to currentMode.
	 */
	public boolean					inSettingScreen	= false;
	/**
	 * True while the start fragment is shown; back presses are ignored until selectMode clears it.
	 */
	private boolean				onIntroScreen	= false;
	/**
	 * Changes only when switchMode actually swaps a fragment, so while settings are open it still
	 * names the mode to return to.
	 */
	public MenuMode				currentMode		= MenuMode.NORMAL;
	public MenuAdapter			menuAdapter;

	private LinearLayout			mainLayout;

	private DrawerLayout			drawerLayout;
	private ListView				menuList;

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		// Hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		toolbarHelper = new CalculatorToolbar(this);

		// Must run before the background is set at the end of this method, since it assigns
		// mainLayout.
		init();
		checkRatingPrompt();

		RelativeLayout adLayout = findViewById(R.id.adViewBanner);
		AdMobBannerHelper.loadBanner(this, adLayout);

		// Must precede restoreLastMode, because switchMode closes the drawer and restoreLastMode
		// scrolls menuList, and both are assigned here.
		initDrawer();
		restoreLastMode();

		// Screen size is only measured and stored while MathUtils.getScreenWidth() reports 0.
		if (MathUtils.getScreenWidth() == 0) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;
			PrefsManager.getInstance().putValue("width", width);
			PrefsManager.getInstance().putValue("height", height);
		}

		mainLayout.setBackgroundResource(ThemeResources.getMainBackground());
	}

	/**
	 * Leaves the intro screen: re-applies the theme, switches with menu highlight and hint armed,
	 * and shows the toolbar that restoreLastMode hid.
	 */
	public void selectMode(MenuMode mode) {
		applyTheme();
		switchMode(mode, true);
		toolbarHelper.showBar();
		onIntroScreen = false;
	}

	/**
	 * A saved SETTING is mapped to NORMAL so a launch never reopens into settings; closeMenu is
	 * false, so the adapter highlight and menu hint are left alone.
	 */
	private void restoreLastMode() {
		int savedCode = PrefsManager.getInstance().getInt("savetype", -1);
		// No mode saved yet: show the start screen without the toolbar
		if (savedCode == -1) {
			showIntroFragment();
			toolbarHelper.hideBar();
			return;
		}

		MenuMode mode = MenuMode.fromCode(savedCode);
		if (mode == MenuMode.SETTING) {
			mode = MenuMode.NORMAL;
		}
		switchMode(mode, false);
		menuList.setSelection(mode.getPrevCode());
	}

	/**
	 * Same mapping as restoreLastMode but returns null when nothing is saved; used as the
	 * adapter's initial selection.
	 */
	private MenuMode savedMode() {
		int savedCode = PrefsManager.getInstance().getInt("savetype", -1);
		if (savedCode == -1) {
			return null;
		}
		MenuMode mode = MenuMode.fromCode(savedCode);
		return mode == MenuMode.SETTING ? MenuMode.NORMAL : mode;
	}

	private boolean isModeEnabled(MenuMode mode) {
		// The key is "KEY" joined to the mode's string form; a missing key counts as enabled.
		return PrefsManager.getInstance().getBoolean("KEY" + mode, true);
	}

	private void saveMode(MenuMode mode) {
		// Stores getCode, which MenuMode.fromCode turns back into the mode on restore.
		PrefsManager.getInstance().putValue("savetype", mode.getCode());
	}

	public void refreshToolbar() {
		toolbarHelper.refreshIcons();
	}

	public void showSettings() {
		switchMode(MenuMode.SETTING, true);
		menuList.setSelection(MenuMode.SETTING.getPrevCode());
	}

	/**
	 * Grows in steps of 3 while below 15; from 12 it goes to 15, and at 15 nothing changes.
	 * Starting from 0 the value stays a multiple of 3 within -15 to 15.
	 */
	public void increaseTextSize() {
		if (TextLayoutConfig.savedTextSize < 15) {
			TextLayoutConfig.savedTextSize = TextLayoutConfig.savedTextSize + 3;
			PrefsManager.getInstance().putValue("biendotextsize", TextLayoutConfig.savedTextSize);
			currentFragment.refreshInput();
		}
	}

	/**
	 * Mirror of increaseTextSize: from -12 it drops to -15, then stops.
	 */
	public void decreaseTextSize() {
		if (TextLayoutConfig.savedTextSize > -15) {
			TextLayoutConfig.savedTextSize = TextLayoutConfig.savedTextSize - 3;
			PrefsManager.getInstance().putValue("biendotextsize", TextLayoutConfig.savedTextSize);
			currentFragment.refreshInput();
		}
	}

	private void init() {
		mainLayout = findViewById(R.id.main);
	}

	private void applyTheme() {
		mainLayout.setBackgroundResource(ThemeResources.getMainBackground());
		toolbarHelper.refreshIcons();
	}

	public void hideKeyboard() {
		hideKeyboardFor(getCurrentFocus());
	}

	/**
	 * Does nothing when no view has focus; focus is cleared before the soft keyboard is hidden
	 * from that view's window.
	 */
	private void hideKeyboardFor(View view) {
		if (view != null) {
			view.clearFocus();
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void initDrawer() {
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				hideKeyboard();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});

		menuList = findViewById(R.id.lv_menu);
		// Lists only the enabled modes, with the saved mode preselected.
		menuAdapter = new MenuAdapter(this, enabledModes(), savedMode());
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The mode comes from the row's view tag; rows without a tag are ignored.
				MenuMode mode = (MenuMode) view.getTag(R.id.id_send_object);
				if (mode == null) {
					return;
				}

				// Tapping the active mode just closes the drawer, but from settings the same tap
				// rebuilds that mode's fragment to leave settings.
				if (mode == currentMode && !inSettingScreen) {
					closeMenu();
				} else {
					switchMode(mode, true);
				}
			}
		});
	}

	public void refreshTheme() {
		applyTheme();
	}

	public void openMenu() {
		openDrawer(menuList);
	}

	public void closeMenu() {
		closeDrawer(menuList);
	}

	private void openDrawer(View drawerView) {
		drawerLayout.openDrawer(drawerView);
	}

	private void closeDrawer(View drawerView) {
		drawerLayout.closeDrawer(drawerView);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLifecycleHelper.resume();
		toolbarHelper.refreshIcons();
		// Rebuilds the menu so modes toggled in settings appear or vanish on return.
		refreshMenuAdapter();
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLifecycleHelper.pause();
	}

	@Override
	public void onDestroy() {
		// The helper is torn down before the framework's own teardown.
		AppLifecycleHelper.destroy();
		super.onDestroy();
	}

	private void checkMenuHint() {
		if (!menuHintPending && PrefsManager.getInstance().getInt("countopen_app", 0) == 0) {
			menuHintPending = true;
		}
	}

	/**
	 * Checks run in order: the exit flag, the intro screen, settings (return to currentMode), then
	 * opening the drawer if the hint is armed. Otherwise the press does nothing here.
	 */
	public void onBackPress() {
		if (exitOnBack) {
			super.back();
			return;
		}
		if (onIntroScreen) {
			return;
		}
		if (inSettingScreen) {
			switchMode(currentMode, true);
			menuList.setSelection(currentMode.getPrevCode());
			return;
		}

		checkMenuHint();
		if (!drawerLayout.isDrawerOpen(menuList) && menuHintPending) {
			openMenu();
		}
	}

	public void setExitOnBack(boolean exitOnBack) {
		this.exitOnBack = exitOnBack;
	}

	/**
	 * Counter trace: readings of 0, 1 and 2 are stored as 1, 2 and 3 without a prompt. A later
	 * reading of 3 or more shows the dialog and stops counting. A stored rated flag skips all of
	 * this.
	 */
	public void checkRatingPrompt() {
		boolean rated = PrefsManager.getInstance().isRated();
		if (rated) {
			return;
		}

		int openCount = PrefsManager.getInstance().getOpenAppCount();
		// Ask for a rating once the app has been opened more than twice
		if (openCount > 2) {
			RatingDialogFragment.showDialog(this, getSupportFragmentManager());
			return;
		}
		if (openCount < 5) {
			PrefsManager.getInstance().setOpenAppCount(openCount + 1);
		}
	}

	/**
	 * The drawer is closed whatever closeMenu says; that flag only controls the menu highlight and
	 * the hint. A disabled mode falls back to the first enabled one.
	 */
	public void switchMode(MenuMode mode, boolean closeMenu) {
		closeMenu();

		if (!isModeEnabled(mode)) {
			mode = firstEnabledMode();
		}

		toolbarHelper.setTitle(mode.getTitle());
		toolbarHelper.applyModeVisibility(mode);
		if (closeMenu) {
			menuHintPending = true;
			menuAdapter.setSelected(mode);
			menuList.invalidateViews();
		}

		// Cleared first, so SETTING or a mode with no case ends at the early return below.
		currentFragment = null;
		// Saved before the switch, so SETTING is persisted too; restoreLastMode later maps it back
		// to NORMAL.
		saveMode(mode);

		switch (mode) {
			case NORMAL:
				inSettingScreen = false;
				currentFragment = EvalFragment.newInstance();
				break;
			case STAND_CALCULATOR:
				inSettingScreen = false;
				currentFragment = StandCalculatorFragment.newInstance();
				break;
			case PROGRAMER:
				inSettingScreen = false;
				currentFragment = ProgrammerFragment.newInstance();
				break;
			case TABLE:
				inSettingScreen = false;
				currentFragment = TableFragment.newInstance();
				break;
			case GRAPH:
				inSettingScreen = false;
				currentFragment = GraphFragment.newInstance();
				break;
			case Equations:
				inSettingScreen = false;
				currentFragment = EquationsFragment.newInstance();
				break;
			case CONVERT:
				inSettingScreen = false;
				currentFragment = ConvertFragment.newInstance();
				break;
			case FORMULA_TOAN:
				inSettingScreen = false;
				currentFragment = FormulaListFragment.newInstance(MenuMode.FORMULA_TOAN.getCode());
				break;
			case FORMULA_VATLY:
				inSettingScreen = false;
				currentFragment = FormulaListFragment.newInstance(MenuMode.FORMULA_VATLY.getCode());
				break;
			case FORMULA_HOAHOC:
				inSettingScreen = false;
				currentFragment = ChemistryFragment.newInstance();
				break;
			case SETTING:
				// The settings fragment is placed inside that helper, which also sets
				// inSettingScreen so the swap below is skipped.
				showSettingsFragment();
				break;
			default:
				break;
		}

		if (currentFragment == null || inSettingScreen) {
			return;
		}

		// Reached only for modes that built a fragment, so the interstitial helper and the
		// currentMode update never run for settings.
		InterstitialHelper.show(this);
		currentMode = mode;

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frag_scientific, currentFragment);
		// Each switch replaces the container and adds an entry to the back stack.
		ft.addToBackStack(null);
		ft.commit();
	}

	private MenuMode firstEnabledMode() {
		// Searches in MenuMode declaration order; returns SETTING only if every mode is disabled.
		for (MenuMode mode : MenuMode.values()) {
			if (isModeEnabled(mode)) {
				return mode;
			}
		}
		return MenuMode.SETTING;
	}

	/**
	 * Shown on first launch, into the same container used for the mode fragments.
	 */
	private void showIntroFragment() {
		onIntroScreen = true;
		Fragment fragment = StartFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frag_scientific, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	private void showSettingsFragment() {
		inSettingScreen = true;
		Fragment fragment = SettingsFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frag_scientific, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	private void showExtraFragment() {
		// Help reuses the settings flag, so back from help returns to currentMode as well.
		inSettingScreen = true;
		Fragment fragment = HelpFragment.newInstance();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frag_scientific, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	public void refreshMenuAdapter() {
		// Posted to the UI thread so it can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				menuAdapter.replaceItems(enabledModes());
			}
		});
	}

	public List<MenuMode> enabledModes() {
		List<MenuMode> items = new ArrayList<MenuMode>();
		for (MenuMode mode : MenuMode.values()) {
			boolean enabled = PrefsManager.getInstance().getBoolean("KEY" + mode, true);
			if (enabled) {
				items.add(mode);
			}
		}
		return items;
	}

	/**
	 * Saves currentMode, which is never left on SETTING by switchMode, so after recreation
	 * restoreLastMode reopens the same calculator.
	 */
	public void recreateWithMode() {
		saveMode(currentMode);
		recreate();
		menuList.setSelection(currentMode.getPrevCode());
	}

	public void showLanguageDialog() {
		final CharSequence[] languages = languageCodes();
		// A one-element array lets the inner listeners update the choice while the variable stays
		// final. A saved code not in the list preselects index 0.
		final int[] selectedLanguage = { indexOfSequence(languages, LanguagePrefs.getLanguage(getApplicationContext())) };
		new AlertDialog.Builder(this).setTitle(R.string.st_changer_language).setSingleChoiceItems(localizedNames(languages), selectedLanguage[0], new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedLanguage[0] = which;
			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only OK applies the highlighted code; cancel leaves the language unchanged.
				setLanguage(String.valueOf(languages[selectedLanguage[0]]));
				dialog.dismiss();
			}
		}).show();
	}

	public void setLanguage(String language) {
		LanguagePrefs.setLanguage(AppController.getInstance().getContext(), language);
		recreateWithMode();
	}

	/**
	 * Uses equals on each CharSequence and returns 0 when nothing matches.
	 */
	private int indexOfSequence(CharSequence[] languages, CharSequence language) {
		for (int i = 0, size = languages.length; i < size; i++) {
			if (languages[i].equals(language)) {
				return i;
			}
		}
		return 0;
	}

	private CharSequence[] languageCodes() {
		// The order here sets both the dialog order and the indexes that the selection listener
		// reports.
		return new CharSequence[] { "us", "de", "es", "fr", "hr", "hu", "id", "ja", "ms", "pt", "ru", "tr", "vi", "zh" };
	}

	private CharSequence[] localizedNames(CharSequence[] codes) {
		CharSequence[] names = new CharSequence[codes.length];
		for (int i = 0, size = codes.length; i < size; i++) {
			names[i] = displayLanguageName(String.valueOf(codes[i]));
		}
		return names;
	}

	private CharSequence displayLanguageName(String language) {
		// Names each language in its own locale where localeFor gives one, else in US English;
		// "de" with GERMANY shows "Deutsch", while "ru" with US shows "Russian".
		return new Locale(language).getDisplayName(localeFor(language));
	}

	/**
	 * Codes without a branch, such as "id", "ms" and "zh", fall through to Locale.US.
	 */
	private Locale localeFor(String language) {
		if ("us".equals(language))
			return Locale.US;
		if ("ja".equals(language))
			return Locale.JAPAN;
		if ("de".equals(language))
			return Locale.GERMANY;
		if ("es".equals(language))
			return Locale.US;
		if ("fr".equals(language))
			return Locale.FRANCE;
		if ("hr".equals(language))
			return Locale.US;
		if ("hu".equals(language))
			return Locale.US;
		if ("pt".equals(language))
			return Locale.US;
		if ("ru".equals(language))
			return Locale.US;
		if ("tr".equals(language))
			return Locale.US;
		if ("vi".equals(language))
			return Locale.US;
		return Locale.US;
	}
}
