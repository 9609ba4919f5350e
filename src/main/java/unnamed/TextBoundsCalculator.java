package unnamed;

import android.graphics.Paint;

/**
 * Computes the horizontal extents of a text string when rendered around an
 * X coordinate with the given font metrics.
 */
public class TextBoundsCalculator
{
    /**
     * Running left and right extents of one layout pass. measureTextBounds seeds them, and after
     * that they only ever widen, so nested groups are measured with fresh instances.
     */
    private float minX;
    private float maxX;

    /**
     * Computes the horizontal extents of {@code text} when centered on
     * {@code centerX}.
     *
     * @param textSize  base font size for this string
     */
    public Float[] measureTextBounds(Paint paint, float centerX, String text,
                                     float textSize, float fontHeight)
    {
        // Without an operator the string counts as one cell, fontHeight wide and centred on
        // centerX, whatever its length. The fields are left untouched and textSize is not used.
        if (!CharClassifier.containsOperator(text))
        {
            float halfWidth = fontHeight / 2f;
            return new Float[]{centerX - halfWidth, centerX + halfWidth};
        }

        float halfWidth = fontHeight / 2f;
        // Seed the bounds with one cell so the result is never narrower than that; layoutText can
        // only widen them.
        minX = centerX - halfWidth;
        maxX = centerX + halfWidth;
        layoutText(paint, centerX, text, textSize);

        return new Float[]{minX, maxX};
    }

    //------------------------------------------------------------------
    // Layout
    //------------------------------------------------------------------

    private void layoutText(Paint paint, float centerX, String text,
                            float textSize)
    {
        // Guards minX and maxX, which layoutText and the tag methods update in place. The lock is
        // reentrant, so the recursive calls from the tag methods on this instance do not block.
        // The shared Paint is not covered by it.
        synchronized (this)
        {
            // The paint's size is changed here and not restored, so callers sharing the paint see
            // textSize afterwards.
            paint.setTextSize(textSize);

            // Inside the loop one cell is fontHeight wide at textSize, read from the paint, not
            // the caller's fontHeight.
            final float fontHeight = MathUtils.measureTextHeight(paint);
            // skip is the full span of the tag read in a pass, added to i by the loop step; it is
            // 0 after any other character, which the i++ below steps over.
            int skip = 0;

            for (int i = 0; i < text.length(); i += skip)
            {
                char c = text.charAt(i);
                skip = 0;

                if (c == '\u2ab1')
                    skip = measureSquareRoot(paint, centerX, text, i, fontHeight, textSize).count();

                // These four tags set skip to their full span and get no further increment.
                if (c == '\u2ab3')
                    skip = measureRoot(paint, centerX, text, i, fontHeight, textSize).count();
                else if (c == '\u2ab5')
                    skip = measurePower(paint, centerX, text, i, fontHeight, textSize).count();
                else if (c == '\u2ab7')
                    skip = measureExponential(paint, centerX, text, i, fontHeight, textSize).count();
                else if (c == '\u21e8')
                    skip = measureLog(paint, centerX, text, i, fontHeight, textSize).count();
                else
                {
                    // Tags here, and '\u2ab1' above, advance by their span alone; other characters
                    // get the i++ below. 'g' widens only the right edge, by half a cell plus 6:
                    // fontHeight 20, centerX 100 gives 116.
                    if (c == 'g')
                        includeRight(fontHeight / 2f + centerX + 6);
                    else if (c == '\u2aaa')
                        skip = measureSummation(paint, centerX, text, i, fontHeight, textSize).count();
                    else if (c == '\u2aac')
                        skip = measureProduct(paint, centerX, text, i, fontHeight, textSize).count();
                    else if (c == '\u2ab9')
                        skip = measureIntegral(paint, centerX, text, i, fontHeight, textSize).count();
                    else if (c == '\u2a79')
                        skip = measureDerivative(paint, centerX, text, i, fontHeight, textSize).count();
                    else if (c == '\u2abb')
                        skip = measureMixedNumber(paint, centerX, text, i, fontHeight, textSize).count();
                    else if (c == '<')
                        skip = measureFraction(paint, centerX, text, i, fontHeight, textSize).count();
                    else
                        extendBounds(centerX, fontHeight);

                    if (skip == 0) i++;
                }
            }
        }
    }

