/*
 * Lets the user enter three quadratic coefficients through one shared formula editor, then solves
 * the equation they define. Each TextItem keeps a raw expression as its value and the evaluated
 * number as its text. selectedIndex picks the item bound to the editor, and previousIndex names
 * the item that the next commitCoefficient writes the editor back into. Keypad callbacks edit,
 * move the cursor, or change the selection, and every selection change commits, evaluates and
 * reloads the editor from the newly selected item. Equals on the last item parses all three texts
 * as doubles and shows the result views until any key hides them.
 */
package unnamed;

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
 * Tab for the quadratic coefficients a, b and c. The shared editor edits only the selected
 * coefficient. On the last one, Action4 solves the equation and swaps the math view for two result
 * views.
 */
public class QuadraticEquationFragment extends BaseTabFragment implements KeypadListener {
    public MyMath mathView;
    public CalcInputView editor;
    public CanvasViewport mathViewport;
    public MyMathResult resultX1;
    public MyMathResult resultX2;
    public ScrollView scrollView;

    private MathTextRenderer resultDrawerX1;
    private MathTextRenderer resultDrawerX2;
    /**
     * True from a completed solve until hideResults runs. While it is true, the editing keys only
     * dismiss the result instead of changing the input.
     */
    private boolean showingResult = false;
    /**
     * Tells nextSolutionSet which array to try on its next call.
     */
    private boolean primaryRoots = true;
    /**
     * Null until the first solve. Holds the two alternative result arrays that showSolution draws.
     */
    private StringArrayPair solution;
    private TextView coefA;
    private TextView coefB;
    private TextView coefC;
    /**
     * Cleared and refilled by resetCoefficients, so a TextItem reference held across a clear no
     * longer belongs to the list.
     */
    public final List<TextItem> coefficients = new ArrayList<>();
    /**
     * These views only receive the theme's title color and play no part in selection.
     */
    private final List<TextView> labelViews = new ArrayList<>();
    /**
     * Index from 0 to 2 of the item bound to the editor and highlighted.
     */
    public int selectedIndex = 0;
    /**
     * Index of the item that the next commit saves the editor text into.
     */
    public int previousIndex = 0;

    public static QuadraticEquationFragment newInstance() {
        return new QuadraticEquationFragment();
    }

    /**
     * The order matters because initMathView creates the editor, and initViews needs it when
     * refreshCoefficients loads the first item's expression. The result views start hidden to
     * match showingResult being false.
     */
    @Override public void setupViews(View view) {
        initMathView(view);
        new KeyboardController(this, view);
        initViews(view);
        resultX1.setVisibility(View.GONE);
        resultX2.setVisibility(View.GONE);
        mathView.setVisibility(View.VISIBLE);
    }

