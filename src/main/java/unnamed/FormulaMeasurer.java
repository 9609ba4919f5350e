/*
 * Computes how far a formula string reaches horizontally when drawn with a given Paint, without
 * drawing it. measureExpression walks the string, and for each marker character it hands off to a
 * helper. Each helper parses the construct's parts through TextLayoutConfig and measures them with
 * recursive measureExpression calls at full, 0.85, 0.8 or 0.7 of the size. The helper returns an
 * OffsetCount holding the end x and the number of characters the construct consumed, which the
 * caller skips before continuing from that x. The Paint's text size is shared and changes
 * repeatedly along the way, and all measuring runs under one class-wide lock.
 */
package unnamed;

import android.graphics.Paint;

class FormulaMeasurer {
    /**
     * The content starts two large margins right of startX and is measured at full size. The count
     * is the content length plus two more characters, so the caller skips past the whole
     * construct.
     */
    private static OffsetCount measureSquareRoot(Paint paint, float startX, String scheme, int index, float charWidth) {
        String value = TextLayoutConfig.readSquareRootContent(scheme, index + 1);
        OffsetCount res = measureExpression(paint, startX + TextLayoutConfig.dimenMarginLarge * 2, value, charWidth);
        return new OffsetCount(res.getOffset(), value.length() + 2);
    }

    private static OffsetCount measureNthRoot(Paint paint, float startX, String scheme, int index, float charWidth) {
        // Reads two parts starting just after the marker. The key is measured first at 0.7 size,
        // and the value follows at full size, one large margin after the key ends. The count skips
        // both parts plus three more characters.
        KeyValue values = TextLayoutConfig.readRootArguments(scheme, index + 1);
        float offset = measureExpression(paint, startX, values.getKey(), charWidth * 0.7f).getOffset() + TextLayoutConfig.dimenMarginLarge;
        OffsetCount res = measureExpression(paint, offset, values.getValue(), charWidth);
        return new OffsetCount(res.getOffset(), values.getKey().length() + values.getValue().length() + 3);
    }

