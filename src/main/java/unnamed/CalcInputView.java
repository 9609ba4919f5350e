package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;

import java.util.List;

public class CalcInputView {
    /**
     * Caret marker kept inside value at index cursor. Several methods search for the literal "|"
     * instead of this field, so both must stay the same string.
     */
    private final String caret = "|";
    /**
     * Set in init by casting the constructor's context, so that context must be an Activity or a
     * ClassCastException is thrown. It is used for runOnUiThread and to look up symbol text by
     * resource id.
     */
    private Activity activity;
    /**
     * Supplies the positioned glyphs that touches are matched against, and is invalidated after
     * each render.
     */
    public final MyMath myMath;
    /**
     * Receives the latest key as its tag on every load.
     */
    private final View mView;

    /**
     * Optional; while it is null, value changes are not reported.
     */
    private InputListener listener;
    /**
     * Index of the caret inside value after update(). Every insert and delete computes positions
     * from it, and the placeholder passes in normalizeTemplates shift it so it stays on the caret.
     */
    private int cursor = 0;

    /**
     * Starts as the caret alone, meaning an empty expression. The caret counts in the length,
     * which is why bounds such as value.length() - 1 appear in the cursor moves.
     */
    private String value = caret;
    /**
     * Stack of value/cursor pairs: commit() and refresh(true) push onto it, and undo() pops from
     * it.
     */
    private ExpressionHistory history;
    private final String[] operators = {
            "(",
            "\u21df", "\u21e0", "\u21e1", "\u21e2",
            "\u21e3", "\u21e4", "\u21e5", "\u21e6", "\u21a1", "\u21a4",
            "\u21a2",
            "\u21a5", "\u21a3", "\u21a6",
            "\u2acf", "\u2ad0",
            "\u21ef", "\u21f0",
            "\u21ee",
            "\u2950", "\u294e",
            "\u21eb", "\u2923",
            "\u2abb", "\u2ab7", "\u2aaa", "\u2aac", "\u2ab9",
            "\u2a79", "\u21e8", "\u2ab1", "\u2ab3",
            "<",
            "_", "\u2924",
            "\u2abc", "\u2aab", "\u2aad", "\u2aba",
            "\u2a7a", "\u2aae", "\u2ab2", "\u2ab4",
            ">", "\u2ab8",
            "C",
            "P",
            ",",
            "+",
            "-",
            "\u00f7",
            "\u00d7"
    };

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the view and MyMath and prepares the state; nothing is drawn until the first
     * commit or refresh.
     */
    public CalcInputView(final Context context, final View view, MyMath root) {
        this.mView = view;
        this.myMath = root;
        init(context);
    }


    /**
     * Starts with an empty history. The context is cast without a check.
     */
    private void init(Context context) {
        history = new ExpressionHistory();
        activity = (Activity) context;
    }

