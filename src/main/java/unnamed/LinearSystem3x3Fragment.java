/*
 * Edits twelve coefficients through one shared CalcInputView. The selected coefficient's
 * expression is loaded into the input, and leaving it writes the input back as both its expression
 * (value) and its evaluated number (text). Left, right and delete step to the neighbouring
 * coefficient, wrapping around, when the caret cannot move. '=' steps forward without wrapping
 * and, on d3, passes the numbers to MathUtils.solveSystem. While solved, the formula surface is
 * hidden and three surfaces show x, y and z; S⇔D flips between the solver's two arrays, and any
 * editing key hides them again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;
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
import com.drarovel.calculatepro.view.MyText2;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a system of three linear equations in three unknowns, built like
 * LinearSystemFragment. The twelve coefficients are kept in the order a1, b1, c1, d1, a2 … d3
 * (indices 0 to 11), and the keypad edits one coefficient at a time.
 */
public class LinearSystem3x3Fragment extends BaseTabFragment implements KeypadListener {

    /**
     * Coefficient views in index order: row by row, columns a, b, c, d.
     */
    private static final int[] COEFFICIENT_IDS = {
            R.id.he3_a1, R.id.he3_b1, R.id.he3_c1, R.id.he3_d1,
            R.id.he3_a2, R.id.he3_b2, R.id.he3_c2, R.id.he3_d2,
            R.id.he3_a3, R.id.he3_b3, R.id.he3_c3, R.id.he3_d3};

    /**
     * Visible only while solved; the formula surface takes their place otherwise.
     */
    public MyMathResult resultXView, resultYView, resultZView;
    public MyMath mathView;
    public CalcInputView inputView;
    public ScrollView scrollView;
    /**
     * True between solve and hideSolution. Key handlers test it before editing, so the first key
     * after solving only hides the results.
     */
    private boolean solved = false;
    /**
     * Which solver array the next showSolution returns; solve sets it back to true.
     */
    private boolean showFirstSolution = true;
    /**
     * In COEFFICIENT_IDS order, so view i belongs to coefficient i.
     */
    private final List<MyText2> coefficientViews = new ArrayList<>();

    private MathTextRenderer resultXRenderer, resultYRenderer, resultZRenderer;
    public CanvasViewport mathState;

    /**
     * Rebuilt by resetCoefficients. Each item's id equals its index, which update and the click
     * listener compare with selectedIndex.
     */
    public final List<TextItem> coefficients = new ArrayList<>();
    /**
     * Headers plus coefficients, all recoloured with the theme title colour.
     */
    private final List<MyText2> allTextViews = new ArrayList<>();
    /**
     * selectedIndex is the coefficient shown in the input. previousIndex is the one
     * saveCurrentInput writes to, so it must be set before each save.
     */
    public int selectedIndex = 0, previousIndex = 0;

