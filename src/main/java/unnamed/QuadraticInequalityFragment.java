/*
 * Collects three coefficients through one shared formula display and solves the inequality they
 * form, using the relation symbol passed to newInstance. Each cell keeps its raw expression as its
 * value and the evaluated number as its text. selectedIndex chooses the cell the display edits,
 * and prevIndex names the cell that the next updateSelectedResult writes the display into. Keypad
 * callbacks edit or move through the display and step the selection when it can move no further.
 * Equals advances through the cells, and on the last one it evaluates that cell and calls
 * MathUtils.solveInequality, after which two result views replace the math view until any key
 * calls hideResult.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;
import com.drarovel.calculatepro.grapfic.MyMathResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a three-coefficient inequality. Cells 0–2 hold a, b and c, and the shared display
 * edits the selected cell. Results replace the math view until the next input.
 */
public class QuadraticInequalityFragment extends BaseTabFragment implements KeypadListener {
    /**
     * Argument key under which newInstance stores the relation symbol and setupViews reads it
     * back.
     */
    private static final String KEY = "KEY_SEND";
    public CalcInputView display;
    public CanvasViewport mathViewport;
    public MyMath mathView;
    private TextView tvCoefA;
    private TextView tvCoefB;
    private TextView tvCoefC;
    private MathTextRenderer resultDrawer1;
    private MathTextRenderer resultDrawer2;
    /**
     * Null before the first solve. nextSolution catches the exception this causes and shows empty
     * text.
     */
    private StringArrayPair solution;
    public MyMathResult resultX1View;
    public MyMathResult resultX2View;
    private final View.OnClickListener coefClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideResult();
            for (TextItem cell : cells) {
                if (cell.getView() == v) {
                    // prevIndex must be set before selectedIndex changes, because
                    // updateSelectedResult saves the display into the prevIndex cell.
                    prevIndex = selectedIndex;
                    selectedIndex = cell.getId();
                    updateSelectedResult();
                }
            }
        }
    };
    /**
     * Default until setupViews reads the argument passed to newInstance.
     */
    private InequalityType equationType = InequalityType.LONHON;
    /**
     * While true, the editing keys only dismiss the result and do not change the input.
     */
    private boolean showingResult = false;
    /**
     * Flipped by nextSolution, so successive switch presses alternate between the two arrays.
     */
    private boolean useFirstSolution = true;
    /**
     * Cleared and refilled by resetCells, so a TextItem reference kept across a clear no longer
     * belongs to the list.
     */
    public final List<TextItem> cells = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    /**
     * Cell from 0 to 2 that is highlighted and bound to the display.
     */
    public int selectedIndex = 0;
    /**
     * Cell that the next updateSelectedResult saves the display text into.
     */
    public int prevIndex = 0;

    /**
     * symbol is later passed to InequalityType.fromSymbol in setupViews.
     */
    public static QuadraticInequalityFragment newInstance(String symbol) {
        Bundle bundle = new Bundle();
        // The symbol goes into the arguments Bundle, which the framework keeps when it recreates
        // the fragment.
        bundle.putString(KEY, symbol);
        QuadraticInequalityFragment fragment = new QuadraticInequalityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshInput() {
        // The caret is shown only while the display text still holds the "|" cursor marker.
        display.setCaretVisible(display.getValue().contains("|"));
    }

    @Override
    public void setupViews(View view) {
        // setupMathView must run before init. init calls update, which writes to display, and display
        // is only created in setupMathView.
        setupMathView(view);
        new KeyboardController(this, view);
        // Depends on the arguments set by newInstance; a fragment built without them has no Bundle
        // to read.
        equationType = InequalityType.fromSymbol(getArguments().getString(KEY));
        init(view);
        resultX1View.setVisibility(View.GONE);
        resultX2View.setVisibility(View.GONE);
        mathView.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void setupMathView(View view) {
        View hiddenInput = new View(getActivity());
        // The hidden view carries the "|" cursor tag that the renderer and the display share.
        hiddenInput.setTag("|");
        FormulaRenderer formulaRenderer = new FormulaRenderer(hiddenInput);
        mathView = view.findViewById(R.id.draw_bac2);
        mathView.setDrawMath(formulaRenderer);
        display = new CalcInputView(getActivity(), hiddenInput, mathView);
        // The viewport listens to the renderer and is moved by the touch handler, and each drag
        // repaints the math view.
        mathViewport = new CanvasViewport(mathView.getHolder());
        formulaRenderer.setListener(mathViewport);
        TouchHandler touchHandler = new TouchHandler(mathViewport);
        touchHandler.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                QuadraticInequalityFragment.this.mathView.invalidate();
            }
        });
        touchHandler.setOnTickListener(new TouchHandler.OnTickListener() {
            @Override
            public void onTick(PointF point) {
                // A tap moves the cursor to the touched point and resets the horizontal scroll.
                QuadraticInequalityFragment.this.display.handleTouch(point);
                QuadraticInequalityFragment.this.mathViewport.resetOffsetX();
            }
        });
        mathView.setOnTouchListener(touchHandler);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller adds the inflated view.
        return inflater.inflate(R.layout.frag_ptbac2, container, false);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void init(View view) {
        resultX1View = view.findViewById(R.id.result_bac2_x1);
        resultX2View = view.findViewById(R.id.result_bac2_x2);
        resultDrawer1 = new MathTextRenderer();
        resultX1View.setDrawKetQua(resultDrawer1);
        // Each result view gets its own viewport and touch handler, so the two scroll
        // independently.
        final CanvasViewport canvasViewport = new CanvasViewport(resultX1View.getHolder());
        resultDrawer1.setListener(canvasViewport);
        TouchHandler touchHandler = new TouchHandler(canvasViewport);
        touchHandler.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                QuadraticInequalityFragment.this.resultX1View.invalidate();
            }
        });
        resultX1View.setOnTouchListener(touchHandler);
        resultDrawer2 = new MathTextRenderer();
        resultX2View.setDrawKetQua(resultDrawer2);
        final CanvasViewport canvasViewport2 = new CanvasViewport(resultX2View.getHolder());
        resultDrawer2.setListener(canvasViewport2);
        TouchHandler touchHandler2 = new TouchHandler(canvasViewport2);
        touchHandler2.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                QuadraticInequalityFragment.this.resultX2View.invalidate();
            }
        });
        resultX2View.setOnTouchListener(touchHandler2);
        LinearLayout linearLayout = view.findViewById(R.id.layout_ptbac2);
        TextView tvA = view.findViewById(R.id.tv_a);
        TextView tvB = view.findViewById(R.id.tv_b);
        TextView tvC = view.findViewById(R.id.tv_c);
        this.tvCoefA = view.findViewById(R.id.bac2_a);
        this.tvCoefB = view.findViewById(R.id.bac2_b);
        this.tvCoefC = view.findViewById(R.id.bac2_c);
        // One listener serves all three cells. onClick finds the clicked cell by view identity.
        this.tvCoefA.setOnClickListener(this.coefClickListener);
        this.tvCoefB.setOnClickListener(this.coefClickListener);
        this.tvCoefC.setOnClickListener(this.coefClickListener);
        // Each cell's index must equal its list position, because selectedIndex and prevIndex are
        // used both for list access and for matching getId().
        this.cells.add(createCell(0, this.tvCoefA, "0", "0"));
        this.cells.add(createCell(1, this.tvCoefB, "0", "0"));
        this.cells.add(createCell(2, this.tvCoefC, "0", "0"));
        this.textViews.add(tvA);
        this.textViews.add(tvB);
        this.textViews.add(tvC);
        this.textViews.add(this.tvCoefA);
        this.textViews.add(this.tvCoefB);
        this.textViews.add(this.tvCoefC);
        // Runs with selectedIndex 0, so cell a is highlighted and its "0" opens as the bare
        // cursor.
        update();
        linearLayout.setBackgroundColor(ThemeResources.getScreenColor());
        for (TextView textView : this.textViews) {
            textView.setTextColor(ThemeResources.getTitleColor());
        }
    }

    private TextItem createCell(int index, TextView view, String text, String value) {
        return new TextItem(index, view, text, value);
    }

    /**
     * Every cell shows its evaluated result. Only the selected cell's expression is loaded into
     * the display.
     */
    private void update() {
        for (TextItem cell : this.cells) {
            if (this.selectedIndex == cell.getId()) {
                cell.getView().setText(cell.getText());
                showDisplayText(cell.getValue());
                cell.getView().setBackgroundColor(ThemeResources.getSelectionColor());
            } else {
                // Unselected cells get a transparent background, resolved through the application
                // context's resources.
                cell.getView().setBackgroundColor(AppController.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                cell.getView().setText(cell.getText());
            }
        }
    }

    @Override
    public void onLeftKey() {
        // While a result is showing, this only hides it. Otherwise, when the display cannot move
        // further left, the selection steps to the previous cell.
        if (!this.showingResult && !this.display.moveLeft()) {
            selectPrevious();
        }
        hideResult();
    }

    @Override
    public void onRightKey() {
        // Mirrors onLeftKey. At the right end of the input the selection steps to the next cell,
        // wrapping from 2 back to 0.
        if (!this.showingResult && !this.display.moveRight()) {
            selectNext();
        }
        hideResult();
    }

    private void selectPrevious() {
        this.prevIndex = this.selectedIndex;
        // Wraps from cell 0 to the last cell, which is 2 with three cells.
        if (this.selectedIndex <= 0) {
            this.selectedIndex = this.cells.size() - 1;
        } else {
            this.selectedIndex--;
        }
        updateSelectedResult();
    }

    private void selectNext() {
        this.prevIndex = this.selectedIndex;
        // Wraps from the last cell back to cell 0.
        if (this.selectedIndex >= this.cells.size() - 1) {
            this.selectedIndex = 0;
        } else {
            this.selectedIndex++;
        }
        updateSelectedResult();
    }

    @Override
    public void onEqualsKey() {
        onEqualPressed();
    }

    @Override
    public void onSwitchKey() {
        // Each press flips to the other solution array. Before any solve it shows empty text.
        refreshSolution();
    }

    @Override
    public void onClearKey() {
        // Clear resets every cell rather than only the selected one, then dismisses any shown
        // result.
        resetCells();
        hideResult();
    }

    @Override
    public void onDeleteKey() {
        // When the display reports nothing deleted, the selection steps back one cell.
        if (!this.showingResult && !this.display.backspace()) {
            selectPrevious();
        }
        hideResult();
    }

    @Override
    public void onValue(int value) {
        // Keys are dropped while a result is shown; the press only dismisses it.
        if (!this.showingResult) {
            this.display.onButton(value);
        }
        hideResult();
    }

    /**
     * Saves the display into the prevIndex cell, then evaluates it. If evaluation throws, the
     * result is stored as "0".
     */
    public void updateSelectedResult() {
        TextItem textItem = this.cells.get(this.prevIndex);
        // The formatted form is stored and is loaded back into the display when this cell is
        // selected again.
        String expression = this.display.getFormattedValue(false);
        textItem.setValue(expression);
        try {
            String result = MathUtils.evaluate(expression);
            // Whole numbers drop the trailing ".0"; for example, "4.0" is shown as "4".
            if (result.endsWith(".0")) {
                result = result.substring(0, result.length() - 2);
            }
            textItem.setText(result);
        } catch (Exception unused) {
            textItem.setText("0");
        }
        // update reloads the display from the newly selected cell, which replaces the text just
        // saved.
        update();
    }

    private void showDisplayText(String text) {
        // A "0" expression opens as an empty input holding only the cursor, so typing replaces the
        // 0 instead of appending to it.
        if (text.equals("0")) {
            this.display.setText("|");
        } else {
            this.display.setText(text);
        }
    }

    private void refreshSolution() {
        showSolution();
    }

    private void onEqualPressed() {
        // Pressing equals on a or b advances to the next cell. Only on the last cell does it
        // solve.
        if (this.selectedIndex < this.cells.size() - 1) {
            // For example, from cell 0 this saves the display into cell 0 and then selects cell 1.
            this.prevIndex = this.selectedIndex;
            this.selectedIndex++;
            updateSelectedResult();
            return;
        }
        try {
            // The last cell is saved here because updateSelectedResult does not run for it.
            // solveEquation parses all three results as doubles.
            computeLastCell();
            solveEquation();
        } catch (Exception e) {
            // Evaluation and parse errors are only logged. Because solveEquation throws before
            // showingResult is set, the math view stays in place.
            MathUtils.log("Error tinh: " + e.getMessage());
        }
    }

    private void computeLastCell() {
        TextItem textItem = this.cells.get(this.cells.size() - 1);
        // The last cell stores getValue(), while other cells store getFormattedValue(false).
        textItem.setValue(this.display.getValue());
        try {
            String result = MathUtils.evaluate(this.display.getValue());
            if (result.endsWith(".0")) {
                result = result.substring(0, result.length() - 2);
            }
            textItem.setText(result);
            // The view text is written directly because update is not called on this path.
            textItem.getView().setText(textItem.getText());
        } catch (Exception unused) {
            textItem.setText("0");
            textItem.getView().setText(textItem.getText());
        }
    }

    private void resetCells() {
        // Rebuilds all three cells as "0" and selects cell 0. prevIndex is left unchanged.
        this.cells.clear();
        this.cells.add(createCell(0, this.tvCoefA, "0", "0"));
        this.cells.add(createCell(1, this.tvCoefB, "0", "0"));
        this.cells.add(createCell(2, this.tvCoefC, "0", "0"));
        this.selectedIndex = 0;
        update();
    }

    private void solveEquation() {
        // The three evaluated texts are parsed as doubles, and equationType supplies the relation
        // symbol the solver compares with.
        this.solution = MathUtils.solveInequality(Double.parseDouble(this.cells.get(0).getText()), Double.parseDouble(this.cells.get(1).getText()), Double.parseDouble(this.cells.get(2).getText()), this.equationType.getSymbol());
        this.showingResult = true;
        this.resultX1View.setVisibility(View.VISIBLE);
        this.resultX2View.setVisibility(View.VISIBLE);
        this.mathView.setVisibility(View.GONE);
        // Reset so the first array is shown first after every solve.
        this.useFirstSolution = true;
        showSolution();
        // The sound plays only after the views are switched and filled, so a failed solve stays
        // silent.
        AppController.getInstance().playVutSound();
    }

    /**
     * Does nothing when no result is showing, so calling it repeatedly is harmless.
     */
    public void hideResult() {
        if (this.showingResult) {
            this.showingResult = false;
            this.resultX1View.setVisibility(View.GONE);
            this.resultX2View.setVisibility(View.GONE);
            this.mathView.setVisibility(View.VISIBLE);
        }
    }

    private void showSolution() {
        String[] result = nextSolution();
        // A one-element array clears the second result line.
        if (result.length == 1) {
            this.resultDrawer1.setText(result[0]);
            this.resultDrawer2.setText("");
        } else {
            this.resultDrawer1.setText(result[0]);
            this.resultDrawer2.setText(result[1]);
        }
        // Both views are invalidated so their renderers redraw the new text.
        this.resultX1View.invalidate();
        this.resultX2View.invalidate();
    }

    // alternates between the two solution forms on each call
    private String[] nextSolution() {
        // If the first array is null, the second array is returned every time. Any exception, such
        // as solution still being null before the first solve, yields a single empty string.
        try {
            String[] firstArray = this.solution.getFirstArray();
            if (this.useFirstSolution && firstArray != null) {
                this.useFirstSolution = false;
                return firstArray;
            }
            this.useFirstSolution = true;
            // Every return of the second array sets the flag back, so with both arrays present the
            // presses alternate first, second, first.
            return this.solution.getSecondArray();
        } catch (Exception unused) {
            return new String[]{""};
        }
    }
}