    /**
     * Widens the bounds to one cell centred on centerX. Every plain character uses the same
     * centre, so a run of them still spans one cell: fontHeight 20, centerX 100 gives [90, 110].
     */
    private void extendBounds(float centerX, float fontHeight)
    {
        float halfWidth = fontHeight / 2f;
        float left  = centerX - halfWidth;
        float right = centerX + halfWidth;
        if (left  < minX) minX = left;
        if (right > maxX) maxX = right;
    }

    /**
     * Moves the left edge outwards only; a value right of minX is ignored.
     */
    private void includeLeft(float left)
    {
        if (left < minX) minX = left;
    }

    /**
     * Moves the right edge outwards only, so the order of calls does not change the result.
     */
    private void includeRight(float right)
    {
        if (right > maxX) maxX = right;
    }

    //------------------------------------------------------------------
    // Tag measurement methods
    //------------------------------------------------------------------

    /**
     * Extends the bounds left by the second group and right by the third.
     */
    private MeasuredSpan measureMixedNumber(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // Groups are read after the operator character. Only the second and third affect the
        // bounds; the first only adds to the span count.
        String[] groups = TextLayoutConfig.readMixedNumberParts(text, pos + 1);
        String _base = groups[0];
        String _exp  = groups[1];
        String _rest = groups[2];

        float expWidth = fontHeight;
        if (CharClassifier.containsOperator(_exp))
        {
            // A fresh calculator keeps the nested pass off this instance's bounds. Only its width
            // is used, anchored at centerX.
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _exp, fontSize, fontHeight);
            expWidth = bounds[1] - bounds[0];
        }
        includeLeft(centerX - expWidth);

