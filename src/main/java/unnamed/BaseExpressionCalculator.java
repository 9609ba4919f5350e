/*
 * Evaluates a calculator expression string whose numbers are written in binary, decimal,
 * hexadecimal or octal, and returns its value as a decimal string. evaluate tidies the text and
 * hands it to evaluateInBase, or to evaluateBinary for BIN, and both rewrite the string in place:
 * the first bracket group is computed by a recursive call and spliced back, then the leftmost × or
 * ÷ is replaced by its result, then the leftmost + or -, each pass repeated until no such operator
 * remains. Every intermediate value is written back in the working base by formatResult and read
 * again by parseNumber. Negative DEC values carry a ⦺ mark that unmarkNegative turns back into
 * '-'. The BIN path also handles the bit operators, including NOT groups opened by ⋂ and closed by
 * ')', and the converters treat BIN as 16-bit and HEX and OCT as 32-bit two's complement.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

public class BaseExpressionCalculator {
	/**
	 * The four two-operand bit operators plus ⋂, which opens a NOT group. evaluateBitwise hands
	 * this list to ExpressionEvaluator.findFirstOperator, and applyBitOperator maps ⨂ to XNOR, ⋂
	 * to NOT, ⋀ to OR, ⋁ to XOR and ⨀ to AND.
	 */
	private static final String[] bitOperators = {"⨀", "⋂", "⋁", "⋀", "⨂"};

	/**
	 * Per-bit operations for applyBit; NOT never reaches applyBit, since ⋂ is handled by
	 * evaluateNot through invertBits.
	 */
	enum LogicOp { AND, NOT, OR, XNOR, XOR }

	/**
	 * The base the operands are written in; evaluate returns a decimal string whatever the base.
	 */
	public enum NumberBase { BIN, DEC, HEX, OCT }

	/**
	 * Returns the exclusive end of the right operand of a ×, ÷ or two-operand bit operator at
	 * opIndex, or the string length when the operand runs to the end. The first character may be a
	 * sign, so in "2×-3+1" with opIndex 1 the scan passes '-' and '3' and stops at the '+' at 4,
	 * giving "-3". A ×, ÷ or bit operator in that first place returns opIndex+1 at once, leaving
	 * an empty operand that callers reject.
	 */
	private static int findRightEnd(String expr, int opIndex) {
		int i;
		int n = expr.length();
		int last = n - 1;
		int firstRight = opIndex + 1;

		for (i = firstRight; i <= last; ++i) {
			if (i == firstRight) {
				char c = expr.charAt(i);
				if (c == '×' || c == '÷' || c == '⨂' || c == '⋀' || c == '⋁' || c == '⨀') {
					return i;
				}

				if (c != '⋂') continue;

				// A NOT group as the operand is taken whole: findCloseParen gives its ')', and
				// with the loop's increment the scan resumes two places past it. For "1⨀⋂0)" the
				// ')' is at 4 and the method returns the length 5, so the operand is "⋂0)".
				i = findCloseParen(expr, i + 1) + 1;
				continue;
			}

			char c = expr.charAt(i);
			// After the first character, any arithmetic or bit operator or a ')' ends the operand,
			// and its index is returned.
			if (c != '×' &&
					c != '÷' &&
					c != '+' &&
					c != '-' &&
					c != ')' &&
					c != '⋂' &&
					c != '⨂' &&
					c != '⋀' &&
					c != '⋁' &&
					c != '⨀') continue;

			return i;
		}

		return n;
	}
	/**
	 * Like findRightEnd, but for + and -, which both paths reach only once × and ÷ are gone, so
	 * those two are not stop characters here. For "5-3+2" with opIndex 1 the scan stops at the '+'
	 * at 3, giving the operand "3".
	 */
	private static int findRightEndAdditive(String expr, int opIndex) {
		int i;
		int n = expr.length();
		int last = n - 1;
		int firstRight = opIndex + 1;

		for (i = firstRight; i <= last; ++i) {
			if (i == firstRight) {
				char c = expr.charAt(i);
				if (c == '⨂' || c == '⋀' || c == '⋁' || c == '⨀') {
					return i;
				}

				if (c != '⋂') continue;

				i = findCloseParen(expr, i + 1) + 1;
				continue;
			}

			char c = expr.charAt(i);
			if (c != '+' &&
					c != '-' &&
					c != ')' &&
					c != '⋂' &&
					c != '⨂' &&
					c != '⋀' &&
					c != '⋁' &&
					c != '⨀') continue;

			return i;
		}

		return n;
	}

	/**
	 * Scans forward from startIndex for the ')' that closes the current group, counting both '('
	 * and '⋂' as openers because a NOT group is also closed by ')'. For "⋂1⋂0))" from index 1, the
	 * inner ⋂ raises the depth to 1, the ')' at 4 lowers it, and the ')' at 5 is returned. With no
	 * match the string length is returned, so callers take the rest of the text.
	 */
	private static int findCloseParen(String expr, int startIndex) {
		char c;
		int n = expr.length();
		int depth = 0;

		int i = startIndex;
		while (i < n) {
			c = expr.charAt(i);
			if (c == '(' || c == '⋂') {
				++depth;
			} else if (c == ')') {
				if (depth <= 0) {
					return i;
				}

				--depth;
			}

			++i;
		}

		return n;
	}

	/**
	 * Mirror of findCloseParen, scanning left from startIndex for the '(' or '⋂' that opens the
	 * group. With none found it returns startIndex itself rather than a sentinel.
	 */
	private static int findOpenParen(String expr, int startIndex) {
		char c;
		int depth = 0;

		int i = startIndex;
		while (i >= 0) {
			c = expr.charAt(i);
			if (c == ')') {
				++depth;
			} else if (c == '(' || c == '⋂') {
				if (depth <= 0) {
					return i;
				}

				--depth;
			}

			--i;
		}

		return startIndex;
	}
	/**
	 * Returns the start of the left operand of a ×, ÷ or bit operator at opIndex: the index after
	 * the nearest operator or ')' to the left, or 0. Because '-' is a stop character, a sign never
	 * joins the operand, which is why negative intermediate values carry ⦺ instead. In "2+3×4"
	 * with opIndex 3 the scan stops at the '+' at 1 and returns 2.
	 */
	private static int findLeftStart(String expr, int opIndex) {
		int firstLeft = opIndex - 1;
		int i = firstLeft;
		while (i >= 0) {
			char c = expr.charAt(i);
			if (i == firstLeft) {
				// A ')' here means the operand ends with a group, so the scan jumps past it: i is
				// set one left of the group's opener, and the decrement below moves it one place
				// further.
				if (c == ')') {
					i = findOpenParen(expr, i - 1) - 1;
				}

				--i;
				continue;
			}

			if (c == '×' || c == '÷' || c == '+' || c == '-' || c == ')' || c == '⋂' || c == '⨂' || c == '⋀' || c == '⋁' || c == '⨀') {
				return i + 1;
			}

			--i;
		}

		return 0;
	}
	/**
	 * Left-operand start for + and -, stopping at ')', ⋂ or a bit operator and returning the index
	 * after it. A '+' or '-' found further left is returned itself, so that sign stays with the
	 * operand. ⦺ is not a stop character: in "⦺1-3" with the '-' at 2 the scan runs to 0, and the
	 * operand is "⦺1", read later as -1.
	 */
	private static int findLeftStartAdditive(String expr, int opIndex) {
		int firstLeft = opIndex - 1;
		int i = firstLeft;
		while (i >= 0) {
			char c = expr.charAt(i);
			if (i == firstLeft) {
				if (c != ')') {
					--i;
					continue;
				}

				// As in findLeftStart, a closing group is jumped over to just left of its opener,
				// then one more place.
				i = findOpenParen(expr, i - 1) - 1;
				--i;
				continue;
			}

			if (c == ')' || c == '⋂' || c == '⨂' || c == '⋀' || c == '⋁' || c == '⨀') {
				return i + 1;
			}

			if (c == '+' || c == '-') {
				return i;
			}

			--i;
		}

		return 0;
	}

	/**
	 * Normalizes the text, then evaluates it in the given base and returns a decimal string. An
	 * empty expression makes the charAt of the trailing-operator check throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String evaluate(String expr, NumberBase base) {
		expr = BaseExpressionCalculator.insertImplicitMultiply(expr);
		// Spaces are removed in a loop until none remain.
		while (expr.contains(" ")) {
			expr = MathUtils.removeSpaces(expr);
		}
		// Folds sign pairs and doubled × exactly as normalizeSigns does, before any evaluation.
		while (expr.contains("++")) {
			expr = expr.replace("++", "+");
		}
		while (expr.contains("+-")) {
			expr = expr.replace("+-", "-");
		}
		while (expr.contains("-+")) {
			expr = expr.replace("-+", "-");
		}
		while (expr.contains("××")) {
			expr = expr.replace("××", "×");
		}
		expr = expr.replaceAll("--", "+");
		// Only one trailing operator is dropped, so "12+" evaluates as 12.
		char lastChar = expr.charAt(expr.length() - 1);
		if (lastChar == '+' || lastChar == '-' || lastChar == '×' || lastChar == '⋇' || lastChar == ':' || lastChar == '÷') {
			expr = expr.substring(0, expr.length() - 1);
		}
		// BIN takes its own path, which also handles the bit operators; every other base goes
		// through evaluateInBase.
		String result = base == NumberBase.BIN ? BaseExpressionCalculator.evaluateBinary(expr) : BaseExpressionCalculator.evaluateInBase(expr, base);
		// A single trailing ".0" is cut off, so "2.0" becomes "2", while "2.50" is left as it is.
		result = result.endsWith(".0") ? result.substring(0, result.length() - 2) : result;
		return result;
	}

	/**
	 * Makes the product explicit for each ⋂ that directly follows a value, a closing bracket
	 * included, so the NOT group is multiplied by what stands before it.
	 */
	private static String insertImplicitMultiply(String expr) {
		int i;
		int len = expr.length();
		String current = expr;
		for (i = 1; i < len; ++i) {
			if (current.charAt(i) != '⋂') continue;
			char prev = current.charAt(i - 1);
			// A ⋂ at index 0 or right after an operator or an opening bracket gets no ×. Otherwise
			// "1⋂0)" becomes "1×⋂0)".
			if (prev == '×' || prev == '÷' || prev == '+' || prev == '-' || prev == '(' || prev == '⋂' || prev == '⨂' || prev == '⋀' || prev == '⋁' || prev == '⨀') continue;
			current = current.substring(0, i) + "×" + current.substring(i);
			// After an insertion both counters grow by one, so the loop steps past the shifted ⋂
			// instead of seeing it again.
			++len;
			++i;
		}
		return current;
	}

	private static String evaluateInBase(String expr, NumberBase base) {
		// A leading sign, as of a negative result kept on as the expression or of "(-3)", is read
		// as 0 minus the rest, so "-3+5" gives 2.
		if (expr.startsWith("-")) expr = "0" + expr;
		// Each call removes the first bracket group and computes its contents recursively, so the
		// loop ends once no '(' remains.
		while (expr.contains("(")) {
			expr = BaseExpressionCalculator.evaluateParentheses(expr, base);
			expr = BaseExpressionCalculator.normalizeSigns(expr);
		}
		while (expr.contains("×") || expr.contains("÷")) {
			expr = BaseExpressionCalculator.evaluateMulDiv(expr, base);
			// Each rewrite can leave pairs such as "+-", e.g. "2+-3×2" becomes "2+-6", which must
			// fold to "2-6" before the next pass.
			expr = BaseExpressionCalculator.normalizeSigns(expr);
		}
		// A final negative DEC value carries ⦺ instead of '-', so this loop stops at it. In HEX
		// the same result is already two's complement: "3-5" leaves "FFFFFFFE", which parseNumber
		// reads back as -2.
		while (expr.contains("+") || expr.contains("-")) {
			expr = BaseExpressionCalculator.evaluateAddSub(expr, base);
			expr = BaseExpressionCalculator.normalizeSigns(expr);
		}
		// Turns a ⦺ mark back into '-' so the converters see an ordinary sign.
		expr = unmarkNegative(expr);
		return BaseExpressionCalculator.parseNumber(expr, base);
	}

	/**
	 * Binary counterpart of evaluateInBase, also called recursively on single operands, bracket
	 * contents and NOT operands; it returns the value in decimal. Unlike evaluateInBase it folds
	 * no signs between passes.
	 */
	private static String evaluateBinary(String expr) {
		// As in evaluateInBase; this also reads a signed operand such as the "-1" of "1×-1".
		if (expr.startsWith("-")) expr = "0" + expr;
		while (expr.contains("(")) {
			expr = BaseExpressionCalculator.evaluateParentheses(expr, NumberBase.BIN);
		}
		while (expr.contains("×") || expr.contains("÷")) {
			expr = BaseExpressionCalculator.evaluateMulDivBin(expr);
		}
		while (expr.contains("+") || expr.contains("-")) {
			expr = BaseExpressionCalculator.evaluateAddSubBin(expr);
		}
		// Bit operators are applied only after all arithmetic, so "1+1⨀10" first becomes "10⨀10"
		// and then "10", which parses to 2.
		expr = BaseExpressionCalculator.evaluateBitwise(expr);
		return BaseExpressionCalculator.parseNumber(expr, NumberBase.BIN);
	}

	/**
	 * Reads one operand written in base and returns its decimal string; DEC text is returned
	 * unchanged.
	 */
	private static String parseNumber(String expr, NumberBase base) {
		switch (base) {
			case BIN: {
				return BaseExpressionCalculator.binToDec(expr);
			}
			case HEX: {
				return BaseExpressionCalculator.hexToDecimal(expr);
			}
			case OCT: {
				return BaseExpressionCalculator.octalToDecimal(expr);
			}
		}
		return expr;
	}

	/**
	 * Writes a decimal string in base. The BIN, HEX and OCT converters return the text "Error" for
	 * input they cannot take, and DEC text is returned unchanged.
	 */
	private static String formatResult(String decimalStr, NumberBase base) {
		switch (base) {
			case BIN: {
				return BaseExpressionCalculator.toBinary(decimalStr);
			}
			case HEX: {
				return BaseExpressionCalculator.toHex(decimalStr);
			}
			case OCT: {
				return BaseExpressionCalculator.toOctal(decimalStr);
			}
		}
		return decimalStr;
	}

	/**
	 * Folds the sign pairs left when a value is spliced next to an operator: "5+-2" becomes "5-2"
	 * and "5--2" becomes "5+2". The loops matter because replace does not rescan its own output,
	 * so one pass turns "+++" into "++". The final "--" replacement runs only once.
	 */
	static String normalizeSigns(String expr) {
		while (expr.contains("++")) {
			expr = expr.replace("++", "+");
		}
		while (expr.contains("+-")) {
			expr = expr.replace("+-", "-");
		}
		while (expr.contains("-+")) {
			expr = expr.replace("-+", "-");
		}
		while (expr.contains("××")) {
			expr = expr.replace("××", "×");
		}
		expr = expr.replaceAll("--", "+");
		return expr;
	}

	/**
	 * Applies the leftmost + or -, so these run left to right: "5-3+1" becomes "2+1" and then 3.
	 */
	private static String evaluateAddSub(String expr, NumberBase base) {
		int i;
		for (i = 0; i < expr.length(); ++i) {
			char c = expr.charAt(i);
			if (c == '+') {
				expr = BaseExpressionCalculator.evaluateAddition(expr, base);
				return expr;
			}
			if (c != '-') continue;
			expr = BaseExpressionCalculator.evaluateSubtraction(expr, base);
			return expr;
		}
		return expr;
	}
	/**
	 * Binary form of evaluateAddSub.
	 */
	private static String evaluateAddSubBin(String expr) {
		int i;
		for (i = 0; i < expr.length(); ++i) {
			char c = expr.charAt(i);
			if (c == '+') {
				expr = BaseExpressionCalculator.evaluateAdditionBin(expr);
				return expr;
			}
			if (c != '-') continue;
			expr = BaseExpressionCalculator.evaluateSubtractionBin(expr);
			return expr;
		}
		return expr;
	}

	/**
	 * Replaces the first + and its two operands with their sum in the working base. The operands
	 * are unmarked, read into decimal, added as BigDecimal and written back, so for "7+⦺2" the
	 * right operand reads as -2 and the text becomes "5". A blank operand throws
	 * IllegalStateException.
	 */
	private static String evaluateAddition(String expr, NumberBase base) {
		expr = MathUtils.normalizeExpression(expr);
		int plusIndex = expr.indexOf("+");
		int leftStart = findLeftStartAdditive(expr, plusIndex);
		int rightEnd = BaseExpressionCalculator.findRightEndAdditive(expr, plusIndex);
		String leftStr = expr.substring(leftStart, plusIndex);
		String rightStr = expr.substring(plusIndex + 1, rightEnd);
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		leftStr = BaseExpressionCalculator.unmarkNegative(leftStr);
		rightStr = BaseExpressionCalculator.unmarkNegative(rightStr);
		BigDecimal leftVal = new BigDecimal(BaseExpressionCalculator.parseNumber(MathUtils.normalizeOperand(leftStr), base));
		BigDecimal rightVal = new BigDecimal(BaseExpressionCalculator.parseNumber(MathUtils.normalizeOperand(rightStr), base));
		String resultDecStr = leftVal.add(rightVal).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, base);
		// A negative sum is marked with ⦺ so that later passes take it as part of one operand, not
		// as a subtraction.
		boolean hasNegative = resultStr.startsWith("-");
		if (hasNegative) {
			resultStr = "⦺" + resultStr.substring(1);
		}
		// The text on either side of the operands is kept as it is, so "1+2+3" becomes "3+3".
		String before = expr.substring(0, leftStart);
		String after = expr.substring(rightEnd);
		return before + resultStr + after;
	}
	/**
	 * Binary form of evaluateAddition. Each operand goes through evaluateBinary, so a NOT group
	 * such as the "⋂0)" in "1+⋂0)" is resolved to 1 before the sum, giving "10".
	 */
	private static String evaluateAdditionBin(String expr) {
		int plusIndex = expr.indexOf("+");
		int leftStart = BaseExpressionCalculator.findLeftStartAdditive(expr, plusIndex);
		int rightEnd = BaseExpressionCalculator.findRightEndAdditive(expr, plusIndex);
		String leftStr = expr.substring(leftStart, plusIndex);
		String rightStr = expr.substring(plusIndex + 1, rightEnd);
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		String leftBin = BaseExpressionCalculator.unmarkNegative(leftStr);
		String rightBin = BaseExpressionCalculator.unmarkNegative(rightStr);
		BigDecimal leftVal = new BigDecimal(BaseExpressionCalculator.evaluateBinary(leftBin));
		BigDecimal rightVal = new BigDecimal(BaseExpressionCalculator.evaluateBinary(rightBin));
		String resultDecStr = leftVal.add(rightVal).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, NumberBase.BIN);
		boolean isNegative = resultStr.startsWith("-");
		if (isNegative) {
			resultStr = "⦺" + resultStr.substring(1);
		}
		String before = expr.substring(0, leftStart);
		String afterStr = expr.substring(rightEnd);
		return before + resultStr + afterStr;
	}

	/**
	 * Same steps as evaluateAddition for the first '-'; in DEC, "3-5" gives -2, written as "⦺2".
	 */
	private static String evaluateSubtraction(String expr, NumberBase base) {
		expr = MathUtils.normalizeExpression(expr);
		int minusIndex = expr.indexOf("-");
		int leftStart = findLeftStartAdditive(expr, minusIndex);
		int rightEnd = BaseExpressionCalculator.findRightEndAdditive(expr, minusIndex);
		String leftStr = expr.substring(leftStart, minusIndex);
		String rightStr = expr.substring(minusIndex + 1, rightEnd);
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		leftStr = BaseExpressionCalculator.unmarkNegative(leftStr);
		rightStr = BaseExpressionCalculator.unmarkNegative(rightStr);
		BigDecimal leftVal = new BigDecimal(BaseExpressionCalculator.parseNumber(MathUtils.normalizeOperand(leftStr), base));
		BigDecimal rightVal = new BigDecimal(BaseExpressionCalculator.parseNumber(MathUtils.normalizeOperand(rightStr), base));
		String resultDecStr = leftVal.subtract(rightVal).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, base);
		boolean isNegative = resultStr.startsWith("-");
		if (isNegative) {
			resultStr = "⦺" + resultStr.substring(1);
		}
		String before = expr.substring(0, leftStart);
		String after = expr.substring(rightEnd);
		return before + resultStr + after;
	}
	/**
	 * Binary form of evaluateSubtraction; the difference is written back through toBinary.
	 */
	private static String evaluateSubtractionBin(String expr) {
		int minusIndex = expr.indexOf("-");
		int leftStart = BaseExpressionCalculator.findLeftStartAdditive(expr, minusIndex);
		int end = BaseExpressionCalculator.findRightEndAdditive(expr, minusIndex);
		String leftStr = expr.substring(leftStart, minusIndex);
		String rightStr = expr.substring(minusIndex + 1, end);
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		String leftBin = BaseExpressionCalculator.unmarkNegative(leftStr);
		String rightBin = BaseExpressionCalculator.unmarkNegative(rightStr);
		BigDecimal leftVal = new BigDecimal(BaseExpressionCalculator.evaluateBinary(leftBin));
		BigDecimal rightVal = new BigDecimal(BaseExpressionCalculator.evaluateBinary(rightBin));
		String resultDecStr = leftVal.subtract(rightVal).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, NumberBase.BIN);
		boolean isNegative = resultStr.startsWith("-");
		if (isNegative) {
			resultStr = "⦺" + resultStr.substring(1);
		}
		String before = expr.substring(0, leftStart);
		String after = expr.substring(end);
		return before + resultStr + after;
	}

	/**
	 * Applies the leftmost × or ÷, so "8÷2×2" becomes "4×2" and then 8.
	 */
	private static String evaluateMulDiv(String expr, NumberBase base) {
		int i;
		for (i = 0; i < expr.length(); ++i) {
			char c = expr.charAt(i);
			if (c == '×') {
				expr = BaseExpressionCalculator.evaluateMultiplication(expr, base);
				return expr;
			}
			if (c != '÷') continue;
			expr = BaseExpressionCalculator.evaluateDivision(expr, base);
			return expr;
		}
		return expr;
	}
	/**
	 * Binary form of evaluateMulDiv.
	 */
	private static String evaluateMulDivBin(String expr) {
		int i;
		for (i = 0; i < expr.length(); ++i) {
			char c = expr.charAt(i);
			if (c == '×') {
				expr = BaseExpressionCalculator.evaluateMultiplicationBin(expr);
				return expr;
			}
			if (c != '÷') continue;
			expr = BaseExpressionCalculator.evaluateDivisionBin(expr);
			return expr;
		}
		return expr;
	}

	/**
	 * Replaces the first × and its operands with their product. The right operand may carry a sign
	 * or ⦺, so "2×⦺3" gives -6, spliced as "⦺6". A blank operand, as in "×3", throws
	 * IllegalStateException.
	 */
	private static String evaluateMultiplication(String expr, NumberBase base) {
		expr = MathUtils.normalizeExpression(expr);
		int multIndex = expr.indexOf("×");
		int start = BaseExpressionCalculator.findLeftStart(expr, multIndex);
		int end = BaseExpressionCalculator.findRightEnd(expr, multIndex);
		String leftStr = expr.substring(start, multIndex);
		String rightStr = expr.substring(multIndex + 1, end);
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		leftStr = BaseExpressionCalculator.unmarkNegative(leftStr);
		rightStr = BaseExpressionCalculator.unmarkNegative(rightStr);
		BigDecimal leftVal = new BigDecimal(BaseExpressionCalculator.parseNumber(MathUtils.normalizeOperand(leftStr), base));
		BigDecimal rightVal = new BigDecimal(BaseExpressionCalculator.parseNumber(MathUtils.normalizeOperand(rightStr), base));
		String resultDecStr = leftVal.multiply(rightVal).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, base);
		// A negative DEC result is marked with "⦺" as in evaluateAddition, so the next pass does not
		// take its sign for a subtraction with no left operand.
		if (resultStr.startsWith("-")) {
			resultStr = "⦺" + resultStr.substring(1);
		}
		String before = expr.substring(0, start);
		String after = expr.substring(end);
		return before + resultStr + after;
	}

	/**
	 * Binary product: the operands go through evaluateBinary without unmarking, and the product is
	 * written back in binary, so "11×10" becomes "110".
	 */
	private static String evaluateMultiplicationBin(String expr) {
		int multIndex = expr.indexOf("×");
		int start = BaseExpressionCalculator.findLeftStart(expr, multIndex);
		int end = BaseExpressionCalculator.findRightEnd(expr, multIndex);
		String leftStr = expr.substring(start, multIndex);
		String rightStr = expr.substring(multIndex + 1, end);
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		BigDecimal leftVal = new BigDecimal(BaseExpressionCalculator.evaluateBinary(leftStr));
		BigDecimal rightVal = new BigDecimal(BaseExpressionCalculator.evaluateBinary(rightStr));
		String resultDecStr = leftVal.multiply(rightVal).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, NumberBase.BIN);
		String before = expr.substring(0, start);
		String afterStr = expr.substring(end);
		return before + resultStr + afterStr;
	}

	/**
	 * Replaces the first ÷ and its operands with the quotient, rounded to the 34 significant
	 * digits of MathContext.DECIMAL128, so 1÷3 is 0.333… with 34 threes. A zero divisor makes
	 * BigDecimal.divide throw ArithmeticException.
	 */
	private static String evaluateDivision(String expr, NumberBase base) {
		expr = MathUtils.normalizeExpression(expr);
		int divIndex = expr.indexOf("÷");
		int start = BaseExpressionCalculator.findLeftStart(expr, divIndex);
		int end = BaseExpressionCalculator.findRightEnd(expr, divIndex);
		String leftStr = expr.substring(start, divIndex);
		String rightStr = expr.substring(divIndex + 1, end);
		// This check runs before parseNumber, which would read an empty operand as 0.
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		leftStr = MathUtils.normalizeOperand(BaseExpressionCalculator.unmarkNegative(leftStr));
		rightStr = MathUtils.normalizeOperand(BaseExpressionCalculator.unmarkNegative(rightStr));
		leftStr = BaseExpressionCalculator.parseNumber(leftStr, base);
		rightStr = BaseExpressionCalculator.parseNumber(rightStr, base);
		BigDecimal leftVal = new BigDecimal(leftStr);
		BigDecimal rightVal = new BigDecimal(rightStr);
		String resultDecStr = leftVal.divide(rightVal, MathContext.DECIMAL128).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, base);
		// A negative DEC result is marked with "⦺" as in evaluateAddition, so the next pass does not
		// take its sign for a subtraction with no left operand.
		if (resultStr.startsWith("-")) {
			resultStr = "⦺" + resultStr.substring(1);
		}
		String before = expr.substring(0, start);
		String after = expr.substring(end);
		return before + resultStr + after;
	}
	/**
	 * Binary quotient with the same rounding and zero-divisor behaviour as evaluateDivision;
	 * "110÷10" becomes "11".
	 */
	private static String evaluateDivisionBin(String expr) {
		int divIndex = expr.indexOf("÷");
		int start = BaseExpressionCalculator.findLeftStart(expr, divIndex);
		int end = BaseExpressionCalculator.findRightEnd(expr, divIndex);
		String leftStr = expr.substring(start, divIndex);
		String rightStr = expr.substring(divIndex + 1, end);
		if (CharClassifier.isBlank(leftStr) || CharClassifier.isBlank(rightStr)) {
			throw new IllegalStateException("Error");
		}
		leftStr = BaseExpressionCalculator.evaluateBinary(leftStr);
		rightStr = BaseExpressionCalculator.evaluateBinary(rightStr);
		BigDecimal leftVal = new BigDecimal(leftStr);
		BigDecimal rightVal = new BigDecimal(rightStr);
		String resultDecStr = leftVal.divide(rightVal, MathContext.DECIMAL128).toString();
		String resultStr = BaseExpressionCalculator.formatResult(resultDecStr, NumberBase.BIN);
		String before = expr.substring(0, start);
		String after = expr.substring(end);
		return before + resultStr + after;
	}

	/**
	 * Evaluates the contents of the first '(' group, found with findCloseParenFrom so that nested
	 * and NOT groups inside it are skipped, and splices the value in place of the whole group. For
	 * DEC "2×(1+2)" the inner "1+2" yields 3, and the text becomes "2×3".
	 */
	private static String evaluateParentheses(String expr, NumberBase base) {
		int numBegin = expr.indexOf("(") + 1;
		int numEnd = BaseExpressionCalculator.findCloseParenFrom(numBegin, expr);
		if (numEnd != -1) {
			String inner = expr.substring(numBegin, numEnd);
			// BIN brackets may hold bitwise operators, so they go through evaluateBinary.
			String result = base == NumberBase.BIN ? BaseExpressionCalculator.evaluateBinary(inner) : BaseExpressionCalculator.evaluateInBase(inner, base);
			// Both return decimal, so the value is converted back into the working base before it
			// is spliced in.
			result = BaseExpressionCalculator.formatResult(result, base);
			// A negative DEC value is marked with "⦺", as in evaluateMultiplication.
			if (result.startsWith("-")) {
				result = "⦺" + result.substring(1);
			}
			// The end index is one past the ')', so the brackets are removed along with their
			// contents; a group never closed runs to the end of the string.
			expr = BaseExpressionCalculator.replaceSegment(expr, numBegin - 1, Math.min(numBegin + inner.length() + 1, expr.length()), result);
		} else {
			expr = expr.substring(0, numBegin - 1) + "×" + expr.substring(numBegin);
		}
		return expr;
	}

	/**
	 * Resolves the first NOT group, from ⋂ to its matching ')', into the bitwise inverse of its
	 * value, keeping the operand's width, so "⋂101)" becomes "010". An operand with arithmetic is
	 * evaluated first and written back in binary, so "⋂1+1)" inverts "10" into "01". One with bit
	 * operators is reduced by evaluateBitwise, and a plain operand is inverted as written.
	 */
	private static String evaluateNot(String expr) {
		int numBegin = expr.indexOf("⋂") + 1;
		int numEnd = BaseExpressionCalculator.findCloseParen(expr, numBegin);
		String operand = expr.substring(numBegin, numEnd);
		String resultDec;
		boolean hasOperator = operand.contains("×") || operand.contains("÷") || operand.contains("+") || operand.contains("-");
		if (hasOperator) {
			resultDec = BaseExpressionCalculator.evaluateBinary(operand);
			resultDec = BaseExpressionCalculator.formatResult(resultDec, NumberBase.BIN);
		} else {
			boolean hasBitOp = operand.contains("⨀") || operand.contains("⋂") || operand.contains("⋀") || operand.contains("⋁") || operand.contains("⨂");
			if (hasBitOp) {
				resultDec = BaseExpressionCalculator.evaluateBitwise(operand);
			} else {
				resultDec = operand;
			}
		}
		String result = BaseExpressionCalculator.invertBits(resultDec);
		// notIndex is where the text "⋂" plus operand first occurs; it is used only to look at the
		// character just after the operand.
		int notIndex = expr.indexOf("⋂" + operand);
		boolean hasNextChar = expr.length() > operand.length() + notIndex + 1;
		if (hasNextChar) {
			char after = expr.charAt(notIndex + operand.length() + 1);
			if (after == ')') {
				// the closing parenthesis of the operand is consumed as well
				return BaseExpressionCalculator.replaceSegment(expr, numBegin - 1, numBegin + operand.length() + 1, result);
			}
		}
		// Without a following ')', only ⋂ and the operand are replaced.
		return BaseExpressionCalculator.replaceSegment(expr, numBegin - 1, numBegin + operand.length(), result);
	}

	/**
	 * Same search as findCloseParen with the arguments swapped: the index of the ')' closing the
	 * group that starts at startFrom, with ⋂ counted as an opener, or the string length if there
	 * is none.
	 */
	private static int findCloseParenFrom(int startFrom, String expr) {
		int i;
		int n = expr.length();
		int depth = 0;
		for (i = startFrom; i < n; ++i) {
			char c = expr.charAt(i);
			if (c == '(' || c == '⋂') {
				++depth;
				continue;
			}
			if (c != ')') continue;
			if (depth <= 0) {
				return i;
			}
			--depth;
		}
		return n;
	}

	/**
	 * Replaces the segment from parStart up to parEnd with result. When the character before it is
	 * one CharClassifier.isDigit accepts, a letter A–F or ⋂, a × is put in front so the spliced
	 * value is multiplied, e.g. "2(3)" becomes "2×3".
	 */
	private static String replaceSegment(String expr, int parStart, int parEnd, String result) {
		String replaced;
		if (parStart > 0) {
			char prev = expr.charAt(parStart - 1);
			boolean implicitMultiply = CharClassifier.isDigit(prev) || prev == 'A' || prev == 'B' || prev == 'C' || prev == 'D' || prev == 'E' || prev == 'F' || prev == '⋂';
			if (implicitMultiply) {
				replaced = expr.substring(0, parStart) + "×" + result + expr.substring(parEnd);
			} else {
				replaced = expr.substring(0, parStart) + result + expr.substring(parEnd);
			}
		} else {
			replaced = result + expr.substring(parEnd);
		}
		return replaced;
	}

	/**
	 * Dispatches one bit-operator symbol to its evaluator; a symbol not listed leaves the text
	 * unchanged.
	 */
	private static String applyBitOperator(String expr, String operator) {
		if (operator.equals("⨂")) {
			return BaseExpressionCalculator.applyLogicOperator(expr, LogicOp.XNOR, "⨂");
		}
		if (operator.equals("⋂")) {
			return BaseExpressionCalculator.evaluateNot(expr);
		}
		if (operator.equals("⋀")) {
			return BaseExpressionCalculator.applyLogicOperator(expr, LogicOp.OR, "⋀");
		}
		if (operator.equals("⋁")) {
			return BaseExpressionCalculator.applyLogicOperator(expr, LogicOp.XOR, "⋁");
		}
		if (operator.equals("⨀")) {
			return BaseExpressionCalculator.applyLogicOperator(expr, LogicOp.AND, "⨀");
		}
		return expr;
	}

	/**
	 * Applies the first occurrence of sign bit by bit to the bit strings found by findLeftStart
	 * and findRightEnd. The shorter operand is padded with leading zeros and the result keeps the
	 * longer width, so XOR on "1⋁110" compares "001" with "110" and writes "111". A blank operand,
	 * as in "⨀1", throws IllegalStateException.
	 */
	private static String applyLogicOperator(String expr, LogicOp operation, String sign) {
		expr = MathUtils.normalizeExpression(expr);
		int i = expr.indexOf(sign);
		int fromStart = BaseExpressionCalculator.findLeftStart(expr, i);
		int toEnd = BaseExpressionCalculator.findRightEnd(expr, i);
		String n1 = expr.substring(fromStart, i);
		// A NOT group as the right operand, as in "1⨀⋂0)", is inverted first.
		String n2 = BaseExpressionCalculator.evaluateBitwise(expr.substring(i + 1, toEnd));
		StringBuilder b1 = new StringBuilder(BaseExpressionCalculator.unmarkNegative(n1));
		StringBuilder b2 = new StringBuilder(BaseExpressionCalculator.unmarkNegative(n2));
		if (CharClassifier.isBlank(b1.toString()) || CharClassifier.isBlank(b2.toString())) {
			throw new IllegalStateException("Error");
		}
		// pad the shorter operand with leading zeros
		while (b1.length() != b2.length()) {
			if (b1.length() > b2.length()) {
				b2.insert(0, '0');
				continue;
			}
			b1.insert(0, '0');
		}
		StringBuilder bits = new StringBuilder();
		for (int k = 0; k < b1.length(); ++k) {
			char c1 = b1.charAt(k);
			char c2 = b2.charAt(k);
			bits.append(BaseExpressionCalculator.applyBit(c1, c2, operation));
		}
		String before = expr.substring(0, fromStart);
		String after = expr.substring(toEnd);
		return before + bits.toString() + after;
	}

	/**
	 * Applies bit operators one at a time, taking whichever ExpressionEvaluator.findFirstOperator
	 * reports from bitOperators, until it reports an empty string. Each step replaces an operator
	 * and its operands with a bit string, and the text left at the end is returned.
	 */
	private static String evaluateBitwise(String expr) {
		String operator;
		while (!(operator = ExpressionEvaluator.findFirstOperator(expr, bitOperators)).isEmpty()) {
			expr = BaseExpressionCalculator.applyBitOperator(expr, operator);
		}
		return expr;
	}

	/**
	 * Combines one pair of bit characters. XNOR and XOR only compare the characters for equality,
	 * while AND and OR test each for '1'; NOT has no case and yields "0".
	 */
	private static String applyBit(char a, char b, LogicOp op) {
		switch (op) {
			case XNOR: {
				return a == b ? "1" : "0";
			}
			case AND: {
				return a == '1' && b == '1' ? "1" : "0";
			}
			case OR: {
				return a == '1' || b == '1' ? "1" : "0";
			}
			case XOR: {
				return a == b ? "0" : "1";
			}
		}
		return "0";
	}

	/**
	 * Reads an octal string with an optional leading sign as a 32-bit two's-complement value.
	 * Digits are summed right to left as powers of 8, and a total of 2^31 or more has 2^32 taken
	 * off, so "37777777776" reads as -2. A leading '-' is put back on after that step. A character
	 * that is not a digit makes Integer.valueOf throw NumberFormatException.
	 */
	private static String octalToDecimal(String octal) {
		int i;
		int power = 0;
		BigDecimal result = new BigDecimal(0);
		boolean negative = octal.startsWith("-");
		if (octal.startsWith("+") || octal.startsWith("-")) {
			octal = octal.substring(1);
		}
		for (i = octal.length() - 1; i >= 0; --i) {
			int digit = Integer.valueOf(String.valueOf(octal.charAt(i)));
			double sum = digit * Math.pow(8.0, power);
			result = result.add(new BigDecimal(sum));
			++power;
		}
		if (result.doubleValue() >= 2.147483648E9) {
			result = result.subtract(new BigDecimal("4294967296"));
		}
		if (negative) {
			return "-" + result;
		}
		return result.toString();
	}

	/**
	 * Writes a value as octal. A magnitude of 2^31 or more throws IllegalStateException. A
	 * negative value is first taken as 2^32 plus itself, so -1 becomes "37777777777", and 0 gives
	 * "0".
	 */
	private static String longToOctal(long decimal) {
		StringBuilder stringBuilder = new StringBuilder();
		if (Math.abs(decimal) >= 2147483648L) {
			throw new IllegalStateException("Error");
		}
		if (decimal < 0L) {
			decimal = 0x100000000L + decimal;
		}
		while (decimal != 0L) {
			long octal_digit = decimal % 8L;
			stringBuilder.insert(0, (int)octal_digit);
			decimal /= 8L;
		}
		if (CharClassifier.isBlank(stringBuilder.toString())) {
			return "0";
		}
		return stringBuilder.toString();
	}

	/**
	 * Returns "Error" for text that CharClassifier.isWholeString rejects, and also when
	 * Long.valueOf cannot parse it or longToOctal throws.
	 */
	public static String toOctal(String decimal) {
		if (!CharClassifier.isWholeString(decimal)) {
			return "Error";
		}
		try {
			return BaseExpressionCalculator.longToOctal(Long.valueOf(decimal));
		}
		catch (Exception ex) {
			return "Error";
		}
	}

	/**
	 * Same scheme at 16 bits: a magnitude of 32768 or more throws, and a negative value is taken
	 * as 65536 plus itself, so -3 becomes "1111111111111101". 0 gives "0".
	 */
	private static String intToBinary(int decimal) {
		StringBuilder digits = new StringBuilder();
		if (Math.abs(decimal) >= 32768) {
			throw new IllegalStateException("Error");
		}
		if (decimal < 0) {
			decimal = 65536 + decimal;
		}
		while (decimal != 0) {
			digits.insert(0, decimal % 2);
			decimal /= 2;
		}
		if (CharClassifier.isBlank(digits.toString())) {
			return "0";
		}
		return digits.toString();
	}

	/**
	 * As toOctal but with Integer.valueOf and intToBinary, so "40000" gives "Error".
	 */
	public static String toBinary(String original) {
		if (!CharClassifier.isWholeString(original)) {
			return "Error";
		}
		try {
			return BaseExpressionCalculator.intToBinary(Integer.valueOf(original));
		}
		catch (Exception ex) {
			return "Error";
		}
	}

	/**
	 * 32-bit hexadecimal writer on the scheme of longToOctal: -2 becomes "FFFFFFFE" and 255
	 * becomes "FF".
	 */
	private static String longToHex(long decimal) {
		StringBuilder digits = new StringBuilder();
		if (Math.abs(decimal) >= 2147483648L) {
			throw new IllegalStateException("Error");
		}
		if (decimal < 0L) {
			decimal = 0x100000000L + decimal;
		}
		while (decimal != 0L) {
			digits.insert(0, BaseExpressionCalculator.toHexDigit((int)(decimal % 16L)));
			decimal /= 16L;
		}
		if (CharClassifier.isBlank(digits.toString())) {
			return "0";
		}
		return digits.toString();
	}

	/**
	 * Same guards as toOctal, with longToHex doing the conversion.
	 */
	public static String toHex(String original) {
		if (!CharClassifier.isWholeString(original)) {
			return "Error";
		}
		try {
			return BaseExpressionCalculator.longToHex(Long.valueOf(original));
		}
		catch (Exception ex) {
			return "Error";
		}
	}

	/**
	 * Reads a binary string with an optional sign as a 16-bit two's-complement value. Powers of 2
	 * are summed in a double, a leading '-' negates the sum, and a result of 32768 or more has
	 * 65536 taken off, so "1111111111111101" reads as -3. Unlike octalToDecimal, the sign is
	 * applied before that step. An integral double prints through BigDecimal with no fraction, so
	 * "101" gives "5".
	 */
	private static String binToDec(String binary_num) {
		int i;
		int power = 0;
		double result = 0.0;
		boolean negative = binary_num.startsWith("-");
		if (binary_num.startsWith("+") || binary_num.startsWith("-")) {
			binary_num = binary_num.substring(1);
		}
		for (i = binary_num.length() - 1; i >= 0; --i) {
			int digit = Integer.valueOf(String.valueOf(binary_num.charAt(i)));
			result += digit * Math.pow(2.0, power);
			++power;
		}
		if (negative) {
			result = 0.0 - result;
		}
		if (result >= 32768.0) {
			result -= 65536.0;
		}
		return new BigDecimal(result).toString();
	}

	/**
	 * Maps 10–15 to A–F; any other value is written in decimal, which covers the digits 0–9 that
	 * longToHex passes.
	 */
	private static String toHexDigit(int decimal) {
		switch (decimal) {
			case 10: {
				return "A";
			}
			case 11: {
				return "B";
			}
			case 12: {
				return "C";
			}
			case 13: {
				return "D";
			}
			case 14: {
				return "E";
			}
			case 15: {
				return "F";
			}
		}
		return String.valueOf(decimal);
	}

	/**
	 * Reads uppercase hexadecimal as a 32-bit two's-complement value in the manner of binToDec, so
	 * "FFFFFFFE" reads as -2. A lowercase letter passes through hexLetterToCode unchanged, and
	 * Integer.valueOf then throws NumberFormatException.
	 */
	private static String hexToDecimal(String hex_num) {
		int i;
		int power = 0;
		double result = 0.0;
		boolean negative = hex_num.startsWith("-");
		if (hex_num.startsWith("+") || hex_num.startsWith("-")) {
			hex_num = hex_num.substring(1);
		}
		for (i = hex_num.length() - 1; i >= 0; --i) {
			String digitStr = String.valueOf(hex_num.charAt(i));
			digitStr = BaseExpressionCalculator.hexLetterToCode(digitStr);
			int digit = Integer.valueOf(digitStr);
			result += digit * Math.pow(16.0, power);
			++power;
		}
		if (negative) {
			result = 0.0 - result;
		}
		if (result >= 2.147483648E9) {
			result -= 4294967296.0;
		}
		return new BigDecimal(result).toString();
	}

	// "⦺" marks the minus sign of an intermediate negative result
	private static String unmarkNegative(String expr) {
		if (expr.contains("⦺")) {
			expr = expr.replaceAll("⦺", "-");
		}
		return expr;
	}

	/**
	 * Turns one uppercase hex letter into its value as text, "A" to "10" up to "F" to "15", by way
	 * of an index 0–5. Any other string, a digit included, is returned unchanged.
	 */
	private static String hexLetterToCode(String letter) {
		int code;
		switch (letter) {
			case "A": {
				code = 0;
				break;
			}
			case "B": {
				code = 1;
				break;
			}
			case "C": {
				code = 2;
				break;
			}
			case "D": {
				code = 3;
				break;
			}
			case "E": {
				code = 4;
				break;
			}
			case "F": {
				code = 5;
				break;
			}
			default: {
				code = -1;
			}
		}
		switch (code) {
			case -1: {
				return letter;
			}
			case 0: {
				return "10";
			}
			case 1: {
				return "11";
			}
			case 2: {
				return "12";
			}
			case 3: {
				return "13";
			}
			case 4: {
				return "14";
			}
			case 5: {
				return "15";
			}
		}
		return letter;
	}

	/**
	 * Flips each bit character and keeps the length, so "0110" becomes "1001" and "" stays "". Any
	 * other character, a sign included, throws IllegalStateException.
	 */
	private static String invertBits(String binary_num) {
		int i;
		int length = binary_num.length();
		StringBuilder inverted = new StringBuilder();
		for (i = 0; i < length; ++i) {
			char currentNum = binary_num.charAt(i);
			if (currentNum == '0') {
				inverted.append("1");
				continue;
			}
			if (currentNum == '1') {
				inverted.append("0");
				continue;
			}
			throw new IllegalStateException("Bit khong phai 0,1");
		}
		return inverted.toString();
	}
}
