/*
 * Renders a formula string onto a Canvas with horizontal scrolling. setText strips the cursor
 * mark, rewrites E-notation and flags the text as new. Each draw call sizes the text, lets
 * updateScroll turn the listener's drag offset into a left position and scroll limits, picks a
 * baseline, and hands the string to drawSegments. drawSegments walks the characters left to right
 * and passes marker characters to the radical, root, superscript, stacked and mixed-number
 * drawers. Those drawers recurse into drawSegments for their parts and return a MeasuredSpan whose
 * getStartX is the x reached and whose count is how many characters they consumed.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drarovel.calculatepro.AppController;

public class MathTextRenderer {
	/**
	 * Optional viewport that supplies the drag offset and receives the scroll limits; every use is
	 * null-checked, so without one a long text stays at the left margin.
	 */
	private CanvasViewport listener;
	private int width;
	private int height;
	private int color = ThemeResources.getTitleColor();
	private Alignment alignment = Alignment.BOTTOM;
	/**
	 * Set by setText so the next draw starts from the left margin instead of applying the previous
	 * drag offset.
	 */
	private boolean textPending = false;
	private float textSize = TextLayoutConfig.resultTextSize + TextLayoutConfig.savedTextSize;
	private SizeMode sizeMode = SizeMode.AUTO;
	private String text = "";
	/**
	 * Left x of the first character; 5 is the resting left margin, and every scroll computation
	 * restarts from it.
	 */
	private float scrollOffset = 5.0f;

	public void setSize(int newWidth, int newHeight) {
		this.width = newWidth;
		this.height = newHeight;
	}

	public void setListener(CanvasViewport listener) {
		this.listener = listener;
	}

	private float getScrollStep() {
		return listener != null ? listener.getOffsetX() : 0.0f;
	}

	/**
	 * Recomputes scrollOffset from scratch on each frame rather than accumulating it: the
	 * listener's offset is scaled by 0.75 and added to the 5-pixel margin, then clamped so the
	 * text neither leaves a gap on the left nor pulls its right end inside width - 40.
	 */
	private synchronized void updateScroll(Paint paint, float currentTextSize) {
		if (textPending) {
			textPending = false;
			scrollOffset = 5.0f;
		} else {
			String textToMeasure = getText();
			scrollOffset = 5.0f;
			float measuredWidth = FormulaMeasurer.measureExpression(paint, 0.0f, textToMeasure, currentTextSize).getOffset();
			// Text that fits within width - 30 never scrolls, and the viewport offset is cleared
			// so a later long text does not inherit it.
			if (measuredWidth <= width - 30) {
				if (listener != null) {
					listener.resetOffset();
				}
				scrollOffset = 5.0f;
			} else {
				// A long text with no drag stays at the margin, because scrollOffset was already
				// reset above.
				if (getScrollStep() == 0.0f) {
					return;
				}
				scrollOffset += getScrollStep() * 0.75f;
				// The drag has gone past the left edge: pin the text at the margin and cap further
				// drag at the current step.
				if (scrollOffset >= 5.0f) {
					setMaxOffset(getScrollStep());
					setMinOffset(-300000.0f);
					scrollOffset = 5.0f;
				} else if (scrollOffset + measuredWidth < width - 40) {
					scrollOffset = (width - 40) - measuredWidth;
					setMinOffset(getScrollStep());
					setMaxOffset(30000.0f);
				} else {
					setMaxOffset(30000.0f);
					setMinOffset(-30000.0f);
				}
			}
		}
	}

	private void setMinOffset(float minOffset) {
		if (listener != null) {
			listener.setMinOffsetX(minOffset);
		}
	}

	private void setMaxOffset(float maxOffset) {
		if (listener == null) {
			return;
		}
		// Values under 100, including zero and negative steps, fall back to 30000.
		if (maxOffset < 100.0f) {
			listener.setMaxOffsetX(30000.0f);
		} else {
			listener.setMaxOffsetX(maxOffset);
		}
	}

	public void stopScroll() {
		if (listener != null) {
			listener.resetOffset();
		}
	}

	public String getText() {
		return text;
	}

	/**
	 * Null becomes empty text; in both cases textPending is set so the next draw resets scrolling.
	 */
	public void setText(String newText) {
		if (newText != null) {
			if (newText.contains("|")) {
				newText = MathUtils.removeCursor(newText);
			}
			this.textPending = true;
			this.text = formatExponent(newText);
		} else {
			this.textPending = true;
			this.text = "";
		}
	}

	public void setAlignment(Alignment align) {
		this.alignment = align;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public enum Alignment { CENTER, BOTTOM }

	// Turns "E" scientific notation into "x10" followed by a superscript group
	private String formatExponent(String input) {
		String result = input;
		String prefix;
		String exponent;
		String suffix;
		while (result.contains("E") && !result.contains("Er") && !result.contains("er")) {
			int eIdx = result.indexOf("E");
			prefix = result.substring(0, eIdx);
			int expStart = eIdx + 1;
			int expEnd = findExponentEnd(result, expStart);
			exponent = result.substring(expStart, expEnd);
			suffix = result.substring(expEnd);
			if (exponent.startsWith("+")) {
				exponent = exponent.substring(1);
			}
			result = prefix + "\u00d710\u2ab5" + exponent + "\u2ab6" + suffix;
		}
		return result;
	}

	/**
	 * Returns the index just past the exponent: a sign or a digit is accepted at startFrom, then
	 * only digits. An E at the very end yields an empty exponent.
	 */
	private int findExponentEnd(String input, int startFrom) {
		int len = input.length();
		for (int i = startFrom; i < len; i++) {
			char c = TextLayoutConfig.charAtSafe(input, i);
			if (i == startFrom) {
				if (!CharClassifier.isDigit(c) && c != '-' && c != '+') {
					return i;
				}
			} else {
				if (!CharClassifier.isDigit(c)) {
					return i;
				}
			}
		}
		return len;
	}

	enum SizeMode {
		AUTO, CUSTOM
	}

	/**
	 * 0 selects AUTO; every other value selects CUSTOM.
	 */
	public void setType(int typeValue) {
		if (typeValue == 0) {
			sizeMode = SizeMode.AUTO;
		} else {
			sizeMode = SizeMode.CUSTOM;
		}
	}

	/**
	 * The new size only lasts in CUSTOM mode; in AUTO mode draw overwrites textSize from the
	 * layout config on every frame.
	 */
	public void setTextSize(float newSize) {
		this.textSize = newSize;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (sizeMode == SizeMode.AUTO) {
			textSize = TextLayoutConfig.resultTextSize + TextLayoutConfig.savedTextSize;
		}
		// Scrolling is updated first so that measurement uses the size about to be drawn.
		updateScroll(paint, textSize);
		paint.setColor(color);
		paint.setStrokeWidth(3.5f);
		// Alpha must come after setColor, because setColor also replaces the paint's alpha with
		// the colour's own.
		paint.setAlpha(180);
		canvas.drawColor(AppController.getInstance().getContext().getResources().getColor(android.R.color.transparent));
		String currentText = getText();
		paint.setTextSize(textSize);
		try {
			paint.setTypeface(MathUtils.mainTypeface);
		} catch (Exception e) {
			MathUtils.logError("Error: settype");
		}
		float textH = MathUtils.measureTextHeight(paint);
		float baseY;
		// Example with height 100, text height 40 and stroke width s: plain text gets a baseline
		// of 80 - s, and stacked text gets 60 - 2s; CENTER alignment always gives 50.
		if (alignment == Alignment.BOTTOM) {
			// Stacked terms and mixed numbers reach below the centre line, so the baseline is raised
			// by a full text height instead of half.
			if (currentText.contains("<") || currentText.contains("\u2abb")) {
				baseY = (height - textH) - TextLayoutConfig.strokeWidth - TextLayoutConfig.strokeWidth;
			} else {
				baseY = (height - (textH / 2.0f)) - TextLayoutConfig.strokeWidth;
			}
		} else {
			baseY = height / 2.0f;
		}
		float currentX = scrollOffset;
		drawSegments(canvas, paint, currentX, baseY, currentText, textSize, textH);
	}

	/**
	 * Draws segment from startX, with each character's baseline at startY + lineHeight / 2 - 2,
	 * and returns the x reached after the last character. The count is the whole segment length,
	 * because callers pass only the substring they consumed.
	 */
	private synchronized MeasuredSpan drawSegments(Canvas canvas, Paint paint, float startX, float startY, String segment, float textSize, float lineHeight) {
		synchronized (this) {
			paint.setTextSize(textSize);

			int i = 0;
			while (i < segment.length()) {
				char ch = segment.charAt(i);

				// Braces are grouping marks only: they are skipped without drawing anything or
				// advancing x.
				if (ch == '{' || ch == '}') {
					i++;
					continue;
				}

				// Each structure drawer reports how many characters it consumed, so the index
				// skips past its arguments, and 2 pixels of spacing follow it, as after a plain
				// character.
				if (ch == '\u2ab1') {
					MeasuredSpan radicalSpan = drawRadical(canvas, paint, startX, startY, segment, i, textSize, lineHeight);
					i += radicalSpan.count();
					startX = radicalSpan.getStartX() + 2.0f;
					continue;
				}

				if (ch == '\u2ab3') {
					MeasuredSpan rootSpan = drawRoot(canvas, paint, startX, startY, segment, i, textSize, lineHeight);
					i += rootSpan.count();
					startX = rootSpan.getStartX() + 2.0f;
					continue;
				}

				if (ch == '\u2ab5') {
					MeasuredSpan groupSpan = drawSuperscript(canvas, paint, startX, startY, segment, i, textSize, lineHeight);
					i += groupSpan.count();
					startX = groupSpan.getStartX() + 2.0f;
					continue;
				}

				if (ch == '<') {
					MeasuredSpan stackSpan = drawStacked(canvas, paint, startX, startY, segment, i, textSize, lineHeight);
					i += stackSpan.count();
					startX = stackSpan.getStartX() + 2.0f;
					continue;
				}

				if (ch == '\u2abb') {
					MeasuredSpan mixedSpan = drawMixedNumber(canvas, paint, startX, startY, segment, i, textSize, lineHeight);
					i += mixedSpan.count();
					startX = mixedSpan.getStartX() + 2.0f;
					continue;
				}

				float charWidth;
				// '<' is reserved for stacked terms, so these two markers are the ones drawn as
				// the > and < glyphs.
				if (ch == '\u2a96') {
					paint.setTextSize(textSize);
					canvas.drawText(">", startX, (lineHeight / 2.0f) + startY - 2.0f, paint);
					charWidth = paint.measureText(String.valueOf(ch));
				} else if (ch == '\u2a95') {
					paint.setTextSize(textSize);
					canvas.drawText("<", startX, (lineHeight / 2.0f) + startY - 2.0f, paint);
					charWidth = paint.measureText(String.valueOf(ch));
				} else {
					paint.setTextSize(textSize);
					paint.setTextSize(textSize);
					// Characters outside 0 to width are not drawn, but their width still advances
					// x, so the positions of later characters do not change.
					if (startX >= 0.0f && startX < width) {
						canvas.drawText(String.valueOf(ch), startX, (lineHeight / 2.0f) + startY - 2.0f, paint);
					}
					charWidth = paint.measureText(String.valueOf(ch));
				}
				startX += charWidth + 2.0f;
				i++;
			}
			return new MeasuredSpan(startX, startY, segment.length());
		}
	}

	/**
	 * readRootArguments splits the text after the marker into a key and a value. The key is drawn
	 * first at 70% size, raised above the line, so that its end x can anchor the sign. The value
	 * follows one dimenMarginLarge later, then three strokes draw the down tick, the up stroke and
	 * the bar across to the value's end. The consumed count is both lengths plus 3: the marker and
	 * two further characters.
	 */
	private MeasuredSpan drawRoot(Canvas canvas, Paint paint, float startX, float startY, String segment, int startIndex,
										float textSize, float lineHeight) {
		KeyValue expPair = TextLayoutConfig.readRootArguments(segment, startIndex + 1);
		float halfHeight = lineHeight / 2.0f;
		float baseBottom = startY + halfHeight;
		float expHeight = lineHeight * 0.7f;
		float expTopY = (baseBottom - expHeight) - 5.0f;
		float baseTopY = baseBottom - halfHeight;
		float expCenterY = expTopY + (expHeight / 2.0f);
		float initialYOffset = expCenterY - baseTopY;
		MeasuredSpan expSpan = drawSegments(canvas, paint, startX, expTopY - initialYOffset, expPair.getKey(), textSize * 0.7f, expHeight);
		MeasuredSpan continueSpan = drawSegments(canvas, paint,
				expSpan.getStartX() + TextLayoutConfig.dimenMarginLarge, startY, expPair.getValue(), textSize, lineHeight);
		float dy = TextLayoutConfig.strokeWidth * 2.0f;
		float expLeftX = expSpan.getStartX() - TextLayoutConfig.dimenMarginLarge;
		float expCenterX = expSpan.getStartX();
		float expRightX = expSpan.getStartX() + TextLayoutConfig.dimenMarginLarge;
		float multAreaTopY = (startY - halfHeight) - dy;
		float multAreaRightX = continueSpan.getStartX();
		canvas.drawLine(expLeftX, baseTopY, expCenterX, baseBottom, paint);
		canvas.drawLine(expCenterX, baseBottom, expRightX, multAreaTopY, paint);
		canvas.drawLine(expRightX, multAreaTopY, multAreaRightX, multAreaTopY, paint);
		return new MeasuredSpan(continueSpan.getStartX(), continueSpan.getEndX(), 3 + expPair.getKey().length() + expPair.getValue().length());
	}

	/**
	 * Content containing an operator gets its top and bottom from TextBoundsCalculator, so the
	 * sign spans its full height; otherwise the bar sits two stroke widths above the upper half of
	 * the line. The content is drawn before the strokes because the bar must end at the content's
	 * end x. The consumed count is the content length plus 2.
	 */
	private synchronized MeasuredSpan drawRadical(Canvas canvas, Paint paint, float startX, float startY,
												  String segment, int startIndex, float textSize, float lineHeight) {
		synchronized (this) {
			String radicandSegment = TextLayoutConfig.readSquareRootContent(segment, startIndex + 1);
			float topSegmentY;
			float bottomSegmentY;
			if (CharClassifier.containsOperator(radicandSegment)) {
				TextBoundsCalculator boundsCalc = new TextBoundsCalculator();
				Float[] topBottom = boundsCalc.measureTextBounds(paint, startY, radicandSegment, textSize, lineHeight);
				topSegmentY = topBottom[0];
				bottomSegmentY = topBottom[1];
			} else {
				float halfHeight = lineHeight / 2.0f;
				topSegmentY = (startY - halfHeight) - (TextLayoutConfig.strokeWidth * 2.0f);
				bottomSegmentY = startY + halfHeight;
			}

			float hookTopY = (bottomSegmentY - (lineHeight / 2.0f)) + 3.0f;
			float hookMidX = startX + TextLayoutConfig.dimenMarginLarge;
			float topLeftX = startX + (TextLayoutConfig.dimenMarginLarge * 2.0f);

			MeasuredSpan contentSpan = drawSegments(canvas, paint, topLeftX, startY, radicandSegment, textSize, lineHeight);
			float contentEndX = contentSpan.getStartX();

			canvas.drawLine(startX, hookTopY, hookMidX, bottomSegmentY, paint);
			canvas.drawLine(hookMidX, bottomSegmentY, topLeftX, topSegmentY, paint);
			canvas.drawLine(topLeftX, topSegmentY, contentEndX, topSegmentY, paint);

			return new MeasuredSpan(contentEndX, startY, radicandSegment.length() + 2);
		}
	}

	private MeasuredSpan drawSuperscript(Canvas canvas, Paint paint, float startX, float startY, String segment,
									   int startIndex, float textSize, float lineHeight) {
		int groupStart = startIndex + 1;
		int groupEnd = TextLayoutConfig.findMatchingClose('\u2ab5', '\u2ab6', segment, groupStart);
		// When the matching close index equals the group start while characters remain, the group
		// is taken to run to the end of the segment.
		if (groupEnd == groupStart && groupEnd < segment.length()) {
			groupEnd = segment.length();
		}
		String groupContent = segment.substring(groupStart, groupEnd);
		float groupY = startY - (lineHeight / 2.0f);
		// The group is drawn at 70% size and raised by half a line.
		MeasuredSpan innerSpan = drawSegments(canvas, paint, startX, groupY, groupContent, textSize * 0.7f, lineHeight * 0.7f);
		// The extra 2 counts the opening and closing markers.
		return new MeasuredSpan(innerSpan.getStartX(), startY, groupContent.length() + 2);
	}

	/**
	 * The narrower part is centred under or over the wider one: with a top width of 60 and a
	 * bottom width of 20, the bottom starts at startX + 30 - 10 = startX + 20. The parts sit half
	 * a line plus one stroke above and below startY, a rule is drawn at startY out to whichever
	 * part ends farther right, and the count adds 3 to the two part lengths.
	 */
	private MeasuredSpan drawStacked(Canvas canvas, Paint paint, float startX, float startY, String segment,
									 int startIndex, float textSize, float lineHeight) {
		String[] topBottom = TextLayoutConfig.readFractionParts(segment, startIndex + 1);
		String topSegment = topBottom[0];
		String bottomSegment = topBottom[1];

		float topWidth = FormulaMeasurer.measureExpression(paint, startX, topSegment, textSize).getOffset() - startX;
		float bottomWidth = FormulaMeasurer.measureExpression(paint, startX, bottomSegment, textSize).getOffset() - startX;

		float topStartX;
		float bottomStartX;
		if (topWidth > bottomWidth) {
			topStartX = startX;
			bottomStartX = startX + (topWidth / 2.0f) - (bottomWidth / 2.0f);
		} else {
			bottomStartX = startX;
			topStartX = startX + (bottomWidth / 2.0f) - (topWidth / 2.0f);
		}

		float halfHeight = lineHeight / 2.0f;
		float topY = startY - halfHeight - TextLayoutConfig.strokeWidth;
		float bottomY = startY + halfHeight + TextLayoutConfig.strokeWidth;

		MeasuredSpan topSpan = drawSegments(canvas, paint, topStartX, topY, topSegment, textSize, lineHeight);
		MeasuredSpan bottomSpan = drawSegments(canvas, paint, bottomStartX, bottomY, bottomSegment, textSize, lineHeight);

		float endX = MathUtils.maxOf(new float[]{topSpan.getStartX(), bottomSpan.getStartX()});
		canvas.drawLine(startX, startY, endX, startY, paint);

		return new MeasuredSpan(endX + 2.0f, startY, topSegment.length() + bottomSegment.length() + 3);
	}

	private MeasuredSpan drawMixedNumber(Canvas canvas, Paint paint, float startX, float startY, String segment,
									 int startIndex, float textSize, float lineHeight) {
		String[] parts = TextLayoutConfig.readMixedNumberParts(segment, startIndex + 1);
		String wholeSegment = parts[0];
		String topSegment = parts[1];
		String bottomSegment = parts[2];

		// The whole part is drawn at 85% size before the stack; paint size is restored so the
		// term widths are measured at full size.
		float wholeSize = textSize * 0.85f;
		paint.setTextSize(wholeSize);
		float wholeHeight = MathUtils.measureTextHeight(paint);
		MeasuredSpan wholeSpan = drawSegments(canvas, paint, startX, startY, wholeSegment, wholeSize, wholeHeight);
		paint.setTextSize(textSize);

		// The stacked part begins where the whole part ended, and its rule starts there as well,
		// not at startX.
		float contentStartX = wholeSpan.getStartX();
		float topWidth = FormulaMeasurer.measureExpression(paint, contentStartX, topSegment, textSize).getOffset() - contentStartX;
		float bottomWidth = FormulaMeasurer.measureExpression(paint, contentStartX, bottomSegment, textSize).getOffset() - contentStartX;

		float topStartX;
		float bottomStartX;
		if (topWidth > bottomWidth) {
			topStartX = contentStartX;
			bottomStartX = contentStartX + (topWidth / 2.0f) - (bottomWidth / 2.0f);
		} else {
			bottomStartX = contentStartX;
			topStartX = contentStartX + (bottomWidth / 2.0f) - (topWidth / 2.0f);
		}

		float halfHeight = lineHeight / 2.0f;
		float topY = startY - halfHeight - TextLayoutConfig.strokeWidth;
		float bottomY = startY + halfHeight + TextLayoutConfig.strokeWidth;

		MeasuredSpan topContSpan = drawSegments(canvas, paint, topStartX, topY, topSegment, textSize, lineHeight);
		MeasuredSpan bottomContSpan = drawSegments(canvas, paint, bottomStartX, bottomY, bottomSegment, textSize, lineHeight);

		float endX = MathUtils.maxOf(new float[]{topContSpan.getStartX(), bottomContSpan.getStartX()});
		canvas.drawLine(contentStartX, startY, endX, startY, paint);

		// The count adds 4 to the three part lengths.
		return new MeasuredSpan(endX + 2.0f, startY, topSegment.length() + bottomSegment.length() + wholeSegment.length() + 4);
	}
}
