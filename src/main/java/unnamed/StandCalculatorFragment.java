package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMathStand;
import com.drarovel.calculatepro.view.MyTextResult;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

/**
 * Key presses arrive through onButtonPressed (the StandardKeypad gets this fragment) and taps on
 * the drawn formula through onStandTouched; HistoryFragment calls back into the public on...Click
 * methods.
 */
public class StandCalculatorFragment extends BaseTabFragment {

    /**
     * Not placed in the layout; its tag carries the formatted display text, and the FormulaDrawer
     * built on it draws onto standView.
     */
    public View mView;
    private HistoryFragment historyFragment;

    public MyMathStand standView;

    public CanvasViewport drawController;

    public MyTextResult resultView;

    /**
     * True while the shown result came from '=' or MR and no edit has followed; pressAns then
     * replaces the whole expression with the Ans marker instead of inserting it.
     */
    private boolean hasAnswer = false;
    /**
     * While true, the next typed key starts a new expression instead of inserting at the cursor,
     * and a second '=' adds no duplicate history row.
     */
    private boolean isEvaluated = false;


    /**
     * Text put in parentheses wherever the Ans marker is substituted; blank until the first
     * successful '=' or MR, and pressAns does nothing while it is blank.
     */
    private String lastResult = "";


    /**
     * Undo stack of (expression, position) pairs, filled by prepareExpression and drained by undo.
     */
    private ExpressionHistory historyStore;


    /**
     * Starts as just the cursor mark, matching the initial tag of mView.
     */
    private String expression = "|";


    /**
     * Index into the text without the '|' mark; insertCursor clamps it to that text's length.
     */
    private int position = 0;

    /**
     * Only the most recent preview is kept, so clearAll can cancel it.
     */
    private EvaluateTask previewTask;

    public static StandCalculatorFragment newInstance() {
        return new StandCalculatorFragment();
    }

    @Override
    public void setupViews(View view) {
        init(view);
        new StandardKeypad(view, this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_stand, parent, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(View view) {


        // History and undo state are created fresh each time the views are set up.
        historyStore = new ExpressionHistory();
        historyFragment = HistoryFragment.newInstance();
        historyFragment.setActions(this);

        // The tag must be a String before the first render, because renderExpression and
        // FormulaDrawer work from it.
        mView = new View(getActivity());
        mView.setTag("|");

        FormulaDrawer formulaDrawer = new FormulaDrawer(mView);

        standView = view.findViewById(R.id.draw_calculation_stand);
        standView.setDrawStand(formulaDrawer);
        // The viewport wraps the stand's surface holder; the drawer and the touch handler share
        // it, so a drag changes what the drawer renders.
        drawController = new CanvasViewport(standView.getHolder());
        formulaDrawer.setViewport(drawController);
        TouchHandler touchHandler = new TouchHandler(drawController);
        touchHandler.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                standView.invalidate();
            }
        });

        // A tick is a tap rather than a drag: the cursor moves to the tapped character and the
        // vertical offset goes back to its start.
        touchHandler.setOnTickListener(new TouchHandler.OnTickListener() {
            @Override
            public void onTick(PointF point) {
                onStandTouched(point);
                drawController.resetOffsetY();
            }
        });
        standView.setOnTouchListener(touchHandler);

        LinearLayout layoutResult = view.findViewById(R.id.manhinh);

