/*
 * Converts an amount typed on a keypad or pasted from the clipboard between two units of one
 * group, with currency, temperature and fuel as special cases. Key presses edit the shared
 * inputText. refreshDisplay shows it with thousands separators and runs it through getInputValue,
 * computeResult and convertDecimal into the result view. convertDecimal sends temperature to
 * per-scale formulas, fuel to a double path with inverted units, and other groups to a product of
 * two scale factors. newInstance stores the group id for setupViews, init must bind the views
 * before onResume builds unitGroup and picks both units, and onPause saves the pair per group.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;

/**
 * 币种转换
 */

public class CurrencyConverterFragment extends BaseTabFragment implements View.OnClickListener {
    private static final String KEY_TITLE = "title";
    /**
     * Read from the arguments in setupViews. It decides currency versus unit mode in onResume and
     * updateLabels, and it forms the preference keys for the saved unit pair.
     */
    public int groupId;
    /**
     * Raw expression text, not a number. It starts as "0" and grows one key string at a time;
     * refreshDisplay strips one leading zero and puts "0" back when the text is empty.
     */
    public String inputText = "0";
    /**
     * Null until onResume builds it, so showUnitPicker returns early before then. fromUnit and
     * toUnit are both taken from it, and swapUnits exchanges them in place.
     */
    public UnitGroup unitGroup;
    public Unit fromUnit;
    public Unit toUnit;
    ImageView fromImage, toImage;
    TextView fromNameView, toNameView;
    public LinearLayout fromUnitHeader, toUnitHeader; // 单位选择
    public TextView fromValueView, fromValueLabel, toValueView, toValueLabel, fromUnitLabel;
    public ImageView convertButton;

    /**
     * Does nothing; the display is redrawn through refreshDisplay whenever inputText or a unit
     * changes.
     */
    @Override
    public void refreshInput() {

    }