    private final View.OnClickListener coeffClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideSolution();
            for (TextItem item : coefficients) {
                if (item.getView() == view) {
                    // The old selection becomes previousIndex, so the input is saved into it
                    // before update loads the tapped coefficient.
                    previousIndex = selectedIndex;
                    selectedIndex = item.getId();
                    saveCurrentInput();
                }
            }
        }
    };

    public static LinearSystem3x3Fragment newInstance() {
        return new LinearSystem3x3Fragment();
    }

    @Override
    public void setupViews(View rootView) {
        // setupMathView must come before init. init ends in resetCoefficients, whose update writes
        // into inputView.
        setupMathView(rootView);
        new KeyboardController(this, rootView);
        init(rootView);
        // Starts in editing mode: formula shown, results hidden.
        resultXView.setVisibility(View.GONE);
        resultYView.setVisibility(View.GONE);
        resultZView.setVisibility(View.GONE);
        mathView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshInput() {
        // The caret is drawn only while the value still holds the "|" marker.
        inputView.setCaretVisible(inputView.getValue().contains("|"));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupMathView(View rootView) {
        // Detached view whose tag holds the text that FormulaRenderer draws.
        View placeholder = new View(getActivity());
        placeholder.setTag("|");

        FormulaRenderer formulaRenderer = new FormulaRenderer(placeholder);

        mathView = rootView.findViewById(R.id.draw_he3an);
        mathView.setDrawMath(formulaRenderer);

        inputView = new CalcInputView(getActivity(), placeholder, mathView);

        mathState = new CanvasViewport(mathView.getHolder());
        formulaRenderer.setListener(mathState);
        TouchHandler touchHandler = new TouchHandler(mathState);
        touchHandler.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                mathView.invalidate();
            }
        });
        touchHandler.setOnTickListener(new TouchHandler.OnTickListener() {
            @Override
            public void onTick(PointF point) {
                // A tap places the caret at the touched point and resets the horizontal offset.
                inputView.handleTouch(point);
                mathState.resetOffsetX();
            }
        });
        mathView.setOnTouchListener(touchHandler);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_hept_3an, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(View rootView) {
        scrollView = rootView.findViewById(R.id.layout_he_pt_3a);
        resultXView = rootView.findViewById(R.id.result_he3_x);
        resultYView = rootView.findViewById(R.id.result_he3_y);
        resultZView = rootView.findViewById(R.id.result_he3_z);
        resultXRenderer = setupResult(resultXView);
        resultYRenderer = setupResult(resultYView);
        resultZRenderer = setupResult(resultZView);

        LinearLayout layout_he3 = rootView.findViewById(R.id.layout_he3);
        allTextViews.add(rootView.findViewById(R.id.tv2));
        allTextViews.add(rootView.findViewById(R.id.tv3));
        allTextViews.add(rootView.findViewById(R.id.tv4));
        allTextViews.add(rootView.findViewById(R.id.tv_a));
        allTextViews.add(rootView.findViewById(R.id.tv_b));
        allTextViews.add(rootView.findViewById(R.id.tv_c));
        allTextViews.add(rootView.findViewById(R.id.tv_d));

        for (int id : COEFFICIENT_IDS) {
            MyText2 view = rootView.findViewById(id);
            view.setOnClickListener(coeffClickListener);
            coefficientViews.add(view);
            allTextViews.add(view);
        }
        // Must follow the loop, because resetCoefficients builds one item per collected view.
        resetCoefficients();
        layout_he3.setBackgroundColor(ThemeResources.getScreenColor());
        for (MyText2 textView : allTextViews) {
            textView.setTextColor(ThemeResources.getTitleColor());
        }
    }

    /**
     * Result surfaces pan on drag but have no tap action.
     */
    private MathTextRenderer setupResult(final MyMathResult resultView) {
        MathTextRenderer renderer = new MathTextRenderer();
        resultView.setDrawKetQua(renderer);
        CanvasViewport state = new CanvasViewport(resultView.getHolder());
        renderer.setListener(state);
        TouchHandler touchHandler = new TouchHandler(state);
        touchHandler.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                resultView.invalidate();
            }
        });
        resultView.setOnTouchListener(touchHandler);
        return renderer;
    }

    private TextItem createCoefficient(int index, TextView view) {
        // A fresh coefficient has value and text "0"; showInput turns a "0" value into an empty
        // input.
        return new TextItem(index, view, "0", "0");
    }

    /**
     * Repaints all twelve coefficients, highlights the selected one and loads its expression into
     * the input.
     */
    private void update() {
        // Every text is refreshed. Only the selected item is loaded into the input and
        // highlighted; the rest get transparent backgrounds.
        for (TextItem item : coefficients) {
            if (selectedIndex == item.getId()) {
                item.getView().setText(item.getText());
                showInput(item.getValue());
                item.getView().setBackgroundColor(ThemeResources.getSelectionColor());
            } else {
                item.getView().setBackgroundColor(AppController.getInstance().getContext().getResources().getColor(android.R.color.transparent));
                item.getView().setText(item.getText());
            }
        }
    }

    @Override
    public void onLeftKey() {
        // When moveLeft returns false, the previous coefficient is selected instead.
        if (!solved && !inputView.moveLeft()) moveToPrevious();
        hideSolution();
    }

    @Override
    public void onRightKey() {
        if (!solved && !inputView.moveRight()) moveToNext();
        hideSolution();
    }

    private void moveToPrevious() {
        previousIndex = selectedIndex;
        // Wraps around, so moving back from a1 (0) selects d3 (11).
        if (selectedIndex <= 0) {
            selectedIndex = coefficients.size() - 1;
        } else {
            selectedIndex--;
        }
        saveCurrentInput();
    }

    private void moveToNext() {
        previousIndex = selectedIndex;
        // Wraps forward, so d3 (11) goes to a1 (0).
        if (selectedIndex >= coefficients.size() - 1) {
            selectedIndex = 0;
        } else {
            selectedIndex++;
        }
        saveCurrentInput();
    }

    @Override
    public void onEqualsKey() {
        // Unlike the arrows, '=' never wraps; on d3 it solves instead.
        nextCoefficient();
    }

    @Override
    public void onSwitchKey() {
        // Before any solve, solver is null, so getSolutions gives a blank x; the results are
        // hidden then anyway.
        showSolution();
    }

    @Override
    public void onClearKey() {
        // hideSolution runs after the reset, so the old result texts stay in their renderers but
        // are hidden.
        resetCoefficients();
        hideSolution();
    }

    @Override
    public void onDeleteKey() {
        // Deleting at the start of the input moves to the previous coefficient.
        if (!solved && !inputView.backspace()) moveToPrevious();
        hideSolution();
    }

    @Override
    public void onValue(int value) {
        // While solved, the pressed key is dropped and only the results are hidden.
        if (!solved) inputView.onButton(value);
        hideSolution();
    }

    /**
     * Stores the current input in the coefficient at previousIndex and its evaluated number,
     * "0" when it does not evaluate; update() then loads the newly selected coefficient.
     */
    public void saveCurrentInput() {
        // Example: input "1/2" is stored as value "1/2" and text "0.5". A result of "3.0" is
        // trimmed to "3". The "0" fallback keeps every text parseable by solve.
        TextItem item = coefficients.get(previousIndex);
        String expression = inputView.getFormattedValue(false);
        item.setValue(expression);
        try {
            String evaluated = MathUtils.evaluate(expression);
            evaluated = evaluated.endsWith(".0")
                    ? evaluated.substring(0, evaluated.length() - 2)
                    : evaluated;
            item.setText(evaluated);
        } catch (Exception e) {
            item.setText("0");
        }
        update();
    }

    private void showInput(String text) {
        // A "0" value stands for an untouched coefficient and shows as just the caret.
        if (text.equals("0")) {
            inputView.setText("|");
        } else {
            inputView.setText(text);
        }
    }

    /**
     * Moves to the next coefficient without wrapping. On the last one (d3) it commits the input
     * and solves instead; errors are only logged.
     */
    private void nextCoefficient() {
        if (selectedIndex < coefficients.size() - 1) {
            previousIndex = selectedIndex;
            selectedIndex += 1;
            saveCurrentInput();
        } else {
            try {
                // previousIndex equals selectedIndex, so the input is saved into d3 itself before
                // solving.
                previousIndex = selectedIndex;
                saveCurrentInput();
                solve();
            } catch (Exception e) {
                MathUtils.logError("Error: " + e.getMessage());
            }
        }
    }

    /**
     * Replaces all twelve items with fresh "0" coefficients and selects a1 again.
     */
    private void resetCoefficients() {
        coefficients.clear();
        for (int i = 0; i < coefficientViews.size(); i++) {
            coefficients.add(createCoefficient(i, coefficientViews.get(i)));
        }
        // previousIndex is left alone; every path that saves sets it first.
        selectedIndex = 0;
        update();
    }

    private StringArrayPair solver;

    private void solve() {
        double[] v = new double[coefficients.size()];
        for (int i = 0; i < v.length; i++) {
            // Uses the evaluated texts, not the typed expressions.
            v[i] = Double.parseDouble(coefficients.get(i).getText());
        }
        // Arguments follow index order: a1, b1, c1, d1, a2 … d3.
        solver = MathUtils.solveSystem(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]);
        solved = true;
        resultXView.setVisibility(View.VISIBLE);
        resultYView.setVisibility(View.VISIBLE);
        resultZView.setVisibility(View.VISIBLE);
        mathView.setVisibility(View.GONE);
        // Reset so the first showing after a solve is the solver's first array.
        showFirstSolution = true;
        showSolution();
        AppController.getInstance().playVutSound();
    }

    public void hideSolution() {
        if (solved) {
            // Cleared first, so the next key acts on the input again.
            solved = false;
            resultXView.setVisibility(View.GONE);
            resultYView.setVisibility(View.GONE);
            resultZView.setVisibility(View.GONE);
            mathView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A one-element result (a message) goes to the x view and leaves the others blank.
     */
    private void showSolution() {
        String[] result = getSolutions();
        resultXRenderer.setText(result[0]);
        resultYRenderer.setText(result.length > 1 ? result[1] : "");
        resultZRenderer.setText(result.length > 2 ? result[2] : "");
        resultXView.invalidate();
        resultYView.invalidate();
        resultZView.invalidate();
        // Posted so the scroll runs after layout has measured the newly filled results.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Alternates between the solver's exact and decimal arrays on each call; when the first is
     * null, the second is returned every time.
     */
    private String[] getSolutions() {
        // Example: after solve, the first call returns the first array and clears the flag; the
        // next S⇔D returns the second array and sets it again. Any exception, including a solver
        // that has not run, gives a single blank entry.
        try {
            String[] first = solver.getFirstArray();
            if (showFirstSolution && first != null) {
                showFirstSolution = false;
                return first;
            } else {
                showFirstSolution = true;
                return solver.getSecondArray();
            }
        } catch (Exception e) {
            return new String[]{""};
        }
    }
}