    /**
     * Runs on the thread started by runInBackground, so the listener is called off the UI thread.
     * It receives the current value, not key. Only the redraw is posted to the UI thread.
     */
    public void load(String key) {
        if (listener != null) {
            listener.onValueChanged(value);
        }
        // The view's tag carries the key that getKey() computed from value on the render thread.
        mView.setTag(key);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Resets the drawing listener's X offset before the redraw is requested.
                myMath.getDrawMath().getListener().resetOffsetX();
                myMath.invalidate();
            }
        });
    }

    /**
     * Maps a touch to a new cursor. indexAtPoint returns -2 when the touch lies left or right of
     * every glyph, and by then findNearestGlyph has already set cursor to 0 or value.length();
     * update() then clamps the cursor and places the caret. A positive index becomes the cursor.
     * Results 0 and -1 leave cursor, value and the screen untouched. Neither path records history.
     */
    public void handleTouch(PointF point) {
        int cursorPos = indexAtPoint(point);
        if (cursorPos == -2) {
            update();
            refresh(false);
        } else if (cursorPos > 0) {
            cursor = cursorPos;
            update();
            refresh(false);
        }
    }

    /**
     * Turns a glyph index into a string index by walking value. Supported characters count as one
     * glyph, the listed symbols as two, and anything else as none. When no character lines up, or
     * the glyph index is 0 or negative, the glyph index is returned unchanged. The caret mark is
     * left out, so indices are those of the text without it, as update() leaves it.
     */
    private int indexAtPoint(PointF point) {
        // The results -1 and -2 from findNearestGlyph skip the loop and come back unchanged, which
        // handleTouch relies on.
        int glyphIndex = findNearestGlyph(point);
        String value = MathUtils.removeCursor(this.value);
        if (glyphIndex > 0) {
            int textPos = 0;
            int textLen = value.length();
            for (int i = 0; i < textLen; i++) {
                char ch = value.charAt(i);
                if (FormulaRenderer.isSupportedChar(ch)) {
                    if (textPos == glyphIndex) {
                        return i;
                    }
                    textPos++;
                } else if (ch == '\u21e0' || ch == '\u21e2' || ch == '\u21e4' || ch == '\u21a4' || ch == '\u21a5' || ch == '\u21a6') {
                    // these symbols advance the glyph count by two
                    textPos += 2;
                }
            }
        }
        return glyphIndex;
    }

    /**
     * Returns a glyph index from MyMath's list, -1 or -2. The first pass returns i when the touch
     * falls in the left half of glyph i's box and i + 1 when it falls in the right half, so
     * touching a glyph's right side puts the cursor after it. The box spans getX() to getX() +
     * width and is centred vertically on getY(), and index 0 is never hit-tested. Example: a glyph
     * at x 50, width 20, y 100, height 30 gives i for a touch at (55, 100) and i + 1 for one at
     * (65, 100).
     */
    private int findNearestGlyph(PointF point) {
        List<PositionedGlyph> pointList = this.myMath.getListPoint();
        int nearestIndex = -1;
        // With these start values, an empty or null list sends any touch with x above 0 to the end
        // and any other touch to the start.
        float minX = 1000.0f;
        float maxX = 0.0f;
        if (pointList != null && pointList.size() > 0) {
            int pointCount = pointList.size();
            for (int i = 1; i < pointCount; i++) {
                PositionedGlyph glyph = pointList.get(i);
                float touchX = point.x;
                float touchY = point.y;
                float glyphX = glyph.getX();
                float glyphY = glyph.getY();
                float glyphWidth = glyph.getWidth();
                float glyphHeight = glyph.getHeight();

                if (glyphX < touchX && touchX < glyphX + (glyphWidth / 2.0f) && glyphY - (glyphHeight / 2.0f) < touchY && touchY < glyphY + (glyphHeight / 2.0f)) {
                    return i;
                }
                if (glyphX + (glyphWidth / 2.0f) < touchX && touchX < glyphX + glyphWidth && glyphY - (glyphHeight / 2.0f) < touchY && touchY < glyphY + (glyphHeight / 2.0f)) {
                    return i + 1;
                }
            }
        }
        // The distance to glyph 0 is the bar a closer glyph must beat. Since nearestIndex is only
        // set from index 1 on, a touch nearest to glyph 0 yields -1 or a -2 fallback.
        double minDistance = 0.0d;
        if (pointList != null && pointList.size() > 0) {
            PositionedGlyph firstGlyph = pointList.get(0);
            minDistance = Math.sqrt(Math.pow(point.x - firstGlyph.getX(), 2.0d) + Math.pow(point.y - firstGlyph.getY(), 2.0d));
            int pointCount = pointList.size();
            for (int i = 1; i < pointCount; i++) {
                PositionedGlyph glyphAtIndex = pointList.get(i);
                float glyphPointX = glyphAtIndex.getX();
                float glyphPointY = glyphAtIndex.getY();
                // Only glyphs less than 80 units away on both axes compete, while minX and maxX
                // still take in every glyph from index 1 on.
                if (!(Math.abs(glyphPointY - point.y) >= 80.0f || Math.abs(glyphPointX - point.x) >= 80.0f)) {
                    double distance = Math.sqrt(Math.pow(point.x - glyphPointX, 2.0d) + Math.pow(point.y - glyphPointY, 2.0d));
                    if (distance < minDistance) {
                        minDistance = distance;
                        nearestIndex = i;
                    }
                }
                if (glyphPointX > maxX) {
                    maxX = glyphPointX;
                }
                if (glyphPointX < minX) {
                    minX = glyphPointX;
                }
            }
        }
        // With no winner, a touch right of every glyph moves cursor to value.length(), which
        // update() clamps once the caret is removed, and a touch left of them moves it to 0; both
        // report -2. A touch between glyphs but out of range gives -1.
        if (nearestIndex == -1) {
            if (point.x > maxX) {
                this.cursor = this.value.length();
                return -2;
            } else if (point.x < minX) {
                this.cursor = 0;
                return -2;
            }
        }
        return nearestIndex;
    }

    /**
     * No redraw and no history entry happen here; the empty expression shows on the next commit or
     * refresh.
     */
    public void clear() {
        this.value = this.caret;
        this.cursor = 0;
    }

    /**
     * The cursor goes to text.length(), after the last character. detectTemplates chooses between
     * update() and the plain caret strip in setState.
     */
    public void setTextAtEnd(String text, boolean detectTemplates) {
        setState(text, text.length(), detectTemplates);
    }
    /**
     * The cursor is text.length() - 1, so for "12" the caret ends up as "1|2" once update() runs.
     */
    public void setText(String text) {
        setTextAt(text, text.length() - 1);
    }

    public void setTextAt(String text, int pos) {
        setState(text, pos, true);
    }

    /**
     * With detectTemplates, update() removes any caret in text and puts it back at pos. Without
     * it, only the first "|" in text is removed, and templates are normalized only if such a
     * marker was there; text without a marker is kept as given, and pos is kept unclamped. Either
     * way the state is rendered and pushed to history.
     */
    public void setState(String text, int pos, boolean detectTemplates) {
        this.value = text;
        this.cursor = pos;
        if (detectTemplates) {
            update();
        } else {
            if (this.value.contains("|")) {
                int index = this.value.indexOf("|");
                if (index >= 0) {
                    StringBuilder stringBuilder = new StringBuilder(this.value);
                    stringBuilder.deleteCharAt(index);
                    this.value = stringBuilder.toString();
                }
                normalizeTemplates();
            }
        }
        commit();
    }

    /**
     * The caret must be placed before normalizeTemplates runs, because its placeholder rules look
     * at the caret's neighbours and compare slot positions with cursor.
     */
    private void update() {
        insertCaretAtCursor();
        normalizeTemplates();
    }

    /**
     * Hiding removes the first caret but keeps cursor, so showing it again puts the caret back at
     * the same index. Both calls push a history entry through commit().
     */
    public void setCaretVisible(boolean isVisible) {
        if (isVisible) {
            insertCaretAtCursor();
        } else {
            int index = value.indexOf("|");
            if (index >= 0) {
                StringBuilder sb = new StringBuilder(value);
                sb.deleteCharAt(index);
                value = sb.toString();
            }
        }
        normalizeTemplates();
        commit();
    }

    public String getFormattedValue(boolean needConvert) {
        if (needConvert) {
            this.value = MathUtils.removeCursor(this.value);
        }

        // Xử lý phép chia
        int index = this.value.indexOf("\u00f7");
        while (index != -1) {
            index++;
            int endOfExpr = TextLayoutConfig.findNextOperator(this.value, index);
            this.value = insertImplicitMultiplication(index, endOfExpr);
            index = this.value.indexOf("\u00f7", index);
        }

        // Xử lý toán tử nhị phân (P, C)
        char op = 'P';
        index = this.value.indexOf(op);
        while (index != -1) {
            int endOfExpr = TextLayoutConfig.findNextOperator(this.value, index + 1);
            // For P and C the range runs from the start found backward by findPostfixOperandStart
            // to the next operator after the sign.
            int startOfExpr = TextLayoutConfig.findPostfixOperandStart(this.value, index);
            this.value = insertImplicitMultiplication(startOfExpr, endOfExpr);
            index = this.value.indexOf(op, index + 1);
        }

        op = 'C';
        index = this.value.indexOf(op);
        while (index != -1) {
            int endOfExpr = TextLayoutConfig.findNextOperator(this.value, index + 1);
            int startOfExpr = TextLayoutConfig.findPostfixOperandStart(this.value, index);
            this.value = insertImplicitMultiplication(startOfExpr, endOfExpr);
            index = this.value.indexOf(op, index + 1);
        }
        return this.value;
    }
    private String insertImplicitMultiplication(int startOfExpr, int endOfExpr) {
        char currentChar;
        int index = startOfExpr;
        while (index < endOfExpr) {
            char leadChar = TextLayoutConfig.charAtSafe(value, index);
            if (leadChar == '\u212f' || leadChar == '\u03c0' || leadChar == '\u21ed' ||
                    CharClassifier.isFunctionOpen(leadChar) || CharClassifier.isBracketOpen(leadChar) ||
                    leadChar == '\u21c7' || leadChar == '\u21c8' || leadChar == '\u21c9' ||
                    leadChar == '\u21ca' || leadChar == '\u21cb' || leadChar == '\u21cc' ||
                    leadChar == 'M' || leadChar == 'X' || leadChar == 'Y') {
                if (leadChar != '\u2ab5') {
                    char prevChar = TextLayoutConfig.charAtSafe(value, index - 1);
                    if (CharClassifier.isDigit(prevChar) || CharClassifier.isBracketClose(prevChar) || prevChar == ')') {
                        value = value.substring(0, index) + "\u00d7" + value.substring(index);
                        // Both counters move with the insert: the end still covers the same text,
                        // and index lands back on the lead character so the second check examines
                        // it.
                        endOfExpr++;
                        index++;
                        if (cursor >= index) {
                            cursor++;
                        }
                    }
                }
            }
            currentChar = TextLayoutConfig.charAtSafe(value, index);
            if (((((currentChar == '\u212f' || currentChar == '\u03c0' || currentChar == ')') || CharClassifier.isBracketClose(currentChar)) || currentChar == '!') || currentChar == '%') || currentChar == '\u29bc' || currentChar == '\u29bd' || currentChar == '\u21ed' || currentChar == '\u21c7' || currentChar == '\u21c8' || currentChar == '\u21c9' || currentChar == '\u21ca' || currentChar == '\u21cb' || currentChar == '\u21cc' || currentChar == 'M' || currentChar == 'X' || currentChar == 'Y') {
                int nextIndex = index + 1;
                char nextChar = TextLayoutConfig.charAtSafe(value, nextIndex);
                if ((CharClassifier.isFunctionOpen(nextChar) || CharClassifier.isBracketOpen(nextChar)) && nextChar != '\u2ab5') {
                    value = value.substring(0, nextIndex) + "\u00d7" + value.substring(nextIndex);
                    endOfExpr++;
                    if (cursor >= nextIndex) {
                        cursor++;
                    }
                    index = nextIndex;
                }
            }
            index++;
        }
        return value;
    }

    /**
     * Returns false only when the cursor is already at 0.
     */
    public boolean backspace() {
        return deleteBackward();
    }
    /**
     * Steps one place left when it can. Only when cursor is already 0 does it jump to
     * value.length() - 1, which is the end of the text once the caret is taken out.
     */
    public void moveToEnd() {
        if (!moveLeft()) {
            cursor = value.length() - 1;
            update();
            refresh(false);
        }
    }
    /**
     * Steps one place right when it can; only at the right end does it jump to 0.
     */
    public void moveToStart() {
        if (!moveRight()) {
            cursor = 0;
            update();
            refresh(false);
        }
    }

    /**
     * At index 0 it reports false and leaves everything unchanged. A move redraws through
     * refresh(false), so no history entry is made.
     */
    public boolean moveLeft() {
        if (cursor <= 0) {
            return false;
        }
        cursor--;
        update();
        refresh(false);
        return true;
    }

    /**
     * value.length() - 1 is the last caret index because value holds the caret. For "1|2" (length
     * 3), cursor 1 becomes 2, giving "12|", and a further call returns false.
     */
    public boolean moveRight() {
        if (cursor >= value.length() - 1) {
            return false;
        }
        cursor++;
        update();
        refresh(false);
        return true;
    }

    /**
     * The result holds exactly one caret, at cursor clamped to between 0 and the text length. An
     * empty text becomes the caret alone, with cursor left as it was.
     */
    private void insertCaretAtCursor() {
        // Remove existing caret markers
        while (value.contains(caret)) {
            int index = value.indexOf(caret);
            if (index >= 0) {
                StringBuilder sb = new StringBuilder(value);
                sb.deleteCharAt(index);
                value = sb.toString();
            }
        }
        // Clamp cursor
        if (cursor > value.length()) {
            cursor = value.length();
        }
        if (value.length() > 0) {
            if (cursor > value.length()) {
                cursor = value.length();
            }
            if (cursor < 0) {
                cursor = 0;
            }
            value = value.substring(0, cursor) + caret + value.substring(cursor);
        } else {
            value = caret;
        }
    }

    private void normalizeTemplates() {
        while (value.contains(caret + "\u25a1")) {
            value = value.replace(caret + "\u25a1", caret);
        }
        while (value.contains("\u25a1" + caret)) {
            value = value.replace("\u25a1" + caret, caret);
            cursor--;
        }
        while (value.contains("()")) {
            int slotIndex = value.indexOf("()") + 1;
            value = value.replace("()", "(\u25a1)");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2abb\u2abc")) {
            int slotIndex = value.indexOf("\u2abb\u2abc") + 1;
            value = value.replace("\u2abb\u2abc", "\u2abb\u25a1\u2abc");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2ab1\u2ab2")) {
            int slotIndex = value.indexOf("\u2ab1\u2ab2") + 1;
            value = value.replace("\u2ab1\u2ab2", "\u2ab1\u25a1\u2ab2");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2ab3\u2ab4")) {
            int slotIndex = value.indexOf("\u2ab3\u2ab4") + 1;
            value = value.replace("\u2ab3\u2ab4", "\u2ab3\u25a1\u2ab4");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2ab7\u2ab8")) {
            int slotIndex = value.indexOf("\u2ab7\u2ab8") + 1;
            value = value.replace("\u2ab7\u2ab8", "\u2ab7\u25a1\u2ab8");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2ab5\u2ab6")) {
            int slotIndex = value.indexOf("\u2ab5\u2ab6") + 1;
            value = value.replace("\u2ab5\u2ab6", "\u2ab5\u25a1\u2ab6");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        // '_' separates the parts inside multi-part blocks, so these rules run only when one is
        // present.
        if (value.contains("_")) {
            normalizeUnderscoreTemplates();
        }
        if (value.contains("\u2ab5")) {
            normalizeLeadingEmpty();
        }
    }

    private void normalizeUnderscoreTemplates() {
        while (value.contains("__")) {
            int slotIndex = value.indexOf("__") + 1;
            value = value.replace("__", "_\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2aaa_")) {
            int slotIndex = value.indexOf("\u2aaa_") + 1;
            value = value.replace("\u2aaa_", "\u2aaa\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2aac_")) {
            int slotIndex = value.indexOf("\u2aac_") + 1;
            value = value.replace("\u2aac_", "\u2aac\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2ab9_")) {
            int slotIndex = value.indexOf("\u2ab9_") + 1;
            value = value.replace("\u2ab9_", "\u2ab9\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2a79_")) {
            int slotIndex = value.indexOf("\u2a79_") + 1;
            value = value.replace("\u2a79_", "\u2a79\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u21e8_")) {
            int slotIndex = value.indexOf("\u21e8_") + 1;
            value = value.replace("\u21e8_", "\u21e8\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("<_")) {
            int slotIndex = value.indexOf("<_") + 1;
            value = value.replace("<_", "<\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2abb_")) {
            int slotIndex = value.indexOf("\u2abb_") + 1;
            value = value.replace("\u2abb_", "\u2abb\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("\u2ab3_")) {
            int slotIndex = value.indexOf("\u2ab3_") + 1;
            value = value.replace("\u2ab3_", "\u2ab3\u25a1_");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_\u2aab")) {
            int slotIndex = value.indexOf("_\u2aab") + 1;
            value = value.replace("_\u2aab", "_\u25a1\u2aab");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_\u2aad")) {
            int slotIndex = value.indexOf("_\u2aad") + 1;
            value = value.replace("_\u2aad", "_\u25a1\u2aad");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_\u2aba")) {
            int slotIndex = value.indexOf("_\u2aba") + 1;
            value = value.replace("_\u2aba", "_\u25a1\u2aba");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_\u2a7a")) {
            int slotIndex = value.indexOf("_\u2a7a") + 1;
            value = value.replace("_\u2a7a", "_\u25a1\u2a7a");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_\u2aae")) {
            int slotIndex = value.indexOf("_\u2aae") + 1;
            value = value.replace("_\u2aae", "_\u25a1\u2aae");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_>")) {
            int slotIndex = value.indexOf("_>") + 1;
            value = value.replace("_>", "_\u25a1>");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_\u2abc")) {
            int slotIndex = value.indexOf("_\u2abc") + 1;
            value = value.replace("_\u2abc", "_\u25a1\u2abc");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
        while (value.contains("_\u2ab4")) {
            int slotIndex = value.indexOf("_\u2ab4") + 1;
            value = value.replace("_\u2ab4", "_\u25a1\u2ab4");
            if (slotIndex < cursor) {
                cursor++;
            }
        }
    }

    private void normalizeLeadingEmpty() {
        if (value.startsWith("\u2ab5")) {
            value = "\u25a1" + value;
            cursor++;
        }
        normalizeEmptyAfterOperators();
    }

    private void normalizeEmptyAfterOperators() {
        for (String operator : operators) {
            while (true) {
                if (!value.contains(operator + "\u2ab5")) {
                    break;
                }
                int slotIndex = value.indexOf(operator + "\u2ab5") + 1;
                value = value.replace(operator + "\u2ab5", operator + "\u25a1" + "\u2ab5");
                if (slotIndex < cursor) {
                    cursor++;
                }
            }
        }
    }

    /**
     * Returned with its caret when one is present.
     */
    public String getValue() {
        return value;
    }

    public int getCursor() {
        return cursor;
    }

    /**
     * Chooses an insertion routine by string resource id. Ids not named here go to insertSymbol,
     * which inserts the symbol text looked up for the id.
     */
    public void onButton(int id) {
        if (id == R.string.phanso) {
            insertFraction(false);
        } else if (id == R.string.honso) {
            insertFraction(true);
        } else if (id == R.string.mu_2 || id == R.string.mu_3 || id == R.string.mu_n || id == R.string.x_tru1) {
            insertWithOperand(id);
        } else if (id == R.string.pol || id == R.string.rec || id == R.string.ranint || id == R.string.gcd || id == R.string.lcm) {
            insertFunction(id);
        } else if (id == R.string.muoi_mu) {
            insertPowerOfTen();
        } else {
            insertSymbol(id);
        }
    }

    /**
     * value.charAt(cursor + 1) is the character after the caret, since the caret sits at cursor.
     * Unless that character is a digit or an opening, ",)" is appended to the symbol; when the
     * caret is last, it is always appended.
     */
    private void insertFunction(int symbolId) {
        String symbol = MathSymbols.getSymbol(activity, symbolId);
        if (cursor < value.length() - 1) {
            char nextChar = value.charAt(cursor + 1);
            if (!CharClassifier.isDigit(nextChar) && !CharClassifier.isFunctionOpen(nextChar) && !CharClassifier.isBracketOpen(nextChar)) {
                symbol = symbol + ",)";
            }
        } else {
            symbol = symbol + ",)";
        }
        // A caret left at index 0 is cleared by update() afterwards, which strips every marker.
        int index = value.indexOf(caret);
        if (index > 0) {
            StringBuilder sb = new StringBuilder(value);
            sb.deleteCharAt(index);
            value = sb.toString();
        }
        value = value.substring(0, cursor) + symbol + value.substring(cursor);
        // The cursor ends after the symbol's first character, whatever the symbol's length.
        cursor++;
        update();
        commit();
    }

    private void insertPowerOfTen() {
        if (cursor > 0) {
            // The caret is still in value at cursor, so cursor - 1 is the character just before
            // it.
            char previousChar = value.charAt(cursor - 1);
            if (CharClassifier.isDigit(previousChar) || previousChar == ')' || previousChar == '>') {
                int index = value.indexOf(caret);
                if (index > 0) {
                    StringBuilder sb = new StringBuilder(value);
                    sb.deleteCharAt(index);
                    value = sb.toString();
                }
                value = value.substring(0, cursor) + "\u00d710\u2ab5\u2ab6" + value.substring(cursor);
                cursor += 5;
                adjustCursorAfterInsert(R.string.muoi_mu);
                update();
                commit();
                return;
            }
            insertSymbol(R.string.muoi_mu);
            return;
        }
        insertSymbol(R.string.muoi_mu);
    }

    private void insertWithOperand(int id) {
        if (cursor < value.length() - 1) {
            if (value.charAt(cursor + 1) == '\u2ab5') {
                return;
            } else if (cursor > 1) {
                wrapPrevious(id);
            } else {
                insertSymbol(id);
            }
        } else if (cursor > 1) {
            wrapPrevious(id);
        } else {
            insertSymbol(id);
        }
    }

    private void wrapPrevious(int id) {
        String symbol = MathSymbols.getSymbol(activity, id);
        char c = value.charAt(cursor - 1);
        if (CharClassifier.isBracketClose(c)) {
            if (c != '\u2ab6') {
                int end = TextLayoutConfig.skipBracketBackward(value, cursor - 2);
                // value still holds the caret at cursor, so value.substring(cursor) begins with
                // it; update() moves it afterwards.
                value = value.substring(0, end) + "(" + value.substring(end, cursor) + ")" + symbol + value.substring(cursor);
            } else {
                int end = TextLayoutConfig.findPostfixOperandStart(value, TextLayoutConfig.skipBracketBackward(value, cursor - 2));
                value = value.substring(0, end) + "(" + value.substring(end, cursor) + ")" + symbol + value.substring(cursor);
            }
            // The steps are fixed: 3 for mu_n and 5 otherwise, counting the two added parentheses.
            // The rest of each step goes into the symbol text, so the numbers depend on the symbol
            // texts for these ids.
            if (id == R.string.mu_n) {
                cursor += 3;
            } else {
                cursor += 5;
            }
            update();
            commit();
        } else if (c != '\u2ab5') {
            insertSymbol(id);
        }
    }
    /**
     * The caret is removed first so that cursor indexes the text without it. cursor then passes
     * the whole symbol, and adjustCursorAfterInsert moves it back by a fixed amount for some ids.
     */
    private void insertSymbol(int symbolId) {
        int caretIndex = value.indexOf(caret);
        if (caretIndex >= 0) {
            StringBuilder sb = new StringBuilder(value);
            sb.deleteCharAt(caretIndex);
            value = sb.toString();
        }
        String symbol = MathSymbols.getSymbol(activity, symbolId);
        value = value.substring(0, cursor) + symbol + value.substring(cursor);
        cursor += symbol.length();
        adjustCursorAfterInsert(symbolId);
        update();
        commit();
    }

    private void insertFraction(boolean withIntegerPart) {
        if (value.contains("\u29c2")) {
            value = value.replaceAll("\u29c2", "E");
        }

        if (withIntegerPart) {
            try {
                String rightSide = wrapRightFractionOp(MathUtils.escapeText(value), cursor);
                String escapedValue = MathUtils.escapeText(value);
                value = MathUtils.unescapeText(wrapLeftFractionOp(escapedValue, cursor));
                value = value + MathUtils.unescapeText(rightSide);
            } catch (Exception e) {
                // The text before the caret is no whole number: nothing is inserted, and the
                // marker swapped out above comes back.
                value = value.replaceAll("E", "\u29c2");
                return;
            }
        } else {
            // For "3|" rightSide is "|>", because nothing ends the operand after the caret.
            String rightSide = wrapRightOperand(MathUtils.escapeText(value), cursor);
            String escapedValue = MathUtils.escapeText(value);
            value = MathUtils.unescapeText(wrapLeftOperand(escapedValue, cursor));
            value = value + "_";
            value = value + MathUtils.unescapeText(rightSide);
        }

        if (value.contains("E")) {
            value = value.replaceAll("E", "\u29c2");
        }
        update();
        commit();
    }
    /**
     * Scans left from caretIndex - 1, skipping over whole "(...)" groups and bracketed blocks, and stops
     * after the first operator or opening. '<' is inserted before the operand found. The result
     * holds only the text before caretIndex; the caller appends the rest. cursor grows by 1 for a blank
     * operand and by 2 otherwise: the added '<' and the '_' the caller adds.
     */
    private String wrapLeftOperand(String text, int caretIndex) {
        int start;
        if (caretIndex > 0) {
            int pos = caretIndex - 1;
            while (true) {
                if (pos < 0) {
                    break;
                }
                char ch = text.charAt(pos);
                // A ')' sends the scan to its matching '(', so a parenthesised group counts as one
                // piece of the operand.
                if (ch == ')') {
                    pos--;
                    pos = TextLayoutConfig.findOpeningParen(text, pos);
                } else if (CharClassifier.isBracketClose(ch)) {
                    pos = TextLayoutConfig.skipBracketBackward(text, pos - 1);
                } else if (ch == '+' || ch == '-' || ch == ':' || ch == '\u00f7' || ch == '\u00d7' || ch == ',' || ch == 'P' || ch == 'C' || ch == '\u22c7' || ch == '_' || CharClassifier.isBracketOpen(ch) || CharClassifier.isFunctionOpen(ch)) {
                    start = pos + 1;
                    String operand = text.substring(start, caretIndex);
                    if (CharClassifier.isBlank(operand)) {
                        cursor++;
                    } else {
                        cursor += 2;
                    }
                    // For a string the escaping leaves unchanged, "3|" with caretIndex = 1 gives "<3" and
                    // cursor 1 becomes 3. The caller then builds "<3_|>".
                    return text.substring(0, start) + "<" + operand;
                }
                pos--;
            }
        }
        // No stop was found, so the whole text before the caret is the operand. Example: "12|"
        // with caretIndex 2 gives "<12" and cursor 4, and the caller builds "<12_|>".
        String operand = text.substring(0, caretIndex);
        if (CharClassifier.isBlank(operand)) {
            cursor++;
        } else {
            cursor += 2;
        }
        return "<" + operand;
    }
    /**
     * Returns the operand after the caret at caretIndex (without the caret, which update puts back) with
     * '>' appended, then the rest of the text; when nothing ends the operand, the text from caretIndex
     * with '>' appended.
     */
    private String wrapRightOperand(String text, int caretIndex) {
        int start;
        int length = text.length();
        // start is caretIndex + 1, so the caret character is left out of the operand.
        int pos = start = caretIndex + 1;
        while (pos < length) {
            char ch = text.charAt(pos);
            if (CharClassifier.isFunctionOpen(ch)) {
                // Skips past a function call. When the index found holds anything but ')', pos--
                // makes the pos++ below revisit it, so it can end the operand.
                pos = TextLayoutConfig.findClosingBracket(pos + 1, text);
                if (pos < text.length() && text.charAt(pos) != ')') {
                    pos--;
                }
            } else if (CharClassifier.isBracketOpen(ch)) {
                pos = TextLayoutConfig.findBracketEnd(text, pos + 1);
            } else if (ch == '+' || ch == '-' || ch == ':' || ch == '\u00f7' || ch == '\u00d7' || ch == ',' || ch == '\u22c7' || ch == '_' || ch == ')' || CharClassifier.isBracketClose(ch)) {
                String operand = text.substring(start, pos);
                return operand + ">" + text.substring(pos);
            }
            pos++;
        }
        // Here the returned text starts at caretIndex, so unlike the stop path it keeps the caret:
        // "|3" gives "|3>".
        return text.substring(caretIndex) + ">";
    }

    private String wrapLeftFractionOp(String text, int caretIndex) {
        if (caretIndex > 0) {
            int pos = caretIndex - 1;
            while (true) {
                if (pos < 0) {
                    break;
                }
                char ch = text.charAt(pos);
                if (ch == ')') {
                    pos--;
                    pos = TextLayoutConfig.findOpeningParen(text, pos);
                } else if (CharClassifier.isBracketClose(ch)) {
                    pos = TextLayoutConfig.skipBracketBackward(text, pos - 1);
                } else if (ch == '+' || ch == '-' || ch == ':' || ch == '\u00f7' || ch == '\u00d7' || ch == ',' || ch == 'P' || ch == 'C' || ch == '\u22c7' || ch == '_' || CharClassifier.isBracketOpen(ch) || CharClassifier.isFunctionOpen(ch)) {
                    int start = pos + 1;
                    String operand = text.substring(start, caretIndex);
                    if (CharClassifier.isBlank(operand)) {
                        cursor++;
                    } else if (CharClassifier.isWholeString(operand)) {
                        cursor += 2;
                    } else {
                        throw new IllegalStateException("Heso have to int");
                    }
                    return text.substring(0, start) + "\u2abb" + operand;
                }
                pos--;
            }
        }
        String operand = text.substring(0, caretIndex);
        if (CharClassifier.isBlank(operand)) {
            cursor++;
        } else if (CharClassifier.isWholeString(operand)) {
            cursor += 2;
        } else {
            throw new IllegalStateException("Heso have to int");
        }
        return "\u2abb" + operand;
    }
    private String wrapRightFractionOp(String text, int caretIndex) {
        int start;
        int length = text.length();
        int pos = start = caretIndex + 1;
        while (pos < length) {
            char ch = text.charAt(pos);
            if (CharClassifier.isFunctionOpen(ch)) {
                pos = TextLayoutConfig.findClosingBracket(pos + 1, text);
                if (pos < text.length() && text.charAt(pos) != ')') {
                    pos--;
                }
            } else if (CharClassifier.isBracketOpen(ch)) {
                pos = TextLayoutConfig.findBracketEnd(text, pos + 1);
            } else if (ch == '+' || ch == '-' || ch == ':' || ch == '\u00f7' || ch == '\u00d7' || ch == ',' || ch == '\u22c7' || ch == '_' || ch == ')' || CharClassifier.isBracketClose(ch)) {
                String operand = text.substring(start, pos);
                return "_" + operand + "_" + "\u2abc" + text.substring(pos);
            }
            pos++;
        }
        return "_" + text.substring(caretIndex) + "_\u2abc";
    }
    /**
     * Runs on the text without a caret, after cursor has passed the inserted symbol, and pulls
     * cursor back a fixed number of places per id. For giaithua, mu_2, mu_3, mu_n and x_tru1 the
     * amount depends on checkOperandBefore, and a result of 1 picks the larger step. abs is
     * handled after the switch and takes one place off.
     */
    private void adjustCursorAfterInsert(int symbolId) {
        switch (symbolId) {
            case R.string.can:
            case R.string.can3:
                cursor--;
                break;
            case R.string.can_n:
                cursor -= 2;
                break;
            case R.string.daoham:
            case R.string.log_n:
                cursor -= 2;
                break;
            case R.string.e_mu:
            case R.string.muoi_mu:
                cursor--;
                break;
            case R.string.giaithua:
                if (checkOperandBefore(2) == 1) {
                    cursor--;
                    break;
                }
                break;
            case R.string.honso:
            case R.string.phanso:
                cursor -= 5;
                break;
            case R.string.mu_2:
            case R.string.mu_3:
                if (checkOperandBefore(4) == 1) {
                    cursor -= 3;
                }
                break;
            case R.string.mu_n:
                if (checkOperandBefore(4) != 1) {
                    cursor--;
                    break;
                } else {
                    cursor -= 3;
                    break;
                }
            case R.string.tich_day:
            case R.string.tichphan:
            case R.string.tong_day:
                cursor -= 3;
                break;
            case R.string.x_tru1:
                if (checkOperandBefore(5) == 1) {
                    cursor -= 4;
                    break;
                }
                break;
        }
        if (symbolId == R.string.abs) {
            cursor--;
        }
    }
    private int checkOperandBefore(int offset) {
        int pos = cursor - offset;
        if (pos >= 0) {
            char c = value.charAt(pos);
            if (c == '+' || c == '-' || c == '\u00f7' || c == '\u00d7' || c == '\u22c7' || c == '<' || c == 'P' || c == 'C' || c == ',' || c == '_' || c == '\u2aac' || c == '\u2aaa' || CharClassifier.isFunctionOpen(c) || CharClassifier.isBracketOpen(c)) {
                return 1;
            }
            return CharClassifier.isBracketClose(c) ? 2 : 0;
        }
        return 1;
    }

    /**
     * The character before the caret decides what happens. A '_' or a closing marker is not
     * deleted; the cursor just steps over it. A block opener calls the matching delete method,
     * which unwraps the block, removes it when its parts are empty, or else only steps over the
     * opener. Any other character is removed, and any exception falls back to removing one
     * character.
     */
    private boolean deleteBackward() {
        if (cursor <= 0) {
            return false;
        }
        int i = cursor - 1;
        try {
            // value holds the caret at cursor, so index cursor - 1 is the character just before
            // it.
            char before = charAtOrSpace(i);
            if (before != '_') {
                if (!CharClassifier.isBracketClose(before)) {
                    if (before == '\u2923') {
                        deleteAbsBlock();
                    } else if (before == '\u2ab1') {
                        deleteSquareRootBlock();
                    } else if (before == '\u2ab3') {
                        deleteRootBlock();
                    } else if (before == '\u2ab5') {
                        deletePowerBlock();
                    } else if (before == '\u2ab7') {
                        deleteExponentialBlock();
                    } else if (before == '\u21e8') {
                        deleteLogBlock();
                    } else if (before == '\u2a79') {
                        deleteDerivativeBlock();
                    } else if (before == '\u2aaa') {
                        deleteSumBlock();
                    } else if (before == '\u2aac') {
                        deleteProductBlock();
                    } else if (before == '\u2ab9') {
                        deleteIntegralBlock();
                    } else if (before == '\u2abb') {
                        deleteMixedNumberBlock();
                    } else if (before == '<') {
                        deleteFractionBlock();
                    } else {
                        deleteRange(1, 0);
                        cursor--;
                    }
                    update();
                    commit();
                    return true;
                }
            }
            // Reached only for '_' and closing markers.
            cursor--;
        } catch (Exception e) {
            // A failure in a block method, such as a substring index out of range, ends as a plain
            // one-character delete.
            deleteRange(1, 0);
            cursor--;
        }
        update();
        commit();
        return true;
    }

    /**
     * Removes the opening marker and its matching closer but keeps the content. findMatchingClose
     * gives the closer's index, and the end is clamped to the length.
     */
    private void deleteSquareRootBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2ab1', '\u2ab2', value, cursor);
        int end = closeIndex + 1;
        if (end > value.length()) {
            end = value.length();
        }
        value = value.substring(0, cursor - 1) + value.substring(cursor, closeIndex) + value.substring(end);
        cursor--;
    }

    private void deleteAbsBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2923', '\u2924', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(this.cursor, closeIndex) + this.value.substring(end);
        this.cursor--;
    }

    private void deleteRootBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2ab3', '\u2ab4', this.value, this.cursor);
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String second = parts[1];
        String first = parts[0];
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        if (isEmptyOrCaret(second) && isEmptyOrCaret(first)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    private void deletePowerBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2ab5', '\u2ab6', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        if (isEmptyOrCaret(this.value.substring(this.cursor, closeIndex))) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    /**
     * Unwraps like deleteSquareRootBlock. The index after the closer is not clamped here.
     */
    private void deleteExponentialBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2ab7', '\u2ab8', this.value, this.cursor);
        // The opener and closer both go, leaving the content and the caret in place.
        this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(this.cursor, closeIndex) + this.value.substring(closeIndex + 1);
        this.cursor--;
    }

    private void deleteLogBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u21e8', '\u2aae', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String second = parts[1];
        String first = parts[0];
        if (isEmptyOrCaret(second) && isEmptyOrCaret(first)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }


    private void deleteDerivativeBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2a79', '\u2a7a', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String second = parts[1];
        if (isEmptyOrCaret(parts[0]) && isEmptyOrCaret(second)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    private void deleteSumBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2aaa', '\u2aab', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String first = parts[0];
        String second = parts[1];
        String third = parts[2];
        if (isEmptyOrCaret(first) && isEmptyOrCaret(second) && isEmptyOrCaret(third)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    private void deleteProductBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2aac', '\u2aad', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String first = parts[0];
        String second = parts[1];
        String third = parts[2];
        if (isEmptyOrCaret(first) && isEmptyOrCaret(second) && isEmptyOrCaret(third)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    private void deleteIntegralBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2ab9', '\u2aba', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String first = parts[0];
        String second = parts[1];
        String third = parts[2];
        if (isEmptyOrCaret(first) && isEmptyOrCaret(second) && isEmptyOrCaret(third)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    private void deleteMixedNumberBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('\u2abb', '\u2abc', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String first = parts[0];
        String second = parts[1];
        String third = parts[2];
        if (isEmptyOrCaret(first) && isEmptyOrCaret(second) && isEmptyOrCaret(third)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    /**
     * The "<...>" block built by insertFraction(false) is removed only when both of its parts are
     * empty.
     */
    private void deleteFractionBlock() {
        int closeIndex = TextLayoutConfig.findMatchingClose('<', '>', this.value, this.cursor);
        int end = closeIndex + 1;
        if (end > this.value.length()) {
            end = this.value.length();
        }
        String[] parts = TextLayoutConfig.splitFiveParts(this.value.substring(this.cursor, closeIndex));
        String first = parts[0];
        String second = parts[1];
        if (isEmptyOrCaret(first) && isEmptyOrCaret(second)) {
            this.value = this.value.substring(0, this.cursor - 1) + this.value.substring(end);
        }
        this.cursor--;
    }

    private boolean isEmptyOrCaret(String str) {
        return CharClassifier.isBlank(str) || str.equals(caret) || str.equals("\u25a1");
    }

    /**
     * Removes the before characters ending at cursor and the after characters starting there. When
     * cursor + after passes the end, only the prefix is kept. Example: "12|" with cursor 2 and (1,
     * 0) becomes "1|", with the caret staying; the caller then lowers cursor.
     */
    private void deleteRange(int before, int after) {
        if (this.value.length() < this.cursor + after) {
            String kept = this.value.substring(0, this.cursor - before);
            this.value = kept + this.value.substring(this.value.length());
            return;
        }
        this.value = this.value.substring(0, this.cursor - before) + this.value.substring(this.cursor + after);
    }

    /**
     * Returns ' ' for an index outside value, and no branch of deleteBackward treats ' ' as a
     * marker.
     */
    private char charAtOrSpace(int position) {
        try {
            return this.value.charAt(position);
        } catch (Exception e) {
            return ' ';
        }
    }
    private void insertOperand(String token, int cursorDelta) {
        if (cursor > 0) {
            char prevChar = value.charAt(cursor - 1);
            if (prevChar == '0' || prevChar == '1' || prevChar == '2' || prevChar == '3' || prevChar == '4' || prevChar == '5' || prevChar == '6' || prevChar == '7' || prevChar == '8' || prevChar == '9') {
                value = value.substring(0, cursor) + "\u00d7" + token + value.substring(cursor);
                cursor = cursor + cursorDelta + 1;
            } else {
                value = value.substring(0, cursor) + token + value.substring(cursor);
                cursor += cursorDelta;
            }
        } else {
            value = value.substring(0, cursor) + token + value.substring(cursor);
            cursor += cursorDelta;
        }
        update();
        commit();
    }

    /**
     * Inserts before the caret and moves cursor by one whatever the length of str, so a longer str
     * leaves the caret after its first character.
     */
    public void insertChar(String str) {
        this.value = this.value.substring(0, this.cursor) + str + this.value.substring(this.cursor);
        this.cursor = this.cursor + 1;
        update();
        commit();
    }

    /**
     * The cursor goes past the whole constant text.
     */
    public void insertConstant(PhysicalConstant constant) {
        insertOperand(constant.getValue(), constant.getValue().length());
    }
    /**
     * Unlike insertChar, the cursor moves by the full length of the string.
     */
    public void insertText(String string){
        this.value = this.value.substring(0, this.cursor) + string + this.value.substring(this.cursor);
        this.cursor +=  string.length();
        update();
        commit();
    }

    /**
     * An empty history (a null pop) leaves everything as it is. The restored state is redrawn with
     * refresh(false), so undoing pushes no new entry.
     */
    public void undo() {
        PositionedText undoPositionedText = this.history.pop();
        if (undoPositionedText != null) {
            this.value = undoPositionedText.getText();
            this.cursor = undoPositionedText.position();
            update();
            refresh(false);
        }
    }

    /**
     * The key is built from value with its caret included.
     */
    public String getKey() {
        return MathUtils.toFileKey(this.value);
    }

    /**
     * true also records the state in history; false only redraws.
     */
    private void refresh(boolean saveHistory) {
        renderAsync();
        if (saveHistory) {
            this.history.push(this.value, this.cursor);
        }
    }

    /**
     * Every edit path ends here, so each edit both redraws and records the resulting value and
     * cursor.
     */
    private void commit() {
        renderAsync();
        this.history.push(this.value, this.cursor);
    }

    /**
     * The key is computed on the new thread, from whatever value holds when that thread runs.
     */
    private void renderAsync() {
        runInBackground(new ValueCallback() {
            @Override
            public void onResult(String fileKey) {
                load(fileKey);
            }
        });
    }

    /**
     * Each call starts its own thread and nothing waits for it, so the renders of quick successive
     * edits may finish in any order.
     */
    private void runInBackground(final ValueCallback callback) {
        new Thread("loadBitmapFromFileAndRun") {
            public void run() {
                callback.onResult(getKey());
            }
        }.start();
    }

    /**
     * Callback for runInBackground, whose result is the key.
     */
    abstract class ValueCallback {
        public abstract void onResult(String result);
    }

    /**
     * Receives the whole value, caret included, on the render thread.
     */
    public interface InputListener {
        void onValueChanged(String newText);
    }
}
