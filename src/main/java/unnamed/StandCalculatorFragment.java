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

public class StandCalculatorFragment extends BaseTabFragment {

    public View mView;
    private HistoryFragment historyFragment;

    public MyMathStand standView;

    public CanvasViewport drawController;

    public MyTextResult resultView;

    /**
     * hasAnswer and isEvaluated are set right after a successful '=' or memory recall. The next
     * key then replaces the expression or continues from Ans instead of inserting at the cursor.
     */
    private boolean hasAnswer = false;
    private boolean isEvaluated = false;


    private String lastResult = "";


    private ExpressionHistory historyStore;


    private String expression = "|";


    private int position = 0;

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


        historyStore = new ExpressionHistory();
        historyFragment = HistoryFragment.newInstance();
        historyFragment.setActions(this);

        // Off-screen carrier for the drawn text. renderExpression stores the formatted expression
        // in its tag, and FormulaDrawer is built on it. It starts as "|" so an empty input draws
        // just the cursor.
        mView = new View(getActivity());
        mView.setTag("|");

        FormulaDrawer drawStand = new FormulaDrawer(mView);

        standView = view.findViewById(R.id.draw_calculation_stand);
        standView.setDrawStand(drawStand);
        drawController = new CanvasViewport(standView.getHolder());
        drawStand.setCallback(drawController);
        TouchHandler tuto = new TouchHandler(drawController);
        tuto.setOnMoveListener(new TouchHandler.OnMoveListener() {
            @Override
            public void onMove() {
                standView.invalidate();
            }
        });

        tuto.setOnTickListener(new TouchHandler.OnTickListener() {
            @Override
            public void onTick(PointF point) {
                // The cursor is moved before the vertical offset is reset.
                onStandTouched(point);
                drawController.resetOffsetY();
            }
        });
        standView.setOnTouchListener(tuto);

        LinearLayout layoutResult = view.findViewById(R.id.manhinh);

        resultView = view.findViewById(R.id.tv_ketqua);
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the raw result set by showResult, not the formatted text, so the
                // dialog formats it again. A blank tag opens no dialog.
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
        String evaluate;
        // Values longer than 16 characters are shown and copied in scientific form, the same rule
        // FormatResultTask uses.
        if (results.length() > 16) {
            evaluate = MathUtils.formatScientific(results);
        } else {
            evaluate = MathUtils.formatPlain(results);
        }

