/*
 * Shows one result in up to four forms (decimal, expression, mixed and DMS) and lets the user pick
 * decimal or expression as the default. onCreate inflates the layout, fills the rows from the
 * constructor strings and sets the two check boxes from the stored default_result. Tapping a
 * decimal or expression row or box saves the choice through PrefsManager and tells the listener.
 * Every click routed to onClick, the close button included, then dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMathResult;
import com.drarovel.calculatepro.view.MyText;
import com.drarovel.calculatepro.view.MyTextResult;

public class ResultDialog extends Dialog implements View.OnClickListener {
    private CheckBox decimalCheck;
    private CheckBox expressionCheck;
    /**
     * Called after every saved selection so the caller can redraw in the new mode.
     */
    private final ResultModeListener listener;
    private final String decimalText;
    private final String expressionText;
    private final String mixedText;
    private final String dmsText;

    /**
     * A blank expression, mixed or DMS string hides that row, but no check ever hides the decimal
     * row.
     */
    public ResultDialog(Activity activity, ResultModeListener resultModeListener, String decimal, String expression, String mixed, String dms) {
        super(activity);
        this.listener = resultModeListener;
        this.decimalText = decimal;
        this.expressionText = expression;
        this.mixedText = mixed;
        this.dmsText = dms;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_result);
        init();
        initCheckBoxes();
    }

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout
     * and would return null before it.
     */
    private void init() {
        findViewById(R.id.dialog_rs_close).setOnClickListener(this);
        findViewById(R.id.ly_select_decimal).setOnClickListener(this);
        LinearLayout lySelectExpression = findViewById(R.id.ly_select_expression);
        lySelectExpression.setOnClickListener(this);
        LinearLayout lySelectMixed = findViewById(R.id.ly_select_mixed);
        LinearLayout lySelectDms = findViewById(R.id.ly_select_dms);
        // A blank text hides its row as View.GONE, so the hidden row takes no space.
        if (CharClassifier.isBlank(this.expressionText)) {
            lySelectExpression.setVisibility(View.GONE);
        } else {
            showExpression(this.expressionText);
        }
        if (CharClassifier.isBlank(this.mixedText)) {
            lySelectMixed.setVisibility(View.GONE);
        } else {
            showMixed(this.mixedText);
        }
        if (CharClassifier.isBlank(this.dmsText)) {
            lySelectDms.setVisibility(View.GONE);
        }
        findViewById(R.id.dialog_rs_close).setOnClickListener(this);
        MyTextResult vlDecimal = findViewById(R.id.vl_decimal);
        ((MyText) findViewById(R.id.vl_dms)).setText(this.dmsText);
        vlDecimal.setText(this.decimalText);
    }

    /**
     * A stored 0 checks decimal, and any other stored int checks expression. A missing key reads
     * as 0, so decimal is the default on first run.
     */
    private void initCheckBoxes() {
        this.decimalCheck = findViewById(R.id.rd_decimal);
        this.expressionCheck = findViewById(R.id.rd_expression);
        this.decimalCheck.setOnClickListener(this);
        this.expressionCheck.setOnClickListener(this);
        if (PrefsManager.getInstance().getInt("default_result", 0) == 0) {
            this.decimalCheck.setChecked(true);
            this.expressionCheck.setChecked(false);
            return;
        }
        this.decimalCheck.setChecked(false);
        this.expressionCheck.setChecked(true);
    }

    /**
     * Creates a new renderer on each call and attaches it to the view before filling it in.
     * refreshResult and invalidate then make the view redraw with the renderer's final text,
     * alignment, color and size.
     */
    private void showExpression(String text) {
        MyMathResult resultView = findViewById(R.id.vl_expression);
        MathTextRenderer renderer = new MathTextRenderer();
        resultView.setDrawKetQua(renderer);
        renderer.setText(text);
        renderer.setType(1);
        renderer.setAlignment(MathTextRenderer.Alignment.CENTER);
        renderer.setColor(getContext().getResources().getColor(R.color.text_color));
        renderer.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.ts_lager));
        resultView.refreshResult();
        resultView.invalidate();
    }

    /**
     * Same steps as showExpression, aimed at the mixed-result view.
     */
    private void showMixed(String text) {
        MyMathResult resultView = findViewById(R.id.vl_mixed);
        MathTextRenderer renderer = new MathTextRenderer();
        resultView.setDrawKetQua(renderer);
        renderer.setText(text);
        renderer.setType(1);
        renderer.setAlignment(MathTextRenderer.Alignment.CENTER);
        renderer.setColor(getContext().getResources().getColor(R.color.text_color));
        renderer.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.ts_lager));
        resultView.refreshResult();
        resultView.invalidate();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A row and its check box lead to the same handler, so tapping either one gives the same
        // result.
        switch (view.getId()) {
            case R.id.ly_select_decimal:
                selectDecimal();
                break;
            case R.id.ly_select_expression:
                selectExpression();
                break;
            case R.id.rd_decimal:
                selectDecimal();
                break;
            case R.id.rd_expression:
                selectExpression();
                break;
        }
        // Runs after every case, so the dialog also closes for the close button, which matches no
        // case and saves nothing.
        dismiss();
    }

    /**
     * Checking one box and clearing the other keeps exactly one box checked, and saveSelection
     * relies on that to choose the stored value.
     */
    private void selectDecimal() {
        this.decimalCheck.setChecked(true);
        this.expressionCheck.setChecked(false);
        saveSelection();
    }

    private void selectExpression() {
        this.expressionCheck.setChecked(true);
        this.decimalCheck.setChecked(false);
        saveSelection();
    }

    /**
     * Writes 0 when decimal is checked and 1 otherwise. putValue commits synchronously, so the
     * value is stored before the listener runs and rereads it.
     */
    private void saveSelection() {
        if (this.decimalCheck.isChecked()) {
            PrefsManager.getInstance().putValue("default_result", 0);
        } else {
            PrefsManager.getInstance().putValue("default_result", 1);
        }
        this.listener.onResultModeChanged();
    }
}