        resultView = view.findViewById(R.id.tv_ketqua);
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the unformatted result set by showResult, so the dialog formats it
                // afresh.
                String tag = (String) v.getTag();
                if (!CharClassifier.isBlank(tag)) {
                    showCopyDialog(tag);
                }
            }
        });


        resultView.setTextColor(ThemeResources.getTitleColor());
        layoutResult.setBackgroundResource(ThemeResources.getBackgroundDrawable());

    }


    public void showCopyDialog(final String results) {
        String formatted;
        // Results longer than 16 characters switch to scientific notation, the same cut-off
        // FormatResultTask and formatForCopy use.
        if (results.length() > 16) {
            formatted = MathUtils.formatScientific(results);
        } else {
            formatted = MathUtils.formatPlain(results);
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.copy_value))
                .setMessage(formatted)
                .setPositiveButton(getString(R.string.copy_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog's formatted text is turned into copy text before it goes to
                        // the clipboard.
                        ExpressionEvaluator.copyToClipboard(getActivity(), MathUtils.toCopyText(formatted));

                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * A tap leaves the evaluated state, so the next key inserts at the tapped spot instead of
     * starting over; show(false) redraws the cursor without pushing an undo entry.
     */
    public void onStandTouched(PointF point) {
        position = positionForPoint(point);
        if (isEvaluated) {
            isEvaluated = false;
            hasAnswer = false;
        }
        show(false);

    }

    /**
     * Maps the nearest drawn point to a character index. Each listed symbol counts as one drawn
     * point and each arrow marker as two; any other character counts as none. The cursor mark is
     * left out, so indices are those of the text without it.
     * Example: "12+3" with nearest point 2 gives index 2, the '+'. A nearest index of 0, or one
     * never reached, gives 0.
     */
    private int positionForPoint(PointF point) {
        // insertCursor removes the mark before it places the cursor at the returned position.
        String expression = MathUtils.removeCursor(this.expression);
        int nearestIndex = nearestPointIndex(point);
        if (nearestIndex > 0) {
            int length = expression.length();
            int pointIndex = 0;
            for (int i = 0; i < length; i++) {
                char c = expression.charAt(i);
                if (c == '0' || c == '1'
                        || c == '2' || c == '3'
                        || c == '4' || c == '5'
                        || c == '6' || c == '7'
                        || c == '\u221a'
                        || c == '8' || c == '9'
                        || c == 'P' || c == '\u03c0'
                        || c == 'C' || c == 'e'
                        || c == '(' || c == ')'
                        || c == '^' || c == '+' || c == '-'
                        || c == '\u00d7' || c == '\u22c7'
                        || c == ':' || c == '\u00f7' || c == '.'
                        || c == '!' || c == 'X'
                        || c == '\u25a1' || c == '%') {
                    if (pointIndex == nearestIndex) {
                        return i;
                    }
                    pointIndex++;
                } else if (c == '\u21e0' || c == '\u21e2'
                        || c == '\u21e4' || c == '\u21a4'
                        || c == '\u21a5' || c == '\u21a6') {
                    // these markers occupy two drawn points
                    pointIndex += 2;
                }
            }
        }

        return 0;
    }

    /**
     * Returns the index of the drawn point closest to the touch by straight-line distance, found
     * in one linear scan. On equal distances the earlier point wins, because only a strictly
     * smaller distance replaces it. A null or empty list gives 0. Example: points (0,0), (10,0),
     * (20,0) and a touch at (12,3) give index 1.
     */
    private int nearestPointIndex(PointF touched) {
        int nearestIndex = 0;
        List<PointF> points = standView.getListPoint();
        if (points != null && points.size() > 0) {
            PointF firstPoint = points.get(0);
            double minDistance = Math.sqrt(Math.pow(touched.x - firstPoint.x, 2) + Math.pow(touched.y - firstPoint.y, 2));
            int length = points.size();
            for (int i = 1; i < length; i++) {
                PointF point = points.get(i);
                double distance = Math.sqrt(Math.pow(touched.x - point.x, 2) + Math.pow(touched.y - point.y, 2));
                if (distance < minDistance) {
                    nearestIndex = i;
                    minDistance = distance;
                }
            }
        }
        return nearestIndex;
    }

    @Override
    public void refreshInput() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSavedWorking()) { // Kiểm tra nếu ở lần trước khi thoát ứng dụng có lưu biểu thức.
            setSaveWorking(false); // Đánh dấu là đã mở ứng dụng lên và việc khôi phục biểu thức đã xong.
            restoreState();
            // Khôi phục lại biể thức đã lưu
        }
    }

    /**
     * The flag is passed to prepareExpression as evaluate, so show(true) pushes the state to undo
     * history and show(false) does not; the cursor mark is always drawn here.
     */
    private void show(boolean evaluate) {
        computeAndShow(true, evaluate);
    }

    /**
     * Receives the display text on the worker thread started by runInBackground.
     */
    abstract class ResultCallback {
        public abstract void onResult(String value);
    }

    /**
     * Called from a worker thread, so the view work is posted to the UI thread. The Ans marker is
     * spelled out as "Ans" only in the displayed copy; expression keeps the marker for
     * substitution.
     */
    public void renderExpression(final String displayText) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setTag(replaceAnsForDisplay(displayText));
                standView.invalidate();
                standView.refreshStand();
            }
        });
    }

    /**
     * showCur is false only after '=', so the finished expression is drawn without a cursor mark.
     */
    private void computeAndShow(boolean showCur, final boolean evaluate) {
        runInBackground(new ResultCallback() {
            @Override
            public void onResult(String value) {
                renderExpression(value);
            }
        }, showCur, evaluate);
    }

    /**
     * prepareExpression rewrites expression and position, so it runs on the caller's (UI) thread
     * in step with the keys; the thread only hands the text on. The result reaches the view only
     * through renderExpression, which posts to the UI thread.
     */
    private void runInBackground(final ResultCallback callback, final boolean showCur
            , final boolean evaluate) {
        final String formatValue = prepareExpression(showCur, evaluate);
        // The worker only hands the already prepared text to the callback.
        Thread thread = new Thread("loadBitmapFromFileAndRun") {
            @Override
            public void run() {
                callback.onResult(formatValue);
            }
        };
        thread.start();
    }


    /**
     * This mutates expression and position. Implicit multiplication is inserted before the cursor
     * is placed, so any position shift from an insertion is already applied when '|' is put back.
     * Each show(true) (typing, DEL, AC, Ans, MR) pushes the state to the undo history; '=' does not.
     */
    public String prepareExpression(boolean showCur, boolean evaluate) {
        expression = insertImplicitMultiplyBefore(expression);
        expression = insertImplicitMultiplyAfter(expression);
        if (showCur) {
            insertCursor();
        }
        if (evaluate) {
            historyStore.push(expression, position);
        }
        return format(expression);
    }

    /**
     * Splits the normalized text at operators, parentheses, '%' and the cursor mark. Each
     * operand's integer part has its old separators stripped and regrouped, while the part after
     * '.' only loses separators. A run of other characters is flushed when a split character
     * arrives, or at the last index if it is not a split character. Example, with ',' as the
     * separator: "1234567+8.5|" becomes "1,234,567+8.5|".
     */
    private String format(String expr) {
        expr = expr + "";

        String expression = MathUtils.normalizeExpression(expr);

        int count = expression.length();

        char c;
        StringBuilder sb = new StringBuilder();
        int last = 0;
        for (int i = 0; i < count; i++) {
            c = expression.charAt(i);
            if (c != '\u00d7' && c != '\u00f7'
                    && c != '+' && c != '-'
                    && c != '\u221a' && c != '('
                    && c != '^' && c != ')'
                    && c != '%' && c != '|') {
                if (i == count - 1) {
                    String operand = expression.substring(last, i + 1);
                    int index = operand.indexOf(".");
                    if (index >= 0) {
                        String left = operand.substring(0, index);
                        String rightNumber = operand.substring(index + 1);
                        sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(left)));
                        sb.append(".").append(MathUtils.removeGroupSeparators(rightNumber));
                    } else {
                        sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(operand)));
                    }
                }
            } else {
                String operand = expression.substring(last, i);
                int index = operand.indexOf(".");
                if (index >= 0) {
                    String left = operand.substring(0, index);
                    String rightNumber = operand.substring(index + 1);
                    sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(left)));
                    sb.append(".").append(MathUtils.removeGroupSeparators(rightNumber));
                    sb.append(c);
                } else {
                    sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(operand)));
                    sb.append(c);
                }
                last = i + 1;
            }
        }
        return sb.toString();
    }

    /**
     * Inserts the separator every three digits from the right of the integer part, or from just
     * before 'E' when there is an exponent. Example with ',': "1234567" gives begin 6, then 4 →
     * "1234,567", then 1 → "1,234,567", and -2 stops. "12345E10" starts at 4-2=2 → "12,345E10".
     * Strings of three characters or fewer come back unchanged.
     */
    private static String insertGroupSeparators(String string) {
        int begin = string.length() - 1;
        if (begin < 3) {
            return string;
        }
        String separator = MathUtils.getGroupingSeparator();
        if (string.contains("E")) {
            begin = string.indexOf("E") - 1;
        }
        begin = begin - 2;
        while (begin > 0) {
            string = string.substring(0, begin) + separator + string.substring(begin);
            begin = begin - 3;
        }
        return string;
    }


    private String insertImplicitMultiplyBefore(String string) {
        int i = 1;
        char c;
        while (i < string.length()) {
            c = string.charAt(i);

            if (c == '(' || c == '\u221a'
                    || c == '\u03c0') {
                if (CharClassifier.isDigit(string.charAt(i - 1))) {
                    string = string.substring(0, i) + "\u00d7" + string.substring(i);
                    if (position >= i) {
                        position++;
                    }
                }
            }

            i++;
        }
        return string;
    }


    /**
     * Inserts a multiplication sign after ')', pi or '%' when a digit follows. The loop stops one
     * short of the end because it reads the next character, and it starts at 1, so index 0 is
     * never checked. position shifts for a cursor at or after the triggering character.
     */
    private String insertImplicitMultiplyAfter(String string) {
        int i = 1;
        char c;
        while (i < string.length() - 1) {
            c = string.charAt(i);

            if (c == ')' || c == '\u03c0'
                    || c == '%') {
                if (CharClassifier.isDigit(string.charAt(i + 1))) {
                    string = string.substring(0, i + 1) + "\u00d7" + string.substring(i + 1);
                    if (position >= i) {
                        position++;
                    }
                }
            }

            i++;
        }

        return string;
    }


    /**
     * Used only for display; the string is converted with "" + first, as the other helpers do.
     */
    public String replaceAnsForDisplay(String expression) {
        expression = "" + expression;
        if (expression.contains("\u21de")) {
            expression = expression.replaceAll("\u21de", "Ans");
        }
        return expression;
    }

    /**
     * Removes every '|' and puts one back at position, clamped to the text's length. Example:
     * "12|3" with position 1 becomes "123" and then "1|23". Text left empty becomes just "|".
     */
    private void insertCursor() {
        while (expression.contains("|")) {
            int cursorIndex = expression.indexOf("|");
            if (cursorIndex >= 0) {
                StringBuilder builder = new StringBuilder(expression);
                builder.deleteCharAt(cursorIndex);
                expression = builder.toString();

            }
        }
        if (position > expression.length()) {
            position = expression.length();
        }
        if (expression.length() > 0) {
            expression = expression.substring(0, position) + "|" + expression.substring(position);
        } else {
            expression = "|";
        }

    }

    /**
     * Drops a cursor mark found after index 0, then inserts s at position, which counts without
     * the mark, and moves position past it. Example: "12|" with position 2 and s "3" gives "123"
     * and position 3; prepareExpression later puts the mark back.
     */
    private void insertAtCursor(String s) {
        int positionCursor = expression.indexOf("|");
        if (positionCursor > 0) {
            StringBuilder builder = new StringBuilder(expression);
            builder.deleteCharAt(positionCursor);
            expression = builder.toString();
        }
        expression = expression.substring(0, position)
                + s + expression.substring(position);
        position = position + s.length();

    }

    /**
     * Dispatches on the key's resource text: '=' is compared exactly, the other commands ignore
     * case, and every other label is typed into the expression.
     */
    public void onButtonPressed(int stringId) {
        String label = getString(stringId);
        if (label.equalsIgnoreCase("del")) {
            deleteChar();
        } else if (label.equalsIgnoreCase("ac")) {
            clearAll();
        } else if (label.equals("=")) {
            evaluate();
        } else if (label.equalsIgnoreCase("Ans")) {
            pressAns();
        } else if (label.equalsIgnoreCase("mc")) {
            memoryClear();
        } else if (label.equalsIgnoreCase("mr")) {
            memoryRecall();
        } else if (label.equalsIgnoreCase("m+")) {
            memoryAdd();
        } else if (label.equalsIgnoreCase("m-")) {
            memorySubtract();
        } else if (label.equalsIgnoreCase("his")) {
            showHistory();
        } else if (label.equalsIgnoreCase("\u25c1")) {
            moveCursorLeft();
        } else if (label.equalsIgnoreCase("\u25b7")) {
            moveCursorRight();
        } else if (label.equalsIgnoreCase("Paste")) {
            paste();
        } else if (label.equalsIgnoreCase("Undo")) {
            undo();
        } else {
            inputText(label);
        }
    }

    /**
     * An empty history makes pop return null, and then nothing changes. show(false) is used so the
     * restored state is not pushed straight back.
     */
    private void undo() {
        PositionedText pair = historyStore.pop();
        if (pair != null) {
            expression = pair.getText();
            position = pair.position();
            show(false);
            updatePreview();
        }
    }

    /**
     * Any failure in reading or cleaning the clipboard value ends in the toast, and the expression
     * is left unchanged.
     */
    private void paste() {
        try {
            String value = ExpressionEvaluator.readClipboardNumber(getActivity()).toString();
            value = MathUtils.sanitizeNumber(value);
            inputText(value);
        } catch (Exception e) {
            showToast("Clipboard is not number");
        }
    }

    /**
     * When a result is showing, the first press only leaves the evaluated state. Otherwise the
     * cursor steps left and wraps from 0 to the end.
     */
    private void moveCursorLeft() {
        AppController.getInstance().playFeedback();

        showResult("");

        if (isEvaluated) {
            isEvaluated = false;
            hasAnswer = false;
        } else {
            if (position > 0) {
                position--;
            } else {
                position = expression.length();
            }
        }

        show(false);
        updatePreview();

    }

    private void moveCursorRight() {
        AppController.getInstance().playFeedback();

        showResult("");

        if (isEvaluated) {
            isEvaluated = false;
            hasAnswer = false;
        } else {
            // expression still holds the '|' mark here, so length - 1 is the text length without
            // it; past the end the cursor wraps to 0.
            if (position < expression.length() - 1) {
                position++;
            } else {
                position = 0;
            }
        }

        show(false);
        updatePreview();

    }

    private void memoryClear() {
        setMemory("0");
        showMemorySaved();
    }

    /**
     * The recalled value becomes the whole expression and also the answer, so the next operator
     * key continues from it as Ans.
     */
    private void memoryRecall() {
        expression = getMemory().toString();
        position = expression.length();
        show(true);

        showResult(getMemory().toString());
        lastResult = getMemory() + "";
        hasAnswer = true;
        isEvaluated = true;
    }

    /**
     * getEvaluatedValue gives "0" both for a failed evaluation and a true zero, and either leaves
     * memory untouched. UNLIMITED precision keeps the sum exact.
     */
    private void memoryAdd() {

        String source = getEvaluatedValue();
        if (!source.equals("0")) {
            String newMemory = getMemory().add(new BigDecimal(source, MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(newMemory);
            showMemorySaved();
        }
    }

    private void memorySubtract() {

        String source = getEvaluatedValue();

        if (!source.equals("0")) {
            String newMemory = getMemory().subtract(new BigDecimal(source, MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(newMemory);
            showMemorySaved();
        }
    }

    /**
     * Added to the back stack so that closeHistory, through a back press, returns to this screen.
     */
    private void showHistory() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_show_his, 0);
        transaction.replace(R.id.frag_scientific, historyFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showMemorySaved() {
        showToast(getString(R.string.saved) + " M = " + getMemory());
    }

    /**
     * Parsed with DECIMAL128 (34 significant digits). Any zero, such as "0.00", is replaced by
     * plain 0, so the toast shows "M = 0".
     */
    private BigDecimal getMemory() {
        String storedMemory = PrefsManager.getInstance().getString("savem", "0");
        BigDecimal result = new BigDecimal(storedMemory, MathContext.DECIMAL128);
        BigDecimal zero = new BigDecimal(0);
        if (result.compareTo(zero) == 0) {
            result = zero;
        }
        return result;
    }

    private void setMemory(String mem) {
        PrefsManager.getInstance().putValue("savem", mem);
    }

    private void evaluate() {
        AppController.getInstance().playVutSound();
        evaluateInternal();
    }

    /**
     * Ans markers are replaced by "(lastResult)" before evaluating. Only a first '=', or one on an
     * expression that uses Ans, adds a history row, so repeated '=' on the same result adds none.
     * On failure "Error" is shown and expression, flags and lastResult stay as they were.
     */
    private void evaluateInternal() {
        String source = expression + "";

        while (source.contains("\u21de")) {
            source = substituteAns(source);
        }

        try {
            if (source.contains("|")) {
                source = MathUtils.removeCursor(source);
            }
            while (source.contains("\u21de")) {
                source = substituteAns(source);
            }
            String result = ExpressionEvaluator.evaluate(source);
            showResult(result);
            if (!isEvaluated || expression.contains("\u21de")) {

                StandardHistoryDatabase database = StandardHistoryDatabase.getInstance();
                DetailBuilder detail = new DetailBuilder(0, source, result, System.currentTimeMillis() + "");
                database.insertHistory(detail);

            }

            lastResult = result;
            hasAnswer = true;
            isEvaluated = true;

            // The cursor mark is taken out and the text redrawn without it, and without pushing
            // undo, because showCur and evaluate are both false.
            expression = MathUtils.removeCursor(expression);

            computeAndShow(false, false);

        } catch (Exception e) {
            showResult("Error");
        }
    }

    public String substituteAns(String string) {
        int index = string.indexOf("\u21de");
        return string.substring(0, index)
                + "(" + lastResult + ")"
                + string.substring(index + 1);
    }


    /**
     * Right after a result, Ans replaces the whole expression with the cursor after it; otherwise
     * it is inserted at the cursor. hasAnswer is cleared either way, so a second press inserts
     * another marker.
     */
    private void pressAns() {

        if (isEvaluated) {
            isEvaluated = false;
        }

        if (!CharClassifier.isBlank(lastResult)) {
            if (hasAnswer) {
                expression = "\u21de";
                position = 1;
                show(true);
            } else {
                inputText("\u21de");
            }
        }
        hasAnswer = false;
    }


    /**
     * Deletes the character just before the cursor. The '|' mark sits at position, so the
     * character at position - 1 is the one left of it. Example: "12|3" with position 2 becomes
     * "1|3" with position 1. At position 0 nothing happens, not even a redraw.
     */
    private void deleteChar() {
        isEvaluated = false;
        hasAnswer = false;
        if (expression.length() > 0 && position > 0) {
            expression = expression.substring(0, position - 1) + expression.substring(position);
            position--;
            show(true);
            updatePreview();
        }
    }

    /**
     * An expression that was not already evaluated is evaluated and saved to history in the
     * background before the screen is cleared.
     */
    private void clearAll() {
        if (!isEvaluated) {
            SaveHistoryTask task = new SaveHistoryTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expression);
        }

        isEvaluated = false;
        hasAnswer = false;
        expression = "|";
        position = 0;
        // A preview still running for the old expression must not replace the 0 shown below.
        if (previewTask != null) {
            previewTask.cancel(false);
        }
        show(true);

        showResult("0");
    }
    /**
     * Holds the fragment weakly, so a pending save does not keep the fragment alive. Evaluation
     * failures are only logged, and no row is written.
     */
    static class SaveHistoryTask extends AsyncTask<String, Void, Void> {

        private final WeakReference<StandCalculatorFragment> fragmentRef;

        SaveHistoryTask(StandCalculatorFragment activity) {
            this.fragmentRef = new WeakReference<StandCalculatorFragment>(activity);
        }


        @Override
        public Void doInBackground(String... params) {
            try {
                String strSource = "" + params[0];

                if (strSource.contains("|")) {
                    strSource = MathUtils.removeCursor(strSource);
                }

                while (strSource.contains("\u21de")) {
                    strSource = fragmentRef.get().substituteAns(strSource);
                }
                String result = ExpressionEvaluator.evaluate(strSource);
                StandardHistoryDatabase database = StandardHistoryDatabase.getInstance();
                DetailBuilder detail = new DetailBuilder(0, strSource, result, System.currentTimeMillis() + "");
                database.insertHistory(detail);
            } catch (Exception e) {
                MathUtils.logError("Error: " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Typing right after a result starts a new expression. An operator key continues from the
     * answer: "+" gives the Ans marker followed by "+", while a digit replaces the result
     * outright. Any other time the key is inserted at the cursor.
     */
    private void inputText(String key) {
        AppController.getInstance().playFeedback();

        showResult("");

        if (isEvaluated) {
            isEvaluated = false;
            hasAnswer = false;

            if (key.equals("+") || key.equals("-")
                    || key.equals("\u00d7") || key.equals(":")
                    || key.equals("\u00f7") || key.equals("\u22c7")) {
                expression = "\u21de" + key;
            } else {
                expression = key;
            }
            position = expression.length();

        } else {
            insertAtCursor(key);
        }

        show(true);
        updatePreview();
    }

    /**
     * Each edit starts a new preview task; only the latest is remembered for cancellation.
     */
    private void updatePreview() {
        EvaluateTask task = new EvaluateTask(this);
        previewTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expression);
    }

    /**
     * Evaluates a copy of the expression without the cursor mark. A failed evaluation yields "",
     * which clears the result line instead of showing an error. A cancelled task does not reach
     * onPostExecute, as AsyncTask defines.
     */
    static class EvaluateTask extends AsyncTask<String, Void, String> {
        private final WeakReference<StandCalculatorFragment> fragmentRef;

        EvaluateTask(StandCalculatorFragment activity) {
            this.fragmentRef = new WeakReference<StandCalculatorFragment>(activity);
        }

        @Override
        public String doInBackground(String... params) {
            String strSource = params[0] + "";

            if (strSource.contains("|")) {
                strSource = MathUtils.removeCursor(strSource);
            }
            while (strSource.contains("\u21de")) {
                strSource = fragmentRef.get().substituteAns(strSource);
            }
            String result;
            try {
                result = ExpressionEvaluator.evaluate(strSource);
            } catch (Exception e) {
                result = "";
            }
            return result;
        }


        @Override
        public void onPostExecute(String value) {
            super.onPostExecute(value);
            fragmentRef.get().showResult(value);
        }

    }

    /**
     * Formats off the UI thread and sets the text on it, with the same 16-character switch to
     * scientific notation as showCopyDialog.
     */
    static class FormatResultTask extends AsyncTask<String, Void, String> {
        private final WeakReference<StandCalculatorFragment> fragmentRef;

        FormatResultTask(StandCalculatorFragment activity) {
            this.fragmentRef = new WeakReference<StandCalculatorFragment>(activity);
        }


        @Override
        public String doInBackground(String... params) {
            String source = params[0];
            if (source.length() > 16) {
                return MathUtils.formatScientific(source);
            } else {
                return MathUtils.formatPlain(source);
            }
        }

        @Override
        public void onPostExecute(String value) {
            super.onPostExecute(value);
            fragmentRef.get().resultView.setText(value);

        }
    }

    /**
     * The tag keeps the raw value for the copy dialog, and the visible text follows once
     * FormatResultTask finishes.
     */
    public void showResult(final String string) {
        resultView.setTag(string);
        FormatResultTask task = new FormatResultTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, string);
    }

    /**
     * Gives the expression's value without changing expression. On failure it clears the result
     * line and returns "0", which memoryAdd and memorySubtract treat as nothing to add.
     */
    private String getEvaluatedValue() {

        String source = expression + "";


        if (source.contains("|")) {
            source = MathUtils.removeCursor(source);
        }

        while (source.contains("\u21de")) {
            source = substituteAns(source);
        }

        try {
            return ExpressionEvaluator.evaluate(source);
        } catch (Exception e) {
            showResult("");
            return "0";
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        saveState();
    }

    /**
     * Ans markers are written out as "(lastResult)" in expression itself, because lastResult is
     * not saved. The cursor mark is kept so that restoreState can find the cursor position.
     */
    private void saveState() {
        setSaveWorking(true);


        while (expression.contains("\u21de")) {
            expression = substituteAns(expression);
        }


        PrefsManager.getInstance().putValue("save_working2", expression);
    }

    private void setSaveWorking(boolean saved) {
        PrefsManager.getInstance().putValue("issaveworking2", saved);
    }

    private boolean isSavedWorking() {
        return PrefsManager.getInstance().getBoolean("issaveworking2", false);
    }

    /**
     * The saved text still holds the '|' mark, and its index equals the cursor index counted
     * without the mark. show(true) then strips the mark and puts it back at that position. An
     * empty or mark-free text puts the cursor at the end.
     */
    private void restoreState() {

        expression = PrefsManager.getInstance().getString("save_working2", "");
        position = expression.indexOf("|");
        if (position < 0) {
            position = expression.length();
        }

        isEvaluated = false;
        show(true);

        String evaluatedValue = getEvaluatedValue();
        showResult(evaluatedValue);

    }

    /**
     * History rows carry their entry in the view tag. The stored result is formatted as for
     * copying before it is parsed, so long values go through scientific notation.
     */
    public void onMemoryAddClick(View view) {
        DetailBuilder detail = (DetailBuilder) view.getTag(R.id.id_send_object);
        if (detail != null) {
            String newMemory = getMemory().add(new BigDecimal(formatForCopy(detail.getDetail()), MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(newMemory);
            showMemorySaved();
        }
    }

    public void onMemorySubtractClick(View view) {
        DetailBuilder detail = (DetailBuilder) view.getTag(R.id.id_send_object);
        if (detail != null) {
            String newMemory = getMemory().subtract(new BigDecimal(formatForCopy(detail.getDetail()), MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(newMemory);
            showMemorySaved();
        }
    }

    public void onCopyClick(View view) {
        DetailBuilder detail = (DetailBuilder) view.getTag(R.id.id_send_object);
        if (detail != null) {
            ExpressionEvaluator.copyToClipboard(getActivity(), formatForCopy(detail.getDetail()));
        }
    }

    /**
     * Only values longer than 16 characters are switched to scientific notation before toCopyText.
     */
    private String formatForCopy(String string) {
        if (string.length() > 16) {
            string = MathUtils.formatScientific(string);
        }
        string = MathUtils.toCopyText(string);
        return string;
    }

    /**
     * Loads the entry's label as the expression and shows its stored result. The state is saved
     * before redrawing, and history closes even when the row has no entry.
     */
    public void onHistoryItemClick(View view) {
        DetailBuilder detail = (DetailBuilder) view.getTag(R.id.id_send_object);
        if (detail != null) {
            expression = detail.getLabel();
            position = expression.length();
            saveState();
            show(true);
            showResult(detail.getDetail());
        }
        isEvaluated = false;
        closeHistory();
    }

    private void closeHistory() {
        getActivity().onBackPressed();
    }
}
