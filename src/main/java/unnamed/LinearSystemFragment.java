/*
 * Edits and solves a system of two linear equations in two unknowns, whose six coefficients sit in
 * `coefficients` at indices 0–5. One CalcInputView draws the selected coefficient's expression on
 * mathView. Moving the selection (tap, arrow keys, equals, delete at the start of the input) sets
 * previousIndex and selectedIndex and then calls saveCurrentInput. That call stores the old
 * coefficient's expression and evaluated number, and update then redraws all six and loads the new
 * selection into the input. Equals on the last coefficient commits it and calls solve, which swaps
 * mathView for two scrollable result views. Most keys first hide the results again; the switch key
 * redisplays the solution through getSolutions.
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

public class LinearSystemFragment extends BaseTabFragment implements KeypadListener {

    public MyMathResult resultXView, resultYView;
    public MyMath mathView;
    public CalcInputView inputView;
    public ScrollView scrollView;
    /**
     * True while the results are shown. Arrow, delete and digit keys skip editing while it is set,
     * and only hideSolution clears it.
     */
    private boolean solved = false;
    /**
     * Picks which of the solver's two arrays getSolutions returns next; solve resets it to true.
     */
    private boolean showFirstSolution = true;
    private MyText2 coeffA2, coeffB2, coeffC2, coeffA1, coeffB1, coeffC1;

    private MathTextRenderer resultXRenderer, resultYRenderer;
    public CanvasViewport mathState;

    /**
     * Indices 0–2 hold a1, b1, c1 and indices 3–5 hold a2, b2, c2. Each item's id equals its
     * position, which saveCurrentInput relies on when it calls coefficients.get(previousIndex).
     */
    public final List<TextItem> coefficients = new ArrayList<>();
    /**
     * Used only to apply the title text color, including to the labels that are not coefficients.
     */
    private final List<MyText2> allTextViews = new ArrayList<>();
    /**
     * selectedIndex is the coefficient now being edited, and previousIndex is the one whose input
     * saveCurrentInput will store. Both must be set before that call.
     */
    public int selectedIndex = 0, previousIndex = 0;

    /**
     * Tapping the coefficient that is already selected leaves previousIndex equal to
     * selectedIndex, so the input is simply saved back into that same coefficient.
     */
    private final View.OnClickListener coeffClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideSolution();
            for (TextItem item : coefficients) {
                if (item.getView() == view) {
                    previousIndex = selectedIndex;
                    selectedIndex = item.getId();
                    saveCurrentInput();
                }
            }
        }
    };

    public static LinearSystemFragment newInstance() {
        return new LinearSystemFragment();
    }

    @Override
    public void setupViews(View rootView) {
        // MathView + input
        setupMathView(rootView);

        // Bàn phím ảo
        new KeyboardController(this, rootView);

        // init must come after setupMathView, because update() inside init writes to inputView.
        init(rootView);

        // Trạng thái khởi tạo
        resultXView.setVisibility(View.GONE);
        resultYView.setVisibility(View.GONE);
        mathView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshInput() {
        // Shows the caret only when the input text contains "|", the same string showInput puts in
        // for an empty coefficient.
        inputView.setCaretVisible(inputView.getValue().contains("|"));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupMathView(View rootView) {
        // The same placeholder view, tagged "|", is given to both the formula renderer and the
        // input view.
        View placeholder = new View(getActivity());
        placeholder.setTag("|");

        FormulaRenderer formulaRenderer = new FormulaRenderer(placeholder);

        mathView = rootView.findViewById(R.id.draw_he2an);
        mathView.setDrawMath(formulaRenderer);

        inputView = new CalcInputView(getActivity(), placeholder, mathView);

        mathState = new CanvasViewport(mathView.getHolder());
        formulaRenderer.setListener(mathState);
        // Drags move mathState and repaint mathView. A tick passes the touch point to
        // inputView.handleTouch and then resets the horizontal offset.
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
                inputView.handleTouch(point);
                mathState.resetOffsetX();
            }
        });
        mathView.setOnTouchListener(touchHandler);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_hept_2an, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(View rootView) {
        scrollView = rootView.findViewById(R.id.layout_he_pt_2a);
        resultXView = rootView.findViewById(R.id.result_he2_x);
        resultYView = rootView.findViewById(R.id.result_he2_y);
        resultXRenderer = new MathTextRenderer();
        resultXView.setDrawKetQua(resultXRenderer);
        // Each result view gets its own viewport and touch handler, so the two scroll
        // independently. They have no tick listener, so tapping them does not edit anything.
        CanvasViewport resultXViewport = new CanvasViewport(resultXView.getHolder());
        resultXRenderer.setListener(resultXViewport);
        TouchHandler touchHandler1 = new TouchHandler(resultXViewport);
        touchHandler1.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                resultXView.invalidate();
            }
        });
        resultXView.setOnTouchListener(touchHandler1);

        resultYRenderer = new MathTextRenderer();
        resultYView.setDrawKetQua(resultYRenderer);
        CanvasViewport resultYViewport = new CanvasViewport(resultYView.getHolder());
        resultYRenderer.setListener(resultYViewport);
        TouchHandler touchHandler2 = new TouchHandler(resultYViewport);
        touchHandler2.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                resultYView.invalidate();
            }
        });
        resultYView.setOnTouchListener(touchHandler2);
        // Hệ phương trình
        MyText2 he_pt_2a_tv2 = rootView.findViewById(R.id.tv2);
        MyText2 he_pt_2a_tv3 = rootView.findViewById(R.id.tv3);

        LinearLayout layout_he2 = rootView.findViewById(R.id.layout_he2);

        MyText2 tv_a = rootView.findViewById(R.id.tv_a);
        MyText2 tv_b = rootView.findViewById(R.id.tv_b);
        MyText2 tv_c = rootView.findViewById(R.id.tv_c);

        coeffA2 = rootView.findViewById(R.id.he2_a2);
        coeffB2 = rootView.findViewById(R.id.he2_b2);
        coeffC2 = rootView.findViewById(R.id.he2_c2);
        coeffA1 = rootView.findViewById(R.id.he2_a1);
        coeffB1 = rootView.findViewById(R.id.he2_b1);
        coeffC1 = rootView.findViewById(R.id.he2_c1);

        coeffA1.setOnClickListener(coeffClickListener);
        coeffB1.setOnClickListener(coeffClickListener);
        coeffC1.setOnClickListener(coeffClickListener);
        coeffA2.setOnClickListener(coeffClickListener);
        coeffB2.setOnClickListener(coeffClickListener);
        coeffC2.setOnClickListener(coeffClickListener);

        // The order of these adds fixes which view each index maps to; resetCoefficients rebuilds
        // the same mapping.
        coefficients.add(createCoefficient(0, coeffA1));
        coefficients.add(createCoefficient(1, coeffB1));
        coefficients.add(createCoefficient(2, coeffC1));
        coefficients.add(createCoefficient(3, coeffA2));
        coefficients.add(createCoefficient(4, coeffB2));
        coefficients.add(createCoefficient(5, coeffC2));

        allTextViews.add(he_pt_2a_tv2);
        allTextViews.add(he_pt_2a_tv3);
        allTextViews.add(tv_a);
        allTextViews.add(tv_b);
        allTextViews.add(tv_c);
        allTextViews.add(coeffA1);
        allTextViews.add(coeffB1);
        allTextViews.add(coeffC1);
        allTextViews.add(coeffA2);
        allTextViews.add(coeffB2);
        allTextViews.add(coeffC2);

        update();
        layout_he2.setBackgroundColor(ThemeResources.getScreenColor());
        for (MyText2 textView : allTextViews) {
            textView.setTextColor(ThemeResources.getTitleColor());
        }
    }

    /**
     * Both the stored expression and the displayed number start as "0", which showInput turns into
     * an empty input.
     */
    private TextItem createCoefficient(int index, TextView view) {
        return new TextItem(index, view, "0", "0");
    }

    /**
     * Each view shows its evaluated text. Only the selected item is highlighted and has its stored
     * expression loaded into the shared input.
     */
    private void update() {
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
        // While results are shown, this key only hides them, so the first press after a solve
        // moves nothing. Otherwise the selection moves to the previous coefficient only when
        // moveLeft returns false.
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
        // Wraps around, so going left from a1 (index 0) selects c2 (index 5).
        if (selectedIndex <= 0) {
            selectedIndex = coefficients.size() - 1;
        } else {
            selectedIndex--;
        }
        saveCurrentInput();
    }

    private void moveToNext() {
        previousIndex = selectedIndex;
        // Wraps around, so going right from c2 (index 5) selects a1 (index 0).
        if (selectedIndex >= coefficients.size() - 1) {
            selectedIndex = 0;
        } else {
            selectedIndex++;
        }
        saveCurrentInput();
    }

    @Override
    public void onEqualsKey() {
        nextCoefficient();
    }

    @Override
    public void onSwitchKey() {
        refreshSolution();
    }

    @Override
    public void onClearKey() {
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
        if (!solved) inputView.onButton(value);
        hideSolution();
    }

    /**
     * Keeps the raw expression as the value and the evaluated number as the text. A trailing ".0"
     * is dropped, so "2+2" evaluating to "4.0" shows as "4". If evaluation throws, the text
     * becomes "0" while the expression is still kept.
     */
    public void saveCurrentInput() {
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
        // A stored "0" opens as an empty input holding only "|" rather than the digit 0.
        if (text.equals("0")) {
            inputView.setText("|");
        } else {
            inputView.setText(text);
        }
    }

    private void refreshSolution() {
        showSolution();
    }

    /**
     * Below the last index, equals moves on one coefficient. On c2 it commits the input and solves
     * instead, and any failure is only logged, which leaves the results hidden.
     */
    private void nextCoefficient() {
        if (selectedIndex < coefficients.size() - 1) {
            previousIndex = selectedIndex;
            selectedIndex += 1;
            saveCurrentInput();
        } else {
            try {
                commitLast();
                solve();
            } catch (Exception e) {
                MathUtils.logError("Error: " + e.getMessage());
            }
        }
    }

    private void commitLast() {
        TextItem item = coefficients.get(coefficients.size() - 1);
        // Uses getValue() instead of getFormattedValue(false), and writes straight to the view
        // instead of calling update(), so the selection and highlight stay on c2.
        item.setValue(inputView.getValue());
        try {
            String evaluated = MathUtils.evaluate(inputView.getValue());
            evaluated = evaluated.endsWith(".0")
                    ? evaluated.substring(0, evaluated.length() - 2)
                    : evaluated;
            item.setText(evaluated);
            item.getView().setText(item.getText());
        } catch (Exception e) {
            item.setText("0");
            item.getView().setText(item.getText());
        }
    }

    /**
     * Every coefficient returns to "0" and a1 is reselected; update() then empties the input
     * through showInput.
     */
    private void resetCoefficients() {
        coefficients.clear();
        coefficients.add(createCoefficient(0, coeffA1));
        coefficients.add(createCoefficient(1, coeffB1));
        coefficients.add(createCoefficient(2, coeffC1));
        coefficients.add(createCoefficient(3, coeffA2));
        coefficients.add(createCoefficient(4, coeffB2));
        coefficients.add(createCoefficient(5, coeffC2));
        selectedIndex = 0;
        update();
    }

    private StringArrayPair solver;

    private void solve() {
        // Each text comes from evaluate or is "0". Any text that is not a number makes parseDouble
        // throw, and nextCoefficient catches it.
        double a1 = Double.parseDouble(coefficients.get(0).getText());
        double b1 = Double.parseDouble(coefficients.get(1).getText());
        double c1 = Double.parseDouble(coefficients.get(2).getText());

        double a2 = Double.parseDouble(coefficients.get(3).getText());
        double b2 = Double.parseDouble(coefficients.get(4).getText());
        double c2 = Double.parseDouble(coefficients.get(5).getText());

        // Kept in a field so that later switch-key presses can show the stored solution again
        // without solving.
        solver = MathUtils.solveSystem(a1, b1, c1, a2, b2, c2);
        solved = true;
        resultXView.setVisibility(View.VISIBLE);
        resultYView.setVisibility(View.VISIBLE);
        mathView.setVisibility(View.GONE);
        showFirstSolution = true;
        showSolution();
        AppController.getInstance().playVutSound();
    }

    public void hideSolution() {
        if (solved) {
            solved = false;
            resultXView.setVisibility(View.GONE);
            resultYView.setVisibility(View.GONE);
            mathView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A one-element result fills only the x view and blanks the y view.
     */
    private void showSolution() {
        String[] result = getSolutions();
        if (result.length == 1) {
            resultXRenderer.setText(result[0]);
            resultYRenderer.setText("");

        } else {
            resultXRenderer.setText(result[0]);
            resultYRenderer.setText(result[1]);
        }

        resultXView.invalidate();
        resultYView.invalidate();
        // Posting delays the scroll until the newly visible result views have been laid out, so it
        // can reach the real bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Each call alternates between the solver's first and second arrays, so repeated onSwitchKey
     * presses switch between them. When the first array is null, the second is returned every
     * time. Any exception, such as no solve having run yet, yields a single empty string.
     */
    private String[] getSolutions() {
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
