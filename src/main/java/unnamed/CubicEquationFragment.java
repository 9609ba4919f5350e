/*
 * Runs a screen for entering four coefficients, using one shared formula editor. Clicking a
 * coefficient view, the arrow keys at the ends of the input, delete at the start and the equals
 * key all move selectedIndex and call commitCoefficient. That call stores the editor text into the
 * coefficient at previousIndex and evaluates it for display, and refreshCoefficients then loads
 * the newly selected coefficient into the editor. Equals on the last coefficient commits it,
 * parses all four display texts into MathUtils.solveCubic and swaps the editor view for the three
 * result views. While results are shown, any key only hides them again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;
import com.drarovel.calculatepro.grapfic.MyMathResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab for four coefficients a to d, solved with MathUtils.solveCubic and shown in up to three
 * result views.
 */
public class CubicEquationFragment extends BaseTabFragment implements KeypadListener {
    public MyMath mathView;
    public CalcInputView editor;
    public CanvasViewport mathViewport;
    public MyMathResult resultX1;
    public MyMathResult resultX2;
    public MyMathResult resultX3;
    public ScrollView scrollView;

    private MathTextRenderer resultDrawerX1;
    private MathTextRenderer resultDrawerX2;
    private MathTextRenderer resultDrawerX3;
    /**
     * True from solveEquation until hideResults; while it is set, the key handlers skip editing
     * and caret moves.
     */
    private boolean showingResult = false;
    /**
     * Last answer from solveCubic; showSolution reads either its single element or indexes 0 to 2.
     */
    private String[] solutions;
    private TextView coefA;
    private TextView coefB;
    private TextView coefC;
    private TextView coefD;
    /**
     * Always in the order a, b, c, d. Each item keeps the typed expression as its value and the
     * evaluated number as its text, and solveEquation parses only the texts.
     */
    public final List<TextItem> coefficients = new ArrayList<>();
    /**
     * Holds the four labels and the four value views together; it is used only to apply the title
     * colour.
     */
    private final List<TextView> labelViews = new ArrayList<>();
    /**
     * Index of the coefficient the editor shows, 0 to 3. The key handlers wrap it around at both
     * ends.
     */
    public int selectedIndex = 0;
    /**
     * Coefficient that commitCoefficient writes into; every caller sets it just before the commit.
     */
    public int previousIndex = 0;

    public static CubicEquationFragment newInstance() {
        return new CubicEquationFragment();
    }

    @Override public void setupViews(View view) {
        // initMathView must run before initViews, because initViews ends in refreshCoefficients,
        // which writes into editor.
        initMathView(view);
        new KeyboardController(this, view);
        initViews(view);
        // The results start hidden and the editor visible, which matches showingResult starting as
        // false.
        resultX1.setVisibility(View.GONE);
        resultX2.setVisibility(View.GONE);
        resultX3.setVisibility(View.GONE);
        mathView.setVisibility(View.VISIBLE);
    }

