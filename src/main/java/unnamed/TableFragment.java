/*
 * Builds a value table for user-entered expressions in X: one row per X value from start to end by
 * step, and one column per expression. Expressions are edited in an add panel. Keypad callbacks
 * drive a CalcInputView, and onEqualsKey writes the result back into the equations list. Each
 * column is computed off the UI thread by a TableLoadTask that publishes one cell at a time. A
 * shared counter keeps the progress overlay visible until every column is done. On pause the list
 * and range are saved to preferences as one ';'-joined string, and on resume they are parsed back.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;
import com.drarovel.calculatepro.grapfic.MyMathWrap;
import com.drarovel.calculatepro.view.MyText;
import com.drarovel.calculatepro.view.MyText2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TableFragment extends BaseTabFragment implements View.OnClickListener, KeypadListener {

    //variable
    public List<NumberedText> equations;

    //Common view
    public EditText startInput, endInput, stepInput;
    public LinearLayout equationLayout;
    private RelativeLayout progressLayout;
    // Column tasks still running; the progress stays until the last one is done.
    private int loadingColumns;

    //Sub Layout
    private RelativeLayout contentLayout;
    private LinearLayout addEquationLayout;

    //Common sub view for two layout
    public ScrollView chukyScroll, verticalScroll;
    public HorizontalScrollView horizonScroll, groupScroll;

    //AddView
    public NumberedText currentEquation;
    /**
     * The horizontal layout holds one header label per equation and the vertical layout one label
     * per X value. The center layout receives one column per equation, appended by TableLoadTask.
     */
    public LinearLayout horizontalContentLayout, verticalContentLayout, contentCenterLayout;
    public CanvasViewport mathViewport;
    public MyMath mathView;
    public CalcInputView keypadController;

    //Other
    private boolean addPanelVisible;

    public static TableFragment newInstance() {
        return new TableFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_table, container, false);
    }

    /**
     * init must run first because it creates the equations list and the range inputs that the
     * later steps and restoreTable use.
     */
    @Override
    public void setupViews(View contentView) {
        init(contentView);
        initContentViews(contentView);
        initAddViews(contentView);
    }

    @Override
    public void refreshInput() {
        refreshEquationList();
    }

    /**
     * Read once when the fragment is constructed, so a theme change shows only on a new instance.
     */
    private final int textColor = ThemeResources.getPrimaryTextColor();

    private void init(View root) {

        equationLayout = root.findViewById(R.id.ly_equation_table);
        MyText lbEnd = root.findViewById(R.id.lb_end_table);
        MyText lbStep = root.findViewById(R.id.lb_step_table);
        MyText lbStart = root.findViewById(R.id.lb_start_table);
        lbStart.setTextColor(textColor);
        lbEnd.setTextColor(textColor);
        lbStep.setTextColor(textColor);

        startInput = root.findViewById(R.id.edt_start_table);
        endInput = root.findViewById(R.id.edt_end_table);
        stepInput = root.findViewById(R.id.edt_step_table);
        startInput.setTextColor(textColor);
        endInput.setTextColor(textColor);
        stepInput.setTextColor(textColor);

        TextView btnAdd = root.findViewById(R.id.btn_add_equation);
        btnAdd.setTextColor(ThemeResources.getInverseTextColor());
        btnAdd.setBackgroundResource(ThemeResources.getButtonBackground());
        btnAdd.setOnClickListener(addClickListener);
        MyText btShowTable = root.findViewById(R.id.btn_show_table_content);
        btShowTable.setTextColor(ThemeResources.getInverseTextColor());
        btShowTable.setBackgroundResource(ThemeResources.getButtonBackground());
        btShowTable.setOnClickListener(this);

        // Starts empty; the list is filled by restoreTable in onResume.
        initEquations();
    }

    @Override
    public void goBack() {
        // addPanelVisible is set by both showContent and showAddPanel. Back therefore closes both
        // overlays first and only leaves the tab when neither is open.
        if (addPanelVisible) closeAllPanels();
        else super.goBack();
    }

    private void closeAllPanels() {
        hideAddPanel();
        hideContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restoring rebuilds the list, and refreshEquationList then redraws the rows from it, so
        // this order matters.
        restoreTable();
        refreshEquationList();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveTable();
    }

    private void saveTable() {
        // Writes each expression followed by ';', then start, end and step, each followed by ';'.
        // restoreTable parses exactly this layout, so the two must change together.
        StringBuilder sb = new StringBuilder();
        int size = equations.size();
        for (int i = 0; i < size; i++) {
            sb.append(equations.get(i).getText()).append(";");
        }
        sb.append(startInput.getText().toString()).append(";").
                append(endInput.getText().toString()).append(";")
                .append(stepInput.getText().toString()).append(";");

        PrefsManager.getInstance().putValue("save_working_table", sb.toString());
    }

    private void restoreTable() {
        // The default gives one equation "X" and the range 0..40 step 1. split keeps the empty
        // fields (an empty range field, and the one after the last ';'), so the three fields before
        // that last one are the range. count is the number of equations: for example,
        // "X*2;X+1;0;40;1;" splits into 6 parts, so count = 2.
        String saved = PrefsManager.getInstance().getString("save_working_table", "X;0;40;1;");
        String[] fields = saved.split(";", -1);
        int count = fields.length - 4;
        startInput.setText(fields[count]);
        endInput.setText(fields[count + 1]);
        stepInput.setText(fields[count + 2]);
        // The list is rebuilt from the saved data on every resume
        equations.clear();
        // Indices are reassigned 0..count-1 in saved order, which keeps each index equal to its list
        // position.
        for (int i = 0; i < count; i++) {
            equations.add(new NumberedText(i, fields[i]));
        }
    }

    private void initContentViews(View root) {
        contentLayout = root.findViewById(R.id.layout_content_table);
        //content layout
        chukyScroll = root.findViewById(R.id.scl_chuky);
        groupScroll = root.findViewById(R.id.scl_Nhom);
        verticalScroll = root.findViewById(R.id.scl_vertical);
        horizonScroll = root.findViewById(R.id.scl_horizon);

        // Only the body scroll views are watched. The row-label column (chukyScroll) follows the
        // body's vertical offset, and the header row (groupScroll) follows its horizontal offset.
        verticalScroll.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        int scY = verticalScroll.getScrollY();
                        int scX = horizonScroll.getScrollX();
                        chukyScroll.setScrollY(scY);
                        groupScroll.setScrollX(scX);
                    }
                }
        );

        contentCenterLayout = root.findViewById(R.id.ly_centre_content_table);
        horizontalContentLayout = root.findViewById(R.id.ly_horizontal_content_table);
        verticalContentLayout = root.findViewById(R.id.ly_vertical_content_table);
        progressLayout = root.findViewById(R.id.progress_wait_load_content_table);
        //btnClose call Back
        root.findViewById(R.id.btn_hide_content_table).setOnClickListener(this);
    }

    public void showProgress() {
        // Called once per TableLoadTask in its constructor; each task calls hideProgress once in
        // onPostExecute.
        loadingColumns++;
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // With two columns the counter goes 0, 1, 2, then back down as each task finishes. The
        // overlay is hidden only when it reaches 0.
        if (--loadingColumns == 0) progressLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        addPanelVisible = true;
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void hideContent() {
        addPanelVisible = false;
        contentLayout.setVisibility(View.GONE);
    }

    private void buildTable() {
        // Unparseable or empty fields read as 1 (see readFloat), so an empty step does not trigger
        // the zero-step error.
        float fStart = readFloat(startInput);
        float fEnd = readFloat(endInput);
        float fStep = readFloat(stepInput);
        if (fStep == 0) {
            Toast.makeText(getActivity(), "Error: Step = 0", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number of steps is checked only for sign. For 0 to 40 step 1 it is 40 and the table
        // is built; for 40 to 0 step 1, or 0 to 40 step -1, it is -40 and the error is shown. The
        // cast truncates toward zero, so 0 to -0.5 step 1 gives 0 and passes, and the loops then
        // add no rows.
        int numberX = (int) ((fEnd - fStart) / fStep);
        if (numberX < 0) {
            Toast.makeText(getActivity(), "Error: Start > End", Toast.LENGTH_SHORT).show();
            return;
        }
        showContent();

        // Clears the previous table so that rebuilding does not duplicate headers, rows or
        // columns.
        horizontalContentLayout.removeAllViews();
        verticalContentLayout.removeAllViews();
        contentCenterLayout.removeAllViews();
        //init horizon Content
        View rowHorizon;
        MyText label;
        int size = equations.size();

        // One header label per equation, in list order, matching the order in which the column
        // tasks are started.
        for (int i = 0; i < size; i++) {
            rowHorizon = getLayoutInflater().inflate(R.layout.sigle_content_table, null);
            label = rowHorizon.findViewById(R.id.item_content_table);
            label.setText(equations.get(i).getName());
            if (rowHorizon.getParent() != null) {
                ((ViewGroup) rowHorizon.getParent()).removeView(rowHorizon);
            }
            horizontalContentLayout.addView(rowHorizon);
        }
//        init vertical Content
        for (float x = fStart; x <= fEnd; x = x + fStep) {
            // One row label per X value. For 0 to 40 step 1 this gives 41 labels, "0.0" through
            // "40.0", since String.valueOf formats a float with a decimal part.
            View rowVertical = getLayoutInflater().inflate(R.layout.sigle_content_table, null);
            label = rowVertical.findViewById(R.id.item_content_table);
            label.setText(String.valueOf(x));
            if (rowVertical.getParent() != null) {
                ((ViewGroup) rowVertical.getParent()).removeView(rowVertical);
            }
            verticalContentLayout.addView(rowVertical);
        }
//init equation content
        for (int i = 0; i < size; i++) {
            NumberedText eq = equations.get(i);
            // One task per equation; each builds its own column and adds it to the center layout
            // when it finishes.
            new TableLoadTask(this).execute(eq);
        }
    }

    /**
     * Computes one equation's column. The fragment is held through a WeakReference, and results
     * are collected into a private vertical LinearLayout that is attached only in onPostExecute.
     */
    static class TableLoadTask extends AsyncTask<NumberedText, String, Void> {
        private final WeakReference<TableFragment> fragmentRef;
        private LinearLayout resultLayout;

        TableLoadTask(TableFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            // The constructor runs on the calling UI thread. It creates the column with the
            // activity as context and raises the progress counter before any background work
            // starts.
            resultLayout = new LinearLayout(fragmentRef.get().getActivity());
            resultLayout.setOrientation(LinearLayout.VERTICAL);
            fragmentRef.get().showProgress();
        }

        @Override
        public Void doInBackground(NumberedText... params) {
            NumberedText eq = params[0];
            String expression = eq.getText();
            //Calc value
            float fStart = fragmentRef.get().readFloat(fragmentRef.get().startInput);
            float fEnd = fragmentRef.get().readFloat(fragmentRef.get().endInput);
            float fStep = fragmentRef.get().readFloat(fragmentRef.get().stepInput);
            int count = 0;
            nextValue:
            for (float x = fStart; x <= fEnd; x = x + fStep) {
                //final value X = x
                String substituted;
                // count is tested before it is incremented, so values with count 0 through 100 are
                // computed and the loop stops at the 102nd. Each column therefore has at most 101
                // cells.
                if (count++ > 100) {
                    break;
                }
                substituted = expression;
                // replaceVariable is applied until no "X" remains, so every occurrence is
                // substituted by the current value.
                while (substituted.contains("X")) {
                    try {
                        substituted = MathUtils.replaceVariable(substituted, String.valueOf(x), "X");
                    } catch (Exception e) {
                        // substituted is unchanged, so the loop would retry it forever; the cell stays
                        // "Error" and the next X value follows.
                        this.publishProgress("Error");
                        continue nextValue;
                    }
                }
                // Publishes one cell per X value, in order; a value that cannot be computed shows
                // as "Error".
                try {
                    // The formatted result is published for the UI thread; any exception from
                    // evaluation or formatting becomes an "Error" cell instead.
                    this.publishProgress(MathUtils.formatResult(MathUtils.evaluate(substituted)));
                } catch (Exception e) {
                    this.publishProgress("Error");
                }
            }
            return null;
        }

        //Add result by cell
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread once per published value. The text is also stored as the tag
            // so that contentClickListener can show it in full.
            View cell = fragmentRef.get().getLayoutInflater().inflate(R.layout.sigle_content_table, null);
            MyText tvCell = cell.findViewById(R.id.item_content_table);
            tvCell.setText(values[0]);
            tvCell.setTag(values[0]);
            tvCell.setOnClickListener(fragmentRef.get().contentClickListener);
            if (cell.getParent() != null) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
            this.resultLayout.addView(cell);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Lowers the shared counter, then attaches the finished column. Columns appear in the
            // center layout in the order their tasks finish.
            fragmentRef.get().hideProgress();
            if (this.resultLayout.getParent() != null) {
                ((ViewGroup) this.resultLayout.getParent()).removeView(this.resultLayout);
            }
            fragmentRef.get().contentCenterLayout.addView(this.resultLayout);
        }
    }

    /**
     * Only cells with a String tag react, which covers every cell that onProgressUpdate creates.
     */
    public View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = (String) v.getTag();
            if (text != null) {
                showTooltip(v, text);
            }
        }
    };

    /**
     * Shows the cell's text in a small popup just below the tapped cell, in red on the dialog
     * background colour.
     */
    public void showTooltip(View anchor, String text) {
        PopupWindow popup = new PopupWindow(getActivity());
        MyText tv = new MyText(getActivity());
        tv.setTS(TextLayoutConfig.textSizeSmall);
        tv.setPadding(5, 0, 5, 0);
        tv.setTextColor(getActivity().getResources().getColor(android.R.color.holo_red_light));
        tv.setBackgroundColor(getActivity().getResources().getColor(R.color.background_dialog));
        tv.setText(text);
        popup.setContentView(tv);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the show-table, hide-table and hide-add-panel buttons. Any
        // exception while building the table is printed and leaves the screen as it was at that
        // point.
        switch (v.getId()) {
            case R.id.btn_show_table_content:
                try {
                    onShowTable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_hide_content_table:
                hideContent();
                break;
            case R.id.btn_hide:
                hideAddPanel();
                break;
        }
    }

    private void onShowTable() {
        buildTable();
    }

    /**
     * Returns 1 for empty or non-numeric text; for example, "abc" reads as 1.
     */
    public float readFloat(EditText input) {
        try {
            return Float.parseFloat(input.getText().toString());
        } catch (Exception e) {
            return 1f;
        }
    }

    private void initEquations() {
        equations = new ArrayList<>();
    }

    public void refreshEquationList() {
        // Rows are rebuilt from scratch. Each row is given the current list size so it can decide
        // whether its delete button is visible.
        equationLayout.removeAllViews();
        int size = equations.size();
        for (int i = 0; i < size; i++) {
            View row = createEquationRow(equations.get(i), size);
            equationLayout.addView(row);
        }
    }

    /**
     * equationCount is the list size. The delete button shows only when there is more than one
     * equation, so the delete button cannot empty the list. Labels use the 0-based index, so the
     * first row reads F0(x).
     */
    private View createEquationRow(NumberedText eq, int equationCount) {
        LayoutInflater inflaterEquation = LayoutInflater.from(getActivity());
        View row = inflaterEquation.inflate(R.layout.sigle_equation_table, null);

        MyMathWrap math = row.findViewById(R.id.math_equation_table);
        FormulaRenderer renderer = new FormulaRenderer();
        renderer.setText("F" + eq.getNumber() + "(x) = " + eq.getText());
        renderer.setTextColor(ThemeResources.getPrimaryTextColor());
        math.setDrawMath(renderer);
        math.requestLayout();
        ImageView delete = row.findViewById(R.id.btn_delete_equation);
        delete.setTag(eq);
        delete.setOnClickListener(deleteClickListener);

        ImageView btnEdit = row.findViewById(R.id.btn_edit_equation);
        btnEdit.setTag(eq);
        btnEdit.setOnClickListener(editClickListener);
        if (equationCount > 1) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        return row;
    }

    /**
     * Matches by number, not by object identity. After a removal every entry is renumbered to its
     * position; for example, numbers 0, 1, 2 with 1 removed become 0, 1. This keeps the numbers
     * that addClickListener and replaceEquation rely on consistent.
     */
    public void remove(NumberedText eq) {
        int size = equations.size();
        for (int index = 0; index < size; index++) {
            if (equations.get(index).getNumber() == eq.getNumber()) {
                equations.remove(index);
                for (int i = 0; i < equations.size(); i++) {
                    equations.get(i).setNumber(i);
                }
                break;
            }
        }
    }

    private final View.OnClickListener addClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Its index equals the current size, so replaceEquation finds no match and onEqualsKey
            // appends it. It starts as "X" with the cursor after it.
            currentEquation = new NumberedText(equations.size(), "X");
            keypadController.setTextAt(currentEquation.getText(), 1);
            showAddPanel();
        }
    };

    private final View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the list's own NumberedText, so onEqualsKey updates the entry in place
            // and replaceEquation finds it by number. The cursor is placed at the end of the text.
            currentEquation = (NumberedText) v.getTag();
            keypadController.setTextAt(currentEquation.getText(), currentEquation.getText().length());
            showAddPanel();
        }
    };

    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // remove is followed by a redraw so the labels and the delete buttons' visibility
            // match the new size.
            NumberedText eq = (NumberedText) v.getTag();
            remove(eq);
            refreshEquationList();
        }
    };

    @Override
    public void onSwitchKey() {
    }

    @Override
    public void onLeftKey() {
        keypadController.moveLeft();
    }

    @Override
    public void onRightKey() {
        keypadController.moveRight();
    }

    @Override
    public void onEqualsKey() {
        // A non-empty value updates the matching entry or appends a new one. The panel is then
        // closed and currentEquation cleared, so a second equals needs a new add or edit first.
        String value = keypadController.getValue();
        // "|" is the cursor marker (see initMathView) and must not end up in the stored
        // expression.
        if (value.contains("|")) value = MathUtils.removeCursor(value);
        if (value.length() > 0) {
            currentEquation.setText(value);
            if (!replaceEquation(currentEquation)) {
                equations.add(currentEquation);
            }
        } else {
            // An empty expression deletes the edited equation. For a new one, its number equals
            // the list size, so nothing matches and nothing is removed.
            remove(currentEquation);
        }
        refreshEquationList();
        hideAddPanel();
        currentEquation = null;
    }

    /**
     * Returns true when an entry with the same number exists and its text was copied; false tells
     * the caller to append.
     */
    private boolean replaceEquation(NumberedText eq) {
        for (NumberedText equation : equations) {
            if (equation.getNumber() == eq.getNumber()) {
                equation.setText(eq.getText());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClearKey() {
        // Resets the input to just the cursor marker, which onEqualsKey treats as an empty
        // expression.
        keypadController.setText("|");
    }

    @Override
    public void onDeleteKey() {
        keypadController.backspace();
    }

    @Override
    public void onValue(int value) {
        keypadController.onButton(value);
    }

    //Add Content
    private void initAddViews(View v) {
        // Attaches the keypad to this fragment, which receives its callbacks through
        // KeypadListener.
        KeyboardController.create(this, v.findViewById(R.id.layout_table));
        MyText2 hide = v.findViewById(R.id.btn_hide);
        hide.setTextColor(ThemeResources.getInverseTextColor());
        hide.setOnClickListener(this);

        addEquationLayout = v.findViewById(R.id.layout_add_equation_table);
        addEquationLayout.setBackgroundResource(ThemeResources.getMainBackground());
        LinearLayout addEqLayout = v.findViewById(R.id.ly_manhinh_add_equation_table);
        addEqLayout.setBackgroundResource(ThemeResources.getBackgroundDrawable());
        initMathView(v);
        // The add panel starts hidden and is opened only by the add or edit buttons.
        hideAddPanel();
    }

    public void showAddPanel() {
        addPanelVisible = true;
        addEquationLayout.setVisibility(View.VISIBLE);
    }

    private void hideAddPanel() {
        addPanelVisible = false;
        addEquationLayout.setVisibility(View.GONE);
    }

    /**
     * The view tagged "|" is shared by the renderer and the keypad controller as the cursor.
     * onEqualsKey strips the same character.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initMathView(View v) {
        // The same tagged view is handed to FormulaRenderer and CalcInputView, so both refer to
        // one cursor object.
        View placeholder = new View(getActivity());
        placeholder.setTag("|");
        FormulaRenderer formulaRenderer = new FormulaRenderer(placeholder);

        //init view
        mathView = v.findViewById(R.id.draw_add_equation_table);
        mathView.setDrawMath(formulaRenderer);

        //init controller
        keypadController = new CalcInputView(getActivity(), placeholder, mathView);
        // The viewport wraps the math view's SurfaceHolder and is registered as the renderer's
        // listener.
        mathViewport = new CanvasViewport(mathView.getHolder());
        formulaRenderer.setListener(mathViewport);
        TouchHandler touchHandler = new TouchHandler(mathViewport);
        // Dragging only redraws the view. A tap passes the touched point to the keypad controller
        // and then resets the viewport's horizontal offset.
        touchHandler.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                mathView.invalidate();
            }
        });
        touchHandler.setOnTickListener(new TouchHandler.OnTickListener() {
            @Override
            public void onTick(PointF point) {
                keypadController.handleTouch(point);
                mathViewport.resetOffsetX();
            }
        });
        mathView.setOnTouchListener(touchHandler);
    }
}