    @Override public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so adding the inflated view is left to the caller.
        return inflater.inflate(R.layout.frag_ptbac2, container, false);
    }

    @Override public void refreshInput() {
        editor.setCaretVisible(editor.getValue().contains("|"));
    }

    private void initMathView(View view) {
        // The editor's placeholder text is "|". refreshInput and showEditorValue treat "|" as the
        // cursor marker in the editor text.
        View placeholder = new View(getActivity()); placeholder.setTag("|");
        FormulaRenderer formulaRenderer = new FormulaRenderer(placeholder);
        mathView = view.findViewById(R.id.draw_bac2);
        mathView.setDrawMath(formulaRenderer);
        editor = new CalcInputView(getActivity(), placeholder, mathView);
        // The viewport listens to the renderer and is moved by the touch handler. A drag only
        // repaints, while a tap moves the editor cursor to the touched point and resets the
        // horizontal scroll.
        mathViewport = new CanvasViewport(mathView.getHolder());
        formulaRenderer.setListener(mathViewport);
        TouchHandler touchHandler = new TouchHandler(mathViewport);
        touchHandler.setOnMoveListener(() -> mathView.invalidate());
        touchHandler.setOnTickListener(point -> {
            editor.handleTouch(point);
            mathViewport.resetOffsetX();
        });
        mathView.setOnTouchListener(touchHandler);
        mathView.invalidate();
    }

    private void initViews(View view) {
        scrollView = view.findViewById(R.id.layout_bac2);
        LinearLayout layout = view.findViewById(R.id.layout_ptbac2);
        resultX1 = view.findViewById(R.id.result_bac2_x1);
        resultX2 = view.findViewById(R.id.result_bac2_x2);
        // Each result view gets its own renderer, viewport and touch handler, so the two results
        // scroll separately.
        resultDrawerX1 = new MathTextRenderer(); resultX1.setDrawKetQua(resultDrawerX1);
        CanvasViewport viewportX1 = new CanvasViewport(resultX1.getHolder()); resultDrawerX1.setListener(viewportX1);
        TouchHandler touchResultX1 = new TouchHandler(viewportX1); touchResultX1.setOnMoveListener(() -> resultX1.invalidate());
        resultX1.setOnTouchListener(touchResultX1);
        resultDrawerX2 = new MathTextRenderer(); resultX2.setDrawKetQua(resultDrawerX2);
        CanvasViewport viewportX2 = new CanvasViewport(resultX2.getHolder()); resultDrawerX2.setListener(viewportX2);
        TouchHandler touchResultX2 = new TouchHandler(viewportX2); touchResultX2.setOnMoveListener(() -> resultX2.invalidate());
        resultX2.setOnTouchListener(touchResultX2);
        TextView labelA = view.findViewById(R.id.tv_a);
        TextView labelB = view.findViewById(R.id.tv_b);
        TextView labelC = view.findViewById(R.id.tv_c);
        coefA = view.findViewById(R.id.bac2_a); coefB = view.findViewById(R.id.bac2_b); coefC = view.findViewById(R.id.bac2_c);
        // One shared listener serves all three coefficients. onClick tells them apart by view
        // identity.
        coefA.setOnClickListener(coefClickListener); coefB.setOnClickListener(coefClickListener); coefC.setOnClickListener(coefClickListener);
        // Each item's index must equal its list position, because items are found both by
        // get(index) and by comparing getId() with selectedIndex.
        coefficients.add(createCoefficient(0, coefA)); coefficients.add(createCoefficient(1, coefB)); coefficients.add(createCoefficient(2, coefC));
        labelViews.add(labelA); labelViews.add(labelB); labelViews.add(labelC); labelViews.add(coefA); labelViews.add(coefB); labelViews.add(coefC);
        // Runs with selectedIndex 0, so coefficient a is highlighted and its "0" opens in the
        // editor as the bare cursor.
        refreshCoefficients();
        layout.setBackgroundColor(ThemeResources.getScreenColor());
        for (TextView label : labelViews) label.setTextColor(ThemeResources.getTitleColor());
    }

    private TextItem createCoefficient(int index, TextView view) {
        // Both the expression and the evaluated text start as "0", and showEditorValue turns a "0"
        // expression into an empty input.
        return new TextItem(index, view, "0", "0");
    }

    private void refreshCoefficients() {
        for (TextItem item : coefficients) {
            // Exactly one item is highlighted, and its saved expression is loaded into the editor.
            if (this.selectedIndex == item.getId()) {
                item.getView().setText(item.getText());
                showEditorValue(item.getValue());
                item.getView().setBackgroundColor(ThemeResources.getSelectionColor());
            } else {
                // Deselected items get a transparent background, resolved through the application
                // context's resources.
                item.getView().setBackgroundColor(AppController.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                item.getView().setText(item.getText());
            }
        }
    }

    private final View.OnClickListener coefClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            // previousIndex must hold the old selection before commitCoefficient runs. Otherwise
            // the editor text would be saved into the newly clicked coefficient.
            hideResults();
            // Clicking the coefficient that is already selected still commits, because
            // previousIndex and selectedIndex are then equal, and the editor is saved back into
            // the same item.
            for (TextItem item : coefficients) {
                if (item.getView() == view) {
                    previousIndex = selectedIndex;
                    selectedIndex = item.getId();
                    commitCoefficient();
                }
            }
        }
    };

    @Override public void onLeftKey() {
        // When the cursor is already at the left end, selection wraps to the previous coefficient.
        // While a result is shown, the key only hides it.
        if (!this.showingResult && !this.editor.moveLeft()) selectPrevious();
        hideResults();
    }

    @Override public void onRightKey() {
        if (!this.showingResult && !this.editor.moveRight()) selectNext();
        hideResults();
    }

    @Override public void onEqualsKey() {
        advanceOrSolve();
    }

    /**
     * Each press switches between the two forms of the solution. Before any solve, solution is
     * null, and the caught exception yields empty text.
     */
    @Override public void onSwitchKey() {
        updateSolutionViews();
    }

    @Override public void onClearKey() {
        // Clear resets all three coefficients, not only the selected one.
        resetCoefficients();
        hideResults();
    }

    @Override public void onDeleteKey() {
        // Deleting at the start of the input moves selection to the previous coefficient.
        if (!this.showingResult && !this.editor.backspace()) selectPrevious();
        hideResults();
    }

    @Override public void onValue(int value) {
        // While a result is shown, a key press only dismisses it, and the digit is dropped.
        if (!this.showingResult) editor.onButton(value);
        hideResults();
    }

    public void commitCoefficient() {
        // Saves the editor into the item at previousIndex, so callers must set previousIndex
        // first. If evaluation fails, the raw expression is kept but the result becomes "0".
        TextItem item = coefficients.get(previousIndex);
        // The formatted form is what gets stored, and it is what the editor reloads when this item
        // is selected again.
        String expression = editor.getFormattedValue(false);
        item.setValue(expression);
        try {
            String result = MathUtils.evaluate(expression);
            // A trailing ".0" is stripped so whole numbers show as integers, e.g. "4.0" becomes
            // "4" and "-2.0" becomes "-2". "2.05" is unchanged, and the result stays parseable by
            // Double.parseDouble.
            item.setText(result.endsWith(".0") ? result.substring(0, result.length() - 2) : result);
        } catch (Exception e) {
            item.setText("0");
        }
        // The refresh loads the newly selected item's expression, which replaces the text just
        // saved.
        refreshCoefficients();
    }

    private void showEditorValue(String value) {
        // A stored "0" counts as empty input, so typing starts fresh instead of appending after a
        // 0.
        if (value.equals("0")) {
            editor.setText("|");
        } else {
            editor.setText(value);
        }
    }

    private void updateSolutionViews() {
        showSolution();
    }

    private void advanceOrSolve() {
        // With three items, indices 0 and 1 advance and only index 2 solves.
        if (selectedIndex < coefficients.size() - 1) {
            // Records the old index, then advances, so the text being left is saved into the item
            // just edited.
            previousIndex = selectedIndex++;
            commitCoefficient();
        } else {
            try {
                commitLastCoefficient();
                solveEquation();
            } catch (Exception e) {
                // Reached when solving throws, including a NumberFormatException from
                // Double.parseDouble.
                MathUtils.showError("Error: " + e.getMessage());
            }
        }
    }

    private void commitLastCoefficient() {
        // Only reached when the last coefficient is selected. This path reads getValue() and
        // writes the view text directly instead of calling refreshCoefficients.
        TextItem last = coefficients.get(coefficients.size() - 1);
        last.setValue(this.editor.getValue());
        try {
            String value = MathUtils.evaluate(this.editor.getValue());
            // Applies the same trailing ".0" strip as commitCoefficient; for example, "3.0" is
            // shown as "3".
            last.setText(value.endsWith(".0") ? value.substring(0, value.length() - 2) : value);
            last.getView().setText(last.getText());
        } catch (Exception e) {
            last.setText("0");
            last.getView().setText(last.getText());
        }
    }

    private void resetCoefficients() {
        // The TextViews are reused and only the TextItem objects are new. previousIndex keeps its
        // old value, but every commit path sets it before reading it.
        coefficients.clear();
        coefficients.add(createCoefficient(0, coefA));
        coefficients.add(createCoefficient(1, coefB));
        coefficients.add(createCoefficient(2, coefC));
        // Every item's expression is now "0", so the refresh puts the bare "|" in the editor.
        selectedIndex = 0; refreshCoefficients();
    }

    private void selectPrevious() {
        previousIndex = selectedIndex;
        // From index 0 the selection wraps to 2, and from 2 it goes to 1.
        if (selectedIndex <= 0) selectedIndex = coefficients.size() - 1; else selectedIndex -= 1;
        commitCoefficient();
    }

    private void selectNext() {
        previousIndex = selectedIndex;
        // From index 2 the selection wraps to 0, and otherwise it moves up by one.
        if (selectedIndex >= coefficients.size() - 1) selectedIndex = 0; else selectedIndex += 1;
        commitCoefficient();
    }

    private void solveEquation() {
        // parseDouble runs before any view changes, so an unparseable text throws with
        // showingResult still false, and advanceOrSolve catches it.
        solution = MathUtils.solveQuadratic(Double.parseDouble(coefficients.get(0).getText()),  Double.parseDouble(coefficients.get(1).getText()), Double.parseDouble(coefficients.get(2).getText()));
        showingResult = true;
        resultX1.setVisibility(View.VISIBLE);
        resultX2.setVisibility(View.VISIBLE);
        mathView.setVisibility(View.GONE);
        // With primaryRoots true, the first display shows the second array when it is present and
        // not blank, and otherwise the first.
        primaryRoots = true; showSolution(); AppController.getInstance().playVutSound();
    }

    public void hideResults() {
        // Guarded so that the repeated calls from every key handler do nothing when no result is
        // shown.
        if (showingResult) {
            showingResult = false;
            resultX1.setVisibility(View.GONE);
            resultX2.setVisibility(View.GONE);
            mathView.setVisibility(View.VISIBLE);
        }
    }

    private void showSolution() {
        String[] value = nextSolutionSet();
        // A single-element array fills the first line and blanks the second.
        if (value.length == 1) {
            resultDrawerX1.setText(value[0]);
            resultDrawerX2.setText("");
        } else {
            resultDrawerX1.setText(value[0]);
            resultDrawerX2.setText(value[1]);
        }
        // Both result views are invalidated so their renderers redraw the new text.
        resultX1.invalidate(); resultX2.invalidate();
        // Posted so the scroll runs after layout has applied the new visibility.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    // Alternates between the two forms of the solution on each call.
    private String[] nextSolutionSet() {
        try {
            String[] second = solution.getSecondArray();
            // The second array is used only when it is non-null and not blank. Every other call
            // resets to the first, so presses alternate second, first, second, and so on.
            if (primaryRoots && second != null && !CharClassifier.isBlank(second)) {
                primaryRoots = false; return second;
            }
            primaryRoots = true; return solution.getFirstArray();
        } catch (Exception e) {
            return new String[]{""};
        }
    }
}
