/*
 * Renders a formula string onto an Android Canvas, scrolls it through an optional CanvasViewport,
 * and keeps a PositionedGlyph for each supported glyph, which getListPoint returns. draw drives
 * one frame in order: it rebuilds the glyph list, picks the horizontal start in adjustOffset,
 * measures the vertical extent through measureEnd (which stores contentHeight for
 * computeScrollOffset), then passes the text to drawExpression. drawExpression walks the string
 * and hands each marker character to a draw method for one construct, such as a fraction, root,
 * bracket, sum, integral or log. Those methods recurse into drawExpression for their parts and
 * return a MeasuredSpan whose count tells the walker how many characters they used. One Paint is
 * shared by every step, so its size and color carry over from one construct to the next.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarovel.calculatepro.AppController;

import java.util.ArrayList;
import java.util.List;

public class FormulaRenderer {

    /**
     * Left edge of the formula in pixels. adjustOffset recomputes it on each draw, starting from a
     * 5-pixel padding, and it goes negative when the text is shifted left to keep the region up to
     * the '|' token in view.
     */
    private float scrollX = 5;
    /**
     * Read once when the renderer is created, and draw sets it on the Paint before any glyph. The
     * '|' and '□' branches of drawExpression set the Paint back to ThemeResources.getTitleColor
     * afterwards.
     */
    private int textColor = ThemeResources.getTitleColor();
    /**
     * Used only when no View was given; otherwise getText reads the view's tag.
     */
    private String text = "";
    /**
     * When set, its tag is the text source and must hold a String, because getText casts it.
     */
    private View mView;
    /**
     * Null until the first draw creates it. Each later draw clears and refills it, so getListPoint
     * callers see only the latest frame.
     */
    private List<PositionedGlyph> points;
    /**
     * Visible width in pixels. adjustOffset compares the full text width with it to decide whether
     * to scroll, and drawExpression paints plain characters only while the pen x lies in [0,
     * maxWidth). It stays 0 until setMaxWidth is called, and at 0 no plain character is painted.
     */
    private int maxWidth;
    /**
     * Optional, and every use is null-checked. Without it no scroll limits are set and both
     * offsets read as 0.
     */
    private CanvasViewport listener;
    /**
     * Height available for the formula; computeScrollOffset keeps a 30-pixel margin below it.
     */
    private int containerHeight;
    /**
     * Vertical extent of the whole formula from the last draw. measureOverhang writes it only when
     * its draw flag is true.
     */
    private float contentHeight;

    /**
     * Text then comes from the view's tag on every getText call; a null view behaves like the
     * no-argument constructor.
     */
    public FormulaRenderer(@Nullable View view) {
        mView = view;
    }

    /**
     * Text comes from setText; until that is called, getText returns the empty string.
     */
    public FormulaRenderer() {

    }

    /**
     * Read by computeScrollOffset during draw, so set it before the frame that needs vertical
     * scrolling.
     */
    public void setContainerHeight(int height) {
        containerHeight = height;
    }

    /**
     * Needed before draw; see maxWidth for what a value of 0 does.
     */
    public void setMaxWidth(int width) {
        maxWidth = width;
    }

    /**
     * Before the first draw this returns a fresh empty list. After that it returns the field
     * itself, which the next draw clears in place.
     */
    public List<PositionedGlyph> getListPoint() {
        if (points == null) {
            return new ArrayList<>();
        }
        return points;
    }

    /**
     * The viewport supplies the drag offsets and receives the scroll limits that adjustOffset and
     * computeScrollOffset compute.
     */
    public void setListener(CanvasViewport listener) {
        this.listener = listener;
    }

    public CanvasViewport getListener() {
        return listener;
    }

    /**
     * Horizontal drag offset from the listener, or 0 when there is none; adjustOffset treats 0 as
     * no drag.
     */
    private float getOffsetWidthView() {
        float offsetX = 0;
        if (listener != null) {
            offsetX = listener.getOffsetX();
        }
        return offsetX;
    }

    /**
     * Chooses scrollX for the current text under the instance lock. draw passes the text size as
     * offsetX, the same value other measureExpression calls take as their last argument. When the
     * whole text ends within maxWidth - 30, the text starts at 5 and the listener's X offset is
     * cleared. Otherwise the prefix up to the '|' token is measured and the text is shifted so
     * that prefix stays on screen. Then the drag offset is added, and the listener's X limits are
     * updated so dragging stops at either end.
     */
    private void adjustOffset(@NonNull Paint mP, float offsetX,
            @NonNull String text) {
        synchronized (this) {
            float widthText, finalX;
            // Reset before every measurement so the result depends only on the current text and
            // offsets, never on the previous frame's shift.
            scrollX = 5;
            // End offset of the whole text measured from x 0; a formula whose glyphs end at 900
            // gives finalX 900.
            finalX = FormulaMeasurer.measureExpression(mP, 0, text, offsetX).getOffset();
            if (finalX > maxWidth - 30) {
                // Measured from x 5, so widthText is where the prefix would end with no shift.
                widthText = FormulaMeasurer.measureExpression(mP, scrollX, trimToDivider(text), offsetX)
                        .getOffset();
                // Width of everything after the prefix. With finalX 900 and widthText 605,
                // widthRemain is 900 - 600 = 300.
                float widthRemain = finalX - (widthText - scrollX);
                // Prefix ends near or past the screen edge and much text follows it: the prefix
                // end is moved to the screen width minus 0.4 × maxWidth. With screen width 1000,
                // maxWidth 1000 and widthText 1200, scrollX becomes 5 - 200 - 400 = -595, so the
                // prefix ends at 1200 - 600 = 600.
                if (widthText >= MathUtils.getScreenWidth() - 40
                        && widthRemain > 0.4 * maxWidth) {
                    scrollX = scrollX - (widthText - MathUtils.getScreenWidth())
                            - (float) (0.4 * maxWidth);
                } else if (widthText
                        >= MathUtils.getScreenWidth() - 40) {
                    // Little follows the prefix, so the end of the whole text is placed at
                    // MathUtils.getScreenWidth() - 60.
                    scrollX = scrollX - (widthText - MathUtils.getScreenWidth())
                            - (widthRemain + 60);
                } else if (widthText
                        <= 0) {
                    // Prefix end at or below x 0: the start moves right by that amount plus 40, so
                    // widthText -20 gives 5 + 20 + 40 = 65.
                    scrollX = scrollX + Math.abs(widthText) + 40;
                }
                // A drag adjusts the shift only when the content overflows. It is applied at three
                // quarters of its value, so an offset of 100 moves the text 75 pixels.
                if (getOffsetWidthView() != 0) {
                    scrollX += getOffsetWidthView() * 0.75f;
                    // Dragged past the left padding: the start is pinned at 5, the current offset
                    // becomes the max (setMaxOffset turns values under 100 into 30000), and the min
                    // is set to -300000.
                    if (scrollX >= 5) {
                        setMaxOffset(getOffsetWidthView());
                        setMinOffset(-300000);
                        scrollX = 5;
                    } else if (scrollX + finalX < maxWidth - 40) {
                        scrollX = maxWidth
                                - 40 - finalX;
                        setMinOffset(getOffsetWidthView());
                        setMaxOffset(30000);
                    } else {
                        // Both ends are in range, so wide limits leave dragging free in both
                        // directions.
                        setMaxOffset(30000);
                        setMinOffset(-30000);
                    }
                }
            } else {
                // The content fits, so any stored drag is cleared and a later overflow starts
                // undragged.
                if (listener != null) {

                    listener.resetOffsetX();
                }
                scrollX = 5;
            }
        }
    }

    /**
     * Forwards the lower X limit to the listener; does nothing without one.
     */
    private void setMinOffset(float minOffset) {

        if (listener != null) {
            listener.setMinOffsetX(minOffset);
        }
    }

    /**
     * Forwards the upper X limit. Any value under 100, including 0 and negatives, becomes 30000,
     * so 60 stores 30000 while 250 stores 250.
     */
    private void setMaxOffset(float maxOffset) {

        if (listener == null) {
            return;
        }
        if (maxOffset < 100) {
            listener.setMaxOffsetX(30000);
        } else {
            listener.setMaxOffsetX(maxOffset);
        }
    }

    /**
     * Returns the prefix of text up to the end of the first parsed token whose text contains '|'.
     * If there is no such token, the loop runs to the end. A plain '|' never stops the loop,
     * because only token parsers update currentToken.
     */
    private String trimToDivider(@NonNull String text) {
        String previousToken = "", currentToken = "";
        int i = 0, count = 0;
        while (i < text.length()) {
            // Checked at the top of the next pass, so the returned prefix still includes the token
            // that held '|'.
            if (previousToken.contains("|")) {
                break;
            }
            char ch = text.charAt(i);
            // Each structured marker goes to its TokenParser method with i at the marker. The
            // token's text and count come back, and i then moves by count alone.
            if (ch == '<') {
                TextToken token = TokenParser.parseFractionToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u21e8') {
                TextToken token = TokenParser.parseLogToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2a79') {
                TextToken token = TokenParser.parseDerivativeToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2aaa') {
                TextToken token = TokenParser.parseSummationToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2aac') {
                TextToken token = TokenParser.parseProductToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2ab1') {
                TextToken token = TokenParser.parseSquareRootToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2ab3') {
                TextToken token = TokenParser.parseRootToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2ab5') {
                TextToken token = TokenParser.parsePowerToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2ab9') {
                TextToken token = TokenParser.parseIntegralToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else if (ch == '\u2abb') {
                TextToken token = TokenParser.parseMixedNumberToken(text, i);
                currentToken = token.getText();
                count = token.getCount();
            } else {
                // plain character: step over it alone
                i++;
                // Cleared so the step at the end of the pass does not add the previous token's
                // count a second time.
                count = 0;
            }
            previousToken = currentToken;
            i += count;
        }
        // The prefix ends at i, so when no token holds '|' the whole text is returned and
        // adjustOffset measures the full text from x 5.
        return text.substring(0, i);
    }

    /**
     * When a view was given, its tag takes precedence and setText has no effect on output. Symbols
     * are replaced on each read, so the stored text keeps its originals.
     */
    public String getText() {
        String lText;
        if (mView == null) {
            lText = text;
        } else {
            lText = (String) mView.getTag();
        }
        return replaceSymbols(lText);
    }

    /**
     * Maps both marker symbols to '❘' before drawing. replaceAll takes a regular expression, and
     * neither symbol is a regex metacharacter, so each is matched literally.
     */
    @NonNull
    private String replaceSymbols(@NonNull String input) {

        if (input.contains("⤣")) {
            input = input.replaceAll("⤣", "❘");
        }
        if (input.contains("⤤")) {
            input = input.replaceAll("⤤", "❘");
        }
        return input;
    }

    /**
     * null is stored as "". Any '|' is removed by MathUtils.removeCursor before the text is
     * stored.
     */
    public void setText(String s) {

        if (s != null) {
            if (s.contains("|")) {
                s = MathUtils.removeCursor(s);
            }
            text = s;
        } else {
            text = "";
        }
    }

    /**
     * Takes effect at the next draw, which sets it on the Paint before any glyph.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Sets the vertical scroll limits. contentHeight holds bounds[1] - bounds[0] from
     * measureTextBounds, which the draw methods use as top and bottom, so it is the formula's
     * vertical extent. When it exceeds containerHeight - 30, the listener may scroll down to the
     * negative difference. For example, containerHeight 400 and extent 500 give a limit of 370 -
     * 500 = -130. Otherwise the Y limit is 0 and the Y offset is reset. Returns 0 when there is no
     * listener.
     */
    private float computeScrollOffset() {
        float scrollOffset = 0;
        if (contentHeight > containerHeight - 30) {
            if (listener != null) {
                listener.setMaxOffsetY(((containerHeight - 30) - contentHeight));
                // The listener's current Y offset is returned, and draw adds it to the pen's y, so
                // a vertical drag moves the whole formula.
                scrollOffset = listener.getOffsetY();
            }
        } else {
            if (listener != null) {

                // The content fits, so the limit and any stored drag are cleared and the formula
                // returns to its unscrolled position.
                listener.setMaxOffsetY(0);
                listener.resetOffsetY();
            }

        }
        return scrollOffset;
    }

    /**
     * Draws one frame. The size is resultTextSize plus savedTextSize, used as both the font size
     * and the measuring size throughout.
     */
    public void draw(@NonNull Canvas canvas, @NonNull Paint mP) {
        final float finalTextSize = TextLayoutConfig.resultTextSize
                + TextLayoutConfig.savedTextSize;
        // Glyph positions are rebuilt from scratch each frame, and addPoint relies on this list
        // existing before any construct is drawn.
        if (points == null) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }
        String text = getText();
        // Must run before drawing, because it sets scrollX, which becomes the pen's starting x.
        adjustOffset(mP, finalTextSize, text);
        mP.setColor(textColor);
        // Stroke width for every bar, bracket and radical line drawn with this Paint.
        mP.setStrokeWidth(3.5f);
        mP.setTextSize(finalTextSize);
        // If setting the typeface throws, the error is logged and drawing continues with the
        // Paint's current typeface.
        try {

            mP.setTypeface(MathUtils.mainTypeface);
        } catch (Exception e) {
            MathUtils.logError("Error: settype");
        }

        canvas.drawColor(AppController.getInstance().getContext()
                .getResources().getColor(android.R.color.transparent));
        float startX = scrollX;
        // One text height serves as both the starting y and the line height. For plain text penY
        // equals it, so the line's centre sits one text height below the top.
        float baselineY = MathUtils.measureTextHeight(mP);
        // The sum is evaluated left to right, so measureEnd with draw = true runs before
        // computeScrollOffset. The order matters because measureOverhang stores contentHeight and
        // computeScrollOffset reads it. Swapping the operands would make the vertical limit use
        // the previous frame's extent.
        float penY = measureEnd(mP, baselineY, text, baselineY, true,
                finalTextSize) + computeScrollOffset();

        // The last argument is the line height that every part uses for vertical placement, not a
        // y coordinate.
        drawExpression(canvas, mP, startX, penY, text, finalTextSize, baselineY);
    }

    /**
     * Walks the text left to right, drawing plain characters itself and passing each construct
     * marker to its draw method. A construct returns the pen x where it ended, read through
     * getStartX, and a count of characters it used; the walk skips that many and leaves a 2-pixel
     * gap. penY is the vertical centre of the line, and plain glyphs sit on a baseline at
     * textHeight / 2 + penY - 2. The returned span holds the final pen x and the full text length
     * as its count.
     */
    private synchronized MeasuredSpan drawExpression(@NonNull Canvas canvas, @NonNull Paint mP,
            float penX, float penY, @NonNull String text,
            float finalTextSize, float textHeight) {
        int length = 0;
        while (length < text.length()) {
            char t = text.charAt(length);
            // Braces group text for the constructs and are skipped without drawing or moving the
            // pen.
            if (t == '{') {
                length++;
            } else if (t == '}') {
                length++;
            } else if (t == '\u29c2') {
                MeasuredSpan result = drawTimesTen(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u29bc') {
                MeasuredSpan result = drawLetterG(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u29bd') {
                MeasuredSpan result = drawLetterR(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2abb') {
                MeasuredSpan result = drawMixedNumber(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2ab1') {
                MeasuredSpan result = drawSqrt(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2ab3') {
                MeasuredSpan result = drawRoot(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2ab5') {
                MeasuredSpan result = drawSuperscript(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2ab7') {
                MeasuredSpan result = drawExponential(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u21e8') {
                MeasuredSpan result = drawLog(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2aaa') {
                MeasuredSpan result = drawSummation(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2aac') {
                MeasuredSpan result = drawProduct(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2ab9') {
                MeasuredSpan result = drawIntegral(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '\u2a79') {
                MeasuredSpan result = drawDerivative(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '<') {
                MeasuredSpan result = drawFraction(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == '(') {
                MeasuredSpan result = drawLeftParen(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else if (t == ')') {
                MeasuredSpan result = drawRightParen(canvas, mP, penX, penY,
                        text, length, finalTextSize, textHeight);
                length += result.count();
                penX = result.getStartX() + 2;
            } else {
                // Reset for every plain glyph, because a construct may have left the Paint at a
                // smaller size.
                mP.setTextSize(finalTextSize);
                float charWidth = mP.measureText(String.valueOf(t));
                // Only glyphs starting inside [0, maxWidth) are painted, but the pen still
                // advances and points are still recorded for glyphs outside.
                boolean visible = penX >= 0 && penX < maxWidth;
                if (visible) {
                    // '|' is drawn in the accent color. It is not accepted by isSupportedChar, so
                    // it gets no PositionedGlyph.
                    if (t == '|') {
                        mP.setColor(ThemeResources.getAccentColor());
                        canvas.drawText(String.valueOf(t), penX,
                                textHeight / 2 + penY - 2, mP);
                        mP.setColor(ThemeResources.getTitleColor());
                    } else if (t == '□') { // Check for '□'
                        mP.setColor(Color.RED); // Set color to red
                        canvas.drawText(String.valueOf(t), penX,
                                textHeight / 2 + penY - 2, mP); // Draw the '□' character
                        mP.setColor(ThemeResources.getTitleColor());
                    } else {
                        canvas.drawText(String.valueOf(t), penX, textHeight / 2 + penY - 2, mP);

                    }
                }
                // The recorded x is the glyph's horizontal centre; a 20-pixel glyph at penX 100 is
                // recorded at 110.
                addPoint(t, penX + charWidth / 2, penY, charWidth, textHeight);
                penX += charWidth + 2;
                length++;
            }
        }
        return new MeasuredSpan(penX, penY, text.length());
    }

    /**
     * Only characters accepted by isSupportedChar are recorded. points must already exist, which
     * draw ensures.
     */
    private void addPoint(char symbol, float x, float penY, float width, float height) {
        if (isSupportedChar(symbol)) {
            points.add(new PositionedGlyph(symbol, x, penY, width, height));
        }
    }

    /**
     * Returns y moved down by the overhang, so plain text comes back unchanged and an overhang of
     * 30 turns y 40 into 70. Passing draw true also stores contentHeight.
     */
    private float measureEnd(@NonNull Paint mP, float y, @NonNull String text, float height,
            boolean draw,
            float finalTextSize) {
        float over = measureOverhang(mP, y, text, height, draw, finalTextSize);
        y += over;
        return y;
    }

    /**
     * Works on vertical coordinates: y is a y position
     * and height is a line height, so baseY is the top of a plain line. For text that holds
     * operators, it returns how far the measured top rises above that line top, so the caller can
     * push the pen down. For example, y 40, height 40 and measured top -10 give 20 - (-10) = 30.
     * Plain text returns 0. Only calls with draw true write contentHeight, and nested callers pass
     * false.
     */
    private float measureOverhang(@NonNull Paint mP, float y, @NonNull String text,
            float height,
            boolean draw,
            float finalTextSize) {

        float baseY = y - height / 2;
        if (CharClassifier.containsOperator(text)) {
            TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
            Float[] result = boundsCalculator.measureTextBounds(mP, y, text, finalTextSize,
                    height);

            float startX = result[0], endX = result[1];

            if (draw) {
                contentHeight = endX - startX;
            }
            // Only an upward overflow counts; when the measured top is at or below the line top,
            // the result is 0.
            if (startX < baseY) {
                return baseY - startX;
            }
        } else {

            if (draw) {
                contentHeight = height;
            }
        }
        return 0f;
    }

    /**
     * Draws an opening bracket and its inner text. When the inner text has operators, the bracket
     * spans their measured height, and a ')' at innerEnd is drawn and consumed here too, along
     * with an exponent that directly follows it. For plain inner text the bracket is one line
     * high, and the ')' is left for drawRightParen.
     */
    private synchronized MeasuredSpan drawLeftParen(@NonNull Canvas canvas, @NonNull Paint mP,
            float startX, float startY, @NonNull String text, int opIndex, float fontSize,
            float fontTrueHeight) {

        int innerStart = opIndex + 1;
        int innerEnd = TextLayoutConfig.findClosingBracket(innerStart, text);

        // An innerEnd at or before innerStart gives empty inner text.
        String inner = innerStart < innerEnd ? text.substring(innerStart, innerEnd) : "";
        if (CharClassifier.containsOperator(inner)) {

            float top = 0, bottom = 0;
            // If measuring throws, top and bottom stay 0 and the bracket lines are drawn from y 0.
            try {
                TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
                Float[] bounds = boundsCalculator.measureTextBounds(
                        mP, startY, inner, fontSize, fontTrueHeight);
                top = bounds[0];
                bottom = bounds[1];
            } catch (Exception ignored) {
            }
            float x_end = startX + TextLayoutConfig.dimenSpacingSmall;
            float upperY = top + TextLayoutConfig.dimenMargin;

            float lowerY = bottom - TextLayoutConfig.dimenMargin;

            // Three segments: an inward slant from (startX + dimenMargin, top) to (x_end, upperY),
            // a vertical run down to lowerY, and a slant back out to the bottom.
            canvas.drawLine(startX + TextLayoutConfig.dimenMargin, top, x_end, upperY, mP);
            canvas.drawLine(x_end, upperY, x_end, lowerY, mP);
            canvas.drawLine(x_end, lowerY, startX + TextLayoutConfig.dimenMargin, bottom, mP);

            MeasuredSpan contentResult = drawExpression(canvas, mP,
                    startX + TextLayoutConfig.dimenMargin, startY, inner,
                    fontSize, fontTrueHeight);
            // The closing bracket is drawn here only when the found end index actually holds ')'.
            if (innerEnd < text.length() && text.charAt(innerEnd) == ')') {
                float closeParenX = contentResult.getStartX();
                float closeStartX = closeParenX + TextLayoutConfig.dimenMargin;
                float closeStartY = top + TextLayoutConfig.dimenMargin;
                float closeEndX = closeParenX + TextLayoutConfig.dimenMargin;
                float closeEndY = bottom - TextLayoutConfig.dimenMargin;
                canvas.drawLine(closeParenX + TextLayoutConfig.dimenSpacingSmall, top,
                        closeStartX, closeStartY, mP);
                canvas.drawLine(closeStartX, closeStartY, closeEndX, closeEndY, mP);
                canvas.drawLine(closeEndX, closeEndY,
                        closeParenX + TextLayoutConfig.dimenSpacingSmall, bottom, mP);
                if (innerEnd < text.length() - 1) {
                    int afterClose = innerEnd + 1;
                    if (text.substring(afterClose).startsWith("\u2ab5")) {
                        int exponentStart = afterClose + 1;
                        String exponent = text.substring(exponentStart,
                                TextLayoutConfig.findMatchingClose('\u2ab5', '\u2ab6', text,
                                        exponentStart));
                        // The exponent uses 0.7 of the size and is centred on the bracket's top,
                        // and the size is restored afterwards.
                        float smallerTextSize = fontSize * 0.7f;
                        mP.setTextSize(smallerTextSize);
                        MeasuredSpan expResult = drawExpression(canvas, mP,
                                closeParenX + TextLayoutConfig.dimenMargin, top, exponent,
                                smallerTextSize, MathUtils.measureTextHeight(mP));
                        mP.setTextSize(fontSize);
                        return new MeasuredSpan(expResult.getStartX(), startY,
                                contentResult.count() + exponent.length() + 4);
                    }
                }
                // The pen resumes one dimenMargin past the closing bracket, and the count of 2
                // covers both bracket characters.
                return new MeasuredSpan(TextLayoutConfig.dimenMargin
                        + closeParenX, startY, contentResult.count() + 2);
            } else {
                // No ')' at innerEnd: only '(' is added to the inner count.
                return new MeasuredSpan(contentResult.getStartX(), startY, contentResult.count() + 1);
            }
        }
        // Plain inner text: the bracket spans one line, from half a line above startY to half a
        // line below.
        float top = startY - fontTrueHeight / 2.0f;
        float bottom = startY + fontTrueHeight / 2.0f;
        float x_end = startX + TextLayoutConfig.dimenSpacingSmall;
        float upperY = top + TextLayoutConfig.dimenMargin;

        float lowerY = bottom - TextLayoutConfig.dimenMargin;

        canvas.drawLine(startX + TextLayoutConfig.dimenMargin, top, x_end, upperY, mP);
        canvas.drawLine(x_end, upperY, x_end, lowerY, mP);
        canvas.drawLine(x_end, lowerY, startX + TextLayoutConfig.dimenMargin, bottom, mP);

        MeasuredSpan contentResult = drawExpression(canvas, mP,
                startX + TextLayoutConfig.dimenMargin, startY, inner,
                fontSize, fontTrueHeight);

        // The ')' is not counted, so the walk reaches it next and drawRightParen draws it.
        int totalLength = contentResult.count() + 1;
        return new MeasuredSpan(contentResult.getStartX(), startY, totalLength);
    }

    /**
     * Walks back with findOpeningParen to size itself to the same inner text as its '('. Always
     * consumes one character.
     */
    private synchronized MeasuredSpan drawRightParen(@NonNull Canvas canvas, @NonNull Paint mP,
            float startX,
            float startY,
            @NonNull String text,
            int opIndex,
            float fontSize, float fontTrueHeight) {
        // Index just after the matching '(', as located by findOpeningParen from the character
        // before this one.
        int innerStart = TextLayoutConfig.findOpeningParen(text, opIndex - 1) + 1;
        String inner;
        if (innerStart < opIndex) {
            inner = text.substring(innerStart, opIndex);
        } else {
            inner = "";
        }
        if (CharClassifier.containsOperator(inner)) {

            float top = 0, bottom = 0;
            try {
                TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
                Float[] results = boundsCalculator.measureTextBounds(
                        mP,
                        startY,
                        inner,
                        fontSize,
                        fontTrueHeight
                );
                top = results[0];
                bottom = results[1];
            } catch (Exception ignored) {
            }
            float x_end = startX + TextLayoutConfig.dimenMargin;
            float upperY = top + TextLayoutConfig.dimenMargin;

            float lowerY = bottom - TextLayoutConfig.dimenMargin;

            // Mirror of the opening shape: the slants reach out to x_end = startX + dimenMargin,
            // and the vertical run sits there.
            canvas.drawLine(startX + TextLayoutConfig.dimenSpacingSmall, top,
                    x_end, upperY, mP);
            canvas.drawLine(x_end, upperY, x_end, lowerY, mP);
            canvas.drawLine(x_end, lowerY,
                    startX + TextLayoutConfig.dimenSpacingSmall, bottom, mP);

            // The pen resumes at x_end, where the vertical run sits.
            return new MeasuredSpan(startX + TextLayoutConfig.dimenMargin, startY, 1);
        }
        // Plain inner text: the bracket is one line high, centred on startY.
        float top = startY - fontTrueHeight / 2.0f;
        float bottom = startY + fontTrueHeight / 2.0f;
        float x_end = startX + TextLayoutConfig.dimenMargin;
        float upperY = top + TextLayoutConfig.dimenMargin;
        float lowerY = bottom - TextLayoutConfig.dimenMargin;

        canvas.drawLine(startX + TextLayoutConfig.dimenSpacingSmall, top, x_end, upperY, mP);
        canvas.drawLine(x_end, upperY, x_end, lowerY, mP);
        canvas.drawLine(x_end, lowerY, startX + TextLayoutConfig.dimenSpacingSmall, bottom, mP);
        return new MeasuredSpan(startX + TextLayoutConfig.dimenMargin,  // closing paren is 1 char
                startY, 1);
    }

    /**
     * Draws a leading part at 0.85 of the size, then a second part above and a third part below a
     * bar at startY, centring the narrower of the two over the wider. The parts come from
     * readMixedNumberParts, starting after the marker. The count adds 4 to the three part lengths.
     */
    private MeasuredSpan drawMixedNumber(@NonNull Canvas canvas, @NonNull Paint mP, float startX, float startY, @NonNull String text,
                                                int opIndex, float fontSize, float fontTrueHeight) {
        String[] parts = TextLayoutConfig.readMixedNumberParts(text, opIndex + 1);

        String first = parts[0];
        String second = parts[1];
        String third = parts[2];

        final float smallSize = fontSize * 0.85f;
        mP.setTextSize(smallSize);
        // The leading part is drawn on the main line at the smaller size, and its end x becomes
        // barX.
        MeasuredSpan resultA = drawExpression(canvas, mP, startX, startY, first,
                smallSize, MathUtils.measureTextHeight(mP));
        mP.setTextSize(fontSize);
        float barX = resultA.getStartX();   // the bar starts where the leading part ended

        // Each width is an end offset measured from barX, with barX then subtracted back out.
        float widthBar = FormulaMeasurer.measureExpression(mP, barX, second,
                fontSize).getOffset() - barX;
        float widthSub = FormulaMeasurer.measureExpression(mP, barX, third,
                fontSize).getOffset() - barX;

        // The narrower part is centred on the wider one. For example, widthBar 100, widthSub 60
        // and barX 10 give xSub = 50 + 10 - 30 = 30.
        float xSub, xBar;
        if (widthBar > widthSub) {
            xSub = widthBar / 2f + barX - widthSub / 2f;
            xBar = barX;
        } else {
            xBar = widthSub / 2f + barX - widthBar / 2f;
            xSub = barX;
        }

        // Height of the upper part: its measured bounds when it has operators, otherwise one line.
        float heightBar;
        if (CharClassifier.containsOperator(second)) {
            TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
            Float[] bounds = boundsCalculator.measureTextBounds(mP, startY, second,
                    fontSize, fontTrueHeight);
            heightBar = bounds[1] - bounds[0];
        } else {
            heightBar = fontTrueHeight;
        }
        float halfHeight = fontTrueHeight / 2;
        // The upper part is centred so its bottom meets the bar. With startY 100, fontTrueHeight
        // 40 and a plain upper part, barTop is 100 - 40 + 20 = 80, half a line above the bar.
        float barTop = startY - heightBar + halfHeight;
        // The lower part's centre starts half a line below the bar (120 in the same example) and
        // moves down by any overhang.
        float barBottom = startY + halfHeight;
        float[] ends = new float[2];
        ends[0] = drawExpression(canvas, mP, xBar,
                measureEnd(mP, barTop, second, fontTrueHeight, false, fontSize),
                second, fontSize, fontTrueHeight).getStartX();
        ends[1] = drawExpression(canvas, mP, xSub,
                barBottom + measureOverhang(mP, barBottom, third, fontTrueHeight, false, fontSize),
                third, fontSize, fontTrueHeight).getStartX();
        float max = MathUtils.maxOf(ends);
        // The bar runs from barX to the farther of the two part ends.
        canvas.drawLine(barX, startY, max, startY, mP);

        int totalLength = second.length() + third.length() + first.length() + 4;
        return new MeasuredSpan(max + 2, startY, totalLength);

    }

    /**
     * Draws a numerator above and a denominator below a bar at penY, centring the narrower over
     * the wider, with 4 extra pixels of space on each side of the bar. The count adds 3 to the two
     * part lengths.
     */
    private MeasuredSpan drawFraction(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int opIndex,
            float finalTextSize, float height) {
        String[] parts = TextLayoutConfig.readFractionParts(text,
                opIndex + 1);

        String numerator = parts[0];
        String denominator = parts[1];
        float numWidth = FormulaMeasurer.measureExpression(mP, penX, numerator, finalTextSize).getOffset() - penX;
        float denWidth = FormulaMeasurer.measureExpression(mP, penX, denominator, finalTextSize).getOffset() - penX;

        float numX, denX;
        // Example: numWidth 80, denWidth 40 and penX 10 give denX = 40 + 10 - 20 = 30, centring
        // the denominator under the numerator.
        if (numWidth > denWidth) {
            denX = numWidth / 2f + penX - denWidth / 2f;
            numX = penX;
        } else {
            numX = denWidth / 2f + penX - numWidth / 2f;
            denX = penX;
        }
        float numHeight;
        if (CharClassifier.containsOperator(numerator)) {
            TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
            Float[] bounds = boundsCalculator.measureTextBounds(mP, penY, numerator,
                    finalTextSize, height);
            numHeight = bounds[1] - bounds[0];
        } else {
            numHeight = height;
        }
        float halfHeight = height / 2;
        // A plain numerator with penY 100 and height 40 gets its centre at 100 - 40 + 20 - 4 = 76,
        // so its bottom sits 4 pixels above the bar. A numerator with operators is raised further
        // by its measured height and overhang.
        MeasuredSpan numResult = drawExpression(canvas, mP, numX,
                measureEnd(mP, penY - numHeight + halfHeight, numerator, height, false, finalTextSize) - 4,
                numerator, finalTextSize, height);
        // In that example the denominator's centre starts at 120, then moves down by its overhang
        // plus 4.
        float denTop = penY + halfHeight;
        // The bar runs from penX to whichever part ends farther right.
        float max = MathUtils.maxOf(numResult.getStartX(),
                drawExpression(canvas, mP, denX,
                        denTop + measureOverhang(mP, denTop, denominator, height, false, finalTextSize) + 4,
                        denominator, finalTextSize, height).getStartX());
        canvas.drawLine(penX, penY, max, penY, mP);
        return new MeasuredSpan(max + 2, penY, numerator.length() + denominator.length() + 3);
    }

    /**
     * Draws ∑ on the main line, the label "x = " + lower below it and the upper limit above it,
     * both at 0.7 of the size and left-aligned with the sign. The body follows in parentheses and
     * starts at the farther end of the two labels, as measured from penX. The count adds 4 to the
     * three part lengths.
     */
    private MeasuredSpan drawSummation(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int opIndex, float fontSize, float fontHeight) {
        String[] parts = TextLayoutConfig.parseSummationParts(text, opIndex + 1);
        String body = parts[0];
        String lower = parts[1];
        String upper = parts[2];
        mP.setTextSize(fontSize);
        float halfHeight = fontHeight / 2;
        float baseline = penY + halfHeight;
        canvas.drawText("∑", penX, baseline, mP);
        // Recorded at penX itself rather than at the glyph centre, with the sign's width.
        addPoint('\u2aaa', penX, penY, mP.measureText("∑"), fontHeight);
        float smallSize = fontSize * 0.7f;
        OffsetCount lowerSize = FormulaMeasurer.measureExpression(mP, penX, "x = " + lower, smallSize);
        OffsetCount upperSize = FormulaMeasurer.measureExpression(mP, penX, upper, smallSize);
        float bodyX = lowerSize.getOffset() > upperSize.getOffset() ? lowerSize.getOffset() : upperSize.getOffset();
        mP.setTextSize(fontSize);
        // Wrapping the body in parentheses sends it through drawLeftParen and drawRightParen, so
        // it gets brackets.
        MeasuredSpan bodyResult = drawExpression(canvas, mP, bodyX, penY, "(" + body + ")", fontSize, fontHeight);
        mP.setTextSize(smallSize);
        float smallHeight = MathUtils.measureTextHeight(mP);
        float upperHeight;
        if (CharClassifier.containsOperator(upper)) {
            Float[] bounds = new TextBoundsCalculator().measureTextBounds(mP, penY, upper, smallSize, fontHeight);
            upperHeight = bounds[1] - bounds[0];
        } else {
            upperHeight = smallHeight;
        }
        float halfSmall = smallHeight / 2;
        // Centre of the upper limit: with penY 100, fontHeight 40 and a plain limit of small
        // height 28, it is 100 - 20 - 28 + 14 = 66, so the limit's bottom meets the top of the
        // main line at 80.
        float upperY = penY - halfHeight - upperHeight + halfSmall;
        // The lower label's centre sits half a small line below the main baseline, at 120 + 14 =
        // 134 in that example.
        drawExpression(canvas, mP, penX,
                baseline + halfSmall + measureOverhang(mP, penY + halfSmall, lower, smallHeight, false, smallSize),
                "x = " + lower, smallSize, smallHeight);
        drawExpression(canvas, mP, penX, measureEnd(mP, upperY, upper, smallHeight, false, smallSize),
                upper, smallSize, smallHeight);
        mP.setTextSize(fontSize);
        return new MeasuredSpan(bodyResult.getStartX(), penY,
                lower.length() + upper.length() + body.length() + 4);
    }

    private MeasuredSpan drawProduct(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int opIndex, float fontSize, float fontHeight) {
        String[] parts = TextLayoutConfig.parseProductParts(text, opIndex + 1);
        String body = parts[0];
        String lower = parts[1];
        String upper = parts[2];
        mP.setTextSize(fontSize);
        float halfHeight = fontHeight / 2;
        float baseline = penY + halfHeight;
        canvas.drawText("∏", penX, baseline, mP);
        addPoint('\u2aac', penX, penY, mP.measureText("∏"), fontHeight);
        float smallSize = fontSize * 0.7f;
        OffsetCount lowerSize = FormulaMeasurer.measureExpression(mP, penX, "x = " + lower, smallSize);
        OffsetCount upperSize = FormulaMeasurer.measureExpression(mP, penX, upper, smallSize);
        float bodyX = lowerSize.getOffset() > upperSize.getOffset() ? lowerSize.getOffset() : upperSize.getOffset();
        mP.setTextSize(fontSize);
        MeasuredSpan bodyResult = drawExpression(canvas, mP, bodyX, penY, "(" + body + ")", fontSize, fontHeight);
        mP.setTextSize(smallSize);
        float smallHeight = MathUtils.measureTextHeight(mP);
        float upperHeight;
        if (CharClassifier.containsOperator(upper)) {
            Float[] bounds = new TextBoundsCalculator().measureTextBounds(mP, penY, upper, smallSize, fontHeight);
            upperHeight = bounds[1] - bounds[0];
        } else {
            upperHeight = smallHeight;
        }
        float halfSmall = smallHeight / 2;
        float upperY = penY - halfHeight - upperHeight + halfSmall;
        drawExpression(canvas, mP, penX,
                baseline + halfSmall + measureOverhang(mP, penY + halfSmall, lower, smallHeight, false, smallSize),
                "x = " + lower, smallSize, smallHeight);
        drawExpression(canvas, mP, penX, measureEnd(mP, upperY, upper, smallHeight, false, smallSize),
                upper, smallSize, smallHeight);
        mP.setTextSize(fontSize);
        return new MeasuredSpan(bodyResult.getStartX(), penY,
                lower.length() + upper.length() + body.length() + 4);
    }

    /**
     * Like drawSummation, except the limits stand 3 pixels to the right of ∫ with no "x = "
     * prefix, and the body is followed by "dx" instead of being wrapped in parentheses.
     */
    private MeasuredSpan drawIntegral(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int opIndex, float fontSize, float fontHeight) {
        String[] parts = TextLayoutConfig.parseIntegralParts(text, opIndex + 1);
        String body = parts[0];
        String lower = parts[1];
        String upper = parts[2];
        mP.setTextSize(fontSize);
        float halfHeight = fontHeight / 2;
        float baseline = penY + halfHeight;
        canvas.drawText("∫", penX, baseline, mP);
        addPoint('\u2ab9', penX, penY, mP.measureText("∫"), fontHeight);
        float limitsX = mP.measureText("∫") + penX + 3;
        float smallSize = fontSize * 0.7f;
        OffsetCount lowerSize = FormulaMeasurer.measureExpression(mP, limitsX, lower, smallSize);
        OffsetCount upperSize = FormulaMeasurer.measureExpression(mP, limitsX, upper, smallSize);
        // The body starts where the wider limit ends, so it lies to the right of both limits.
        float bodyX = lowerSize.getOffset() > upperSize.getOffset() ? lowerSize.getOffset() : upperSize.getOffset();
        mP.setTextSize(fontSize);
        MeasuredSpan bodyResult = drawExpression(canvas, mP, bodyX, penY, body + "dx", fontSize, fontHeight);
        mP.setTextSize(smallSize);
        float smallHeight = MathUtils.measureTextHeight(mP);
        float upperHeight;
        if (CharClassifier.containsOperator(upper)) {
            Float[] bounds = new TextBoundsCalculator().measureTextBounds(mP, penY, upper, smallSize, fontHeight);
            upperHeight = bounds[1] - bounds[0];
        } else {
            upperHeight = smallHeight;
        }
        float halfSmall = smallHeight / 2;
        float upperY = penY - halfHeight - upperHeight + halfSmall;
        drawExpression(canvas, mP, limitsX,
                baseline + halfSmall + measureOverhang(mP, penY + halfSmall, lower, smallHeight, false, smallSize),
                lower, smallSize, smallHeight);
        drawExpression(canvas, mP, limitsX, measureEnd(mP, upperY, upper, smallHeight, false, smallSize),
                upper, smallSize, smallHeight);
        mP.setTextSize(fontSize);
        mP.setTextSize(fontSize);
        return new MeasuredSpan(bodyResult.getStartX(), penY,
                lower.length() + upper.length() + body.length() + 4);
    }

    /**
     * Draws "log", its base as a small subscript, then the argument in parentheses. The base is
     * centred on the main baseline, half a line below penY, so it hangs under the word. The count
     * adds 3 to the base and argument lengths, and no PositionedGlyph is recorded for the word.
     */
    private MeasuredSpan drawLog(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int opIndex, float fontSize, float fontHeight) {
        KeyValue parts = TextLayoutConfig.readLogArguments(text, opIndex + 1);
        String base = parts.getKey();
        String argument = parts.getValue();
        mP.setTextSize(fontSize);
        float baseline = penY + fontHeight / 2;
        canvas.drawText("log", penX, baseline - 2, mP);
        float baseX = penX + mP.measureText("log");
        float smallSize = fontSize * 0.7f;
        mP.setTextSize(smallSize);
        float smallHeight = MathUtils.measureTextHeight(mP);
        MeasuredSpan baseResult = drawExpression(canvas, mP, baseX,
                baseline + measureOverhang(mP, penY + smallHeight / 2, base, smallHeight, false, smallSize),
                base, smallSize, smallHeight);
        mP.setTextSize(fontSize);
        // The argument starts where the base ended.
        float argX = baseResult.getStartX();
        return new MeasuredSpan(drawExpression(canvas, mP, argX, penY, "(" + argument + ")", fontSize, fontHeight)
                .getStartX(), penY, base.length() + argument.length() + 3);
    }

    /**
     * Draws "d" over "dx" with a bar at penY, then the function in parentheses, a vertical bar,
     * and "x = " + point at 0.7 of the size. The count adds 3 to the function and point lengths.
     * The Paint is left at the small size on return, and the next plain glyph resets it.
     */
    private MeasuredSpan drawDerivative(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int opIndex, float fontSize, float fontHeight) {
        KeyValue parts = TextLayoutConfig.parseDerivativeParts(text, opIndex + 1);
        String function = parts.getKey();
        String point = parts.getValue();
        mP.setTextSize(fontSize);
        float dxWidth = mP.measureText("dx");
        // "d" is shifted right by a quarter of the "dx" width and sits with its baseline 2 pixels
        // above the bar.
        canvas.drawText("d", dxWidth / 4 + penX, penY - 2, mP);
        // The "dx" baseline goes a full line below the bar.
        float belowY = penY + fontHeight;
        canvas.drawText("dx", penX, belowY + 2, mP);
        float lineEnd = penX + dxWidth;
        canvas.drawLine(penX, penY, lineEnd, penY, mP);
        mP.setTextSize(fontSize);
        MeasuredSpan funcResult = drawExpression(canvas, mP, lineEnd + 2, penY, "(" + function + ") ",
                fontSize, fontHeight);
        float halfHeight = fontHeight / 2;
        // vertical bar before the evaluation point
        canvas.drawLine(funcResult.getStartX(), penY - halfHeight, funcResult.getStartX(), belowY, mP);
        float smallSize = fontSize * 0.7f;
        mP.setTextSize(smallSize);
        float smallHeight = MathUtils.measureTextHeight(mP);
        float pointX = funcResult.getStartX() + 6;
        // The evaluation label's centre sits half a line below penY, plus any overhang.
        float pointY = halfHeight + penY
                + measureOverhang(mP, penY + smallHeight / 2, point, smallHeight, false, smallSize);
        return new MeasuredSpan(drawExpression(canvas, mP, pointX, pointY, "x = " + point, smallSize, smallHeight)
                .getStartX(), penY, function.length() + point.length() + 3);
    }

    /**
     * Draws "×10" at 0.8 of the size on the normal baseline and uses one character; nothing after
     * the marker is read here.
     */
    private MeasuredSpan drawTimesTen(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int i,
            float finalTextSize, float height) {
        mP.setTextSize(finalTextSize * 0.8f);
        float y = penY + height / 2 - 2;
        canvas.drawText("×10", penX, y, mP);
        float endX = penX + mP.measureText("×10");
        mP.setTextSize(finalTextSize);
        return new MeasuredSpan(endX, penY, 1);
    }

    /**
     * Draws "g" at 0.7 of the size with its baseline at penY, the line's centre, so it sits higher
     * than full-size glyphs; uses one character.
     */
    private MeasuredSpan drawLetterG(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int i, float finalTextSize, float height) {
        mP.setTextSize(finalTextSize * 0.7f);
        canvas.drawText("g", penX, penY, mP);
        float endX = penX + mP.measureText("g");
        mP.setTextSize(finalTextSize);
        return new MeasuredSpan(endX, penY, 1);
    }

    /**
     * Same as drawLetterG, with "r".
     */
    private MeasuredSpan drawLetterR(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int i, float finalTextSize, float height) {
        mP.setTextSize(finalTextSize * 0.7f);
        canvas.drawText("r", penX, penY, mP);
        float endX = penX + mP.measureText("r");
        mP.setTextSize(finalTextSize);
        return new MeasuredSpan(endX, penY, 1);
    }

    /**
     * Draws a root with an index: the index at 0.7 of the size, then the radicand, then three
     * radical strokes around them. Each part's bounds come from its measured bounds when it holds
     * operators, otherwise from one line centred on its y. The marker is recorded at startX with
     * width dimenMarginLarge, and the count adds 3 to the index and radicand lengths.
     */
    private MeasuredSpan drawRoot(@NonNull Canvas canvas, @NonNull Paint mP, float startX,
            float startY,
            @NonNull String text,
            int opIndex, float fontSize,
            float fontHeight) {
        addPoint('\u2ab3', startX, startY,
                TextLayoutConfig.dimenMarginLarge, fontHeight);
        KeyValue exprs = TextLayoutConfig
                .readRootArguments(text, opIndex + 1);
        String radicand = exprs.getValue();
        String index = exprs.getKey();
        float contentTop, contentBottom;
        if (CharClassifier.containsOperator(radicand)) {
            TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
            Float[] bounds = boundsCalculator.measureTextBounds(mP, startY, radicand,
                    fontSize, fontHeight);
            contentTop = bounds[0];
            contentBottom = bounds[1];
        } else {
            contentBottom = startY + fontHeight / 2;
            contentTop = startY - fontHeight / 2;
        }
        // For a plain radicand with startY 100 and fontHeight 40, contentBottom is 120, indexY is
        // 80 and radicalY is 100.
        float indexY = contentBottom - fontHeight;
        float smallSize = fontSize * 0.7f;
        mP.setTextSize(smallSize);
        float indexActualHeight = MathUtils.measureTextHeight(mP);
        float indexTop, indexBottom;
        if (CharClassifier.containsOperator(index)) {
            TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
            Float[] bounds = boundsCalculator.measureTextBounds(mP,
                    indexY, index,
                    smallSize, indexActualHeight);
            indexTop = bounds[0];
            indexBottom = bounds[1];
        } else {
            indexTop = indexY - indexActualHeight / 2;
            indexBottom = indexY + indexActualHeight / 2;
        }
        float radicalY = contentBottom - fontHeight / 2;
        // The index is centred so its bottom meets radicalY. With a small height of 28, its centre
        // is 100 - 28 + 14 = 86.
        MeasuredSpan resultI = drawExpression(canvas, mP, startX,
                measureEnd(mP, radicalY - (indexBottom - indexTop) + indexActualHeight / 2, index,
                        indexActualHeight, false, smallSize),
                index, smallSize, indexActualHeight);
        // The radicand starts one dimenMarginLarge past the index end, which leaves room for the
        // up-stroke.
        float radicandX = resultI.getStartX() + TextLayoutConfig.dimenMarginLarge;
        mP.setTextSize(fontSize);
        MeasuredSpan resultB = drawExpression(canvas, mP, radicandX, startY, radicand, fontSize, fontHeight);
        float x1 = resultI.getStartX() - TextLayoutConfig.dimenMarginLarge;
        float x2 = resultI.getStartX();
        float x3 = resultI.getStartX() + TextLayoutConfig.dimenMarginLarge;
        // The top line sits two stroke widths above the content top.
        float y3 = contentTop - TextLayoutConfig.strokeWidth * 2;
        float x4 = resultB.getStartX();
        float y4 = contentTop - TextLayoutConfig.strokeWidth * 2;
        canvas.drawLine(x1, radicalY, x2, contentBottom, mP);   // Down stroke
        canvas.drawLine(x2, contentBottom, x3, y3, mP);   // Up stroke
        canvas.drawLine(x3, y3, x4, y4, mP);   // Top horizontal line
        int totalLength = index.length() + 3 + radicand.length();
        return new MeasuredSpan(resultB.getStartX(), resultB.getEndX(), totalLength);
    }

    /**
     * Draws a square root: a short tick from startX, a down-stroke, an up-stroke, and a top line
     * over the radicand, which starts at startX + 2 × dimenMarginLarge. The marker is recorded one
     * margin in, and the count adds 2 to the radicand length.
     */
    private synchronized MeasuredSpan drawSqrt(@NonNull Canvas canvas, @NonNull Paint mP, float startX,
            float startY, @NonNull String text, int opIndex, float fontSize, float fontHeight) {
        addPoint('\u2ab1', startX + TextLayoutConfig.dimenMarginLarge, startY,
                TextLayoutConfig.dimenMarginLarge, fontHeight);
        String radicand = TextLayoutConfig.readSquareRootContent(text, opIndex + 1);
        float contentTop, contentBottom;
        if (CharClassifier.containsOperator(radicand)) {
            Float[] bounds = new TextBoundsCalculator().measureTextBounds(mP, startY, radicand,
                    fontSize, fontHeight);
            contentTop = bounds[0];
            contentBottom = bounds[1];
        } else {
            contentBottom = fontHeight / 2 + startY;
            contentTop = startY - fontHeight / 2;
        }
        // With startY 100, fontHeight 40 and a plain radicand, contentBottom is 120, so the tick
        // starts at y 103 and falls to 120 at x2.
        float tickY = contentBottom - fontHeight / 2 + 3;
        float x2 = startX + TextLayoutConfig.dimenMarginLarge;
        float x3 = startX + TextLayoutConfig.dimenMarginLarge * 2;
        float topY = contentTop - TextLayoutConfig.strokeWidth * 2;
        // The radicand is drawn before the strokes, because its end x is where the top line stops.
        float x4 = drawExpression(canvas, mP, startX + TextLayoutConfig.dimenMarginLarge * 2, startY,
                radicand, fontSize, fontHeight).getStartX();
        canvas.drawLine(startX, tickY, x2, contentBottom, mP);
        canvas.drawLine(x2, contentBottom, x3, topY, mP);
        canvas.drawLine(x3, topY, x4, topY, mP);
        return new MeasuredSpan(x4, startY, radicand.length() + 2);
    }

    /**
     * Draws only the exponent of a power, at 0.7 of the size. The base is read only to size it:
     * the exponent is centred on the base's top, either its measured top or half a line above
     * penY. readPowerOperands receives the marker's own index, and the count is the exponent
     * length plus 2.
     */
    private MeasuredSpan drawSuperscript(@NonNull Canvas canvas, @NonNull Paint mP, float penX,
            float penY,
            @NonNull String text, int opIndex,
            float fontSize, float fontHeight) {
        KeyValue parsed =
                TextLayoutConfig.readPowerOperands(text, opIndex);
        String base = parsed.getKey();
        String exp = parsed.getValue();
        float topY;
        if (CharClassifier.containsOperator(base)) {
            TextBoundsCalculator boundsCalculator = new TextBoundsCalculator();
            Float[] results = boundsCalculator.measureTextBounds(mP, penY, base,
                    fontSize, fontHeight);
            topY = results[0];
        } else {
            // With penY 100 and fontHeight 40, the exponent's centre is at 80.
            topY = penY - fontHeight / 2;
        }
        mP.setTextSize(fontSize * 0.7f);
        float smallHeight = MathUtils.measureTextHeight(mP);
        MeasuredSpan result = drawExpression(canvas, mP, penX, topY, exp,
                fontSize * 0.7f, smallHeight);
        mP.setTextSize(fontSize);
        int totalLength = 1 + 1 + exp.length();
        return new MeasuredSpan(result.getStartX(), penY, totalLength);
    }

    /**
     * Draws "ℯ" at full size and its argument as a 0.7-size exponent centred on the top of the
     * line; the count is the argument length plus 2.
     */
    private MeasuredSpan drawExponential(@NonNull Canvas canvas, @NonNull Paint mP, float penX, float penY,
            @NonNull String text, int opIndex,
            float fontSize, float fontHeight) {
        String exp = TextLayoutConfig.readExponentialArgument(
                text, opIndex + 1);
        mP.setTextSize(fontSize);
        canvas.drawText("ℯ", penX, penY + fontHeight / 2 - 2, mP);
        float afterBase = penX + mP.measureText("ℯ");
        mP.setTextSize(fontSize * 0.7f);
        float smallHeight = MathUtils.measureTextHeight(mP);
        MeasuredSpan result = drawExpression(canvas, mP, afterBase,
                penY - fontHeight / 2, exp, fontSize * 0.7f, smallHeight);
        mP.setTextSize(fontSize);
        return new MeasuredSpan(result.getStartX(), penY, 1 + exp.length() + 1);

    }

    /**
     * Decides which glyphs get a PositionedGlyph: digits, a few letters, the listed operators and
     * punctuation, '□', and the markers recorded by drawSqrt, drawSummation, drawProduct,
     * drawIntegral and drawRoot. Parentheses, braces and '|' are not in the list, so they are
     * never recorded.
     */
    public static boolean isSupportedChar(char character) {
        return (character == '0' || character == '1'
                || character == '2' || character == '3' || character == '4'
                || character == '5' || character == '6' || character == '7'
                || character == '8' || character == '9' || character == 'P'
                || character == 'π' || character == 'e' || character == '+'
                || character == '-' || character == '×' || character == '⋇'
                || character == ':' || character == '÷' || character == '.'
                || character == '!'
                || character == 'X' || character == '□' || character == 'Y' || character == 'A'
                || character == 'B'
                || character == 'C' || character == 'D' || character == 'E' || character == 'F'
                || character == '\u2ab1'
                || character == '\u2aaa' || character == '\u2aac' || character == '\u2ab9' || character == '\u2ab3'
                || character == ',');
    }

}
