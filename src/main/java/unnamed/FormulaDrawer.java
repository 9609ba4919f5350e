/*
 * Draws a formula string onto an Android Canvas one character at a time, wrapping it into lines
 * that fit the view width and scrolling it vertically. draw() clears the recorded point list and
 * styles the paint, then drawExpression picks one of three text sizes. It runs layoutWrap as a dry
 * pass to find the total height and the y of the '|' character, derives a vertical shift from
 * those and the viewport, and finally draws each character with drawChar. The view size must be
 * set through setViewWidth and setViewHeight before drawing, because every wrap and shift test
 * reads it. Positions of drawn characters are collected in a list that getListPoint exposes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

import java.util.ArrayList;
import java.util.List;

public class FormulaDrawer {
    private String text = "";
    private CanvasViewport viewport;
    /**
     * Holds the y of the '|' character from the latest layout pass. It starts at 100 and keeps its
     * previous value when a formula has no '|'.
     */
    private float baseY = 100;
    /**
     * Gap in pixels added after every drawn character; it is also part of the wrap test.
     */
    private final int padding = 6;
    private float viewWidth;
    private final View mView;
    private float viewHeight;
    /**
     * addPoint fills this list during draw, and each draw clears it first, so getListPoint callers
     * see only the latest pass.
     */
    private List<PointF> points;
    private final float largeTextSize;
    private final float mediumTextSize;
    private final float smallTextSize;

    public FormulaDrawer(View view) {
        mView = view;

        // The three sizes are read once from dimension resources; fitTextSize switches the paint
        // between them.
        largeTextSize  = view.getContext().getResources().getDimensionPixelSize(R.dimen.text_size1_stand);
        mediumTextSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.text_size2_stand);
        smallTextSize  = view.getContext().getResources().getDimensionPixelSize(R.dimen.text_size3_stand);
    }

    public void setViewport(CanvasViewport viewport) {
        this.viewport = viewport;
    }

    /**
     * Throws NullPointerException if no viewport has been set.
     */
    public void resetOffset() {
        viewport.resetOffset();
    }
    public void setViewWidth(float width) {
        viewWidth = width;
    }
    public void setViewHeight(float height) {
        viewHeight = height;
    }
    public List<PointF> getListPoint() {
        // Before the first draw this returns a fresh empty list. After that it returns the live
        // list, which the next draw clears and refills.
        return points == null ? new ArrayList<>() : points;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        // When a view is present, its tag is the drawn text and any value given to setText is not
        // used.
        if (mView == null) return text;
        return (String) mView.getTag();
    }

    /**
     * Returns the vertical scroll offset to apply. For example, viewHeight 500 and totalHeight 600
     * set the max offset to 130. When the content fits, the offset is reset and 0 is returned.
     * With no viewport it always returns 0.
     */
    private float computeShift(float totalHeight) {
        float maxVisible = viewHeight - 30;
        if (totalHeight > maxVisible && viewport != null) {
            viewport.setMaxOffsetY(totalHeight - maxVisible);
            return viewport.getOffsetY();
        } else if (viewport != null) {
            viewport.setMaxOffsetY(0);
            viewport.resetOffsetY();
        }
        return 0;
    }

    public void draw(Canvas canvas, Paint paint) {
        // addPoint adds to this list without a null check, so the list has to exist before
        // drawExpression runs.
        if (points == null) points = new ArrayList<>();
        else points.clear();
        paint.setStrokeWidth(2);

        try {
            paint.setTypeface(MathUtils.mainTypeface);
        } catch (Exception e) {
            MathUtils.log("Error: settype");
        }

        canvas.drawColor(AppController.getInstance().getContext().getResources().getColor(android.R.color.transparent));

        // Drawing starts 2 pixels from the left edge, the same start x that layoutWrap and every
        // wrapped line use.
        drawExpression(canvas, paint, 2, getText());
    }

    /**
     * Returns {charWidth, charHeight} for a "8" at the given paint size.
     */
    private float[] measureTextBox(Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds("8", 0, 1, bounds);
        return new float[]{bounds.width(), bounds.height()};
    }

    private void drawExpression(Canvas canvas, Paint paint, float currentX, String formula) {
        synchronized (this) {
            synchronized (this) {
                // fitTextSize changes and returns the same paint object, so the chosen size stays
                // on the caller's paint after drawing.
                Paint adjustedPaint = fitTextSize(paint, formula);

                float[] box = measureTextBox(adjustedPaint);
                float charWidth = box[0];
                float charHeight = box[1];
                // Each wrapped line sits one glyph height plus 25 pixels below the previous one,
                // and the first line starts one such step down.
                final float lineGap = charHeight + 25;
                float currentY = lineGap;

                // The dry pass returns the y of the last line, which serves as the content height,
                // and it updates baseY.
                float totalContentHeight = layoutWrap(formula, currentY, charWidth, charHeight);

                float shiftedY = currentY;
                // If the '|' line falls below the view, the content moves up by the overflow plus
                // 5. If it lies above the top, the content moves down one line.
                if (baseY > viewHeight) shiftedY -= baseY - viewHeight + 5;
                if (baseY < 0) shiftedY = shiftedY + (charHeight + 25);

                shiftedY = shiftedY + computeShift(totalContentHeight);
                // Example: with viewHeight 500, content height 800 and shiftedY -400, the bottom
                // sits at 400. shiftedY is therefore pinned to -300, which keeps the last line at
                // the view bottom.
                if (totalContentHeight > viewHeight && shiftedY + totalContentHeight < viewHeight) {
                    shiftedY = viewHeight - totalContentHeight;
                }

                // A positive shift larger than lineGap is capped, so the first line never starts
                // lower than one line step.
                currentY = shiftedY > lineGap ? lineGap : shiftedY;

                // ================= DRAW LOOP =================
                // Wrap to a new line before an operator whose following term would not fit,
                // or when the current line is full.
                for (int i = 0; i < formula.length(); i++) {
                    char c = formula.charAt(i);

                    if (c == '+' || c == '×' || c == '⋇' || c == ':' || c == '÷' || c == '-' || c == '√') {
                        // Example: with charWidth 20 and padding 6, a 4-character term needs
                        // 4*26+16 = 120 pixels. With viewWidth 400 the line wraps before the
                        // operator once currentX exceeds 260.
                        if (currentX + operatorLength(formula, i) * (charWidth + padding) + padding * 2 + 4 > viewWidth - 20) {
                            currentY += charHeight + 25;
                            currentX = 2;
                        }
                    }
                    // Regardless of operators, any character that would start within 50 pixels of
                    // the right edge moves to a new line.
                    if (currentX > viewWidth - 50) {
                        currentY += charHeight + 25;
                        currentX = 2;
                    }
                    // x advances by drawChar's returned width plus padding.
                    currentX += drawChar(canvas, adjustedPaint, c, currentX, currentY, charWidth) + padding;
                }
            }
        }
    }

    /**
     * Counts the characters from position i up to, but not including, the next operator after it,
     * or up to the end of the string. Example: in "12+345-6" with i at '+', the '-' is 4 positions
     * on, so the result is 4. With i at that '-', no operator follows, so the result is 8 - 6 = 2.
     */
    private int operatorLength(String formula, int i) {
        int len = formula.length();
        for (int j = i + 1; j < len; j++) {
            char c = formula.charAt(j);
            // Add any new operators here.
            if (c == '+' || c == '×' || c == '⋇' || c == ':' || c == '÷' || c == '-' || c == '√') {
                return j - i;
            }
        }
        return len - i;
    }

    /**
     * Repeats the draw loop's wrapping without drawing, so the height is known before the vertical
     * shift is chosen. x advances by its own width table: operators and '%' take charWidth +
     * padding + 16, '.' and ',' take half a glyph plus padding, a space takes 18, and every other
     * character takes charWidth + padding. Returns the y of the last line.
     */
    private float layoutWrap(String formula, float currentY, float charWidth, float charHeight) {
        float currentX = 2;
        for (int i = 0; i < formula.length(); i++) {
            char c = formula.charAt(i);
            if (c == '+' || c == '×' || c == '⋇' || c == ':' || c == '÷' || c == '-' || c == '√') {
                if (currentX + operatorLength(formula, i) * (charWidth + padding) + padding * 2 + 4 > viewWidth - 20) {
                    currentY += charHeight + 25;
                    currentX = 2;
                }
            }
            if (currentX > viewWidth - 50) {
                currentY += charHeight + 25;
                currentX = 2;
            }
            // Records where '|' lands so that drawExpression can scroll that line into view.
            if (c == '|') baseY = currentY;

            currentX += (c == '+' || c == '×' || c == '⋇' || c == ':' || c == '÷' || c == '-' || c == '%')
                    ? charWidth + padding + 16
                    : ((c == ',' || c == '.') ? (charWidth / 2) + padding
                    : (c == ' ' ? 18 : charWidth + padding));
        }
        return currentY;
    }

    /**
     * Formulas shorter than 10 characters always use the large size. Otherwise the large size
     * stays if one line of "8" widths fits in viewWidth - 50, the medium size is used if the text
     * fits in three such lines, and the small size is used in all other cases. Example: viewWidth
     * 450 gives 400 per line. 30 characters at a large width of 20 need 600, which is too wide,
     * while a medium width of 14 needs 420, under 1200, so medium is chosen.
     */
    private Paint fitTextSize(Paint paint, String formula) {
        int length = formula.length();
        paint.setTextSize(largeTextSize);
        if (length < 10) return paint;

        float[] box = measureTextBox(paint);
        if (box[0] * length < viewWidth - 50) return paint;

        paint.setTextSize(mediumTextSize);
        box = measureTextBox(paint);
        if (box[0] * length < 3 * (viewWidth - 50)) return paint;

        paint.setTextSize(smallTextSize);
        return paint;
    }

    /**
     * Draws one character at x, y, using the highlight color for operators, round brackets and '|'
     * and the title color for everything else. It records the point through addPoint and returns
     * how far x should advance before padding. A space draws nothing and advances 12.
     */
    private float drawChar(Canvas canvas, Paint paint, char c, float x, float y, float charWidth) {
        if (c == ':' || c == '÷') x += 4; // Nudge these operators slightly.

        boolean isOperatorOrSpecial = (c == '+' || c == '-' || c == '×' || c == '⋇' || c == ':' || c == '÷' ||
                c == '(' || c == ')' || c == '|');
        paint.setColor(isOperatorOrSpecial ? ThemeResources.getHighlightColor() : ThemeResources.getTitleColor());

        // Operators are drawn with extra space around them.
        if ((c == '+' || c == '×' || c == '⋇' || c == ':' || c == '÷')) {
            // The operator is drawn padding + 2 to the right and reserves charWidth + 16 in total.
            x += padding + 2;
            canvas.drawText(String.valueOf(c), x, y, paint);
            addPoint(c, x, y);
            return charWidth + 16;
        } else if (c == '-') {
            // The minus sign is shifted further right than the other operators but reserves only
            // charWidth + 2.
            x += padding + 8;
            canvas.drawText(String.valueOf(c), x, y, paint);
            addPoint(c, x, y);
            return charWidth + 2;
        } else if (c == '%') {
            x += padding - 3;
            canvas.drawText(String.valueOf(c), x, y, paint);
            addPoint(c, x, y);
            return charWidth + padding + 10;
        } else if (c == '.' || c == ',') {
            canvas.drawText(String.valueOf(c), x, y, paint);
            addPoint(c, x, y);
            return charWidth / 2;
        } else if (c == ' ') {
            return 12;
        }

        canvas.drawText(String.valueOf(c), x, y, paint);
        addPoint(c, x, y);
        return charWidth;
    }

    /**
     * A point is recorded only for characters in this set; any other character is drawn without a
     * recorded point.
     */
    private void addPoint(char c, float x, float y) {
        // Add any new operators here.
        if (c == '0' || c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7'
                || c == '√' || c == '8' || c == '9' || c == 'P' || c == 'π' || c == 'C' || c == 'e' || c == '(' || c == ')'
                || c == '^' || c == '+' || c == '-' || c == '×' || c == '⋇' || c == ':' || c == '÷' || c == '.'
                || c == '!' || c == 'X' || c == '□' || c == '%') {
            points.add(new PointF(x, y));
        }
    }

}
