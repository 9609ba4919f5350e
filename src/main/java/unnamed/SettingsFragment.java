/*
 * Shows the calculator's settings screen and keeps each choice in PrefsManager, apart from sound
 * and vibration, which go to TextLayoutConfig. init binds the views and fills each summary from
 * the stored values, then routes every click through onClick to one of several single-choice
 * dialogs. Each dialog converts between list positions and stored numbers with the index helpers,
 * writes the new value and rebuilds the summary texts that depend on it. The decimal and thousand
 * separator dialogs also enforce that both separators are never ",". Language changes are handed
 * to MainActivity, so the fragment must be hosted by that activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.Locale;

public class SettingsFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * Shows the default output mode; it is rewritten by updateDefaultOutput both at start and
     * after the dialog saves a choice.
     */
    private MyText defaultOutputValue;
    /**
     * The summary and value fields are assigned in init and read again by the dialog callbacks, so
     * a dialog must not be shown before init has run.
     */
    public MyText decimalsSummary;
    public MyText decimalsValues;
    public MyText decimalSeparatorSummary;
    public MyText thousandSeparatorSummary;
    public MyText significandDescription;
    public MyText significandValues;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void setupViews(View view) {
        // All view binding happens in init, which needs the view returned by createContentView.
        init(view);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup insertPoint) {
        // attachToRoot is false, so the inflated layout is returned unattached for the caller to
        // place.
        return inflater.inflate(R.layout.activity_setting, insertPoint, false);
    }

    private void init(View view) {
        defaultOutputValue = view.findViewById(R.id.default_output_value);
        MyText language = view.findViewById(R.id.changer_language_values);
        // The stored language code is turned into a readable name by getLanguageName. For "de",
        // for example, the name is written in German.
        language.setText(getLanguageName(LanguagePrefs.getLanguage(getActivity())));
        decimalsSummary = view.findViewById(R.id.summary_decimals);
        decimalsSummary.setText(getDecimalsDescription());
        decimalsValues = view.findViewById(R.id.values_decimals);
        decimalsValues.setText(getDecimalsValueText());
        decimalSeparatorSummary = view.findViewById(R.id.summary_decimal_separator);
        decimalSeparatorSummary.setText(getDecimalSeparatorSummary());
        thousandSeparatorSummary = view.findViewById(R.id.summary_thousand_separator);
        thousandSeparatorSummary.setText(getThousandSeparatorSummary());
        significandDescription = view.findViewById(R.id.description_sinificand);
        significandDescription.setText(getSignificandDescription());
        significandValues = view.findViewById(R.id.values_sinificand);
        significandValues.setText(getSignificandValueText());
        significandValues.setOnClickListener(this);
        SeekBar soundBar = view.findViewById(R.id.sound_bar);
        SeekBar vibrateBar = view.findViewById(R.id.vibrate_bar);

        // soundVolume is stored as a fraction and scaled to a 0–100 progress, so 0.35 becomes 35
        // and the cast truncates any remainder. Both bars are set before their listeners are
        // attached, so the initial values do not call setSoundProgress or play a click.
        soundBar.setProgress((int) (TextLayoutConfig.soundVolume * 100));
        vibrateBar.setProgress(TextLayoutConfig.vibrateLevel);

        // Every progress change is saved immediately, including each step of a drag, whether or
        // not it came from the user.
        soundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setSoundProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        vibrateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setVibrateProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Mode 0 is decimal output and any other stored value shows as fraction.
        updateDefaultOutput(PrefsManager.getInstance().getInt("default_result", 0));
        view.findViewById(R.id.summary_decimals).setOnClickListener(this);
        view.findViewById(R.id.title_decimals).setOnClickListener(this);
        view.findViewById(R.id.title_decimal_separator).setOnClickListener(this);
        view.findViewById(R.id.summary_decimal_separator).setOnClickListener(this);
        view.findViewById(R.id.title_thousand_separator).setOnClickListener(this);
        view.findViewById(R.id.summary_thousand_separator).setOnClickListener(this);
        view.findViewById(R.id.title_default_output).setOnClickListener(this);
        defaultOutputValue.setOnClickListener(this);
        language.setOnClickListener(this);
        significandDescription.setOnClickListener(this);
        view.findViewById(R.id.title_setting_change_language).setOnClickListener(this);
        view.findViewById(R.id.title_significand).setOnClickListener(this);

    }

    /**
     * Passes the raw bar progress to TextLayoutConfig and plays a click, so the user hears the new
     * volume while dragging.
     */
    public void setSoundProgress(int progress) {
        TextLayoutConfig.setSoundVolume(progress);
        AppController.getInstance().playClick();
    }

    /**
     * Saves the vibration level as the bar's progress, unscaled.
     */
    public void setVibrateProgress(int progress) {
        TextLayoutConfig.setVibrateLevel(progress);
    }

    /**
     * Offers twelve decimal counts. The preselected row comes from decimalsToIndex, and the tapped
     * row is turned back into a count by indexToDecimals, so both helpers must match the order of
     * this list.
     */
    private void showDecimalsDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prefs_title_number_decimals)
                .setSingleChoiceItems(new CharSequence[]{"2","3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "30"}, decimalsToIndex(PrefsManager.getInstance().getInt("decimals_numbers", 9)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is saved and both texts are rebuilt before the dialog closes,
                        // so there is no separate confirm step. Cancel leaves the preference
                        // untouched.
                        PrefsManager.getInstance().putValue("decimals_numbers", indexToDecimals(which));
                        decimalsSummary.setText(getDecimalsDescription());
                        decimalsValues.setText(getDecimalsValueText());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public String getDecimalsValueText() {
        // Reads the same "decimals_numbers" key and default of 9 as the dialog, so an unset
        // preference shows as "9".
        return String.valueOf(PrefsManager.getInstance().getInt("decimals_numbers", 9));
    }

    @Override
    public void refreshInput() {

    }

    @Override
    public void onClick(View v) {
        // Title, summary and value views of one setting share a case, so tapping any part of a row
        // opens the same dialog.
        switch (v.getId()) {
            case R.id.summary_decimals:
            case R.id.title_decimals:
                showDecimalsDialog();
                break;
            case R.id.title_decimal_separator:
            case R.id.summary_decimal_separator:
                showDecimalSeparatorDialog();
                break;
            case R.id.title_thousand_separator:
            case R.id.summary_thousand_separator:
                showThousandSeparatorDialog();
                break;
            case R.id.title_default_output:
            case R.id.default_output_value:
                showDefaultOutputDialog();
                break;
            case R.id.changer_language_values:
            case R.id.title_setting_change_language:
                ((MainActivity) getActivity()).showLanguageDialog();
                break;
            case R.id.values_sinificand:
            case R.id.description_sinificand:
            case R.id.title_significand:
                showSignificandDialog();
                break;
        }
    }

    /**
     * Follows the same pattern as the decimals dialog. The last entry, "Maximum", is stored as 0,
     * and significandToIndex and indexToSignificand translate between rows and stored values.
     */
    private void showSignificandDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.st_significand)
                .setSingleChoiceItems(new CharSequence[]{"7", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "Maximum"}, significandToIndex(PrefsManager.getInstance().getInt("significand", 10)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsManager.getInstance().putValue("significand", indexToSignificand(which));
                        significandDescription.setText(getSignificandDescription());
                        significandValues.setText(getSignificandValueText());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public String getSignificandValueText() {
        // 10 is the default whenever no significand has been saved; it matches the default used by
        // the dialog and the description.
        int significand = PrefsManager.getInstance().getInt("significand", 10);
        if (significand == 0) {
            // 0 is the stored marker for the "Maximum" row.
            return "Maximum";
        }
        return String.valueOf(significand);
    }

    public String getSignificandDescription() {
        int significand = PrefsManager.getInstance().getInt("significand", 10);
        // The sample is 35 digits long. substring(0, significand + 1) takes one digit more than the setting,
        // so a stored value above 34 would throw. With significand 10 the sample is "12345678912".
        String num = "12345678912345678912345678912345678";
        if (significand == 0) {
            // With "Maximum" there is no fixed length to demonstrate, so the description is left
            // empty.
            return "";
        }
        return "E.g: " + num.substring(0, significand + 1) + " will fomatted to " + MathUtils.formatSignificand(num.substring(0, significand + 1));
    }

    public String getDecimalsDescription() {
        // The sample is "0." followed by 64 digits. It is cut to 8 + decimals characters, which is
        // always at most 38 for the listed choices, so it fits.
        String sample = "0.1234567891234567891234567891234567812345678912345675654554554433";
        String formatted = "0.12345678912345678912345678912345678";

        // With the default of 9 decimals this keeps 17 characters, "0.123456789123456", so the
        // example always shows six more digits than the setting.
        sample = sample.substring(0, 8 + PrefsManager.getInstance().getInt("decimals_numbers", 9));

        // The formatted half of the example always starts from the same fixed string. How many
        // decimals it keeps depends on MathUtils.formatDecimals, not on a value passed in here.
        formatted = MathUtils.formatDecimals(formatted);

        // strip the spaces left by the formatting
        while (formatted.contains(" ")) {
            formatted = MathUtils.removeSpaces(formatted);

        }

        return "E.g: " + sample + " will fomatted to " + formatted;
    }

    private void showDecimalSeparatorDialog() {

        // Row 0 is "." and row 1 is ",". Any stored value other than "." preselects row 1.
        final CharSequence[] items = new CharSequence[]{".", ","};

        int checkedItem = PrefsManager.getInstance().getString("decimals_secparator", ".").equals(".") ? 0 : 1;

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prefs_title_decimal_separator)
                .setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            PrefsManager.getInstance().putValue("decimals_secparator", ".");
                        } else {
                            // Choosing "," as decimal separator first turns a "," thousand
                            // separator back to a space, so the two separators never end up equal.
                            // The thousand summary is refreshed because its example changes too.
                            if (PrefsManager.getInstance().getString("thousand_secparator", " ").equals(",")) {
                                PrefsManager.getInstance().putValue("thousand_secparator", " ");
                                thousandSeparatorSummary.setText(getThousandSeparatorSummary());
                            }
                            PrefsManager.getInstance().putValue("decimals_secparator", ",");
                        }
                        decimalSeparatorSummary.setText(getDecimalSeparatorSummary());
                        // The thousand example also contains the decimal separator, so it is
                        // rebuilt after every choice, not only when the thousand separator was
                        // reset.
                        thousandSeparatorSummary.setText(getThousandSeparatorSummary());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showThousandSeparatorDialog() {

        // The first row is labelled "_" but stores a single space. checkedItem therefore compares
        // the stored value with " ", not with "_".
        final CharSequence[] items = new CharSequence[]{"_", ","};

        int checkedItem = PrefsManager.getInstance().getString("thousand_secparator", " ").equals(" ") ? 0 : 1;

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prefs_title_thousand_separator)
                .setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            PrefsManager.getInstance().putValue("thousand_secparator", " ");
                        } else {
                            // Mirrors the rule in the decimal separator dialog: picking "," here
                            // resets a "," decimal separator to ".".
                            if (PrefsManager.getInstance().getString("decimals_secparator", ".").equals(",")) {
                                PrefsManager.getInstance().putValue("decimals_secparator", ".");
                                decimalSeparatorSummary.setText(getDecimalSeparatorSummary());
                            }
                            PrefsManager.getInstance().putValue("thousand_secparator", ",");
                        }
                        thousandSeparatorSummary.setText(getThousandSeparatorSummary());

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public String getDecimalSeparatorSummary() {
        // Combines the resource summary with a two-part example. With the default "." the second
        // line reads "E.g: 123.123".
        return getString(R.string.prefs_summary_decimal_separator) + "\n" + "E.g: 123" + PrefsManager.getInstance().getString("decimals_secparator", ".") + "123";
    }

    public String getThousandSeparatorSummary() {
        // Starts with a line break and shows both separators. With the defaults it yields "E.g:
        // 123 123.545", and with "," and "." it yields "E.g: 123,123.545".
        return "\n" + "E.g: 123" + PrefsManager.getInstance().getString("thousand_secparator", " ") + "123" +
                PrefsManager.getInstance().getString("decimals_secparator", ".") + "545";
    }

    private void showDefaultOutputDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.default_output)
                .setSingleChoiceItems(new CharSequence[]{getString(R.string.default_output_Decimal),
                        getString(R.string.default_output_fraction)}, PrefsManager.getInstance().getInt("default_result", 0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the row position itself, which updateDefaultOutput reads as the
                        // mode.
                        PrefsManager.getInstance().putValue("default_result", which);
                        updateDefaultOutput(which);

                        dialog.dismiss();

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void updateDefaultOutput(int defaultResult) {
        if (defaultResult == 0) {
            defaultOutputValue.setText(getString(R.string.default_output_Decimal));
        } else {
            defaultOutputValue.setText(getString(R.string.default_output_fraction));
        }
    }


    /**
     * Unlike the single-choice dialogs, toggles only change the local array, and nothing is saved
     * unless OK is pressed. Cancel discards every toggle.
     */
    private void showMenuDialog() {
        // The array has one entry fewer than MenuMode has constants, because the first constant is
        // never offered. Entry i stands for MenuMode constant i + 1.
        final boolean[] checked = getMenuChecked();
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.st_menu)
                .setMultiChoiceItems(R.array.menu_item, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // checked is captured by both listeners, so the OK handler saves exactly
                        // the state the user left in the list.
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveMenuChecked(checked);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Row i is saved under "KEY" plus the name of MenuMode constant i + 1, matching the offset
     * used in getMenuChecked. The array must be no longer than the number of constants minus one,
     * or menuModes[i + 1] goes out of bounds.
     */
    public void saveMenuChecked(boolean[] isChecked) {
        MenuMode[] menuModes = MenuMode.values();

        int length = isChecked.length;

        for (int i = 0; i < length; ) {
            MenuMode mode = menuModes[i + 1];
            PrefsManager.getInstance().putValue("KEY" + mode, isChecked[i]);
            i++;
        }
        ((MainActivity) getActivity()).refreshMenuAdapter();
    }

    private boolean[] getMenuChecked() {
        boolean[] checked;
        MenuMode[] menuModes = MenuMode.values();
        int length = menuModes.length;
        // For example, with four MenuMode constants this holds three flags, for constants 1 to 3.
        checked = new boolean[length - 1];
        for (int i = 1; i < length; i++) {
            MenuMode mode = menuModes[i];
            // A mode with no saved flag counts as checked, so every menu entry starts out enabled.
            checked[i - 1] = PrefsManager.getInstance().getBoolean("KEY" + mode, true);
        }
        return checked;
    }

    private CharSequence getLanguageName(String language) {
        // The code is the language whose name is produced, and getLocaleForLanguage picks the
        // locale the name is written in.
        Locale currentLocale = new Locale(language);
        return currentLocale.getDisplayName(getLocaleForLanguage(language));
    }

    /**
     * Only "ja", "de" and "fr" get a matching display locale. Every other code, listed or not,
     * falls back to Locale.US, so those languages are named in English.
     */
    private Locale getLocaleForLanguage(String language) {
        Locale locale;
        switch (language) {
            case "us":
                locale = Locale.US;
                break;
            case "ja":
                locale = Locale.JAPAN;
                break;
            case "de":
                locale = Locale.GERMANY;
                break;
            case "es":
                locale = Locale.US;
                break;
            case "fr":
                locale = Locale.FRANCE;
                break;
            case "hr":
                locale = Locale.US;
                break;
            case "hu":
                locale = Locale.US;
                break;
            case "pt":
                locale = Locale.US;
                break;
            case "ru":
                locale = Locale.US;
                break;
            case "tr":
                locale = Locale.US;
                break;
            case "vi":
                locale = Locale.US;
                break;
            default:
                locale = Locale.US;
                break;
        }
        return locale;
    }

    /**
     * Turns a stored decimal count into its row in the decimals dialog. Values 2–12 map to rows
     * 0–10, 30 maps to row 11, and any other value also selects row 11.
     */
    private int decimalsToIndex(int decimals) {
        int index;
        switch (decimals) {
            case 2:
                index = 0;
                break;
            case 3:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 5:
                index = 3;
                break;
            case 6:
                index = 4;
                break;
            case 7:
                index = 5;
                break;
            case 8:
                index = 6;
                break;
            case 9:
                index = 7;
                break;
            case 10:
                index = 8;
                break;
            case 11:
                index = 9;
                break;
            case 12:
                index = 10;
                break;
            case 30:
                index = 11;
                break;
            default:
                index = 11;
                break;
        }
        return index;
    }

    /**
     * Turns a stored significand into its row in the significand dialog. 0 ("Maximum") is row 11,
     * 7–12 are rows 0–5 and the even values 14–22 are rows 6–10. Any value not offered preselects
     * row 8, the "18" entry.
     */
    private int significandToIndex(int significand) {
        int index;
        if (significand == 0) {
            index = 11;
        } else if (significand == 14) {
            index = 6;
        } else if (significand == 16) {
            index = 7;
        } else if (significand == 18) {
            index = 8;
        } else if (significand == 20) {
            index = 9;
        } else if (significand == 22) {
            index = 10;
        } else {
            switch (significand) {
                case 7:
                    index = 0;
                    break;
                case 8:
                    index = 1;
                    break;
                case 9:
                    index = 2;
                    break;
                case 10:
                    index = 3;
                    break;
                case 11:
                    index = 4;
                    break;
                case 12:
                    index = 5;
                    break;
                default:
                    index = 8;
                    break;
            }
        }
        return index;
    }

    /**
     * Inverse of decimalsToIndex for rows 0–11, so row 7 gives 9. An out-of-range row gives 9, the
     * same as the stored default.
     */
    public int indexToDecimals(int index) {
        int decimals;
        switch (index) {

            case 0:
                decimals = 2;

                break;
            case 1:
                decimals = 3;

                break;
            case 2:
                decimals = 4;

                break;
            case 3:
                decimals = 5;

                break;
            case 4:
                decimals = 6;

                break;
            case 5:
                decimals = 7;

                break;
            case 6:
                decimals = 8;

                break;
            case 7:
                decimals = 9;

                break;
            case 8:
                decimals = 10;

                break;
            case 9:
                decimals = 11;

                break;
            case 10:
                decimals = 12;

                break;
            case 11:
                decimals = 30;

                break;
            default:
                decimals = 9;

                break;
        }
        return decimals;
    }

    /**
     * Inverse of significandToIndex for rows 0–11. Row 11 returns 0, which the text methods show
     * as "Maximum", and any other row gives 12.
     */
    public int indexToSignificand(int index) {
        int significand;
        switch (index) {
            case 0:
                significand = 7;
                break;
            case 1:
                significand = 8;
                break;
            case 2:
                significand = 9;
                break;
            case 3:
                significand = 10;
                break;
            case 4:
                significand = 11;
                break;
            case 5:
                significand = 12;
                break;
            case 6:
                significand = 14;
                break;
            case 7:
                significand = 16;
                break;
            case 8:
                significand = 18;
                break;
            case 9:
                significand = 20;
                break;
            case 10:
                significand = 22;
                break;
            case 11:
                significand = 0;
                break;
            default:
                significand = 12;
                break;
        }
        return significand;
    }
}