    private static OffsetCount measureDerivative(Paint paint, float startX, String scheme, int index, float charWidth) {
        KeyValue values = TextLayoutConfig.parseDerivativeParts(scheme, index + 1);
        String valueA = values.getKey(), valueB = values.getValue();
        // "dx" is measured at full size first. Then "(A)_" is measured at full size, followed by a
        // 6 pixel gap and "_x_=_B" at 0.7 size. The count is both lengths plus three.
        paint.setTextSize(charWidth);
        float offset = paint.measureText("dx") + startX + 2;
        paint.setTextSize(charWidth);
        offset = measureExpression(paint, offset, "(" + valueA + ")_", charWidth).getOffset() + 6;
        OffsetCount res = measureExpression(paint, offset, "_x_=_" + valueB, charWidth * 0.7f);
        return new OffsetCount(res.getOffset(), valueB.length() + valueA.length() + 3);
    }
    private static OffsetCount measureLogarithm(Paint paint, float startX, String scheme, int index, float charWidth) {
        KeyValue values = TextLayoutConfig.readLogArguments(scheme, index + 1);
        // "log" is measured at full size, whatever size an earlier construct left on the paint.
        paint.setTextSize(charWidth);
        float offset = paint.measureText("log") + startX + 2;
        // The key is measured at 0.7 size starting after "log", and the bracketed value follows at
        // full size. The count is both lengths plus three.
        offset = measureExpression(paint, offset, values.getKey(), charWidth * 0.7f).getOffset();
        return new OffsetCount(measureExpression(paint, offset, "(" + values.getValue() + ")", charWidth).getOffset(), values.getValue().length() + values.getKey().length() + 3);
    }
    /**
     * Measures the text for drawing on the canvas
     */
    static OffsetCount measureExpression(Paint paint, float startX, String scheme, float charWidth) {
        // Helpers call back into this method on the same thread. The lock is reentrant, so nesting
        // does not block, while other threads wait until the whole measurement ends.
        synchronized (FormulaMeasurer.class) {
            float offset = 0;
            try {
                // Despite its name, charWidth is applied as the paint's text size everywhere in
                // this class.
                paint.setTextSize(charWidth);
                for (int i = 0; i < scheme.length(); i++) {
                    char c = scheme.charAt(i);
                    // A round bracket advances by dimenMargin instead of by its glyph width.
                    if (c == '(') {
                        offset = TextLayoutConfig.dimenMargin + startX;
                    } else if (c == ')') {
                        offset = TextLayoutConfig.dimenMargin + startX;
                    } else {
                        if (c == '\u29c2') {
                            // Measures "×10" at 0.8 size in place of the marker, then restores the
                            // size for the characters that follow.
                            float sizeBeforeText = charWidth;
                            paint.setTextSize(charWidth * 0.8f);
                            offset = paint.measureText("×10") + startX + 2;
                            paint.setTextSize(sizeBeforeText);
                        } else if (c == '⪱') {
                            // The helper receives the marker's index and returns how many
                            // following characters it consumed. Adding that count to i, together
                            // with the loop's own increment, moves past the construct.
                            OffsetCount ans = measureSquareRoot(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '⪳') {
                            OffsetCount ans = measureNthRoot(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '⪻') {
                            OffsetCount ans = measureMixedNumber(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '⪵') {
                            OffsetCount ans = measurePower(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '⪷') {
                            OffsetCount ans = measureExponential(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '⇨') {
                            OffsetCount ans = measureLogarithm(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        }  else if (c == '⪪') {
                            OffsetCount ans = measureSum(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '⪬') {
                            OffsetCount ans = measureProduct(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '⪹') {
                            OffsetCount ans = measureIntegral(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '\u2a79') {
                            OffsetCount ans = measureDerivative(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else if (c == '<') {
                            OffsetCount ans = measureStacked(paint, startX, scheme, i, charWidth);
                            i += ans.count();
                            offset = ans.getOffset();
                        } else {
                            // Nested helpers leave the paint at other sizes, so the size is set
                            // again before each plain character.
                            paint.setTextSize(charWidth);
                            offset = startX + paint.measureText(String.valueOf(c));
                        }
                    }
                    // A 2 pixel gap follows every character or construct. Example: with startX 10
                    // and a digit width of 8, "1" ends at 18, so "2" starts at 20 and ends at 28.
                    // The call then returns 30 with a count of 2.
                    startX = offset + 2;
                }
                return new OffsetCount(startX, scheme.length());
            } catch (Exception e) {
                // On any exception the result is the x reached so far, with the full length as
                // count, so the caller skips the rest of the string.
                return new OffsetCount(startX, scheme.length());
            }
        }
    }

    private static OffsetCount measureProduct(Paint paint, float startX, String scheme, int index, float charWidth) {
        String[] pair = TextLayoutConfig.parseProductParts(scheme, index + 1);
        String value = pair[0],
                valueA = pair[1], valueB = pair[2];
        paint.setTextSize(charWidth);
        OffsetCount body, upper;
        upper = measureExpression(paint, startX, valueB, charWidth * 0.7f);
        // Measuring the upper bound leaves the paint at 0.7 size, so full size is restored before
        // "∏" is measured.
        paint.setTextSize(charWidth);
        // The body starts at the widest of three things, all measured from startX: the symbol (at
        // full size), the upper bound and the "x = " lower bound.
        body = measureExpression(paint, MathUtils.maxOf(startX + paint.measureText("∏"), upper.getOffset(), measureExpression(paint, startX, "x = " + valueA, charWidth * 0.7f).getOffset()), "(" + value + ")", charWidth);
        // The count covers the three parts plus four more characters.
        return new OffsetCount(body.getOffset(), valueB.length() + valueA.length() + value.length() + 4);
    }

    private static OffsetCount measureIntegral(Paint paint, float startX, String scheme, int index, float charWidth) {
        String[] pair = TextLayoutConfig.parseIntegralParts(scheme, index + 1);
        String value = pair[0],
                valueA = pair[1], valueB = pair[2];
        paint.setTextSize(charWidth);
        OffsetCount body, upper;
        // Both bounds are measured at 0.7 size from the same x, 3 pixels past "∫". The body plus
        // "dx" starts where the wider bound ends.
        float offset = paint.measureText("∫") + startX + 3;
        upper = measureExpression(paint, offset, valueB, charWidth * 0.7f);
        body = measureExpression(paint, MathUtils.maxOf(upper.getOffset(), measureExpression(paint, offset, valueA, charWidth * 0.7f).getOffset()), value + "dx", charWidth);
        return new OffsetCount(body.getOffset(), valueB.length() + valueA.length() + value.length() + 4);
    }

    private static OffsetCount measureSum(Paint paint, float startX, String scheme, int index, float charWidth) {
        String[] pair = TextLayoutConfig.parseSummationParts(scheme, index + 1);
        String value = pair[0],
                valueA = pair[1], valueB = pair[2];
        paint.setTextSize(charWidth);
        OffsetCount body, upper;
        // Uses the same layout as measureProduct, with "∑" in place of "∏": the body starts at the
        // furthest of the symbol end, the upper bound end and the end of the "x = " lower bound.
        upper = measureExpression(paint, startX, valueB, charWidth * 0.7f);
        paint.setTextSize(charWidth);
        body = measureExpression(paint, MathUtils.maxOf(startX + paint.measureText("∑"), upper.getOffset(), measureExpression(paint, startX, "x = " + valueA, charWidth * 0.7f).getOffset()), "(" + value + ")", charWidth);
        return new OffsetCount(body.getOffset(), valueB.length() + valueA.length() + value.length() + 4);
    }

    private static OffsetCount measureExponential(Paint paint, float startX, String scheme, int index, float charWidth) {
        String value = TextLayoutConfig.readExponentialArgument(scheme, index + 1);
        // The exponent is measured at 0.7 size after "ℯ", which is measured at full size.
        paint.setTextSize(charWidth);
        float offset = paint.measureText("ℯ") + startX + 2;
        OffsetCount res = measureExpression(paint, offset, value, charWidth * 0.7f);
        return new OffsetCount(res.getOffset(), value.length() + 2);
    }

    private static OffsetCount measureMixedNumber(Paint paint, float startX, String scheme, int index, float charWidth) {
        String[] bracketTerms = TextLayoutConfig.readMixedNumberParts(scheme, index + 1);
        String value = bracketTerms[0],
                valueA = bracketTerms[1],
                valueB = bracketTerms[2];
        OffsetCount prefix, upper, lower;
        // The leading part is measured at 0.85 size. The two other parts both start where it ends,
        // and the construct ends 2 pixels past the wider of them. The count is all three lengths
        // plus four.
        prefix = measureExpression(paint, startX, value, charWidth * 0.85f);
        upper = measureExpression(paint, prefix.getOffset(), valueA, charWidth);
        lower = measureExpression(paint, prefix.getOffset(), valueB, charWidth);
        return new OffsetCount(MathUtils.maxOf(upper.getOffset(), lower.getOffset()) + 2, valueB.length() + valueA.length() + value.length() + 4);
    }

    private static OffsetCount measurePower(Paint paint, float startX, String scheme, int index, float charWidth) {
        // Unlike the other helpers, this one passes the marker's own index. Only the value part is
        // measured, at 0.7 size from startX, and the count is its length plus two.
        KeyValue keyValue = TextLayoutConfig.readPowerOperands(scheme, index);
        OffsetCount res = measureExpression(paint, startX, keyValue.getValue(), charWidth * 0.7f);
        return new OffsetCount(res.getOffset(), keyValue.getValue().length() + 2);
    }

    private static OffsetCount measureStacked(Paint paint, float startX, String scheme, int index, float charWidth) {
        String[] angleTerms = TextLayoutConfig.readFractionParts(scheme, index + 1);
        String valueA = angleTerms[0],
                valueB = angleTerms[1];
        // Both parts start at startX at full size, so the construct ends 2 pixels past the wider
        // one. The count is both lengths plus three.
        OffsetCount top = measureExpression(paint, startX, valueA, charWidth);
        OffsetCount bottom = measureExpression(paint, startX, valueB, charWidth);
        return new OffsetCount(MathUtils.maxOf(top.getOffset(), bottom.getOffset()) + 2, valueB.length() + valueA.length() + 3);
    }
}