        final String copyText = evaluate;

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.copy_value))
                .setMessage(evaluate)
                .setPositiveButton(getString(R.string.copy_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ExpressionEvaluator.copyToClipboard(getActivity(), MathUtils.toCopyText(copyText));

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
        int pointNearest = nearestPointIndex(point);
        if (pointNearest > 0) {
            int length = expression.length();
            int tempPoint = 0;
            for (int i = 0; i < length; i++) {
                char string = expression.charAt(i);
                if (string == '0' || string == '1'
                        || string == '2' || string == '3'
                        || string == '4' || string == '5'
                        || string == '6' || string == '7'
                        || string == '\u221a'
                        || string == '8' || string == '9'
                        || string == 'P' || string == '\u03c0'
                        || string == 'C' || string == 'e'
                        || string == '(' || string == ')'
                        || string == '^' || string == '+' || string == '-'
                        || string == '\u00d7' || string == '\u22c7'
                        || string == ':' || string == '\u00f7' || string == '.'
                        || string == '!' || string == 'X'
                        || string == '\u25a1' || string == '%') {
                    if (tempPoint == pointNearest) {
                        return i;
                    }
                    tempPoint++;
                } else if (string == '\u21e0' || string == '\u21e2'
                        || string == '\u21e4' || string == '\u21a4'
                        || string == '\u21a5' || string == '\u21a6') {
                    // these markers occupy two drawn points
                    tempPoint += 2;
                }
            }
        }

        return 0;
    }

    /**
     * Returns 0 when there are no points. Because the comparison is strict, a tie keeps the
     * earlier point.
     */
    private int nearestPointIndex(PointF touched) {
        int returnPoint = 0;
        List<PointF> points = standView.getListPoint();
        if (points != null && points.size() > 0) {
            PointF firstPoint = points.get(0);
            double minDistance = Math.sqrt(Math.pow(touched.x - firstPoint.x, 2) + Math.pow(touched.y - firstPoint.y, 2));
            int length = points.size();
            for (int i = 1; i < length; i++) {
                PointF point = points.get(i);
                double tempDistance = Math.sqrt(Math.pow(touched.x - point.x, 2) + Math.pow(touched.y - point.y, 2));
                if (tempDistance < minDistance) {
                    returnPoint = i;
                    minDistance = tempDistance;
                }
            }
        }
        return returnPoint;
    }

    @Override
    public void refreshInput() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause sets this flag every time, so the saved expression is restored on each resume.
        if (isSavedWorking()) { // Kiểm tra nếu ở lần trước khi thoát ứng dụng có lưu biểu thức.
            setSaveWorking(false); // Đánh dấu là đã mở ứng dụng lên và việc khôi phục biểu thức đã xong.
            restoreState();
            // Khôi phục lại biể thức đã lưu
        }
    }

    private void show(boolean evaluate) {
        computeAndShow(true, evaluate);
    }

    abstract class ResultCallback {
        public abstract void onResult(String value);
    }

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

    private void computeAndShow(boolean showCur, final boolean evaluat) {
        runInBackground(new ResultCallback() {
            @Override
            public void onResult(String value) {
                renderExpression(value);
            }
        }, showCur, evaluat);
    }

    /**
     * prepareExpression rewrites expression and position, so it runs on the caller's (UI) thread
     * in step with the keys; the thread only hands the text on. The result reaches the view only
     * through renderExpression, which posts to the UI thread.
     */
    private void runInBackground(final ResultCallback callback, final boolean showCur
            , final boolean evaluat) {
        final String formatValue = prepareExpression(showCur, evaluat);
        Thread mThread = new Thread("loadBitmapFromFileAndRun") {
            @Override
            public void run() {
                callback.onResult(formatValue);
            }
        };
        mThread.start();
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
     * Splits the text at operators, brackets, '%' and '|'. Each operand gets group separators in
     * its integer part and none in its fraction. Example: "1234.5678+9" becomes "1,234.5678+9".
     * Trailing text is appended only when the last character is part of an operand.
     */
    private String format(String expr) {
        expr = expr + "";

        String expression = MathUtils.normalizeExpression(expr);

        int count = expression.length();

        char string;
        StringBuilder sb = new StringBuilder();
        int last = 0;
        for (int i = 0; i < count; i++) {
            string = expression.charAt(i);
            if (string != '\u00d7' && string != '\u00f7'
                    && string != '+' && string != '-'
                    && string != '\u221a' && string != '('
                    && string != '^' && string != ')'
                    && string != '%' && string != '|') {
                // The final operand has no following operator to flush it, so it is written here.
                if (i == count - 1) {
                    String strEd = expression.substring(last, i + 1);
                    int index = strEd.indexOf(".");
                    if (index >= 0) {
                        String left = strEd.substring(0, index);
                        String rightNumber = strEd.substring(index + 1);
                        sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(left)));
                        sb.append(".").append(MathUtils.removeGroupSeparators(rightNumber));
                    } else {
                        sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(strEd)));
                    }
                }
            } else {
                String strEd = expression.substring(last, i);
                int index = strEd.indexOf(".");
                if (index >= 0) {
                    String left = strEd.substring(0, index);
                    String rightNumber = strEd.substring(index + 1);
                    sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(left)));
                    sb.append(".").append(MathUtils.removeGroupSeparators(rightNumber));
                    sb.append(string);
                } else {
                    sb.append(insertGroupSeparators(MathUtils.removeGroupSeparators(strEd)));
                    sb.append(string);
                }
                last = i + 1;
            }
        }
        return sb.toString();
    }

    /**
     * Inserts a separator every three digits from the right of the integer part, or from the right
     * of the mantissa when an "E" exponent is present. Example: "1234567" gives begin 4, then 1,
     * producing "1,234,567". Strings shorter than four characters are returned unchanged. Each
     * insertion lies left of all earlier ones, so the indices still to be used stay valid.
     */
    private static String insertGroupSeparators(String string) {
        int begin = string.length() - 1;
        if (begin < 3) {
            return string;
        }
        String com = MathUtils.getGroupingSeparator();
        if (string.contains("E")) {
            begin = string.indexOf("E") - 1;
        }
        begin = begin - 2;
        while (begin > 0) {
            string = string.substring(0, begin) + com + string.substring(begin);
            begin = begin - 3;
        }
        return string;
    }


    private String insertImplicitMultiplyBefore(String string) {
        int i = 1;
        char str;
        while (i < string.length()) {
            str = string.charAt(i);

            if (str == '(' || str == '\u221a'
                    || str == '\u03c0') {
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


    private String insertImplicitMultiplyAfter(String string) {
        int i = 1;
        char str;
        while (i < string.length() - 1) {
            str = string.charAt(i);

            if (str == ')' || str == '\u03c0'
                    || str == '%') {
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


    public String replaceAnsForDisplay(String expression) {
        expression = "" + expression;
        if (expression.contains("\u21de")) {
            expression = expression.replaceAll("\u21de", "Ans");
        }
        return expression;
    }

    /**
     * Removes every cursor mark, clamps position to the cursor-free length, then puts one '|' back
     * at position.
     */
    private void insertCursor() {
        while (expression.contains("|")) {
            int positionTemp = expression.indexOf("|");
            if (positionTemp >= 0) {
                StringBuilder builder = new StringBuilder(expression);
                builder.deleteCharAt(positionTemp);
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

    private void insertAtCursor(String s) {
        int positionCursor = expression.indexOf("|");
        if (positionCursor > 0) {
            StringBuilder builder = new StringBuilder(expression);
            builder.deleteCharAt(positionCursor);
            expression = builder.toString();
        }
        // position is advanced past the inserted text so the cursor follows the typed key.
        expression = expression.substring(0, position)
                + s + expression.substring(position);
        position = position + s.length();

    }

    /**
     * Dispatch uses the localized label text of the key, so changing a label string changes which
     * action runs.
     */
    public void onButtonPressed(int stringId) {
        String string = getString(stringId);
        if (string.equalsIgnoreCase("del")) {
            deleteChar();
        } else if (string.equalsIgnoreCase("ac")) {
            clearAll();
        } else if (string.equals("=")) {
            evaluate();
        } else if (string.equalsIgnoreCase("Ans")) {
            pressAns();
        } else if (string.equalsIgnoreCase("mc")) {
            memoryClear();
        } else if (string.equalsIgnoreCase("mr")) {
            memoryRecall();
        } else if (string.equalsIgnoreCase("m+")) {
            memoryAdd();
        } else if (string.equalsIgnoreCase("m-")) {
            memorySubtract();
        } else if (string.equalsIgnoreCase("his")) {
            showHistory();
        } else if (string.equalsIgnoreCase("\u25c1")) {
            moveCursorLeft();
        } else if (string.equalsIgnoreCase("\u25b7")) {
            moveCursorRight();
        } else if (string.equalsIgnoreCase("Paste")) {
            paste();
        } else if (string.equalsIgnoreCase("Undo")) {
            undo();
        } else {
            inputText(string);
        }
    }

    private void undo() {
        // pop gives null when there is nothing to undo, and then nothing changes.
        PositionedText pair = historyStore.pop();
        if (pair != null) {
            expression = pair.getText();
            position = pair.position();
            show(false);
            updatePreview();
        }
    }

    private void paste() {
        try {
            String value = ExpressionEvaluator.readClipboardNumber(getActivity()).toString();
            value = MathUtils.sanitizeNumber(value);
            inputText(value);
        } catch (Exception e) {
            showToast("Clipboard is not number");
        }
    }

    private void moveCursorLeft() {
        AppController.getInstance().playFeedback();

        showResult("");

        // The first arrow press after a result only leaves result mode; the cursor does not move.
        // Moving left from 0 wraps to expression.length(), which insertCursor clamps to the end
        // once the '|' is removed.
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
            // expression includes the '|', so length - 1 is the end of the text. Moving past it
            // wraps to the start.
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

    private void memoryRecall() {
        // The recalled value becomes a finished result, so the next operator continues from Ans
        // and a digit starts over.
        expression = getMemory().toString();
        position = expression.length();
        show(true);

        showResult(getMemory().toString());
        lastResult = getMemory() + "";
        hasAnswer = true;
        isEvaluated = true;
    }

    private void memoryAdd() {

        String source = getEvaluatedValue();
        // getEvaluatedValue returns "0" on failure, so a zero or unparsable expression leaves
        // memory unchanged and shows no toast.
        if (!source.equals("0")) {
            String evaluate = getMemory().add(new BigDecimal(source, MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(evaluate);
            showMemorySaved();
        }
    }

    private void memorySubtract() {

        String source = getEvaluatedValue();

        if (!source.equals("0")) {
            String evaluate = getMemory().subtract(new BigDecimal(source, MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(evaluate);
            showMemorySaved();
        }
    }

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

    private BigDecimal getMemory() {
        String storeMem = PrefsManager.getInstance().getString("savem", "0");
        // compareTo ignores scale, so a stored "0.00" or "0E-10" is normalized to a plain 0 for
        // display.
        BigDecimal result = new BigDecimal(storeMem, MathContext.DECIMAL128);
        BigDecimal b = new BigDecimal(0);
        if (result.compareTo(b) == 0) {
            result = b;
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

    private void evaluateInternal() {
        String string = expression + "";

        // Ans markers become "(lastResult)", and the cursor is stripped, before evaluation.
        while (string.contains("\u21de")) {
            string = substituteAns(string);
        }

        try {
            if (string.contains("|")) {
                string = MathUtils.removeCursor(string);
            }
            while (string.contains("\u21de")) {
                string = substituteAns(string);
            }
            String result = ExpressionEvaluator.evaluate(string);
            showResult(result);
            // Pressing '=' again on a shown result adds no new history row. The exception is an
            // expression that uses Ans, where each press yields a new value.
            if (!isEvaluated || expression.contains("\u21de")) {

                StandardHistoryDatabase item = StandardHistoryDatabase.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                DetailBuilder detail = new DetailBuilder(0, string, result, currentTimeMillis + "");
                item.insertHistory(detail);

            }

            lastResult = result;
            hasAnswer = true;
            isEvaluated = true;

            // The cursor is dropped from the stored expression, and it is redrawn without one
            // while the result is shown.
            expression = MathUtils.removeCursor(expression);

            computeAndShow(false, false);

        } catch (Exception e) {
            // On failure the flags keep their previous values.
            showResult("Error");
        }
    }

    public String substituteAns(String string) {
        String val;
        int index = string.indexOf("\u21de");
        val = string.substring(0, index)
                + "(" + lastResult + ")"
                + string.substring(index + 1);
        return val;
    }


    private void pressAns() {

        // Right after a result, Ans replaces the whole expression; otherwise it is inserted at the
        // cursor. With no previous result the key does nothing.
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
     * Removes the character before the cursor: the '|' sits at position, so position - 1 is the
     * character left of it. Result mode is left even when there is nothing to delete.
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

    private void clearAll() {
        // The unfinished expression is recorded in history before it is cleared. After '=' it was
        // already recorded.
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
     * Holds the fragment weakly. If it is gone, get() yields null, and the resulting exception is
     * caught and logged.
     */
    static class SaveHistoryTask extends AsyncTask<String, Void, Void> {

        private final WeakReference<StandCalculatorFragment> activityRef;

        SaveHistoryTask(StandCalculatorFragment activity) {
            this.activityRef = new WeakReference<StandCalculatorFragment>(activity);
        }


        @Override
        public Void doInBackground(String... params) {
            try {
                String strSource = "" + params[0];

                if (strSource.contains("|")) {
                    strSource = MathUtils.removeCursor(strSource);
                }

                while (strSource.contains("\u21de")) {
                    strSource = activityRef.get().substituteAns(strSource);
                }
                String result = ExpressionEvaluator.evaluate(strSource);
                StandardHistoryDatabase item = StandardHistoryDatabase.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                DetailBuilder detail = new DetailBuilder(0, strSource, result, currentTimeMillis + "");
                item.insertHistory(detail);
            } catch (Exception e) {
                MathUtils.logError("Error: " + e.getMessage());
            }
            return null;
        }
    }

    private void inputText(String key) {
        AppController.getInstance().playFeedback();

        showResult("");

        // After a result, an operator key continues from the answer ("Ans+"); any other key starts
        // a new expression.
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

    private void updatePreview() {
        EvaluateTask task = new EvaluateTask(this);
        previewTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expression);
    }

    /**
     * Live preview of the current expression. If evaluation fails, the preview is blank rather
     * than "Error".
     */
    static class EvaluateTask extends AsyncTask<String, Void, String> {
        private final WeakReference<StandCalculatorFragment> activityRef;

        EvaluateTask(StandCalculatorFragment activity) {
            this.activityRef = new WeakReference<StandCalculatorFragment>(activity);
        }

        @Override
        public String doInBackground(String... params) {
            String strSource = params[0] + "";

            if (strSource.contains("|")) {
                strSource = MathUtils.removeCursor(strSource);
            }
            while (strSource.contains("\u21de")) {
                strSource = activityRef.get().substituteAns(strSource);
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
            activityRef.get().showResult(value);
        }

    }

    static class FormatResultTask extends AsyncTask<String, Void, String> {
        private final WeakReference<StandCalculatorFragment> activityRef;

        FormatResultTask(StandCalculatorFragment activity) {
            this.activityRef = new WeakReference<StandCalculatorFragment>(activity);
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
            activityRef.get().resultView.setText(value);

        }
    }

    /**
     * The tag keeps the raw value for the copy dialog. The visible text is set later by
     * FormatResultTask.
     */
    public void showResult(final String string) {
        resultView.setTag(string);
        FormatResultTask task = new FormatResultTask(StandCalculatorFragment.this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, string);
    }

    /**
     * Returns "0" when evaluation fails and blanks the result view, so callers cannot tell a
     * failure from a true zero.
     */
    private String getEvaluatedValue() {

        String accumulator = expression + "";


        if (accumulator.contains("|")) {
            accumulator = MathUtils.removeCursor(accumulator);
        }

        while (accumulator.contains("\u21de")) {
            accumulator = substituteAns(accumulator);
        }

        try {
            return ExpressionEvaluator.evaluate(accumulator);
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
     * Ans markers are expanded in the live expression before saving, because lastResult is not
     * persisted. The saved string keeps its '|' so restoreState can recover the cursor.
     */
    private void saveState() {
        setSaveWorking(true);


        while (expression.contains("\u21de")) {
            expression = substituteAns(expression);
        }


        PrefsManager.getInstance().putValue("save_working2", expression);
    }

    private void setSaveWorking(boolean bol) {
        PrefsManager.getInstance().putValue("issaveworking2", bol);
    }

    private boolean isSavedWorking() {
        return PrefsManager.getInstance().getBoolean("issaveworking2", false);
    }

    private void restoreState() {

        expression = PrefsManager.getInstance().getString("save_working2", "");
        // Falls back to the end when the saved text has no cursor mark, including when nothing was
        // saved.
        position = expression.indexOf("|");
        if (position < 0) {
            position = expression.length();
        }

        isEvaluated = false;
        show(true);

        String evaluatedValue = getEvaluatedValue();
        showResult(evaluatedValue);

    }

    public void onMemoryAddClick(View view) {
        DetailBuilder detail = (DetailBuilder) view.getTag(R.id.id_send_object);
        if (detail != null) {
            String evaluate = getMemory().add(new BigDecimal(formatForCopy(detail.getDetail()), MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(evaluate);
            showMemorySaved();
        }
    }

    public void onMemorySubtractClick(View view) {
        DetailBuilder detail = (DetailBuilder) view.getTag(R.id.id_send_object);
        if (detail != null) {
            String evaluate = getMemory().subtract(new BigDecimal(formatForCopy(detail.getDetail()), MathContext.UNLIMITED), MathContext.UNLIMITED).toString();
            setMemory(evaluate);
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
     * Long results are converted to scientific form before the copy conversion, matching the copy
     * dialog.
     */
    private String formatForCopy(String string) {
        if (string.length() > 16) {
            string = MathUtils.formatScientific(string);
        }
        string = MathUtils.toCopyText(string);
        return string;
    }

    public void onHistoryItemClick(View view) {
        DetailBuilder detail = (DetailBuilder) view.getTag(R.id.id_send_object);
        if (detail != null) {
            expression = detail.getLabel();
            position = expression.length();
            // Persisted at once so the chosen item survives even if the app is paused while
            // history is closing.
            saveState();
            show(true);
            showResult(detail.getDetail());
        }
        // The loaded expression is editable at the cursor rather than treated as a finished
        // result.
        isEvaluated = false;
        closeHistory();
    }

    private void closeHistory() {
        getActivity().onBackPressed();
    }
}
