/*
 * Runs a programmer-mode calculator screen that takes an expression in one of four number bases
 * and shows its value in hex, decimal, octal and binary. init finds the display and tab views, and
 * buildKeyRows creates thirty keys in five rows, each carrying a KeyTag. The del key uses
 * keyTouchListener with a hold-to-repeat thread, and every other key uses keyClickListener. Each
 * edit changes expression, then updateDisplay redraws the input line and updateResults recomputes
 * all four result strings on the UI thread. Choosing a base tab or a result display loads that
 * base's last result as the new expression and re-dims the keys that base does not accept.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseExpressionCalculator.NumberBase;

public class ProgrammerFragment extends BaseTabFragment implements View.OnClickListener {
    /**
     * The touch key most recently pressed down; the repeat task and releaseHold fire a key only
     * while it still matches this view.
     */
    public View pressedView;
    public HorizontalScrollView mathScroll;
    /**
     * The four base displays each show one result string and, when tapped, switch the input base
     * just like the matching tab; mathText shows the input being typed.
     */
    public MyText binText;
    public MyText decText;
    public MyText hexText;
    public MyText mathText;
    public MyText octText;
    /**
     * Base in which expression is read and keys are enabled; it starts as decimal, so the decimal
     * tab is the one highlighted on the first resume.
     */
    private NumberBase base = NumberBase.DEC;
    /**
     * Handles every key except del. Feedback plays before the check, but only keys at full alpha
     * act, so keys dimmed to 0.4 by getKeyAlpha for the current base do nothing.
     */
    private final View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                AppController.getInstance().playFeedback();
                KeyTag key = (KeyTag) v.getTag(R.id.id_send_object);
                if (key.keyView.getAlpha() != 1.0f) {
                    return;
                }
                if (key.keyId == R.string.del) {
                    deleteLast();
                } else {
                    appendInput(key.keyId);
                }
            }
        }
    };
    /**
     * Ends the hold-to-repeat loop in startHold. It is written on the UI thread and read on the
     * repeat thread, so it is volatile.
     */
    public volatile boolean touchReleased = false;
    /**
     * The repeat thread of the latest press; an older one ends its loop once a new press starts.
     */
    private volatile Thread holdThread;
    /**
     * Base selector tabs in hex, dec, oct, bin order; isTabSelected matches each to base by its
     * view id.
     */
    private final List<MyText> modeTabs = new ArrayList<>();
    /**
     * Every key made by createClickKey or createTouchKey, in row order; used to re-apply alpha
     * whenever the base changes.
     */
    private final List<KeyTag> keys = new ArrayList<>();
    /**
     * The four result displays, themed together in init.
     */
    private final List<MyText> displayTabs = new ArrayList<>();
    /**
     * Attached only to the del key. Clearing touchReleased on every event means a new press resets
     * the flag before startHold starts its thread; on release, releaseHold sets it again.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private final View.OnTouchListener keyTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchReleased = false;
            // Other actions such as moves are not consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startHold(v);
                return true;
            } else if (event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            } else {
                releaseHold(v);
                return true;
            }
        }
    };
    /**
     * Input typed in the current base, built from key resource strings; empty means nothing has
     * been typed.
     */
    public String expression = "";
    /**
     * Results from the last recalculate, all derived from decResult; they keep their values until
     * the next edit, even across a base change.
     */
    public String hexResult = "";
    public String decResult = "";
    public String octResult = "";
    public String binResult = "";

    /**
     * Pairs a key view with the string resource id it was built from; stored as the view's tag
     * under id_send_object so listeners can recover the key from the view alone.
     */
    static class KeyTag {
        public final MyText keyView;
        public final int keyId;

        KeyTag(MyText keyView, int keyId) {
            this.keyView = keyView;
            this.keyId = keyId;
        }

        public int getKeyId() {
            return this.keyId;
        }
    }

    public static ProgrammerFragment newInstance() {
        return new ProgrammerFragment();
    }

    @Override
    public void setupViews(View view) {
        init(view);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_programmer, container, false);
    }

    /**
     * Both the base tabs and the result displays use this fragment's onClick, so either one
     * switches the base. Keys must be built before the final loop sets their alpha for the
     * starting base.
     */
    private void init(View view) {
        this.mathText = view.findViewById(R.id.tv_pro_math);
        this.hexText = view.findViewById(R.id.tv_pro_hex);
        this.decText = view.findViewById(R.id.tv_pro_dec);
        this.octText = view.findViewById(R.id.tv_pro_oct);
        this.binText = view.findViewById(R.id.tv_pro_bin);
        this.hexText.setOnClickListener(this);
        this.decText.setOnClickListener(this);
        this.octText.setOnClickListener(this);
        this.binText.setOnClickListener(this);
        MyText hexTab = view.findViewById(R.id.tv_hex);
        hexTab.setOnClickListener(this);
        MyText decTab = view.findViewById(R.id.tv_dec);
        decTab.setOnClickListener(this);
        MyText octTab = view.findViewById(R.id.tv_oct);
        octTab.setOnClickListener(this);
        MyText binTab = view.findViewById(R.id.tv_bin);
        binTab.setOnClickListener(this);
        this.displayTabs.add(this.hexText);
        this.displayTabs.add(this.decText);
        this.displayTabs.add(this.octText);
        this.displayTabs.add(this.binText);
        this.modeTabs.add(hexTab);
        this.modeTabs.add(decTab);
        this.modeTabs.add(octTab);
        this.modeTabs.add(binTab);
        this.mathScroll = view.findViewById(R.id.sc_pro_math);
        buildKeyRows(view);
        this.mathScroll.setBackgroundResource(ThemeResources.getBackgroundDrawable());
        this.mathText.setTextColor(ThemeResources.getTitleColor());
        for (MyText tab : this.displayTabs) {
            tab.setTextColor(ThemeResources.getPrimaryTextColor());
        }
        for (MyText tab : this.modeTabs) {
            tab.setTextColor(ThemeResources.getPrimaryTextColor());
        }
        for (KeyTag keyTag : this.keys) {
            keyTag.keyView.setAlpha(getKeyAlpha(keyTag.keyId));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies selection colors and redraws the input line; the result texts are not
        // refreshed here and keep what updateResults last set.
        updateTabColors();
        updateDisplay();
    }

    /**
     * Switches the input base. The new expression is the stored result for that base: with
     * decResult "10" and hexResult "A", tapping the hex tab makes expression "A" and base HEX. A
     * stored "0" becomes empty, so the next digit does not follow a leading zero.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bin:
            case R.id.tv_pro_bin:
                this.expression = this.binResult;
                this.base = NumberBase.BIN;
                break;
            case R.id.tv_dec:
            case R.id.tv_pro_dec:
                this.expression = this.decResult;
                this.base = NumberBase.DEC;
                break;
            case R.id.tv_hex:
            case R.id.tv_pro_hex:
                this.base = NumberBase.HEX;
                this.expression = this.hexResult;
                break;
            case R.id.tv_oct:
            case R.id.tv_pro_oct:
                this.expression = this.octResult;
                this.base = NumberBase.OCT;
                break;
        }
        if (this.expression.equals("0")) {
            this.expression = "";
        }
        // Alphas are updated after base is set, since getKeyAlpha reads base.
        updateTabColors();
        updateKeyAlphas();
        updateDisplay();
    }

    private void updateKeyAlphas() {
        for (KeyTag keyTag : this.keys) {
            keyTag.keyView.setAlpha(getKeyAlpha(keyTag.keyId));
        }
    }

    /**
     * Highlights only the tab whose id matches base; every other tab gets a transparent
     * background.
     */
    @SuppressLint("ResourceType")
    private void updateTabColors() {
        for (MyText tab : this.modeTabs) {
            if (isTabSelected(tab)) {
                tab.setBackgroundColor(getActivity().getResources().getColor(R.color.item_menu_selection));
            } else {
                tab.setBackgroundColor(getActivity().getResources().getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * Maps each tab id to its base; any other view id is never selected.
     */
    private boolean isTabSelected(MyText tab) {
        boolean selected = false;
        switch (tab.getId()) {
            case R.id.tv_bin:
                if (this.base == NumberBase.BIN) {
                    selected = true;
                }
                return selected;
            case R.id.tv_dec:
                if (this.base == NumberBase.DEC) {
                    selected = true;
                }
                return selected;
            case R.id.tv_hex:
                if (this.base == NumberBase.HEX) {
                    selected = true;
                }
                return selected;
            case R.id.tv_oct:
                if (this.base == NumberBase.OCT) {
                    selected = true;
                }
                return selected;
            default:
                return false;
        }
    }

    private void updateDisplay() {
        // View updates are posted to the UI thread; the hold-to-repeat thread hands its key to the
        // UI thread before triggerKey reaches this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The trailing bar is a cursor mark added only to the shown text; expression
                // itself never holds it.
                mathText.setText(formatExpression(expression) + "|");
                // The delay lets the new text be laid out before scrolling, so the end of the
                // expression stays visible.
                mathScroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mathScroll.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100);
            }
        });
    }

    /**
     * Replaces five operator symbols with word labels for display only, and the symbol turned into
     * NOT also gains an opening parenthesis. The \Q...\E quoting makes replaceAll treat those
     * three symbols literally.
     */
    public String formatExpression(String str) {
        return str.replaceAll("⨂", "XNOR")
                .replaceAll("\\Q⋀\\E", "OR")
                .replaceAll("\\Q⋁\\E", "XOR")
                .replaceAll("\\Q⋂\\E", "NOT(")
                .replaceAll("⨀", "AND");
    }

    /**
     * recalculate runs inside the posted task, so the results are computed and shown together on
     * the UI thread.
     */
    private void updateResults() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recalculate();
                hexText.setText(hexResult);
                decText.setText(decResult);
                octText.setText(octResult);
                binText.setText(binResult);
            }
        });
    }

    @Override
    public void refreshInput() {
    }

    /**
     * Evaluates expression in the current base to a decimal string, and any exception gives "0".
     * The other three results are each converted from decResult, not from expression.
     */
    public void recalculate() {
        try {
            this.decResult = BaseExpressionCalculator.evaluate(this.expression, this.base);
        } catch (Exception e) {
            this.decResult = "0";
        }
        this.binResult = BaseExpressionCalculator.toBinary(this.decResult);
        this.hexResult = BaseExpressionCalculator.toHex(this.decResult);
        this.octResult = BaseExpressionCalculator.toOctal(this.decResult);
    }

    /**
     * Appends the text of the key's own string resource, not its label from getKeyLabel. The bang
     * key has no effect here. Display and results are refreshed after each append.
     */
    public void appendInput(int keyId) {
        if (keyId != R.string.bang) {
            this.expression += getString(keyId);
            updateDisplay();
            updateResults();
        }
    }

    /**
     * Removes one character; on an empty expression nothing changes and nothing is refreshed.
     */
    public void deleteLast() {
        if (this.expression.length() > 0) {
            this.expression = this.expression.substring(0, this.expression.length() - 1);
            updateDisplay();
            updateResults();
        }
    }

    private void buildKeyRows(View view) {
        // Six keys per row. Each key is one sixth of the width minus the 2 px margins on each
        // side; for example, 1080 px gives 176 + 4 = 180 per key. One params instance is shared
        // by every key.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((MathUtils.getScreenWidth() / 6) - 4, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 2, 0);
        ArrayList<LinearLayout> rowContainers = new ArrayList<>();
        rowContainers.add(view.findViewById(R.id.row1_program));
        rowContainers.add(view.findViewById(R.id.row2_program));
        rowContainers.add(view.findViewById(R.id.row3_program));
        rowContainers.add(view.findViewById(R.id.row4_program));
        rowContainers.add(view.findViewById(R.id.row5_program));
        // Row i of getKeyRows goes to container i, so row1_program gets getParenRow and
        // row5_program the operator row; each row list needs at least six entries.
        for (int rowIndex = 0; rowIndex < rowContainers.size(); rowIndex++) {
            LinearLayout rowLayout = rowContainers.get(rowIndex);
            for (int keyIndex = 0; keyIndex < 6; keyIndex++) {
                rowLayout.addView(createKey(getKeyRows().get(rowIndex).get(keyIndex), params));
            }
        }
    }

    /**
     * Only del gets the touch-based key so it can repeat while held; every other key is a plain
     * click key.
     */
    private View createKey(int keyId, LinearLayout.LayoutParams params) {
        if (keyId != R.string.del) {
            return createClickKey(keyId, params);
        }
        return createTouchKey(keyId, params);
    }

    /**
     * getButtonBackground returns a background resource at index 0 and a text color at index 1,
     * chosen by key and getType group.
     */
    private View createClickKey(int keyId, LinearLayout.LayoutParams params) {
        MyText textView = new MyText(getActivity());
        KeyTag keyTag = new KeyTag(textView, keyId);
        this.keys.add(keyTag);
        textView.setOnClickListener(this.keyClickListener);
        textView.setLayoutParams(params);
        int[] colors = ThemeIcons.getButtonBackground(keyId, getType(keyId));
        textView.setTextColor(colors[1]);
        textView.setTS(getKeyTextSize(keyId));
        textView.setBackgroundResource(colors[0]);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getKeyLabel(keyId));
        textView.setTag(R.id.id_send_object, keyTag);
        return textView;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private View createTouchKey(int keyId, LinearLayout.LayoutParams params) {
        MyText textView = new MyText(getActivity());
        KeyTag keyTag = new KeyTag(textView, keyId);
        this.keys.add(keyTag);
        textView.setOnTouchListener(this.keyTouchListener);
        textView.setLayoutParams(params);
        // del takes group 2 directly instead of going through getType.
        int[] colors = ThemeIcons.getButtonBackground(keyId, 2);
        textView.setTextColor(colors[1]);
        textView.setTS(getKeyTextSize(keyId));
        textView.setBackgroundResource(colors[0]);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getKeyLabel(keyId));
        textView.setTag(R.id.id_send_object, keyTag);
        return textView;
    }

    // Repeats the held key every 200 ms until the touch is released or a new press starts.
    public void startHold(final View view) {
        // Timing: the first repeat fires about 400 ms after the press (the 200 ms initial wait
        // plus one loop sleep), then one every 200 ms. The saved view lets releaseHold and the
        // posted task check that this key is still the pressed one.
        this.pressedView = view;
        this.holdThread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    final Thread self = this;
                    // The holdThread check ends this loop once a newer press replaces holdThread,
                    // even though that press has cleared touchReleased again.
                    while (!touchReleased && holdThread == self) {
                        try {
                            Thread.sleep(200);
                            // The key is handed to the UI thread, which owns the expression; it
                            // fires there only if this press is still held and no other key has
                            // become the pressed view.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!touchReleased && holdThread == self && view == pressedView) {
                                        triggerKey(view);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // A failure in one cycle is logged and the loop keeps going while the
                            // press holds.
                            MathUtils.log("Error: " + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    MathUtils.log("Error: " + e.getMessage());
                }
            }
        };
        this.holdThread.start();
    }

    /**
     * Setting touchReleased stops the repeat loop and any posted task that runs after it. A tap
     * therefore deletes once, on release, and a long hold adds this one final trigger after the
     * repeats.
     */
    public void releaseHold(View view) {
        this.touchReleased = true;
        if (this.pressedView == view) {
            triggerKey(view);
        }
    }

    /**
     * Fires a key from either the repeat task or the release. Keys at alpha 0.4 or below are
     * ignored, which for the two alpha values in use matches the full-alpha check in
     * keyClickListener.
     */
    public void triggerKey(View keyView) {
        KeyTag key = (KeyTag) keyView.getTag(R.id.id_send_object);
        if (key.keyView.getAlpha() > 0.4f) {
            if (key.keyId == R.string.del) {
                deleteLast();
            } else {
                appendInput(key.keyId);
            }
        }
    }

    /**
     * The five operator keys and del use the small size; every other key uses the medium size.
     */
    private int getKeyTextSize(int keyId) {
        if (keyId == R.string.or || keyId == R.string.xor || keyId == R.string.xnor || keyId == R.string.not || keyId == R.string.and || keyId == R.string.del) {
            return TextLayoutConfig.textSizeSmall;
        }
        return TextLayoutConfig.textSizeMedium;
    }

    /**
     * Builds a fresh list on each call; the order matches row1_program through row5_program.
     */
    private List<List<Integer>> getKeyRows() {
        ArrayList<List<Integer>> rows = new ArrayList<>();
        rows.add(getParenRow());
        rows.add(getHexRowE());
        rows.add(getHexRowC());
        rows.add(getHexRowA());
        rows.add(getOperatorRow());
        return rows;
    }

    private List<Integer> getOperatorRow() {
        ArrayList<Integer> row = new ArrayList<>();
        row.add(R.string.xnor);
        row.add(R.string.or);
        row.add(R.string.xor);
        row.add(R.string.not);
        row.add(R.string.and);
        row.add(R.string.del);
        return row;
    }

    private List<Integer> getHexRowA() {
        ArrayList<Integer> row = new ArrayList<>();
        row.add(R.string.a_hoa2);
        row.add(R.string.b_hoa2);
        row.add(R.string.bay);
        row.add(R.string.tam);
        row.add(R.string.chin);
        row.add(R.string.chia);
        return row;
    }

    private List<Integer> getHexRowC() {
        ArrayList<Integer> row = new ArrayList<>();
        row.add(R.string.c_hoa2);
        row.add(R.string.d_hoa2);
        row.add(R.string.bon);
        row.add(R.string.nam);
        row.add(R.string.sau);
        row.add(R.string.nhan);
        return row;
    }

    private List<Integer> getHexRowE() {
        ArrayList<Integer> row = new ArrayList<>();
        row.add(R.string.e_hoa2);
        row.add(R.string.f_hoa2);
        row.add(R.string.mot);
        row.add(R.string.hai);
        row.add(R.string.ba);
        row.add(R.string.tru);
        return row;
    }

    private List<Integer> getParenRow() {
        ArrayList<Integer> row = new ArrayList<>();
        row.add(R.string.ngoac_left);
        row.add(R.string.ngoac_phai);
        row.add(R.string.cham);
        row.add(R.string.khong);
        row.add(R.string.bang);
        row.add(R.string.cong);
        return row;
    }

    /**
     * Gives 1.0 for keys accepted in the current base and 0.4 for the rest. DEC enables the
     * parentheses, cham, khong, bang, the listed digit and arithmetic keys and del. HEX adds
     * a_hoa2 to f_hoa2, and OCT is DEC without tam and chin. In BIN only the listed keys, which
     * now include the five operators, stay at 1.0. Example: in OCT, tam returns 0.4 and both
     * listeners ignore it.
     */
    private float getKeyAlpha(int keyId) {
        if (this.base == NumberBase.DEC) {
            if (keyId == R.string.ngoac_phai || keyId == R.string.ngoac_left || keyId == R.string.cham || keyId == R.string.khong || keyId == R.string.bang || keyId == R.string.cong || keyId == R.string.mot || keyId == R.string.hai || keyId == R.string.ba || keyId == R.string.tru || keyId == R.string.bon || keyId == R.string.nam || keyId == R.string.sau || keyId == R.string.nhan || keyId == R.string.bay || keyId == R.string.tam || keyId == R.string.chin || keyId == R.string.chia || keyId == R.string.del) {
                return 1.0f;
            }
            return 0.4f;
        }
        if (this.base == NumberBase.HEX) {
            if (keyId == R.string.ngoac_phai || keyId == R.string.ngoac_left || keyId == R.string.cham || keyId == R.string.khong || keyId == R.string.bang || keyId == R.string.cong || keyId == R.string.mot || keyId == R.string.hai || keyId == R.string.ba || keyId == R.string.tru || keyId == R.string.bon || keyId == R.string.nam || keyId == R.string.sau || keyId == R.string.nhan || keyId == R.string.bay || keyId == R.string.tam || keyId == R.string.chin || keyId == R.string.chia || keyId == R.string.del || keyId == R.string.a_hoa2 || keyId == R.string.b_hoa2 || keyId == R.string.c_hoa2 || keyId == R.string.d_hoa2 || keyId == R.string.e_hoa2 || keyId == R.string.f_hoa2) {
                return 1.0f;
            }
            return 0.4f;
        } else if (this.base == NumberBase.OCT) {
            if (keyId == R.string.ngoac_phai || keyId == R.string.ngoac_left || keyId == R.string.cham || keyId == R.string.khong || keyId == R.string.bang || keyId == R.string.cong || keyId == R.string.mot || keyId == R.string.hai || keyId == R.string.ba || keyId == R.string.tru || keyId == R.string.bon || keyId == R.string.nam || keyId == R.string.sau || keyId == R.string.nhan || keyId == R.string.bay || keyId == R.string.chia || keyId == R.string.del) {
                return 1.0f;
            }
            return 0.4f;
        } else if (this.base == NumberBase.BIN && !(keyId == R.string.ngoac_phai || keyId == R.string.ngoac_left || keyId == R.string.khong || keyId == R.string.bang || keyId == R.string.cong || keyId == R.string.mot || keyId == R.string.tru || keyId == R.string.nhan || keyId == R.string.chia || keyId == R.string.del || keyId == R.string.and || keyId == R.string.or || keyId == R.string.xor || keyId == R.string.xnor || keyId == R.string.not)) {
            return 0.4f;
        } else {
            return 1.0f;
        }
    }

    /**
     * The five operator keys show a separate _show resource; every other key shows its own
     * resource text.
     */
    private int getKeyLabel(int keyId) {
        if (keyId == R.string.or) {
            return R.string.or_show;
        }
        if (keyId == R.string.xor) {
            return R.string.xor_show;
        }
        if (keyId == R.string.not) {
            return R.string.not_show;
        }
        if (keyId == R.string.and) {
            return R.string.and_show;
        }
        if (keyId == R.string.xnor) {
            return R.string.xnor_show;
        }
        return keyId;
    }

    /**
     * Groups keys for the button theme: 2 for the first list, 1 for the second, 3 for nhan, chia,
     * cong, tru and bang, and 2 for anything else, including the hex letter keys and the operator
     * keys.
     */
    private int getType(int keyId) {
        if (keyId == R.string.shift || keyId == R.string.alpha || keyId == R.string.left || keyId == R.string.right || keyId == R.string.setup || keyId == R.string.calc || keyId == R.string.favorite || keyId == R.string.x_tru1 || keyId == R.string.log_n || keyId == R.string.phanso || keyId == R.string.can_n || keyId == R.string.mu_2 || keyId == R.string.mu_n || keyId == R.string.log || keyId == R.string.ln || keyId == R.string.tru_ngoac || keyId == R.string.do_char || keyId == R.string.hyp || keyId == R.string.sin || keyId == R.string.cos || keyId == R.string.tan || keyId == R.string.history || keyId == R.string.rcl || keyId == R.string.ngoac_left || keyId == R.string.ngoac_phai || keyId == R.string.s_to_d || keyId == R.string.m_cong) {
            return 2;
        }
        if (keyId == R.string.khong || keyId == R.string.cham || keyId == R.string.exp || keyId == R.string.ans || keyId == R.string.mot || keyId == R.string.hai || keyId == R.string.ba || keyId == R.string.bon || keyId == R.string.nam || keyId == R.string.sau || keyId == R.string.bay || keyId == R.string.tam || keyId == R.string.chin || keyId == R.string.ngoac || keyId == R.string.khong_khong) {
            return 1;
        }
        if (keyId == R.string.nhan || keyId == R.string.chia || keyId == R.string.cong || keyId == R.string.tru || keyId == R.string.bang) {
            return 3;
        }
        return 2;
    }
}
