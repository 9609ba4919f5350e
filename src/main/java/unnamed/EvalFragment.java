/*
 * Drives the calculator tab. Keypad callbacks edit a CalcInputView, which a FormulaRenderer draws
 * on a MyMath surface. '=' turns that text into a decimal string and, when ExpressionEvaluator
 * succeeds, an exact string; both are kept so either can be shown. When the expression uses
 * variables, '=' first runs a prompt sequence: pending lists the variables, currentEval is the one
 * being asked for, and each answer goes to EvalResultCallback. After the last answer the saved
 * expression is put back and '=' runs again with calcAnswered set, so the prompts are skipped
 * once. Each successful evaluation is written to HistoryDatabase, and every popup is opened and
 * dismissed through the single popup field.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;
import com.drarovel.calculatepro.grapfic.MyMathResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scientific calculator: the expression is typed on the keypad into a CalcInputView drawn by
 * FormulaRenderer; '=' shows its decimal value and, when there is one, its exact form (fraction,
 * simplified root), and S⇔D switches between the two.
 */
public class EvalFragment extends BaseTabFragment implements KeypadListener, ResultModeListener, FavoriteAdapter.FavoriteListener {

    /**
     * Variables the CALC step asks for in turn; the name is what MathSymbols stores them under.
     */
    enum EvalState {
        /**
         * NULL means no prompt is running, and onEqualsKey tests for it. startCalc builds the
         * other constants with valueOf from single letters, so each name must match its letter
         * exactly.
         */
        NULL, A, B, C, D, E, F, X, Y, M
    }

    /**
     * Receives the value entered for currentEval.
     */
    abstract class ResultCallback {
        public abstract void onResult(String result);
    }

    /**
     * NULL outside the CALC step; otherwise it is the variable whose answer the next '=' hands to
     * answerCalc.
     */
    EvalState currentEval = EvalState.NULL;
    /**
     * startCalc appends each variable once, in the order it first appears: for "B+A*B" the list is
     * B, A.
     */
    List<EvalState> pending = new ArrayList<>();
    /**
     * The result shown once the CALC step is over.
     */
    String resultText = "";
    /**
     * Shows results, the error text and the CALC prompts, all through showResult.
     */
    MyMathResult resultView;

    private CalcInputView inputView;
    private View keyboardView;
    /**
     * Decimal and exact forms of the last evaluation. A blank exactResult means there is no exact
     * form, which turns S⇔D and the exact default into no-ops.
     */
    private String decimalResult = "";
    private String exactResult = "";
    /**
     * Which of the two forms is on screen; only showCurrentResult reads it.
     */
    private boolean showExact;
    /**
     * Only the most recently opened popup; every row listener and favourite callback dismisses
     * through this field.
     */
    private ListPopupWindow popup;