    @Override public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_ptbac3, container, false);
    }

    @Override public void refreshInput() {
        // The caret is drawn only while the editor text holds the "|" marker, which
        // showEditorValue writes for an untouched coefficient.
        editor.setCaretVisible(editor.getValue().contains("|"));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMathView(View view) {
        View placeholder = new View(getActivity()); placeholder.setTag("|");
        FormulaRenderer formulaRenderer = new FormulaRenderer(placeholder);
        mathView = view.findViewById(R.id.draw_bac3);
        mathView.setDrawMath(formulaRenderer);
        // The editor and the FormulaRenderer share the placeholder view tagged "|", and the editor
        // draws into mathView.
        editor = new CalcInputView(getActivity(), placeholder, mathView);
        mathViewport = new CanvasViewport(mathView.getHolder());
        formulaRenderer.setListener(mathViewport);
        TouchHandler touchHandler = new TouchHandler(mathViewport);
        touchHandler.setOnMoveListener(() -> mathView.invalidate());
        // A tap moves the editor caret to the touched point and resets the horizontal offset; the
        // move listener only redraws.
        touchHandler.setOnTickListener(point -> {
            editor.handleTouch(point);
            mathViewport.resetOffsetX();
        });
        mathView.setOnTouchListener(touchHandler);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        scrollView = view.findViewById(R.id.layout_bac3);
        resultX1 = view.findViewById(R.id.result_bac3_x1);
        resultX2 = view.findViewById(R.id.result_bac3_x2);
        resultX3 = view.findViewById(R.id.result_bac3_x3);
        // Each result view gets its own renderer, viewport and touch handler, so each one scrolls
        // on its own.
        resultDrawerX1 = new MathTextRenderer(); resultX1.setDrawKetQua(resultDrawerX1);
        CanvasViewport viewportX1 = new CanvasViewport(resultX1.getHolder()); resultDrawerX1.setListener(viewportX1);
        TouchHandler touchResultX1 = new TouchHandler(viewportX1); touchResultX1.setOnMoveListener(() -> resultX1.invalidate());
        resultX1.setOnTouchListener(touchResultX1);
        resultDrawerX2 = new MathTextRenderer(); resultX2.setDrawKetQua(resultDrawerX2);
        CanvasViewport viewportX2 = new CanvasViewport(resultX2.getHolder()); resultDrawerX2.setListener(viewportX2);
        TouchHandler touchResultX2 = new TouchHandler(viewportX2); touchResultX2.setOnMoveListener(() -> resultX2.invalidate());
        resultX2.setOnTouchListener(touchResultX2);
        resultDrawerX3 = new MathTextRenderer(); resultX3.setDrawKetQua(resultDrawerX3);
        CanvasViewport viewportX3 = new CanvasViewport(resultX3.getHolder()); resultDrawerX3.setListener(viewportX3);
        TouchHandler touchResultX3 = new TouchHandler(viewportX3); touchResultX3.setOnMoveListener(() -> resultX3.invalidate());
        resultX3.setOnTouchListener(touchResultX3);
        LinearLayout layout = view.findViewById(R.id.layout_ptbac3);
        TextView labelA = view.findViewById(R.id.tv_a);
        TextView labelB = view.findViewById(R.id.tv_b);
        TextView labelC = view.findViewById(R.id.tv_c);
        TextView labelD = view.findViewById(R.id.tv_d);
        coefA = view.findViewById(R.id.bac3_a); coefB = view.findViewById(R.id.bac3_b); coefC = view.findViewById(R.id.bac3_c); coefD = view.findViewById(R.id.bac3_d);
        // One listener serves all four views and finds the matching item by comparing view
        // identity.
        coefA.setOnClickListener(coefClickListener); coefB.setOnClickListener(coefClickListener); coefC.setOnClickListener(coefClickListener); coefD.setOnClickListener(coefClickListener);
        // Each item's index must equal its list position, because items are found both by
        // get(index) and by comparing getId() with selectedIndex.
        coefficients.add(createCoefficient(0, coefA, "0", "0")); coefficients.add(createCoefficient(1, coefB, "0", "0")); coefficients.add(createCoefficient(2, coefC, "0", "0")); coefficients.add(createCoefficient(3, coefD, "0", "0"));
        labelViews.add(labelA); labelViews.add(labelB); labelViews.add(labelC); labelViews.add(labelD); labelViews.add(coefA); labelViews.add(coefB); labelViews.add(coefC); labelViews.add(coefD);
        // Draws the four starting "0" texts, highlights coefficient a and loads its value into the
        // editor.
        refreshCoefficients();
        layout.setBackgroundColor(ThemeResources.getScreenColor());
        for (TextView label : labelViews) label.setTextColor(ThemeResources.getTitleColor());
    }

    private TextItem createCoefficient(int index, TextView view, String text, String value) {
        return new TextItem(index, view, text, value);
    }

    private void refreshCoefficients() {
        // Only the selected item reloads the editor, so every call replaces whatever the editor
        // held with the selected coefficient's stored expression.
        for (TextItem item : coefficients) {
            if (this.selectedIndex == item.getId()) {
                item.getView().setText(item.getText());
                showEditorValue(item.getValue());
                item.getView().setBackgroundColor(ThemeResources.getSelectionColor());
            } else {
                // Unselected views get a transparent background, so only the selected view stays
                // highlighted.
                item.getView().setBackgroundColor(AppController.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                item.getView().setText(item.getText());
            }
        }
    }

    private void showEditorValue(String value) {
        // The initial stored value "0" opens as an input holding only the caret marker, so typing
        // starts from empty rather than after a zero.
        if (value.equals("0")) {
            editor.setText("|");
        } else {
            editor.setText(value);
        }
    }

    private final View.OnClickListener coefClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // Hides any result first. previousIndex must hold the old selection so the editor text
            // is saved into the coefficient being left.
            hideResults();
            for (TextItem item : coefficients) {
                if (item.getView() == view) {
                    // Clicking the coefficient that is already selected sets previousIndex equal
                    // to selectedIndex, so the editor is saved into that coefficient and then
                    // reloaded from it.
                    previousIndex = selectedIndex;
                    selectedIndex = item.getId();
                    commitCoefficient();
                }
            }
        }
    };

    @Override public void onLeftKey() {
        // At the left end of the input, selection wraps to the previous coefficient. While a
        // result is shown, the key only hides it.
        if (!this.showingResult && !this.editor.moveLeft()) selectPrevious();
        hideResults();
    }

    @Override public void onRightKey() {
        // Mirrors onLeftKey: at the right end of the input, selection moves on to the next
        // coefficient, and while a result is shown the key only hides it.
        if (!this.showingResult && !this.editor.moveRight()) selectNext();
        hideResults();
    }

    private void selectPrevious() {
        previousIndex = selectedIndex;
        // Wraps from a (0) to d (3).
        if (selectedIndex <= 0) selectedIndex = coefficients.size() - 1; else selectedIndex -= 1;
        commitCoefficient();
    }

    private void selectNext() {
        previousIndex = selectedIndex;
        // Wraps from d (3) back to a (0).
        if (selectedIndex >= coefficients.size() - 1) selectedIndex = 0; else selectedIndex += 1;
        commitCoefficient();
    }

    @Override public void onEqualsKey() {
        // Equals steps through a, b and c, and solves only once d is selected.
        advanceOrSolve();
    }

    /**
     * This tab has a single solution form, so there is nothing to switch.
     */
    @Override public void onSwitchKey() { }

    @Override public void onClearKey() {
        // Starts over with all four coefficients at "0" and a selected; through showEditorValue,
        // refreshCoefficients also leaves the editor holding only the caret marker.
        resetCoefficients();
        hideResults();
    }

    @Override public void onValue(int value) {
        // While a result is shown, a key press only dismisses it, and the digit is dropped.
        if (!this.showingResult) editor.onButton(value);
        hideResults();
    }

    @Override public void onDeleteKey() {
        // Deleting at the start of the input moves selection to the previous coefficient.
        if (!this.showingResult && !this.editor.backspace()) selectPrevious();
        hideResults();
    }

    public void commitCoefficient() {
        // Saves into previousIndex, so callers set it first. "3.0" is stored as "3", and an
        // evaluation failure stores "0" while keeping the typed expression.
        TextItem item = coefficients.get(previousIndex);
        // The getFormattedValue(false) text is both stored and evaluated here, while
        // commitLastCoefficient uses getValue instead.
        String expression = this.editor.getFormattedValue(false);
        item.setValue(expression);
        try {
            String result = MathUtils.evaluate(expression);
            // Example: an evaluated "7.0" is shown as "7", while "2.5" stays as it is.
            item.setText(result.endsWith(".0") ? result.substring(0, result.length() - 2) : result);
        } catch (Exception e) {
            item.setText("0");
        }
        // Runs after the save, so the editor is reloaded with the newly selected coefficient.
        refreshCoefficients();
    }

    private void advanceOrSolve() {
        if (selectedIndex < coefficients.size() - 1) {
            // Records the old index, then advances to the next coefficient.
            previousIndex = selectedIndex++;
            // Example: with c selected (2), previousIndex becomes 2 and selectedIndex becomes 3,
            // so c is saved and d is loaded.
            commitCoefficient();
        } else {
            try {
                // commitLastCoefficient catches its own evaluation errors, so only a parse or
                // solve failure reaches the catch below.
                commitLastCoefficient();
                solveEquation();
            } catch (Exception e) {
                // The text shown comes from the exception's message, so each kind of failure shows
                // its own text.
                MathUtils.showError("Error: " + e.getMessage());
            }
        }
    }

    private void commitLastCoefficient() {
        // Only reached when d is selected. The view text is set here because refreshCoefficients
        // is not called.
        TextItem last = coefficients.get(coefficients.size() - 1);
        // The raw getValue text is stored; it may hold the "|" caret marker that refreshInput
        // looks for.
        last.setValue(this.editor.getValue());
        try {
            String value = MathUtils.evaluate(this.editor.getValue());
            last.setText(value.endsWith(".0") ? value.substring(0, value.length() - 2) : value);
            last.getView().setText(last.getText());
        } catch (Exception e) {
            last.setText("0");
            last.getView().setText(last.getText());
        }
    }

    private void resetCoefficients() {
        // The list is rebuilt rather than edited, so typed expressions are dropped too.
        // previousIndex is left as it was, and every commit path sets it before use.
        coefficients.clear();
        coefficients.add(createCoefficient(0, coefA, "0", "0"));
        coefficients.add(createCoefficient(1, coefB, "0", "0"));
        coefficients.add(createCoefficient(2, coefC, "0", "0"));
        coefficients.add(createCoefficient(3, coefD, "0", "0"));
        selectedIndex = 0; refreshCoefficients();
    }

    private void solveEquation() {
        // Double.parseDouble throws on a non-numeric result, and advanceOrSolve reports it through
        // showError.
        double a = Double.parseDouble(coefficients.get(0).getText());
        double b = Double.parseDouble(coefficients.get(1).getText());
        double c = Double.parseDouble(coefficients.get(2).getText());
        double d = Double.parseDouble(coefficients.get(3).getText());
        // The flag is raised only around solveCubic. If solveCubic throws, the reset is skipped
        // and the exception reaches advanceOrSolve.
        ExpressionEvaluator.resultPending = true; solutions = MathUtils.solveCubic(a, b, c, d); ExpressionEvaluator.resultPending = false;
        // Reached only after solveCubic has returned; if it throws, the views and this flag stay
        // as they were.
        showingResult = true;
        resultX1.setVisibility(View.VISIBLE);
        resultX2.setVisibility(View.VISIBLE);
        resultX3.setVisibility(View.VISIBLE);
        mathView.setVisibility(View.GONE);
        // The result texts are drawn before the sound is played through AppController.
        showSolution(); AppController.getInstance().playVutSound();
    }

    public void hideResults() {
        // Does nothing when no result is shown, so every key handler can call it unconditionally.
        if (showingResult) {
            showingResult = false;
            resultX1.setVisibility(View.GONE);
            resultX2.setVisibility(View.GONE);
            resultX3.setVisibility(View.GONE);
            mathView.setVisibility(View.VISIBLE);
        }
    }

    private void showSolution() {
        // A one-element array fills only x1. Any other length reads indexes 0 to 2, so it needs at
        // least three elements.
        if (solutions.length == 1) {
            resultDrawerX1.setText(solutions[0]);
            resultDrawerX2.setText("");
            resultDrawerX3.setText("");
        } else {
            resultDrawerX1.setText(solutions[0]);
            resultDrawerX2.setText(solutions[1]);
            resultDrawerX3.setText(solutions[2]);
        }
        // Invalidating makes the three views redraw with the new texts.
        resultX1.invalidate(); resultX2.invalidate(); resultX3.invalidate();
        // Posted so the scroll runs after layout has applied the new visibility.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }
}