    /**
     * onResume and refreshDisplay dereference every view field bound here, so this has to run
     * first, as createContentView does. The ConvertKeypad is built with this fragment and the root
     * view, and no reference to it is kept.
     */
    private void init(View view) {
        new ConvertKeypad(this, view);
        LinearLayout main = view.findViewById(R.id.convert_main);
        fromUnitHeader = view.findViewById(R.id.header_popup1);
        toUnitHeader = view.findViewById(R.id.header_popup2);
        fromUnitHeader.setOnClickListener(this);
        toUnitHeader.setOnClickListener(this);
        fromImage = view.findViewById(R.id.image1);
        toImage = view.findViewById(R.id.image2);
        fromNameView = view.findViewById(R.id.nameDV1);
        toNameView = view.findViewById(R.id.nameDV2);
        fromValueView = view.findViewById(R.id.valueFrom);
        fromValueLabel = view.findViewById(R.id.tv_viettat1);
        toValueView = view.findViewById(R.id.tv_value_to);
        toValueLabel = view.findViewById(R.id.tv_vettat2);
        convertButton = view.findViewById(R.id.btn_convert);
        fromUnitLabel = view.findViewById(R.id.valueDonvi1);

        // Tapping the result offers to copy it; tapping the amount offers to paste the clipboard
        // number as the amount.
        toValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyDialog(toValueView.getText().toString());
            }
        });
        fromValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If reading the clipboard throws, the error is logged and no dialog appears;
                    // otherwise the number is offered in plain notation with no exponent.
                    showPasteDialog(ExpressionEvaluator.readClipboardNumber(getActivity()).toPlainString());
                } catch (Exception e) {
                    MathUtils.log("Error: " + e.getMessage());
                }
            }
        });

        // A press dims the button to 40 % opacity and returns true so that the later release
        // events reach this listener. Both release and cancel swap the units, and swapUnits
        // restores full opacity.
        convertButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.4f);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swapUnits();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The delete key removes one character; any other key appends its resource string verbatim, so
     * the key set decides which characters can enter inputText.
     */
    public void handleKey(int resId) {
        if (resId == R.string.del) {
            deleteLastDigit();
        } else {
            String text = getString(resId);
            appendDigit(text);
        }
    }


    /**
     * 追加数字
     */
    private void appendDigit(String num) {
        AppController.getInstance().playFeedback();
        // No length or syntax check happens here; text that cannot be evaluated just gives a
        // result of "0" through getInputValue.
        inputText = inputText + num;
        refreshDisplay();
    }

    /**
     * 删除数字
     */
    private void deleteLastDigit() {
        // There is nothing to remove from "0". For "125" the result is "12"; for "5" the text
        // becomes empty and refreshDisplay turns it back into "0".
        if (inputText.length() <= 0 || inputText.equalsIgnoreCase("0")) {
            return;
        }
        inputText = inputText.substring(0, inputText.length() - 1);
        refreshDisplay();
    }

    /**
     * Any exception from evaluation is swallowed and "0" is returned instead, so computeResult
     * converts zero for text that does not evaluate.
     */
    private String getInputValue() {
        try {
            return ExpressionEvaluator.evaluate(inputText);
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * Groups the digits of each operand in the normalized expression, splitting at ×, ⋇, ÷, + and
     * -. Each operand's integer part gets fresh thousands separators, its fraction only loses
     * separators, and operators are padded with single spaces. With a comma separator, and if
     * normalization leaves it unchanged, "1234.5+67" becomes "1,234.5 + 67". The tail operand is
     * written only when the last character is not an operator, so "12+" gives "12 + " and an empty
     * string gives "".
     */
    private String format(String result) {
        result = MathUtils.normalizeExpression(result + "");
        int start = 0, end = result.length();
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < end; i++) {
            char c = result.charAt(i);
            if (c == '×' || c == '⋇' || c == '÷' || c == '+' || c == '-') {
                String formatStr = result.substring(start, i);
                int dot = formatStr.indexOf(".");
                if (dot >= 0) {
                    String left = formatStr.substring(0, dot);
                    String right = formatStr.substring(dot + 1);
                    // Existing separators are stripped first, so grouping is always recomputed
                    // from bare digits rather than stacked on old separators.
                    buffer.append(addThousandsSeparators(MathUtils.removeGroupSeparators(left)));
                    buffer.append(".");
                    buffer.append(MathUtils.removeGroupSeparators(right));
                    buffer.append(" ");
                    buffer.append(c);
                    buffer.append(" ");
                } else {
                    buffer.append(addThousandsSeparators(MathUtils.removeGroupSeparators(formatStr)));
                    buffer.append(" ");
                    buffer.append(c);
                    buffer.append(" ");
                }
                // The next operand starts just after the operator that was written.
                start = i + 1;
            } else if (i == end - 1) {
                String formatStr = result.substring(start, i + 1);
                int dot = formatStr.indexOf(".");
                if (dot >= 0) {
                    String left = formatStr.substring(0, dot);
                    String right = formatStr.substring(dot + 1);
                    buffer.append(addThousandsSeparators(MathUtils.removeGroupSeparators(left)));
                    buffer.append(".");
                    buffer.append(MathUtils.removeGroupSeparators(right));
                } else {
                    buffer.append(addThousandsSeparators(MathUtils.removeGroupSeparators(formatStr)));
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Parses the evaluated text as a BigDecimal. If that text is not a plain number the
     * constructor throws, and refreshDisplay catches this and shows "0".
     */
    private BigDecimal computeResult() {
        String inputValue = getInputValue();
        BigDecimal bigDecimal = new BigDecimal(inputValue);

        // Zero input returns zero without calling convertDecimal, except for temperature, whose
        // scales have offsets (0 °C is 32 °F).
        if (bigDecimal.doubleValue() == 0 && unitGroup.getId() != UnitGroup.TEMPERATURE) {
            return new BigDecimal(0);
        } else {
            return convertDecimal(bigDecimal, fromUnit, toUnit);
        }
    }


    /**
     * inputText is left alone, so the same amount is converted again in the opposite direction.
     * The labels are refreshed before the values.
     */
    private void swapUnits() {
        convertButton.setAlpha(1f);
        // 单位互换
        Unit tempUnit = fromUnit;
        fromUnit = toUnit;
        toUnit = tempUnit;
        updateLabels();
        refreshDisplay();
    }
    @Override
    public void goBack() {
        // After the base handling, the hosting activity is also finished, which closes the whole
        // activity rather than only this tab.
        super.goBack();
        getActivity().finish();
    }

    /**
     * Inserts the grouping separator every three characters counting left from the end, or from
     * just before "E" when an exponent is present, so only the mantissa is grouped. Text of three
     * characters or fewer comes back unchanged. With a comma, "1234567" gets inserts at 4 and then
     * 1, giving "1,234,567", and "12345E3" gives "12,345E3". Working right to left keeps the
     * earlier insert positions valid whatever the separator's length.
     */
    private static String addThousandsSeparators(String text) {
        if (text.length() - 1 < 3) {
            return text;
        }
        int index = text.length() - 1;
        String delimiter = MathUtils.getGroupingSeparator(); // 千分位数字分隔符
        int exponentIndex = text.contains("E") ? text.indexOf("E") - 1 : index;//指数符号
        for (int i = exponentIndex - 2; i > 0; i -= 3) {
            String before = text.substring(0, i); // 插入分隔符前数字部分
            String after = text.substring(i);
            text = before + delimiter + after;
        }
        return text;
    }


    /**
     * The anonymous TypeToken subclass carries the full List<CurrencyPrice> type, so Gson builds
     * CurrencyPrice elements instead of generic maps.
     */
    private List<CurrencyPrice> parseRates(String ratesJson) {
        Type typeToken = new TypeToken<List<CurrencyPrice>>() {
        }.getType();
        return new Gson().fromJson(ratesJson, typeToken);
    }


    /**
     * The "save_currency" preference is used when present; otherwise the built-in JSON from
     * defaultRatesJson is returned.
     */
    private String loadSavedCurrency() {
        String currencyValue = defaultRatesJson();
        currencyValue = PrefsManager.getInstance().getString("save_currency", currencyValue);
        return currencyValue;
    }


    /**
     * The group id goes into the arguments under "title", and setupViews reads it back.
     */
    public static CurrencyConverterFragment newInstance(int groupId) {
        CurrencyConverterFragment f = new CurrencyConverterFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, groupId);
        f.setArguments(args);
        return f;
    }

    /**
     * Runs from onPause. It skips storing when either unit is still null, which keeps a half-set
     * pair out of the preferences that loadDefaultUnits reads.
     */
    private void saveDefaultUnits() {
        if (toUnit == null || fromUnit == null) {
            return;
        }
        PrefsManager.getInstance().putValue("defaultfrom" + groupId, fromUnit.getId());
        PrefsManager.getInstance().putValue("defaultto" + groupId, toUnit.getId());
    }

    /**
     * -1 means no pair was saved for this groupId, and then the group's primary and secondary
     * units are used. Keys are "defaultfrom" and "defaultto" plus groupId, so each category keeps
     * its own pair. Only the destination lookup falls back to a default.
     */
    private void loadDefaultUnits() {
        int srcId = PrefsManager.getInstance().getInt("defaultfrom" + groupId, -1);
        int dstId = PrefsManager.getInstance().getInt("defaultto" + groupId, -1);
        if (srcId == -1 || dstId == -1) {
            fromUnit = unitGroup.getPrimaryUnit();
            toUnit = unitGroup.getSecondaryUnit();
        } else {
            fromUnit = unitGroup.findUnitById(srcId);
            toUnit = unitGroup.findUnitByIdOrDefault(dstId);
        }
    }

    /**
     * The dialog shows the result text as its message and copies that same string when the
     * positive button is pressed.
     */
    private void showCopyDialog(final String message) {
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.copy_value)).setMessage(message)
                .setPositiveButton(getString(R.string.copy_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExpressionEvaluator.copyToClipboard(getActivity(), message);
                    }
                }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showPasteDialog(final String pastedText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Accepting replaces inputText with the pasted text rather than appending to it.
        // refreshDisplay then applies its usual leading-zero handling.
        builder.setMessage(getActivity().getString(R.string.paste_txt) + ": " + pastedText);
        builder.setPositiveButton(getString(R.string.paste_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputText = pastedText;
                refreshDisplay();
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated without being attached to parent, and init binds every field before
        // the view is returned.
        View view = inflater.inflate(R.layout.layout_curency_new, parent, false);
        init(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Target 1 makes showUnitPicker edit fromUnit, and target 2 makes it edit toUnit.
        switch (view.getId()) {
            case R.id.header_popup1:
                showUnitPicker(fromUnitHeader, 1);
                break;
            case R.id.header_popup2:
                showUnitPicker(toUnitHeader, 2);
                break;
        }
    }

    /**
     * Lists every unit of the current group in a popup anchored on the tapped header. The chosen
     * unit comes from the row view's tag. A unit whose label resource is -1 only closes the popup
     * and changes nothing; any other unit replaces the target side and then refreshes the labels
     * and the result.
     */
    private void showUnitPicker(View anchor, final int target) {
        if (unitGroup == null) {
            return;
        }
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        final UnitSpinnerAdapter adapter = new UnitSpinnerAdapter(getActivity(), unitGroup.getUnits());
        adapter.setListener(new UnitSpinnerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v) {
                Unit pickedUnit = (Unit) v.getTag(R.id.id_send_object);
                if (pickedUnit.getLabelResource() != -1) {
                    if (target == 1) {
                        fromUnit = pickedUnit;
                    } else {
                        toUnit = pickedUnit;
                    }
                    popup.dismiss();
                    updateLabels();
                    refreshDisplay();
                } else {
                    popup.dismiss();
                }
            }
        });
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter);
        // A width of 1080 gives a popup 918 wide. The height is a third of MathUtils.getScreenHeight().
        popup.setWidth((int) (MathUtils.getScreenWidth() * (0.85))); // 设置宽
        popup.setHeight(MathUtils.getScreenHeight() / 3);  // 设置高
        popup.show();
    }


    /**
     * The abbreviation goes to both value labels and to the unit label beside the input. Any
     * exception, for example from a null unit, is logged and leaves the remaining views as they
     * were.
     */
    private void updateLabels() {
        try {
            fromValueLabel.setText(fromUnit.getAbbreviationResource());
            toValueLabel.setText(toUnit.getAbbreviationResource());
            fromUnitLabel.setText(fromUnit.getAbbreviationResource());
            // In currency mode the flag drawable is found by the lower-cased abbreviation text, so
            // "USD" looks up "usd". getIdentifier returns 0 when no such drawable exists.
            if (groupId == UnitGroup.CURRENCY) {
                fromImage.setImageResource(getResources().getIdentifier((fromValueLabel.getText() + "").toLowerCase(), "drawable",
                        getActivity().getPackageName()));
                toImage.setImageResource(getResources().getIdentifier((toValueLabel.getText() + "").toLowerCase(), "drawable",
                        getActivity().getPackageName()));
            } else {
                fromNameView.setText(fromUnit.getLabelResource());
                toNameView.setText(toUnit.getLabelResource());
            }
        } catch (Exception e) {
            MathUtils.log("Error: ");
        }
    }

    @Override
    public void setupViews(View view) {
        Bundle args = getArguments();
        groupId = args.getInt(KEY_TITLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (groupId == UnitGroup.CURRENCY) {
            fromImage.setVisibility(View.VISIBLE);
            toImage.setVisibility(View.VISIBLE);
            fromNameView.setVisibility(View.GONE);
            toNameView.setVisibility(View.GONE);
            // 币种转换
            List<CurrencyPrice> rates = parseRates(loadSavedCurrency());
            unitGroup = UnitRepository.getInstance().createCurrencyGroup(rates);
            fromUnit = unitGroup.getPrimaryUnit();
            toUnit = unitGroup.getSecondaryUnit();
            refreshDisplay();
            updateLabels();
        } else {
            fromImage.setVisibility(View.GONE);
            toImage.setVisibility(View.GONE);
            fromNameView.setVisibility(View.VISIBLE);
            toNameView.setVisibility(View.VISIBLE);
            // 单位转换
            unitGroup = UnitRepository.getInstance().getUnitGroup(groupId);
            loadDefaultUnits();
            refreshDisplay();
            updateLabels();
        }
    }

    @Override
    public void onPause() {
        // Stores the current pair so that the next onResume can restore it through
        // loadDefaultUnits.
        super.onPause();
        saveDefaultUnits();
    }

    /**
     * Posts the redraw to the UI thread. Only one leading zero is removed per call, so a typed
     * "07" becomes "7", "007" becomes "07" and "0.5" becomes ".5", while emptied input shows "0".
     * The input line shows format(inputText); the result line shows the formatted conversion, or
     * "0" if anything in that chain throws.
     */
    private void refreshDisplay() {
        // 显示结果
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inputText.startsWith("0")) {
                    inputText = inputText.substring(1);
                }
                if (inputText.isEmpty()) {
                    inputText = "0";
                }
                fromValueView.setText(format(inputText));//显示数字到第一行:

                try {
                    // String.valueOf uses BigDecimal.toString, which gives exponent notation for a
                    // negative scale or a very small value, and formatResult receives that text as
                    // it is.
                    String result = MathUtils.formatResult(String.valueOf(CurrencyConverterFragment.this.computeResult()));
                    toValueView.setText(result);
                } catch (Exception e) {
                    toValueView.setText("0");
                }
            }
        });
    }

    /**
     * Temperature and fuel are computed in double and then wrapped back into a BigDecimal rounded
     * to 34 significant digits by DECIMAL128. Every other group stays in BigDecimal through
     * scaleDecimal.
     */
    private BigDecimal convertDecimal(BigDecimal number, Unit sourceUnit, Unit destinationUnit) {
        BigDecimal result;
        if (unitGroup.getId() == UnitGroup.TEMPERATURE) {
            result = new BigDecimal(convertTemperature(number.doubleValue(), sourceUnit, destinationUnit), MathContext.DECIMAL128);
        } else if (unitGroup.getId() == UnitGroup.FUEL) {
            result = new BigDecimal(convertDouble(number.doubleValue(), sourceUnit, destinationUnit), MathContext.DECIMAL128);
        } else {
            result = scaleDecimal(number, sourceUnit, destinationUnit);
        }
        return result;
    }

    /**
     * The same unit returns the input untouched. Otherwise the factor is the source's scaleA times
     * the target's scaleB, so with scaleA 1000 and scaleB 3 an input of 2 gives 6000.
     */
    private BigDecimal scaleDecimal(BigDecimal number, Unit convertFrom, Unit convertTo) {
        if (convertFrom.getId() == convertTo.getId()) {
            return number;
        }
        BigDecimal aScale = new BigDecimal(convertFrom.getScaleA());
        BigDecimal bScale = new BigDecimal(convertTo.getScaleB());
        BigDecimal scale = aScale.multiply(bScale);
        return number.multiply(scale);
    }

    /**
     * Zero is returned unchanged because both inverse branches divide by a value built from the
     * number, and a BigDecimal division by zero throws.
     */
    private double convertDouble(double number, Unit convertFrom, Unit convertTo) {
        if (convertFrom.getId() == convertTo.getId()) {
            return number;
        }
        if (number != 0) {
            if (convertFrom.getId() == Unit.LITER_PER_100_KM) {
                BigDecimal aScale = new BigDecimal(convertFrom.getScaleA());
                BigDecimal bScale = new BigDecimal(convertTo.getScaleB());
                // For unit 302 the value is inverted: result = scaleA(from) / number × scaleB(to),
                // the quotient rounded up to 34 significant digits.
                number = (aScale.divide(new BigDecimal(number), new MathContext(34, RoundingMode.UP)).multiply(bScale)).doubleValue();
            } else if (convertTo.getId() == Unit.LITER_PER_100_KM) {
                BigDecimal aScale = new BigDecimal(convertTo.getScaleB());
                BigDecimal bScale = new BigDecimal(convertFrom.getScaleA());
                // Inverse case going into unit 302: result = scaleB(to) / (number × scaleA(from)),
                // with the same rounding.
                number = aScale.divide(new BigDecimal(number).multiply(bScale), new MathContext(34, RoundingMode.UP)).doubleValue();
            } else {
                // Neither side is unit 302, so the same product of scale factors as in
                // scaleDecimal is applied and the result is narrowed back to double.
                BigDecimal aScale = new BigDecimal(convertFrom.getScaleA());
                BigDecimal bScale = new BigDecimal(convertTo.getScaleB());
                BigDecimal scale = aScale.multiply(bScale);
                number = new BigDecimal(number).multiply(scale).doubleValue();
            }
        }
        return number;
    }


    /**
     * Dispatches on the target scale and lets the matching toX method convert from the source
     * scale. A target id outside the switch leaves the input unchanged, and each toX method also
     * returns the input for an unknown source id.
     */
    private double convertTemperature(double inputTemp, Unit convertFrom, Unit convertTo) {
        double outputTemp = inputTemp;
        if (convertFrom.getId() == convertTo.getId()) {
            return outputTemp;
        }
        switch (convertTo.getId()) {
            case Unit.CELSIUS:
                outputTemp = toCelsius(convertFrom.getId(), inputTemp);
                break;
            case Unit.FAHRENHEIT:
                outputTemp = toFahrenheit(convertFrom.getId(), inputTemp);
                break;
            case Unit.KELVIN:
                outputTemp = toKelvin(convertFrom.getId(), inputTemp);
                break;
            case Unit.RANKINE:
                outputTemp = toRankine(convertFrom.getId(), inputTemp);
                break;
            case Unit.DELISLE:
                outputTemp = toDelisle(convertFrom.getId(), inputTemp);
                break;
            case Unit.NEWTON:
                outputTemp = toNewton(convertFrom.getId(), inputTemp);
                break;
            case Unit.REAUMUR:
                outputTemp = toReaumur(convertFrom.getId(), inputTemp);
                break;
            case Unit.ROMER:
                outputTemp = toRomer(convertFrom.getId(), inputTemp);
                break;
            case Unit.GAS_MARK:
                outputTemp = toGasMark(convertFrom.getId(), inputTemp);
                break;
        }
        return outputTemp;
    }

    /**
     * Each case maps one source scale onto Celsius. For example, 212 Fahrenheit gives (212 − 32) ×
     * 5 / 9 = 100, and 150 Delisle gives 100 − 100 = 0.
     */
    private double toCelsius(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return temp;
            case Unit.FAHRENHEIT:
                return (temp - 32) * 5 / 9;
            case Unit.KELVIN:
                return (temp - 273.15);
            case Unit.RANKINE:
                return (temp - 491.67) * 5 / 9;
            case Unit.DELISLE:
                return 100 - temp * 2 / 3;
            case Unit.NEWTON:
                return temp * 100 / 33;
            case Unit.REAUMUR:
                return temp * 5 / 4;
            case Unit.ROMER:
                return (temp - 7.5) * 40 / 21;
            case Unit.GAS_MARK:
                return (gasMarkToFahrenheit(temp) - 32) * 5 / 9;
            default:
                return temp;
        }
    }

    /**
     * From Kelvin, 273.15 × 9 / 5 − 459.67 = 32, the same value that 0 Celsius gives through 0 × 9
     * / 5 + 32.
     */
    private double toFahrenheit(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return temp * 9 / 5 + 32;
            case Unit.FAHRENHEIT:
                return temp;
            case Unit.KELVIN:
                return temp * 9 / 5 - 459.67;
            case Unit.RANKINE:
                return temp - 459.67;
            case Unit.DELISLE:
                return 212 - temp * 6 / 5;
            case Unit.NEWTON:
                return temp * 60 / 11 + 32;
            case Unit.REAUMUR:
                return temp * 9 / 4 + 32;
            case Unit.ROMER:
                return (temp - 7.5) * 24 / 7 + 32;
            case Unit.GAS_MARK:
                return gasMarkToFahrenheit(temp);
            default:
                return temp;
        }
    }


    /**
     * This scale runs opposite to the others, so every formula subtracts from a fixed point: 0
     * Celsius gives 150 and 100 Celsius gives 0.
     */
    private double toDelisle(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return (100 - temp) * 1.5;
            case Unit.FAHRENHEIT:
                return (212 - temp) * 5 / 6;
            case Unit.KELVIN:
                return (373.15 - temp) * 1.5;
            case Unit.RANKINE:
                return (671.67 - temp) * 5 / 6;
            case Unit.DELISLE:
                return temp;
            case Unit.NEWTON:
                return (33 - temp) * 50 / 11;
            case Unit.REAUMUR:
                return (80 - temp) * 1.875;
            case Unit.ROMER:
                return (60 - temp) * 20 / 7;
            case Unit.GAS_MARK:
                return (212 - gasMarkToFahrenheit(temp)) * 5 / 6;
            default:
                return temp;
        }
    }


    /**
     * Rankine needs only a factor because both scales start at absolute zero, so 491.67 × 5 / 9 =
     * 273.15.
     */
    private double toKelvin(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return temp + 273.15;
            case Unit.FAHRENHEIT:
                return (temp + 459.67) * 5 / 9;
            case Unit.KELVIN:
                return temp;
            case Unit.RANKINE:
                return temp * 5 / 9;
            case Unit.DELISLE:
                return 373.15 - temp * 2 / 3;
            case Unit.NEWTON:
                return temp * 100 / 33 + 273.15;
            case Unit.REAUMUR:
                return temp * 5 / 4 + 273.15;
            case Unit.ROMER:
                return (temp - 7.5) * 40 / 21 + 273.15;
            case Unit.GAS_MARK:
                return (gasMarkToFahrenheit(temp) + 459.67) * 5 / 9;
            default:
                return temp;
        }
    }


    /**
     * 0 Celsius gives 273.15 × 9 / 5 = 491.67, and Fahrenheit only shifts by 459.67.
     */
    private double toRankine(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return (temp + 273.15) * 9 / 5;
            case Unit.FAHRENHEIT:
                return temp + 459.67;
            case Unit.KELVIN:
                return temp * 9 / 5;
            case Unit.RANKINE:
                return temp;
            case Unit.DELISLE:
                return 671.67 - temp * 6 / 5;
            case Unit.NEWTON:
                return temp * 60 / 11 + 491.67;
            case Unit.REAUMUR:
                return temp * 9 / 4 + 491.67;
            case Unit.ROMER:
                return (temp - 7.5) * 24 / 7 + 491.67;
            case Unit.GAS_MARK:
                return gasMarkToFahrenheit(temp) + 459.67;
            default:
                return temp;
        }
    }


    /**
     * 100 Celsius maps to 100 × 33 / 100 = 33, and 212 Fahrenheit maps to 180 × 11 / 60 = 33.
     */
    private double toNewton(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return temp * 33 / 100;
            case Unit.FAHRENHEIT:
                return (temp - 32) * 11 / 60;
            case Unit.KELVIN:
                return (temp - 273.15) * 33 / 100;
            case Unit.RANKINE:
                return (temp - 491.67) * 11 / 60;
            case Unit.DELISLE:
                return 33 - temp * 11 / 50;
            case Unit.NEWTON:
                return temp;
            case Unit.REAUMUR:
                return temp * 33 / 80;
            case Unit.ROMER:
                return (temp - 7.5) * 22 / 35;
            case Unit.GAS_MARK:
                return (gasMarkToFahrenheit(temp) - 32) * 11 / 60;
            default:
                return temp;
        }
    }


    /**
     * 100 Celsius gives 80, and 212 Fahrenheit gives 180 × 4 / 9 = 80.
     */
    private double toReaumur(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return temp * 4 / 5;
            case Unit.FAHRENHEIT:
                return (temp - 32) * 4 / 9;
            case Unit.KELVIN:
                return (temp - 273.15) * 4 / 5;
            case Unit.RANKINE:
                return (temp - 491.67) * 4 / 9;
            case Unit.DELISLE:
                return 80 - temp * 8 / 15;
            case Unit.NEWTON:
                return temp * 80 / 33;
            case Unit.REAUMUR:
                return temp;
            case Unit.ROMER:
                return (temp - 7.5) * 32 / 21;
            case Unit.GAS_MARK:
                return (gasMarkToFahrenheit(temp) - 32) * 4 / 9;
            default:
                return temp;
        }
    }

    /**
     * Every offset formula adds 7.5 after scaling, so 0 Celsius gives 7.5 and 100 Celsius gives
     * 52.5 + 7.5 = 60.
     */
    private double toRomer(int unitId, double temp) {
        switch (unitId) {
            case Unit.CELSIUS:
                return temp * 21 / 40 + 7.5;
            case Unit.FAHRENHEIT:
                return (temp - 32) * 7 / 24 + 7.5;
            case Unit.KELVIN:
                return (temp - 273.15) * 21 / 40 + 7.5;
            case Unit.RANKINE:
                return (temp - 491.67) * 7 / 24 + 7.5;
            case Unit.DELISLE:
                return 60 - temp * 7 / 20;
            case Unit.NEWTON:
                return temp * 35 / 22 + 7.5;
            case Unit.REAUMUR:
                return temp * 21 / 32 + 7.5;
            case Unit.ROMER:
                return temp;
            case Unit.GAS_MARK:
                return (gasMarkToFahrenheit(temp) - 32) * 7 / 24 + 7.5;
            default:
                return temp;
        }
    }

    /**
     * Maps a value of scale 908 to Fahrenheit in two linear pieces. From 1 upward it gives 25·t +
     * 250, and below 1 it gives 100·t + 200, so 2 gives 300 and 0.5 gives 250. toGasMark
     * undoes both pieces.
     */
    private double gasMarkToFahrenheit(double temp) {
        if (temp >= 1) {
            return (temp * 25 + 250);
        } else if (temp >= 1) {
            return 0;
        } else {
            return (temp * 100 + 200);
        }
    }


    /**
     * Converts from any scale into 908 by way of toFahrenheit. From 275 upward it gives 0.04·f −
     * 10 and below that 0.01·f − 2, so 300 gives 2 and 250 gives 0.5, matching
     * gasMarkToFahrenheit.
     */
    private double toGasMark(int unitId, double temp) {
        double fahr = toFahrenheit(unitId, temp);
        double converted;
        if (fahr >= 275) {
            converted = fahr * 0.04 - 10;
        } else if (fahr >= 275) {
            converted = 0;
        } else {
            converted = fahr * 0.01 - 2;
        }
        // Negative results are clamped to 0, so 150 Fahrenheit, which would give 1.5 − 2 = −0.5,
        // returns 0.
        return converted < 0 ? 0 : converted;
    }

    /**
     * Built-in fallback rates as a JSON array whose entries hold id, country and price as strings.
     * loadSavedCurrency returns this text when no "save_currency" preference exists, and
     * parseRates turns it into CurrencyPrice objects.
     */
    private String defaultRatesJson() {
        return "[{\"id\":\"34\",\"country\":\"CAD\",\"price\":\"1.462\"}," +
                "{\"id\":\"35\",\"country\":\"HKD\",\"price\":\"8.6266\"}," +
                "{\"id\":\"36\",\"country\":\"ISK\",\"price\":\"136.6\"}," +
                "{\"id\":\"37\",\"country\":\"PHP\",\"price\":\"57.712\"}, " +
                "{\"id\":\"38\",\"country\":\"DKK\",\"price\":\"7.4671\"}, " +
                "{\"id\":\"39\",\"country\":\"HUF\",\"price\":\"333.96\"}, " +
                "{\"id\":\"40\",\"country\":\"CZK\",\"price\":\"25.916\"}, " +
                "{\"id\":\"41\",\"country\":\"AUD\",\"price\":\"1.6122\"}, " +
                "{\"id\":\"42\",\"country\":\"RON\",\"price\":\"4.734\"}, " +
                "{\"id\":\"43\",\"country\":\"SEK\",\"price\":\"10.699\"}, " +
                "{\"id\":\"44\",\"country\":\"IDR\",\"price\":\"15536.74\"}, " +
                "{\"id\":\"45\",\"country\":\"INR\",\"price\":\"79.147\"}, " +
                "{\"id\":\"46\",\"country\":\"BRL\",\"price\":\"4.5207\"}, " +
                "{\"id\":\"47\",\"country\":\"RUB\",\"price\":\"70.7241\"}, " +
                "{\"id\":\"48\",\"country\":\"HRK\",\"price\":\"7.397\"}, " +
                "{\"id\":\"49\",\"country\":\"JPY\",\"price\":\"119.23\"}, " +
                "{\"id\":\"50\",\"country\":\"THB\",\"price\":\"33.701\"}, " +
                "{\"id\":\"51\",\"country\":\"CHF\",\"price\":\"1.0966\"}, " +
                "{\"id\":\"52\",\"country\":\"SGD\",\"price\":\"1.5175\"}, " +
                "{\"id\":\"53\",\"country\":\"PLN\",\"price\":\"4.3416\"}, " +
                "{\"id\":\"54\",\"country\":\"BGN\",\"price\":\"1.9558\"}, " +
                "{\"id\":\"55\",\"country\":\"TRY\",\"price\":\"6.3065\"}, " +
                "{\"id\":\"56\",\"country\":\"CNY\",\"price\":\"7.8249\"}, " +
                "{\"id\":\"57\",\"country\":\"NOK\",\"price\":\"9.8715\"}, " +
                "{\"id\":\"58\",\"country\":\"NZD\",\"price\":\"1.7426\"}, " +
                "{\"id\":\"59\",\"country\":\"ZAR\",\"price\":\"16.278\"}, " +
                "{\"id\":\"60\",\"country\":\"USD\",\"price\":\"1.1026\"}, " +
                "{\"id\":\"61\",\"country\":\"MXN\",\"price\":\"21.4919\"}, " +
                "{\"id\":\"62\",\"country\":\"ILS\",\"price\":\"3.9227\"}, " +
                "{\"id\":\"63\",\"country\":\"GBP\",\"price\":\"0.88813\"}, " +
                "{\"id\":\"64\",\"country\":\"KRW\",\"price\":\"1311.65\"}, " +
                "{\"id\":\"65\",\"country\":\"MYR\",\"price\":\"4.6149\"},]";
    }
}