    public static EvalFragment newInstance() {
        return new EvalFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_eval, container, false);
    }

    @Override
    public void setupViews(View view) {
        // initInput must come first, because the next line writes into the inputView it creates:
        // the saved expression, or just the caret "|" when none is saved.
        initInput(view);
        inputView.setText(PrefsManager.getInstance().getString(PrefsManager.PrefKeys.SAVE_WORKING, "|"));
        initResult(view);
        initPopups(view);
        initHistory(view);
        // Kept because the hyperbolic popup anchors to the keyboard rather than to a button.
        keyboardView = view.findViewById(R.id.keyboard);
        new KeyboardController(this, view);
        view.findViewById(R.id.layout_eval).setBackgroundColor(ThemeResources.getScreenColor());
    }

    /**
     * The working expression is kept under "save_working" (AppController's migration resets it to
     * the empty input) and comes back when the screen is built again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The caret marker "|" is saved with the text, so the caret comes back where it was.
        PrefsManager.getInstance().putValue(PrefsManager.PrefKeys.SAVE_WORKING, inputView.getValue());
    }

    @Override
    public void refreshInput() {
        // The caret is drawn only while the value still holds the "|" marker.
        inputView.setCaretVisible(inputView.getValue().contains("|"));
    }

    /**
     * Builds the editing chain. A detached View's tag holds the text, FormulaRenderer draws it
     * into the MyMath surface, CanvasViewport keeps the horizontal offset, and TouchHandler turns
     * drags into repaints and taps into caret moves.
     */
    private void initInput(View view) {
        // The renderer draws the text the editor puts in this view's tag.
        View text = new View(getActivity());
        text.setTag("|");
        FormulaRenderer drawer = new FormulaRenderer(text);
        final MyMath graph = view.findViewById(R.id.draw_eval);
        graph.setDrawMath(drawer);
        inputView = new CalcInputView(getActivity(), text, graph);
        final CanvasViewport viewport = new CanvasViewport(graph.getHolder());
        drawer.setListener(viewport);
        TouchHandler touchHandler = new TouchHandler(viewport);
        // A drag only pans the drawing, so a repaint is enough.
        touchHandler.setOnMoveListener(() -> graph.invalidate());
        // A tap puts the caret at the touched point, then the horizontal offset is reset.
        touchHandler.setOnTickListener(selected -> {
            inputView.handleTouch(selected);
            viewport.resetOffsetX();
        });
        graph.setOnTouchListener(touchHandler);
        graph.invalidate();
    }

    /**
     * Same chain as initInput, but this surface is never edited: drags pan it and taps open the
     * result dialog.
     */
    private void initResult(View view) {
        resultView = view.findViewById(R.id.result_eval);
        MathTextRenderer renderer = new MathTextRenderer();
        renderer.setAlignment(MathTextRenderer.Alignment.BOTTOM);
        resultView.setDrawKetQua(renderer);
        CanvasViewport viewport = new CanvasViewport(resultView.getHolder());
        renderer.setListener(viewport);
        TouchHandler touchHandler = new TouchHandler(viewport);
        touchHandler.setOnMoveListener(() -> resultView.invalidate());
        // A tap on the result offers all its forms and the choice of the default one.
        touchHandler.setOnTickListener(selected -> showResultDialog());
        resultView.setOnTouchListener(touchHandler);
    }

    /**
     * The variable popup (X, Y, M, A–F) and the angle-unit popup (°, r, g) each open from their
     * own button; the hyperbolic popup opens from the hyp key.
     */
    private void initPopups(View view) {
        View variableButton = view.findViewById(R.id.btn_var);
        variableButton.setOnClickListener(v -> {
            PopupListAdapter adapter = new PopupListAdapter(getActivity(),
                    Arrays.asList("X", "Y", "M", "A", "B", "C", "D", "E", "F"));
            adapter.setListener(row -> {
                // Each row carries its value under id_send_object. A value of -1 inserts nothing
                // but still closes the popup. Other values go through onValue, so the hyp check
                // applies to them too.
                int id = (int) row.getTag(R.id.id_send_object);
                if (id != -1) {
                    onValue(id);
                }
                popup.dismiss();
            });
            showPopup(v, adapter);
        });
        View angleButton = view.findViewById(R.id.btn_drg);
        angleButton.setOnClickListener(v -> {
            SymbolPopupAdapter adapter = new SymbolPopupAdapter(getActivity(),
                    new int[]{-1, '°', '\u29bd', '\u29bc'});
            adapter.setListener(row -> {
                int symbol = (int) row.getTag(R.id.id_send_object);
                if (symbol != -1) {
                    inputView.insertChar(String.valueOf((char) symbol));
                }
                popup.dismiss();
            });
            showPopup(v, adapter);
        });
    }

    /**
     * Six rows, each tagged with a string resource id. Picking one passes that id to
     * inputView.onButton, the same way a key press would.
     */
    private void showHyperbolicPopup() {
        List<IdValue> items = new ArrayList<>();
        items.add(new IdValue(R.string.sinh, ""));
        items.add(new IdValue(R.string.cosh, ""));
        items.add(new IdValue(R.string.tanh, ""));
        items.add(new IdValue(R.string.sinh_tru, ""));
        items.add(new IdValue(R.string.cosh_tru, ""));
        items.add(new IdValue(R.string.tanh_tru, ""));
        HyperbolicAdapter adapter = new HyperbolicAdapter(getActivity(), items);
        adapter.setListener(row -> {
            IdValue item = (IdValue) row.getTag(R.id.id_send_object);
            if (item.getId() != -1) {
                inputView.onButton(item.getId());
            }
            popup.dismiss();
        });
        showPopup(keyboardView, adapter);
    }

    /**
     * Creates a new ListPopupWindow on every call and stores it in popup, so later dismiss calls
     * always reach the newest one.
     */
    private void showPopup(View anchor, ListAdapter adapter) {
        popup = new ListPopupWindow(getActivity());
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter);
        popup.setModal(true);
        popup.show();
    }

    @Override
    public void onValue(int value) {
        // The hyp key opens a chooser instead of inserting anything; every other key goes straight
        // to the editor.
        if (value == R.string.hyp) {
            showHyperbolicPopup();
            return;
        }
        inputView.onButton(value);
    }

    /**
     * S⇔D: switches the shown result between its exact and its decimal form.
     */
    @Override
    public void onSwitchKey() {
        // With no exact form there is nothing to switch to, so the decimal form stays on screen.
        if (CharClassifier.isBlank(exactResult)) {
            return;
        }
        showExact = !showExact;
        showCurrentResult();
    }

    @Override
    public void onLeftKey() {
        inputView.moveLeft();
    }

    @Override
    public void onRightKey() {
        inputView.moveRight();
    }

    /**
     * '=': evaluates the input; a mistake shows an error instead of a result.
     */
    @Override
    public void onEqualsKey() {
        // While prompts are running, '=' submits the typed answer instead of evaluating.
        if (currentEval != EvalState.NULL) {
            answerCalc();
            return;
        }
        // The evaluators read the formatted value with the caret marker removed.
        String expression = MathUtils.removeCursor(inputView.getFormattedValue(false));
        if (CharClassifier.isBlank(expression)) {
            return;
        }
        // True means prompting has begun. Evaluation then waits until answerCalc calls this method
        // again after the last answer.
        if (startCalc(expression)) {
            return;
        }
        try {
            // A decimal failure clears both forms. S⇔D and the result dialog test these fields, so
            // they do nothing until the next success, and no history row is written.
            decimalResult = evaluateDecimal(expression);
        } catch (Exception e) {
            MathUtils.logError("Error: " + e.getMessage());
            decimalResult = "";
            exactResult = "";
            resultText = getString(R.string.math_error);
            resultView.showResult(resultText, true);
            return;
        }
        try {
            exactResult = ExpressionEvaluator.evaluateExact(expression);
        } catch (Exception e) {
            // not exact: only the decimal form exists
            exactResult = "";
        }
        // The setting decides which form is shown; the history row then records both forms.
        onResultModeChanged();
        addHistory();
    }

    /**
     * AC: clears the input and the result.
     */
    @Override
    public void onClearKey() {
        // finishEval runs first, so a prompt in progress is abandoned too.
        finishEval();
        inputView.setText("|");
        decimalResult = "";
        exactResult = "";
        resultText = "";
        resultView.showResult(resultText, false);
    }

    /**
     * DEL (repeats while held).
     */
    @Override
    public void onDeleteKey() {
        inputView.backspace();
    }

    /**
     * The decimal value of the markup, formatted by the settings (a d/dx form is differentiated by
     * DerivativeEvaluator within the evaluation).
     */
    private String evaluateDecimal(String expression) {
        return MathUtils.formatResult(MathUtils.evaluateExpression(expression));
    }

    /**
     * Shows the form the default_result setting asks for (1 = exact, when there is one).
     */
    @Override
    public void onResultModeChanged() {
        // Example: setting 1 with exactResult "<7_4>" shows the exact form. Setting 1 with a blank
        // exactResult falls back to the decimal, and any other setting always shows the decimal.
        showExact = PrefsManager.getInstance().getInt("default_result", 0) == 1
                && !CharClassifier.isBlank(exactResult);
        showCurrentResult();
    }

    private void showCurrentResult() {
        // resultText always mirrors what is on screen.
        resultText = showExact ? exactResult : decimalResult;
        resultView.showResult(resultText, false);
    }

    private void showResultDialog() {
        // A blank decimal covers both "never evaluated" and the error case, so no dialog opens
        // then.
        if (CharClassifier.isBlank(decimalResult)) {
            return;
        }
        // The mixed and degree forms are computed from the current results each time the dialog
        // opens.
        new ResultDialog(getActivity(), this, decimalResult, exactResult, mixedResult(), dmsResult()).show();
    }

    /**
     * An improper fraction <p_q> as the mixed number ⪻w_r_q⪼ that the □ □/□ key enters (7/4 gives
     * 1 ¾); blank for any other exact form (the exact steps give no negative fraction).
     */
    private String mixedResult() {
        // Only an exact result that is exactly "<digits_digits>" matches, so a root, a sign or any
        // surrounding text gives blank.
        Matcher fraction = Pattern.compile("<(\\d+)_(\\d+)>").matcher(exactResult);
        if (!fraction.matches()) {
            return "";
        }
        // For <7_4>, divideAndRemainder gives quotient 1 and remainder 3, which produces ⪻1_3_4⪼.
        BigInteger[] whole = new BigInteger(fraction.group(1)).divideAndRemainder(new BigInteger(fraction.group(2)));
        // A proper fraction such as <3_4> has quotient 0, so it has no mixed form.
        return whole[0].signum() == 0 ? "" : "\u2abb" + whole[0] + "_" + whole[1] + "_" + fraction.group(2) + "\u2abc";
    }

    /**
     * The decimal result as degrees, minutes and seconds, as the help shows them (1.75 gives
     * 1°45'00"); blank when it is no finite number.
     */
    private String dmsResult() {
        double degrees;
        try {
            // toCopyText turns the shown result into text that getDouble parses. Any runtime
            // failure along the way gives blank.
            degrees = MathUtils.getDouble(MathUtils.toCopyText(decimalResult));
        } catch (RuntimeException e) {
            return "";
        }
        // Rounds the absolute value to whole seconds and adds the sign once in front: -1.75 gives
        // 6300 seconds, so 1 hour-part, 105 % 60 = 45 minutes and 0 seconds, printed as -1°45'00".
        // Locale.US keeps the digits ASCII.
        long seconds = Math.round(Math.abs(degrees) * 3600);
        return String.format(Locale.US, "%s%d°%02d'%02d\"", degrees < 0 ? "-" : "", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * CALC step: shows the prompt (e.g. "A?") with the variable's current value, which a blank answer keeps.
     */
    void addEntry(String label, String value) {
        resultView.showResult(label + " " + value, false);
        // The input is emptied to the caret so the answer is typed fresh; startCalc has already
        // saved the expression in calcExpression.
        inputView.setText("|");
    }

    /**
     * End of the CALC step.
     */
    void finishEval() {
        // Clearing both fields sends the next '=' back to normal evaluation.
        pending.clear();
        currentEval = EvalState.NULL;
    }

    /**
     * A history row's edit button: its expression goes back into the input.
     */
    public void onHistoryItemClick(View view) {
        ExtendedDetailBuilder item = (ExtendedDetailBuilder) view.getTag(R.id.id_send_object);
        // The back press pops the history screen that showHistory put on the back stack. The row's
        // label is then loaded with the caret at its end; a row without a tag loads nothing.
        getActivity().onBackPressed();
        if (item != null) {
            inputView.setText(item.getLabel() + "|");
        }
    }

    public void onCopyClick(View view) {
        ExtendedDetailBuilder item = (ExtendedDetailBuilder) view.getTag(R.id.id_send_object);
        // A row without a tag copies nothing.
        if (item != null) {
            ExpressionEvaluator.copyToClipboard(getActivity(), item.getDetail());
        }
    }

    private ScientificHistoryFragment historyFragment;
    private FavoriteAdapter favoriteAdapter;
    /**
     * The unformatted input with the caret removed, saved when prompting starts and restored after
     * the last answer.
     */
    private String calcExpression = "";
    /**
     * Set after the last answer so the re-entered '=' skips startCalc once; startCalc clears it
     * again.
     */
    private boolean calcAnswered;

    private void initHistory(View view) {
        // One history fragment is reused each time it opens, with this fragment handed to it
        // through setActions.
        historyFragment = ScientificHistoryFragment.newInstance();
        historyFragment.setActions(this);
        view.findViewById(R.id.btn_history).setOnClickListener(v -> showHistory());
        view.findViewById(R.id.btn_save_favorite).setOnClickListener(v -> saveFavorite());
        view.findViewById(R.id.btn_favorite).setOnClickListener(v -> showFavorites(v));
    }

    private void showHistory() {
        // Replaces the calculator container with the history screen and pushes it on the back
        // stack, so Back returns here.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_show_his, 0);
        transaction.replace(R.id.frag_scientific, historyFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void addHistory() {
        // Id 0, the input without its caret, both result forms, and the current time in
        // milliseconds as text.
        HistoryDatabase.getInstance().insertHistory(new ExtendedDetailBuilder(0,
                MathUtils.removeCursor(inputView.getValue()), decimalResult, exactResult,
                String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Collects the variables to ask for. Other characters count when symbolToLetter gives them a
     * non-empty name, and X counts only outside a bound region.
     */
    private boolean startCalc(String expression) {
        // The call that follows the last answer evaluates straight away, using the values just
        // stored.
        if (calcAnswered) {
            calcAnswered = false;
            return false;
        }
        int boundDepth = 0;
        for (char c : expression.toCharArray()) {
            // X inside Σ, Π, ∫ and d/dx is their own variable, not one to ask for
            boundDepth += "⪪⪬⪹⩹".indexOf(c) != -1 ? 1 : "⪫⪭⪺⩺".indexOf(c) != -1 ? -1 : 0;
            if (c == 'X' && boundDepth > 0) {
                continue;
            }
            String name = "XYM".indexOf(c) != -1 ? String.valueOf(c) : MathSymbols.symbolToLetter(String.valueOf(c));
            // contains keeps each variable once; valueOf relies on the name being exactly a
            // constant of EvalState.
            if (!name.isEmpty() && !pending.contains(EvalState.valueOf(name))) {
                pending.add(EvalState.valueOf(name));
            }
        }
        if (pending.isEmpty()) {
            return false;
        }
        // Saved unformatted, which is the form setText takes back later.
        calcExpression = MathUtils.removeCursor(inputView.getValue());
        currentEval = pending.get(0);
        addEntry(currentEval + "?", MathSymbols.symbolToVariable(currentEval.toString()));
        return true;
    }

    private void answerCalc() {
        String answer = MathUtils.removeCursor(inputView.getFormattedValue(false));
        if (CharClassifier.isBlank(answer)) {
            answer = MathSymbols.symbolToVariable(currentEval.toString());
        }
        String value = "";
        // An answer that fails to evaluate reaches the callback as the text "Error" with an empty
        // value.
        try {
            value = MathUtils.evaluateExpression(answer);
        } catch (Exception e) {
            answer = "Error";
        }
        new EvalResultCallback(this, answer).onResult(value);
        // Once the callback leaves currentEval at NULL, no variable is left to ask for. The saved
        // expression comes back with the caret at its end and '=' evaluates it.
        if (currentEval == EvalState.NULL) {
            inputView.setText(calcExpression + "|");
            calcAnswered = true;
            onEqualsKey();
        }
    }

    private void saveFavorite() {
        // Only the input text without its caret is stored. A blank input saves nothing and shows
        // no toast.
        String expression = MathUtils.removeCursor(inputView.getValue());
        if (!CharClassifier.isBlank(expression)) {
            FavoriteStore.addFavorite(new DataRecord(0, expression, "", "", 0));
            showToast(getString(R.string.saved));
        }
    }

    private void showFavorites(View anchor) {
        // A fresh adapter reads the stored favourites each time the list opens.
        favoriteAdapter = new FavoriteAdapter(getActivity(), FavoriteStore.getFavorites());
        favoriteAdapter.setListener(this);
        showPopup(anchor, favoriteAdapter);
    }

    @Override
    public void onHeaderClick() {
        // Header and help taps only close the list.
        popup.dismiss();
    }

    @Override
    public void onHelpClick() {
        popup.dismiss();
    }

    @Override
    public void onDeleteClick(View view) {
        // Removes the favourite by the row's id, then reloads the adapter from the store so the
        // open list drops the row.
        DataRecord item = (DataRecord) view.getTag(R.id.id_send_object);
        FavoriteStore.removeFavorite(item.getId());
        favoriteAdapter.setItems(FavoriteStore.getFavorites());
    }

    @Override
    public void onItemTouched(View view) {
        DataRecord item = (DataRecord) view.getTag(R.id.id_send_object);
        // Loads the favourite with the caret at its end, then closes the list.
        inputView.setText(item.getName() + "|");
        popup.dismiss();
    }
}
