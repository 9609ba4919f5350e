package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.drarovel.calculatepro.R;

import java.math.BigDecimal;
import java.math.MathContext;

public class ExpressionEvaluator {

    private static final String[] powerRootOps = {"^", "√"};
    private static final String[] mulDivOps = {"×", "÷"};
    private static final String[] addSubOps = {"+", "-"};

    public static boolean resultPending = false;

    /**
     * The display text is converted before copying, then a short toast confirms the copy.
     */
    public static void copyToClipboard(Context context, String text) {
        String cleanText = DrawUtil.toClipboardText(text);
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(cleanText);
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    public static String evaluate(String expr) {
        String normalized = normalizeExpression(expr);
        normalized = handleTrailingOperator(normalized);
        normalized = insertMultiplyBeforeOpen(normalized);
        normalized = insertMultiplyAfterClose(normalized);
        normalized = computeBasic(normalized);
        // A ")" that is still present had no "(" before it.
        if (normalized.contains(")")) {
            throw new IllegalStateException("Error");
        }
        // Values built from doubles end in ".0", so "5.0" becomes "5" before formatting.
        return DrawUtil.formatNumber(normalized.endsWith(".0")
                ? normalized.substring(0, normalized.length() - 2) : normalized);
    }

    private static String normalizeExpression(String expr) {
        while (expr.contains(" ")) {
            expr = removeFirstSpace(expr);
        }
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
        // This is a single replaceAll pass, run after the "+-" and "-+" collapses.
        expr = expr.replaceAll("--", "+");
        while (expr.contains("π")) {
            expr = replacePi(expr);
        }
        return expr;
    }

    private static String replacePi(String expr) {
        int index = expr.indexOf("π");
        return replaceSegmentWithDouble(expr, index, index + 1, 3.141592653589793);
    }

    private static String handleTrailingOperator(String expr) {
        // Expects non-empty input; an empty string throws StringIndexOutOfBoundsException here.
        // Only one trailing operator is removed, so "5+" evaluates as 5.
        char lastChar = expr.charAt(expr.length() - 1);
        if (lastChar == '+' || lastChar == '-' || lastChar == '×' || lastChar == '÷' || lastChar == '⋇') {
            return expr.substring(0, expr.length() - 1);
        }
        return expr;
    }

    /**
     * Implicit multiplication: "2(3)" becomes "2×(3)" and "2√9" becomes "2×√9". After an insert,
     * the next index sees '×' before the '(', so nothing is inserted twice.
     */
    private static String insertMultiplyBeforeOpen(String expr) {
        for (int i = 1; i < expr.length(); i++) {
            char cur = expr.charAt(i);
            if ((cur == '(' || cur == '√') && CharClassifier.isDigit(expr.charAt(i - 1))) {
                expr = expr.substring(0, i) + "×" + expr.substring(i);
            }
        }
        return expr;
    }

    /**
     * The bound stops one short of the end because the next character is read. For example, "(2)3"
     * becomes "(2)×3".
     */
    private static String insertMultiplyAfterClose(String expr) {
        for (int i = 1; i < expr.length() - 1; i++) {
            if (expr.charAt(i) == ')' && CharClassifier.isDigit(expr.charAt(i + 1))) {
                expr = expr.substring(0, i + 1) + "×" + expr.substring(i + 1);
            }
        }
        return expr;
    }

    /**
     * Fast path: if the whole string already parses as a BigDecimal, it is returned in
     * BigDecimal's own text form without operator parsing. Blank input yields "". Any parse
     * failure falls through to the full evaluator, which calls back in here for sub-expressions.
     */
    private static synchronized String computeBasic(String expr) {
        if (CharClassifier.isBlank(expr)) {
            return "";
        }
        try {
            return new BigDecimal(expr).toString();
        } catch (Exception e) {
            return evaluateFull(expr);
        }
    }

    /**
     * Precedence comes from the order of passes. Parentheses are resolved first, then ^ and √,
     * then %, then × and ÷, and last + and -. Each pass rewrites the string until none of its
     * operators remain.
     */
    private static synchronized String evaluateFull(String expr) {
        while (expr.contains("(")) {
            expr = expandParentheses(expr);
        }
        expr = applyPowerRoot(expr);
        while (expr.contains("%")) {
            expr = applyPercent(expr);
        }
        expr = applyMulDiv(expr);
        return applyAddSub(expr);
    }

    private static String applyPowerRoot(String expr) {
        String op = DrawUtil.findOperator(expr, powerRootOps);
        while (!op.isEmpty()) {
            expr = applyPowerRootOp(expr, op);
            op = DrawUtil.findOperator(expr, powerRootOps);
        }
        return expr;
    }

    private static String applyPowerRootOp(String expr, String op) {
        if (op.equals("^")) {
            return evaluatePower(expr);
        }
        if (op.equals("√")) {
            return evaluateSqrt(expr);
        }
        return expr;
    }

    // ===================== MUL DIV ======================

    private static String applyMulDiv(String expr) {
        String op = DrawUtil.findOperator(expr, mulDivOps);
        while (!op.isEmpty()) {
            expr = applyMulDivOp(expr, op);
            op = DrawUtil.findOperator(expr, mulDivOps);
        }
        return expr;
    }

    private static String applyMulDivOp(String expr, String op) {
        if (op.equals("×")) {
            return multiplyOperands(expr);
        }
        if (op.equals("÷")) {
            return divideOperands(expr);
        }
        return expr;
    }

    // ===================== ADD SUB ======================

    private static String applyAddSub(String expr) {
        expr = DrawUtil.normalizeSigns(DrawUtil.tidyExpression(expr));
        String op = DrawUtil.findOperator(expr, addSubOps);

        while (!op.isEmpty()) {
            expr = applyAddSubOp(expr, op);
            op = DrawUtil.findOperator(expr, addSubOps);
        }

        return DrawUtil.trimOperand(expr.replaceAll("\u29ba", "-"));
    }

    private static String applyAddSubOp(String expr, String op) {
        if (op.equals("+")) {
            return addTerms(expr);
        }
        if (op.equals("-")) {
            return subtractTerms(expr);
        }
        return expr;
    }

    private static String addTerms(String expr) {
        int index = expr.indexOf("+");
        // A leading '+' is only a sign, so it is dropped rather than summed.
        if (index == 0) return expr.substring(1);

        int nextOp = findNextOperator(expr, index);
        String left = expr.substring(0, index);
        String right = expr.substring(index + 1, nextOp);

        left = DrawUtil.trimOperand(left);
        right = DrawUtil.trimOperand(right);

        BigDecimal a = new BigDecimal(left.replaceAll("\u29ba", "-"));
        BigDecimal b = new BigDecimal(right.replaceAll("\u29ba", "-"));

        BigDecimal sum = a.add(b);
        String result = sum.toString();
        // A negative partial result gets the marker character instead of '-'. Otherwise the next
        // indexOf("-") would read it as subtraction. For example, 2-5 leaves the marker followed
        // by 3, which line 171 turns back into -3.
        if (result.startsWith("+")) result = result.substring(1);
        else if (result.startsWith("-")) result = "\u29ba" + result.substring(1);

        return DrawUtil.normalizeSigns(result + expr.substring(nextOp));
    }

    private static String subtractTerms(String expr) {
        int index = expr.indexOf("-");
        // A leading '-' is swapped for the marker. Otherwise indexOf("-") would return 0 on every
        // pass and the loop in applyAddSub would never end.
        if (index == 0) return "\u29ba" + expr.substring(1);

        int nextOp = findNextOperator(expr, index);
        String left = expr.substring(0, index);
        String right = expr.substring(index + 1, nextOp);

        left = DrawUtil.trimOperand(left);
        right = DrawUtil.trimOperand(right);

        BigDecimal a = new BigDecimal(left.replaceAll("\u29ba", "-"));
        BigDecimal b = new BigDecimal(right.replaceAll("\u29ba", "-"));

        BigDecimal diff = a.subtract(b);
        String result = diff.toString();
        if (result.startsWith("+")) result = result.substring(1);
        else if (result.startsWith("-")) result = "\u29ba" + result.substring(1);

        return DrawUtil.normalizeSigns(result + expr.substring(nextOp));
    }

    /**
     * Only + and - end a term, because × and ÷ are already resolved by this stage. Returns the
     * length when the term runs to the end.
     */
    private static int findNextOperator(String expr, int index) {
        int len = expr.length();
        for (int i = index + 1; i <= len - 1; i++) {
            char d = expr.charAt(i);
            if (d == '+' || d == '-') return i;
        }
        return len;
    }

    // ===================== PERCENT ======================

    private static String applyPercent(String expr) {
        expr = DrawUtil.normalizeSigns(expr);
        int idx = expr.indexOf("%");
        if (idx < expr.length() - 1) {
            char nextChar = expr.charAt(idx + 1);
            // When the % is followed by +, - or '|', or is last, and a + or - past index 0 comes
            // before it with no ×, ÷, ⋇ or ^ in between, the percent applies to the left term. The
            // result is base ± base × rate / 100.
            if (nextChar == '+' || nextChar == '-' || nextChar == '|') {
                if (idx > 0) {
                    for (int i = idx - 1; i >= 0; i--) {
                        char cur = expr.charAt(i);
                        if ((cur == '+' || cur == '-') && i > 0) {
                            return applyPercentOp(expr, i, idx, cur);
                        }
                        if (cur == '÷' || cur == '×' || cur == '⋇' || cur == '^') {
                            break;
                        }
                    }
                }
            }
        } else {
            if (idx > 0) {
                for (int i = idx - 1; i >= 0; i--) {
                    char cur = expr.charAt(i);
                    if ((cur == '+' || cur == '-') && i > 0) {
                        return applyPercentOp(expr, i, idx, cur);
                    }
                    if (cur == '÷' || cur == '×' || cur == '⋇' || cur == '^' || cur == '√') {
                        break;
                    }
                }
            }
        }
        int start = findOperandStart(expr, idx);
        String num = DrawUtil.trimOperand(expr.substring(start, idx));
        if (CharClassifier.isBlank(num)) {
            // A bare % stands for 0.01
            return replaceSegmentWithDouble(expr, start, idx + 1, 0.01);
        }
        // new BigDecimal(0.01) holds the exact binary value of the double, so the product is
        // rounded to DECIMAL128 (34 digits) and then formatted.
        BigDecimal val = new BigDecimal(DrawUtil.formatNumber(
                new BigDecimal(num).multiply(new BigDecimal(0.01), MathContext.DECIMAL128).toString()));
        return replaceSegmentWithDecimal(expr, start, idx + 1, val);
    }

    private static int findOperandStart(String expr, int idx) {
        // The scan only ends at the first character, so the operand is taken from index 0
        for (int i = idx - 1; i >= 0; i--) {
            char cur = expr.charAt(i);
            boolean isOperator = cur == '+' || cur == '-' || cur == '÷' || cur == '×' || cur == '⋇' || cur == '^';
            if (!isOperator && i == 0) {
                return 0;
            }
        }
        return 0;
    }

    private static String applyPercentOp(String expr, int idx, int idx2, char op) {
        String pcNum = DrawUtil.trimOperand(expr.substring(idx + 1, idx2));
        int begin = 0;
        for (int i = idx - 1; i >= 0; i--) {
            char cur = expr.charAt(i);
            if (cur == '+' || cur == '-' || cur == '÷' || cur == '×' || cur == '⋇') {
                begin = i + 1;
                break;
            }
            if (i == 0) {
                begin = 1;
                break;
            }
        }
        String left = DrawUtil.trimOperand(expr.substring(begin, idx));
        BigDecimal baseVal = new BigDecimal(computeBasic(left));
        BigDecimal rate = new BigDecimal(pcNum).multiply(new BigDecimal(0.01), MathContext.DECIMAL128);
        BigDecimal delta = rate.multiply(baseVal, MathContext.DECIMAL128);
        BigDecimal value = (op == '-')
                ? baseVal.subtract(delta, MathContext.DECIMAL128)
                : baseVal.add(delta, MathContext.DECIMAL128);

        return replaceSegmentWithDecimal(expr, begin, idx2 + 1, new BigDecimal(DrawUtil.formatNumber(value.toString())));
    }

    // ===================== PAREN ======================

    private static String expandParentheses(String expr) {
        int idx = expr.indexOf('(');
        int begin = idx + 1;
        String inner = expr.substring(begin, findMatchingParen(expr, idx));

        // If the closing paren was found, end also covers it. For "2×(3+4)": idx 2, inner "3+4",
        // end 7, so "(3+4)" is replaced. If findMatchingParen hit the end, no ")" is consumed.
        int end = (expr.indexOf("(" + inner + ")") == -1) ? begin + inner.length() : begin + 1 + inner.length();
        String innerVal = computeBasic(inner);
        // The marker keeps a negative bracket value from being taken as a subtraction by later
        // passes.
        if (innerVal.startsWith("-")) innerVal = "\u29ba" + innerVal.substring(1);

        return replaceSegment(expr, idx, end, innerVal);
    }

    /**
     * Nested parens raise the balance, so the ")" returned is the one matching idx. With no match,
     * the inner text runs to the end of the string.
     */
    private static int findMatchingParen(String expr, int idx) {
        int len = expr.length();
        int balance = 0;
        for (int i = idx + 1; i < len; i++) {
            char c = expr.charAt(i);
            if (c == '(') {
                balance++;
            } else if (c == ')') {
                if (balance > 0) balance--;
                else return i;
            }
        }
        return len;
    }

    // ===================== MUL DIV OPERANDS ======================

    private static String multiplyOperands(String expr) {
        expr = DrawUtil.normalizeSigns(expr);
        int divIdx = expr.indexOf("×");

        int begin = findLeftOperandStart(expr, divIdx);
        int end = findRightOperandEnd(expr, divIdx);

        String leftNum = expr.substring(begin, divIdx);
        String rightNum = expr.substring(divIdx + 1, end);

        leftNum = DrawUtil.trimOperand(leftNum);
        rightNum = DrawUtil.trimOperand(rightNum);

        BigDecimal result;

        // A zero operand short-circuits to 0 without parsing either side. For '+' or '-', the left
        // operand includes its sign, and the result carries its own sign back. For example,
        // "2-3×4" becomes "2-12" and "2+3×4" becomes "2+12".
        if (!DrawUtil.isZero(leftNum) && !DrawUtil.isZero(rightNum)) {
            BigDecimal a = new BigDecimal(leftNum);
            BigDecimal b = new BigDecimal(rightNum);
            result = a.multiply(b);
        } else {
            result = BigDecimal.ZERO;
        }

        String val = result.toString();
        if (val.startsWith("-")) {
            return expr.substring(0, begin) + val + expr.substring(end);
        } else {
            return expr.substring(0, begin) + "+" + val + expr.substring(end);
        }
    }

    private static String divideOperands(String expr) {
        expr = DrawUtil.normalizeSigns(expr);
        int divIdx = expr.indexOf("÷");

        int begin = findLeftOperandStart(expr, divIdx);
        int end = findRightOperandEnd(expr, divIdx);

        String leftNum = expr.substring(begin, divIdx);
        String rightNum = expr.substring(divIdx + 1, end);

        leftNum = DrawUtil.trimOperand(leftNum);
        rightNum = DrawUtil.trimOperand(rightNum);

        BigDecimal result;

        // A zero divisor is rejected before any parsing. The quotient is rounded to 34 significant
        // digits, so 1÷3 gives 34 threes after the point.
        if (DrawUtil.isZero(rightNum)) {
            throw new IllegalStateException("divide 0");
        } else if (DrawUtil.isZero(leftNum)) {
            result = BigDecimal.ZERO;
        } else {
            BigDecimal a = new BigDecimal(leftNum);
            BigDecimal b = new BigDecimal(rightNum);
            result = a.divide(b, MathContext.DECIMAL128);
        }

        String val = result.toString();
        if (val.startsWith("-")) {
            return expr.substring(0, begin) + val + expr.substring(end);
        } else {
            return expr.substring(0, begin) + "+" + val + expr.substring(end);
        }
    }

    /**
     * Stops at the nearest operator. A + or - is kept as the operand's sign; any other operator is
     * excluded.
     */
    private static int findLeftOperandStart(String expr, int divIdx) {
        for (int i = divIdx - 1; i >= 0; i--) {
            char c = expr.charAt(i);
            if (c == '×' || c == ':' || c == '÷' || c == '⋇' || c == '+' || c == '-' || c == '$') {
                return (c == '+' || c == '-') ? i : i + 1;
            }
        }
        return 0;
    }

    /**
     * Directly after the operator a + or - is allowed as a sign, as in "2×-3". A ×, ÷ or ⋇ there
     * gives an empty operand. Past the first character, any operator ends the operand.
     */
    private static int findRightOperandEnd(String expr, int index) {
        int len = expr.length();
        int j = index + 1;
        int i = j;

        while (i <= len - 1) {
            if (i == j) {
                char separator = expr.charAt(i);
                if (separator == '×' || separator == '÷' || separator == '⋇') {
                    return i;
                }
            } else {
                char operator = expr.charAt(i);
                if (operator == '×' || operator == '÷' || operator == '⋇'
                        || operator == '+' || operator == '-') {
                    return i;
                }
            }
            i++;
        }

        return len;
    }

    // ===================== POWER ======================

    private static String evaluatePower(String expr) {
        int idx = expr.indexOf("^");
        String base = extractBaseOperand(expr, idx);     // operand before ^
        String exp = extractExponent(expr, idx);        // operand after ^
        String fullMatch = base + "^" + exp;
        // The first occurrence of "base^exp" is the one replaced.
        int begin = expr.indexOf(fullMatch);
        int end = begin + fullMatch.length();
        BigDecimal result = DrawUtil.power(
                computeBasic(base), computeBasic(exp));
        // Results with magnitude above 1E+3266 are rejected.
        if (result.abs().compareTo(new BigDecimal("1E+3266").abs()) == 1) {
            throw new IllegalStateException("too lager");
        }
        return replaceSegmentWithDecimal(expr, begin, end, result);
    }

    private static String extractBaseOperand(String expr, int idx) {
        expr = DrawUtil.normalizeSigns(expr);
        if (idx > 0) {
            for (int i = idx - 1; i >= 0; i--) {
                char cur = expr.charAt(i);
                if (cur == '+' || cur == '-' || cur == '×'
                        || cur == '÷' || cur == '%') {
                    return DrawUtil.trimOperand(expr.substring(i + 1, idx));
                }
            }
        }
        return DrawUtil.trimOperand(expr.substring(0, idx));
    }

    /**
     * String.valueOf may produce forms such as "1.0E10" for large or small values.
     */
    private static String replaceSegmentWithDouble(String expr, int begin, int end, double value) {
        return replaceSegment(expr, begin, end, String.valueOf(value));
    }

    private static String replaceSegmentWithDecimal(String expr, int begin, int end, BigDecimal val) {
        return replaceSegment(expr, begin, end, val.toString());
    }

    private static String replaceSegment(String expr, int begin, int end, String val) {
        String prev = DrawUtil.separatorAt(expr, begin - 1);
        String next = DrawUtil.separatorAt(expr, end);
        return DrawUtil.tidyExpression(
                expr.substring(0, begin) + prev +
                        val +
                        next + expr.substring(end)
        );
    }

    private static String evaluateSqrt(String expr) {
        int index = expr.indexOf("√");
        String exponent = extractExponent(expr, index);
        int end = index + 1 + exponent.length();
        String exponentVal = computeBasic(exponent);
        // Negative radicands are rejected. sqrtOf still takes the absolute value, and the result
        // goes through a double.
        if (exponentVal.startsWith("-")) throw new RuntimeException("(√a) a must > 0");
        return replaceSegmentWithDouble(expr, index, end, sqrtOf(exponentVal));
    }

    /**
     * The operand may start with + or -; a leading ×, ÷ or % throws, as does an operator in last
     * place. For example, "2^-3+1" yields "-3".
     */
    private static String extractExponent(String expr, int index) {
        expr = DrawUtil.normalizeSigns(expr);
        int len = expr.length();
        if (index >= len - 1) throw new IllegalStateException("Error khi tinh mu");
        int begin = index + 1;
        int end = begin;
        for (int i = begin; i < len; i++) {
            char c = expr.charAt(i);
            if (c == '+' || c == '-' || c == '÷' || c == '×' || c == '%') {
                if (end == begin && c != '+' && c != '-') {
                    throw new IllegalStateException("Error khi tinh mu");
                }
                if (end != begin) return DrawUtil.trimOperand(expr.substring(begin, i));
            }
            end++;
        }
        return expr.substring(begin);
    }

    private static double sqrtOf(String exponentVal) {
        return Math.pow(Math.abs(
                DrawUtil.getDouble(exponentVal)), 0.5);
    }

    private static String removeFirstSpace(String expr) {
        int index = expr.indexOf(" ");
        String string = expr.substring(0, index);
        int index2 = index + 1;
        String string2 = expr.substring(index2);
        return string + string2;
    }

    /**
     * Euclid's algorithm. For example, gcd(12, 18) goes to gcd(18, 12), then gcd(12, 6), then
     * gcd(6, 0), giving 6.
     */
    public static int gcd(int a, int b) {
        return (b != 0) ? gcd(b, a % b) : a;
    }

    /**
     * For example, lcm(4, 6) = 24 / 2 = 12.
     */
    public static int lcm(int a, int b) {
        return a * b / gcd(a, b);
    }

    /**
     * Any failure, including an empty clipboard or non-numeric text, surfaces as
     * IllegalStateException. A value equal to zero, or too small for a double, comes back as a
     * plain 0.
     */
    public static BigDecimal readClipboardNumber(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            String number = clipboard.getText().toString();
            BigDecimal value = new BigDecimal(number, MathContext.DECIMAL128);
            if (value.doubleValue() == 0) {
                return new BigDecimal(0);
            }
            return value;
        } catch (Exception e) {
            throw new IllegalStateException("clipboard is not number");
        }
    }

    /**
     * Milliseconds since the epoch, as a decimal string.
     */
    public static String getTimestamp() {
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }
}