        float baseWidth = fontHeight;
        if (CharClassifier.containsOperator(_rest))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _rest, fontSize, fontHeight);
            baseWidth = bounds[1] - bounds[0];
        }
        includeRight(baseWidth + centerX);

        // Span is the three groups plus 4 syntax characters: groups "a", "bc", "d" give 8.
        // layoutText reads only count, and TokenParser.parseMixedNumberToken returns the same count.
        return new MeasuredSpan(0f, centerX,
                _exp.length() + _rest.length() + _base.length() + 4);
    }

    /**
     * Extends the bounds left by the first group and right by the second,
     * each with a margin of 4.
     */
    private MeasuredSpan measureFraction(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // Two angle groups; the span is their lengths plus 3, as in TokenParser.parseFractionToken.
        String[] groups = TextLayoutConfig.readFractionParts(text, pos + 1);
        String _base = groups[0];
        String _rest = groups[1];

        float baseWidth = fontHeight;
        if (CharClassifier.containsOperator(_base))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _base, fontSize, fontHeight);
            baseWidth = bounds[1] - bounds[0];
        }
        // The 4 keeps a margin left of the first group; the right edge below gets the same margin.
        includeLeft(centerX - baseWidth - 4);

        float restWidth = fontHeight;
        if (CharClassifier.containsOperator(_rest))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _rest, fontSize, fontHeight);
            restWidth = bounds[1] - bounds[0];
        }
        includeRight(restWidth + centerX + 4);

        return new MeasuredSpan(0f, centerX,
                _base.length() + _rest.length() + 3);
    }

    /**
     * Measures the third group (left) and second group (right) at 70% size,
     * then lays out the first group at full size.
     */
    private MeasuredSpan measureSummation(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        String[] groups = TextLayoutConfig.parseSummationParts(text, pos + 1);
        String _rest = groups[0];
        String _base = groups[1];
        String _sup  = groups[2];

        // Nested groups are measured at 70% of the size: fontSize 40 gives 28. The paint must be
        // at this size before the cell width is read.
        float scaledSize   = fontSize * 0.7f;
        paint.setTextSize(scaledSize);
        float smallHeight   = MathUtils.measureTextHeight(paint);

        // A plain third group counts as a full-size cell and a plain second group as a reduced
        // one. Both are offset by half a full cell from centerX.
        float supWidth = fontHeight;
        if (CharClassifier.containsOperator(_sup))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _sup, scaledSize, smallHeight);
            supWidth = bounds[1] - bounds[0];
        }
        float half = fontHeight / 2f;
        includeLeft(centerX - half - supWidth);

        float baseWidth = smallHeight;
        if (CharClassifier.containsOperator(_base))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _base, scaledSize, smallHeight);
            baseWidth = bounds[1] - bounds[0];
        }
        includeRight(centerX + half + baseWidth);

        // Runs after the reduced measurements, because layoutText resets the paint to fontSize.
        if (CharClassifier.containsOperator(_rest))
            layoutText(paint, centerX, _rest, fontSize);

        // Restores full size, which the reduced measurements above changed even when layoutText
        // did not run.
        paint.setTextSize(fontSize);

        return new MeasuredSpan(0f, centerX,
                _base.length() + _sup.length() + _rest.length() + 4);
    }

    /**
     * Measures the third group (left) and second group (right) at 70% size,
     * then lays out the first group at full size.
     */
    private MeasuredSpan measureProduct(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // Same layout as measureSummation, except that a plain third group counts as a reduced cell.
        // The span matches TokenParser.parseProductToken.
        String[] groups = TextLayoutConfig.parseProductParts(text, pos + 1);
        String _rest = groups[0];
        String _base = groups[1];
        String _sub  = groups[2];

        float scaledSize    = fontSize * 0.7f;
        paint.setTextSize(scaledSize);
        float smallHeight = MathUtils.measureTextHeight(paint);

        float subWidth = smallHeight;
        if (CharClassifier.containsOperator(_sub))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _sub, scaledSize, smallHeight);
            subWidth = bounds[1] - bounds[0];
        }
        float half = fontHeight / 2f;
        includeLeft(centerX - half - subWidth);

        float baseWidth = smallHeight;
        if (CharClassifier.containsOperator(_base))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _base, scaledSize, smallHeight);
            baseWidth = bounds[1] - bounds[0];
        }
        includeRight(centerX + half + baseWidth);

        if (CharClassifier.containsOperator(_rest))
            layoutText(paint, centerX, _rest, fontSize);

        paint.setTextSize(fontSize);

        return new MeasuredSpan(0f, centerX,
                _base.length() + _sub.length() + _rest.length() + 4);
    }

    /**
     * Measures the third group (left) and second group (right) at 70% size,
     * then lays out the first group at full size.
     */
    private MeasuredSpan measureIntegral(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // Same as measureProduct apart from the group extraction; the span matches
        // TokenParser.parseIntegralToken.
        String[] groups = TextLayoutConfig.parseIntegralParts(text, pos + 1);
        String _rest = groups[0];
        String _base = groups[1];
        String _sub  = groups[2];

        float scaledSize    = fontSize * 0.7f;
        paint.setTextSize(scaledSize);
        float smallHeight = MathUtils.measureTextHeight(paint);

        float subWidth = smallHeight;
        if (CharClassifier.containsOperator(_sub))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _sub, scaledSize, smallHeight);
            subWidth = bounds[1] - bounds[0];
        }
        float half = fontHeight / 2f;
        includeLeft(centerX - half - subWidth);

        float baseWidth = smallHeight;
        if (CharClassifier.containsOperator(_base))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _base, scaledSize, smallHeight);
            baseWidth = bounds[1] - bounds[0];
        }
        includeRight(centerX + half + baseWidth);

        if (CharClassifier.containsOperator(_rest))
            layoutText(paint, centerX, _rest, fontSize);

        paint.setTextSize(fontSize);

        return new MeasuredSpan(0f, centerX,
                _base.length() + _sub.length() + _rest.length() + 4);
    }

    /**
     * Measures the first group at 70% size to the right, then lays out the
     * second group at full size.
     */
    private MeasuredSpan measureLog(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // The first group only widens the right edge. The span is both groups plus 3, as in
        // TokenParser.parseLogToken.
        KeyValue result = TextLayoutConfig.readLogArguments(text, pos + 1);
        String _base = result.getKey();
        String _mid  = result.getValue();

        float scaledSize    = fontSize * 0.7f;
        paint.setTextSize(scaledSize);
        float smallHeight = MathUtils.measureTextHeight(paint);

        float baseWidth = smallHeight;
        if (CharClassifier.containsOperator(_base))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _base, scaledSize, smallHeight);
            baseWidth = bounds[1] - bounds[0];
        }
        includeRight(baseWidth + centerX);

        if (CharClassifier.containsOperator(_mid))
        {
            layoutText(paint, centerX, _mid, fontSize);
        }
        else
        {
            // A plain second group is one full cell with 6 extra on the right.
            float half = fontHeight / 2f;
            includeRight(centerX + half + 6);
            includeLeft(centerX - half);
        }

        paint.setTextSize(fontSize);
        return new MeasuredSpan(0f, centerX,
                _mid.length() + _base.length() + 3);
    }

    /**
     * Lays out the first group right of the centre at full size and measures
     * the second group at 70% size. The paint keeps the reduced size.
     */
    private MeasuredSpan measureDerivative(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        KeyValue result = TextLayoutConfig.parseDerivativeParts(text, pos + 1);
        String _rest = result.getKey();
        String _sup  = result.getValue();

        // Reserves one full cell on each side of centerX, two cells in all, before either group is
        // measured.
        includeLeft(centerX - fontHeight);
        includeRight(centerX + fontHeight);

        // Laid out at full size before the paint is reduced, because layoutText sets the size
        // itself and would undo the 70%.
        if (CharClassifier.containsOperator(_rest))
            layoutText(paint, centerX + fontHeight / 2f, _rest, fontSize);

        float scaledSize    = fontSize * 0.7f;
        paint.setTextSize(scaledSize);
        float smallHeight = MathUtils.measureTextHeight(paint);

        // A plain second group adds nothing beyond the reserved cells.
        if (CharClassifier.containsOperator(_sup))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _sup, scaledSize, smallHeight);
            includeRight(bounds[1] - bounds[0] + centerX);
        }

        // The enclosing loop keeps its own fontHeight, so leaving the paint at 70% does not change
        // its cell width.
        return new MeasuredSpan(0f, centerX,
                _rest.length() + _sup.length() + 3);
    }

    /**
     * Extends the bounds by the body plus three stroke widths on the left,
     * and by the index measured at 70% size.
     */
    private MeasuredSpan measureRoot(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // The first part is the index and the second is the body; the span is both plus 3.
        KeyValue result = TextLayoutConfig.readRootArguments(text, pos + 1);
        String _index = result.getKey();
        String _body  = result.getValue();

        float bodyLeft, bodyRight;

        // The body's actual edges are kept, not just its width, because the stroke allowance is
        // measured from its left edge.
        if (CharClassifier.containsOperator(_body))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _body, fontSize, fontHeight);
            bodyLeft  = bounds[0];
            bodyRight = bounds[1];
        }
        else
        {
            float half = fontHeight / 2f;
            bodyLeft  = centerX - half;
            bodyRight = centerX + half;
        }

        // Three stroke widths are reserved left of the body.
        float radicalLeft = bodyLeft - TextLayoutConfig.strokeWidth * 3;
        if (radicalLeft < minX) minX = radicalLeft;
        if (bodyRight > maxX)   maxX = bodyRight;

        // The index is centred one cell plus 20 left of the body's right edge, but only its
        // measured width is used below.
        float offX = 20;
        float idxX = bodyRight - fontHeight - offX;
        if (CharClassifier.containsOperator(_index))
        {
            TextBoundsCalculator tmp = new TextBoundsCalculator();
            float scaledSize   = fontSize * 0.7f;
            paint.setTextSize(scaledSize);
            Float[] idxBounds = tmp.measureTextBounds(paint, idxX, _index,
                    scaledSize, MathUtils.measureTextHeight(paint));
            // The left edge sits half a cell left of the body's right edge, minus the index width:
            // bodyRight 110, fontHeight 20, width 14 give 86. The index never widens the right
            // edge.
            float idxLeft = bodyRight - fontHeight / 2f - (idxBounds[1] - idxBounds[0]);
            if (idxLeft < minX) minX = idxLeft;
            paint.setTextSize(fontSize);
        }

        return new MeasuredSpan(0f, centerX,
                _index.length() + 3 + _body.length());
    }

    /**
     * Extends the bounds by the group plus three stroke widths on the left.
     */
    private MeasuredSpan measureSquareRoot(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // A single angle group; the span is its length plus 2, as in TokenParser.parseSquareRootToken.
        String _body = TextLayoutConfig.readSquareRootContent(text, pos + 1);

        float bodyLeft, bodyRight;

        if (CharClassifier.containsOperator(_body))
        {
            Float[] bounds = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _body, fontSize, fontHeight);
            bodyLeft  = bounds[0];
            bodyRight = bounds[1];
        }
        else
        {
            float half = fontHeight / 2f;
            bodyLeft   = centerX - half;
            bodyRight  = centerX + half;
        }

        float radicalLeft = bodyLeft - TextLayoutConfig.strokeWidth * 3;
        if (radicalLeft < minX) minX = radicalLeft;
        if (bodyRight > maxX)   maxX = bodyRight;

        return new MeasuredSpan(0f, centerX, _body.length() + 2);
    }

    /**
     * Lays out the second group at 70% size from the left edge of the first.
     */
    private MeasuredSpan measurePower(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        // Parsed from pos itself, not pos + 1. The span below counts only the second group,
        // matching TokenParser.parsePowerToken.
        KeyValue result = TextLayoutConfig.readPowerOperands(text, pos);
        String _base = result.getKey();
        String _exp  = result.getValue();

        // startX is the first group's left edge, or the left edge of one cell when that group has
        // no operator.
        float startX;
        if (CharClassifier.containsOperator(_base))
            startX = new TextBoundsCalculator()
                    .measureTextBounds(paint, centerX, _base, fontSize, fontHeight)[0];
        else
            startX = centerX - fontHeight / 2f;

        if (CharClassifier.containsOperator(_exp))
        {
            // layoutText leaves the paint at 70% of fontSize on this path.
            layoutText(paint, startX, _exp, fontSize * 0.7f);
        }
        else
        {
            // The paint is set to 70% only to read the reduced cell width, then put back.
            paint.setTextSize(0.7f * fontSize);
            float smallHeight = MathUtils.measureTextHeight(paint);
            paint.setTextSize(fontSize);
            includeLeft(startX - smallHeight / 2f);
        }

        return new MeasuredSpan(0f, centerX, _exp.length() + 2);
    }

    /**
     * Lays out the group at 70% size from the left edge of one character cell.
     */
    private MeasuredSpan measureExponential(Paint paint, float centerX, String text,
                                     int pos, float fontHeight,
                                     float fontSize)
    {
        String _base = TextLayoutConfig.readExponentialArgument(text, pos + 1);

        // Left edge of the one cell centred on centerX.
        float startX = centerX - fontHeight / 2f;

        if (CharClassifier.containsOperator(_base))
        {
            layoutText(paint, startX, _base, fontSize * 0.7f);
        }
        else
        {
            paint.setTextSize(0.7f * fontSize);
            float smallHeight = MathUtils.measureTextHeight(paint);
            paint.setTextSize(fontSize);
            includeLeft(startX - smallHeight / 2f);
        }

        return new MeasuredSpan(0f, centerX, _base.length() + 2);
    }
}
