package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.drarovel.calculatepro.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so the class is used without instances; its mutable state is
 * resultPending plus the placeholder map and counter of the exact path, all shared across calls.
 */
public class ExpressionEvaluator {

    /**
     * Operator groups for the decimal path. findFirstOperator returns whichever member of a group
     * appears earliest, so operators of one precedence level are applied strictly by position: in
     * 8÷2×4 the division runs first and the result is 16.
     */
    private static final String[] powerRootOps = {"^", "√"};
    private static final String[] mulDivOps = {"×", "÷"};
    private static final String[] addSubOps = {"+", "-"};

    /**
     * Raised by applyNthRoot, applyDivision, applyExactDivision and the trigonometric and
     * hyperbolic handlers of the exact path; no method here clears it, so once set it stays true
     * until outside code resets it.
     */
    public static boolean resultPending = false;

    /**
     * The display text is converted by MathUtils.toCopyText before it goes on the system
     * clipboard, and a short toast with the copied string resource follows; Toast.makeText needs a
     * thread with a Looper, normally the main thread.
     */
    public static void copyToClipboard(Context context, String text) {
        String cleanText = MathUtils.toCopyText(text);
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(cleanText);
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the decimal pipeline in a fixed order: tidy signs and spacing, drop one trailing
     * operator, make implied multiplication explicit, then reduce. Cutting the trailing operator
     * first means an input such as 5× reduces to 5 instead of leaving × with nothing on its right.
     * Errors raised inside any stage reach the caller as runtime exceptions.
     */
    public static String evaluate(String expr) {
        String normalized = normalizeExpression(expr);
        // An empty string makes this read charAt(-1) and throw StringIndexOutOfBoundsException.
        // Only one character is removed, so 5×+ keeps its ×.
        normalized = handleTrailingOperator(normalized);
        normalized = insertMultiplyBeforeOpen(normalized);
        normalized = insertMultiplyAfterClose(normalized);
        normalized = computeBasic(normalized);
        // computeBasic consumes each ( together with its matching ), so a ) still present
        // afterwards had no opening partner and the input is rejected.
        if (normalized.contains(")")) {
            throw new IllegalStateException("Error");
        }
        // A result ending in .0, such as 12.0 from a double-based step like a square root, is cut
        // to 12 before MathUtils.formatNumber shapes the final text.
        return MathUtils.formatNumber(normalized.endsWith(".0")
                ? normalized.substring(0, normalized.length() - 2) : normalized);
    }

    /**
     * Sign pairs are collapsed with replace inside loops because replace works on non-overlapping
     * matches: one pass turns +++ into ++, so the loop repeats until none is left. The -- rule
     * runs once, after the others, turning 5--3 into 5+3; three minus signs become +- because that
     * match is also non-overlapping.
     */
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
        expr = expr.replaceAll("--", "+");
        // Each pass swaps the first π for String.valueOf(Math.PI), so every π enters the
        // arithmetic as its 16-significant-digit decimal text rather than as a symbol.
        while (expr.contains("π")) {
            expr = replacePi(expr);
        }
        return expr;
    }

    /**
     * Package-private because expandConstants in the exact path reuses it. replaceSegment may add
     * joiner text from MathUtils.joinerAt on either side of the inserted value, depending on the
     * characters that border π.
     */
    static String replacePi(String expr) {
        int index = expr.indexOf("π");
        return replaceSegmentWithDouble(expr, index, index + 1, Math.PI);
    }

    /**
     * Strips exactly one operator from the end, so 5+ becomes 5. A trailing ^, √ or % is not in
     * the list and is left for the later stages.
     */
    private static String handleTrailingOperator(String expr) {
        char lastChar = expr.charAt(expr.length() - 1);
        if (lastChar == '+' || lastChar == '-' || lastChar == '×' || lastChar == '÷' || lastChar == '⋇') {
            return expr.substring(0, expr.length() - 1);
        }
        return expr;
    }

    /**
     * Inserts × wherever a digit is directly followed by ( or √, so 2(3) becomes 2×(3) and 4√9
     * becomes 4×√9. The string grows inside the loop; after an insert at i the character at i is
     * the new ×, so the check at i + 1 sees × before the ( and does not insert a second time.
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
     * Inserts × where ) is directly followed by a digit, so (2)3 becomes (2)×3. The bound stops
     * one short of the end because charAt(i + 1) is read; after an insert the next index holds the
     * new ×, which is not a ), so nothing repeats.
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
     * A string BigDecimal can parse is returned in BigDecimal.toString form, which can use
     * exponent notation such as 1E+3; anything else is evaluated in full. Being static
     * synchronized, it locks the class object; the lock is reentrant, which lets
     * expandParentheses, evaluatePower and applyPercentOp call back into it from inside
     * evaluateFull on the same thread.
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
     * Applies the precedence levels in a fixed order: every parenthesis group first, each replaced
     * by its computed value, then ^ and √, then every %, then × and ÷, then + and -. Each stage
     * rewrites the whole string before handing it on. For 2+3×(1+1) the bracket gives 2+3×2, the
     * multiplication gives 2+6, and the addition ends at 8.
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

    /**
     * Applies ^ and √ by position. Because extractExponent does not stop at ^, the exponent of
     * 2^3^2 is the whole 3^2, which computeBasic reduces to 9 first, so a tower groups from the
     * right and the result is 512.
     */
    private static String applyPowerRoot(String expr) {
        String op = findFirstOperator(expr, powerRootOps);
        while (!op.isEmpty()) {
            expr = applyPowerRootOp(expr, op);
            op = findFirstOperator(expr, powerRootOps);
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
        // Folds × and ÷ one at a time from the left until neither remains; every step rewrites the
        // string and shifts indices, so the earliest operator is searched again after each one.
        String op = findFirstOperator(expr, mulDivOps);
        while (!op.isEmpty()) {
            expr = applyMulDivOp(expr, op);
            op = findFirstOperator(expr, mulDivOps);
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
        // Signs are tidied before the loop because multiplyOperands and divideOperands prefix
        // every non-negative result with +, which can leave pairs such as ++ behind; the 8÷2×4
        // case reaches this point with a doubled sign in front of 16.
        expr = MathUtils.normalizeSigns(MathUtils.collapseSigns(expr));
        String op = findFirstOperator(expr, addSubOps);

        while (!op.isEmpty()) {
            expr = applyAddSubOp(expr, op);
            op = findFirstOperator(expr, addSubOps);
        }

        return MathUtils.cleanNumber(expr.replaceAll("\u29ba", "-"));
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

    /**
     * Folds the first + with the term on its left and the term up to the next sign. The whole left
     * side is taken as one term, which holds because findFirstOperator always picks the leftmost
     * sign, so everything before it is already a single, possibly marker-prefixed, number. For
     * 3+4-2 the left is 3, the right is 4, and the text becomes 7-2. A + at index 0 is simply
     * dropped.
     */
    private static String addTerms(String expr) {
        int index = expr.indexOf("+");
        if (index == 0) return expr.substring(1);

        int nextOp = findNextOperator(expr, index);
        String left = expr.substring(0, index);
        String right = expr.substring(index + 1, nextOp);

        left = MathUtils.cleanNumber(left);
        right = MathUtils.cleanNumber(right);

        BigDecimal a = new BigDecimal(left.replaceAll("\u29ba", "-"));
        BigDecimal b = new BigDecimal(right.replaceAll("\u29ba", "-"));

        BigDecimal sum = a.add(b);
        String result = sum.toString();
        // A negative partial result gets the marker character instead of '-'. Otherwise the next
        // indexOf("-") would read it as subtraction. For example, 2-5 leaves the marker followed
        // by 3, which applyAddSub turns back into -3 at the end.
        if (result.startsWith("+")) result = result.substring(1);
        else if (result.startsWith("-")) result = "\u29ba" + result.substring(1);

        return MathUtils.normalizeSigns(result + expr.substring(nextOp));
    }

    private static String subtractTerms(String expr) {
        int index = expr.indexOf("-");
        if (index == 0) return "\u29ba" + expr.substring(1);

        int nextOp = findNextOperator(expr, index);
        String left = expr.substring(0, index);
        String right = expr.substring(index + 1, nextOp);

        left = MathUtils.cleanNumber(left);
        right = MathUtils.cleanNumber(right);

        BigDecimal a = new BigDecimal(left.replaceAll("\u29ba", "-"));
        BigDecimal b = new BigDecimal(right.replaceAll("\u29ba", "-"));

        BigDecimal diff = a.subtract(b);
        String result = diff.toString();
        if (result.startsWith("+")) result = result.substring(1);
        else if (result.startsWith("-")) result = "\u29ba" + result.substring(1);

        return MathUtils.normalizeSigns(result + expr.substring(nextOp));
    }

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
        // Handles the first %. When the % is last or is followed by +, - or |, it looks left for a
        // + or - that is not at index 0, stopping at ×, ÷, ⋇ or ^ (and also √ in the
        // last-character case); finding one means a share of the term before that sign, handled by
        // applyPercentOp. Otherwise the operand is just scaled by 0.01, so 50%×2 becomes 0.5×2.
        expr = MathUtils.normalizeSigns(expr);
        int idx = expr.indexOf("%");
        if (idx < expr.length() - 1) {
            char nextChar = expr.charAt(idx + 1);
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
        // Plain percent: the operand runs from just after the nearest operator on the left. new
        // BigDecimal(0.01) holds the exact binary value of the double, a little above one
        // hundredth, so the DECIMAL128 product carries a long tail before MathUtils.formatNumber
        // rewrites it.
        int start = findOperandStart(expr, idx);
        String num = MathUtils.cleanNumber(expr.substring(start, idx));
        if (CharClassifier.isBlank(num)) {
            // A bare % stands for 0.01
            return replaceSegmentWithDouble(expr, start, idx + 1, 0.01);
        }
        BigDecimal val = new BigDecimal(MathUtils.formatNumber(
                new BigDecimal(num).multiply(new BigDecimal(0.01), MathContext.DECIMAL128).toString()));
        return replaceSegmentWithDecimal(expr, start, idx + 1, val);
    }

    private static int findOperandStart(String expr, int idx) {
        // The operand starts right after the nearest operator on its left, or at index 0
        for (int i = idx - 1; i >= 0; i--) {
            char cur = expr.charAt(i);
            boolean isOperator = cur == '+' || cur == '-' || cur == '÷' || cur == '×' || cur == '⋇' || cur == '^';
            if (isOperator) {
                return i + 1;
            }
            if (!isOperator && i == 0) {
                return 0;
            }
        }
        // Reached only when idx is 0 and the loop never runs; the operand is then the empty
        // substring before the %.
        return 0;
    }

    /**
     * Computes base plus or minus base×rate for forms like 200+10%, which becomes 220, and 80-25%,
     * which becomes 60. The base is only the term touching the sign: the scan stops at the
     * previous +, -, ×, ÷ or ⋇, so 3×200+10% rewrites just 200+10% and leaves 3×220. ^ is not a
     * stop, so in 2^3+50% the base is 2^3, which computeBasic reduces to 8, giving 12.
     */
    private static String applyPercentOp(String expr, int signIdx, int percentIdx, char op) {
        String pcNum = MathUtils.cleanNumber(expr.substring(signIdx + 1, percentIdx));
        int begin = 0;
        for (int i = signIdx - 1; i >= 0; i--) {
            char cur = expr.charAt(i);
            if (cur == '+' || cur == '-' || cur == '÷' || cur == '×' || cur == '⋇') {
                begin = i + 1;
                break;
            }
            if (i == 0) {
                begin = 0;
                break;
            }
        }
        String left = MathUtils.cleanNumber(expr.substring(begin, signIdx));
        BigDecimal baseVal = new BigDecimal(computeBasic(left));
        BigDecimal rate = new BigDecimal(pcNum).multiply(new BigDecimal(0.01), MathContext.DECIMAL128);
        BigDecimal delta = rate.multiply(baseVal, MathContext.DECIMAL128);
        BigDecimal value = (op == '-')
                ? baseVal.subtract(delta, MathContext.DECIMAL128)
                : baseVal.add(delta, MathContext.DECIMAL128);

        return replaceSegmentWithDecimal(expr, begin, percentIdx + 1, new BigDecimal(MathUtils.formatNumber(value.toString())));
    }

    // ===================== PAREN ======================

    private static String expandParentheses(String expr) {
        // Replaces the first ( and its matching ) with the value of what lies between, computed by
        // computeBasic, which recurses into any inner groups: 2×(3+(1+1)) passes 3+(1+1) down and
        // gets 5 back. When no ) closes the group, findMatchingParen returns the length and end
        // stops at the string's end, so an unclosed tail such as 2×(3+4 is evaluated as if it were
        // closed.
        int idx = expr.indexOf('(');
        int begin = idx + 1;
        String inner = expr.substring(begin, findMatchingParen(expr, idx));

        int end = (expr.indexOf("(" + inner + ")") == -1) ? begin + inner.length() : begin + 1 + inner.length();
        String innerVal = computeBasic(inner);
        if (innerVal.startsWith("-")) innerVal = "\u29ba" + innerVal.substring(1);

        return replaceSegment(expr, idx, end, innerVal);
    }

    /**
     * Walks right from the ( at idx, counting nested opens; the first ) met at depth zero closes
     * the group. For a(b(c)d)e with idx 1 it returns 7. If none closes it, the string length is
     * returned.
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
        // Multiplies the operands around the first ×. The left operand keeps a sign that precedes
        // it, so 5-3×2 multiplies -3 by 2 and rewrites to 5-6; the right operand may start with a
        // sign, so 3×-2 gives -6. A zero operand short-circuits to BigDecimal.ZERO without parsing
        // the other side.
        expr = MathUtils.normalizeSigns(expr);
        int opIdx = expr.indexOf("×");

        int begin = findLeftOperandStart(expr, opIdx);
        int end = findRightOperandEnd(expr, opIdx);

        String leftNum = expr.substring(begin, opIdx);
        String rightNum = expr.substring(opIdx + 1, end);

        leftNum = MathUtils.cleanNumber(leftNum);
        rightNum = MathUtils.cleanNumber(rightNum);

        BigDecimal result;

        if (!MathUtils.isZero(leftNum) && !MathUtils.isZero(rightNum)) {
            BigDecimal a = new BigDecimal(leftNum);
            BigDecimal b = new BigDecimal(rightNum);
            result = a.multiply(b);
        } else {
            result = BigDecimal.ZERO;
        }

        // toPlainString keeps exponent notation out of the text. A non-negative product is written
        // with a leading + because the left operand may have swallowed the sign before it: in
        // 2+3×2 the left operand is +3, so the rewrite is 2, then +, then 6, giving 2+6 rather
        // than 26.
        String val = result.toPlainString();
        if (val.startsWith("-")) {
            return expr.substring(0, begin) + val + expr.substring(end);
        } else {
            return expr.substring(0, begin) + "+" + val + expr.substring(end);
        }
    }

    /**
     * Divides around the first ÷ with 34-digit DECIMAL128 precision, so 1÷3 gives 0.333… with 34
     * threes. A zero divisor throws IllegalStateException before any operand is parsed, and a zero
     * dividend returns zero directly. Operand bounds and the + prefix work as in multiplyOperands.
     */
    private static String divideOperands(String expr) {
        expr = MathUtils.normalizeSigns(expr);
        int divIdx = expr.indexOf("÷");

        int begin = findLeftOperandStart(expr, divIdx);
        int end = findRightOperandEnd(expr, divIdx);

        String leftNum = expr.substring(begin, divIdx);
        String rightNum = expr.substring(divIdx + 1, end);

        leftNum = MathUtils.cleanNumber(leftNum);
        rightNum = MathUtils.cleanNumber(rightNum);

        BigDecimal result;

        if (MathUtils.isZero(rightNum)) {
            throw new IllegalStateException("divide 0");
        } else if (MathUtils.isZero(leftNum)) {
            result = BigDecimal.ZERO;
        } else {
            BigDecimal a = new BigDecimal(leftNum);
            BigDecimal b = new BigDecimal(rightNum);
            result = a.divide(b, MathContext.DECIMAL128);
        }

        String val = result.toPlainString();
        if (val.startsWith("-")) {
            return expr.substring(0, begin) + val + expr.substring(end);
        } else {
            return expr.substring(0, begin) + "+" + val + expr.substring(end);
        }
    }

    /**
     * Scans left from the operator to the nearest delimiter. A + or - is returned as the start
     * itself so the sign becomes part of the operand; any other delimiter is excluded by returning
     * the index after it. With no delimiter the operand starts at 0.
     */
    private static int findLeftOperandStart(String expr, int opIdx) {
        for (int i = opIdx - 1; i >= 0; i--) {
            char c = expr.charAt(i);
            if (c == '×' || c == ':' || c == '÷' || c == '⋇' || c == '+' || c == '-' || c == '$') {
                return (c == '+' || c == '-') ? i : i + 1;
            }
        }
        return 0;
    }

    /**
     * The first character after the operator is the only place a + or - may stand without ending
     * the operand, which lets 4÷-2+1 read -2 as the divisor and stop at the +. At that first
     * position only ×, ÷ or ⋇ end the scan; after it, any of ×, ÷, ⋇, + or - does. With no
     * delimiter the operand runs to the end.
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
        // Computes the first ^. Base and exponent are joined back into base^exp and found with
        // indexOf, so the first textual occurrence of that pattern is the span replaced. Both
        // parts are reduced by computeBasic before MathUtils.power, and a result whose magnitude
        // exceeds 1E+3266 is rejected with IllegalStateException.
        int idx = expr.indexOf("^");
        String base = extractBaseOperand(expr, idx);     // operand before ^
        String exp = extractExponent(expr, idx);        // operand after ^
        String fullMatch = base + "^" + exp;
        int begin = expr.indexOf(fullMatch);
        int end = begin + fullMatch.length();
        BigDecimal result = MathUtils.power(
                computeBasic(base), computeBasic(exp));
        if (result.abs().compareTo(new BigDecimal("1E+3266").abs()) == 1) {
            throw new IllegalStateException("too lager");
        }
        return replaceSegmentWithDecimal(expr, begin, end, result);
    }

    /**
     * Walks left from ^ to the nearest +, -, ×, ÷ or % and takes what lies between. A leading
     * minus is therefore outside the base: in -2^2 the base is 2, so the power gives 4 and the
     * minus stays in front. With no delimiter the base runs from index 0.
     */
    private static String extractBaseOperand(String expr, int idx) {
        expr = MathUtils.normalizeSigns(expr);
        if (idx > 0) {
            for (int i = idx - 1; i >= 0; i--) {
                char cur = expr.charAt(i);
                if (cur == '+' || cur == '-' || cur == '×'
                        || cur == '÷' || cur == '%') {
                    return MathUtils.cleanNumber(expr.substring(i + 1, idx));
                }
            }
        }
        return MathUtils.cleanNumber(expr.substring(0, idx));
    }

    /**
     * The double is written with String.valueOf, so a whole value comes out with .0, as in 4.0 for
     * √16; evaluate strips a final .0 from the finished result.
     */
    private static String replaceSegmentWithDouble(String expr, int begin, int end, double value) {
        return replaceSegment(expr, begin, end, String.valueOf(value));
    }

    /**
     * toPlainString makes a BigDecimal such as 1E+3 go in as 1000.
     */
    private static String replaceSegmentWithDecimal(String expr, int begin, int end, BigDecimal val) {
        return replaceSegment(expr, begin, end, val.toPlainString());
    }

    /**
     * Cuts out begin to end and puts val in its place, with MathUtils.joinerAt text taken from the
     * characters just outside the span on each side, then runs MathUtils.collapseSigns over the
     * joined string.
     */
    private static String replaceSegment(String expr, int begin, int end, String val) {
        String prev = MathUtils.joinerAt(expr, begin - 1);
        String next = MathUtils.joinerAt(expr, end);
        return MathUtils.collapseSigns(
                expr.substring(0, begin) + prev +
                        val +
                        next + expr.substring(end)
        );
    }

    /**
     * Takes the operand after √ with extractExponent, reduces it, and refuses a value that starts
     * with a minus. The root is computed in double arithmetic, so √2 comes back as
     * 1.4142135623730951 rather than in an exact form.
     */
    private static String evaluateSqrt(String expr) {
        int index = expr.indexOf("√");
        String exponent = extractExponent(expr, index);
        int end = index + 1 + exponent.length();
        String exponentVal = computeBasic(exponent);
        if (exponentVal.startsWith("-")) throw new RuntimeException("(√a) a must > 0");
        return replaceSegmentWithDouble(expr, index, end, sqrtOf(exponentVal));
    }

    /**
     * Reads the operand after the operator at index. A + or - straight after the operator is kept
     * as the operand's sign, so 2^-3 yields -3, while a ×, ÷ or % there throws. After the first
     * character, the first +, -, ×, ÷ or % ends the operand; ^ and √ never do, which makes 2^3^2
     * yield 3^2. An operator in the last position throws, since nothing follows it.
     */
    private static String extractExponent(String expr, int index) {
        expr = MathUtils.normalizeSigns(expr);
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
                if (end != begin) return MathUtils.cleanNumber(expr.substring(begin, i));
            }
            end++;
        }
        return expr.substring(begin);
    }

    /**
     * Parses the reduced operand with MathUtils.getDouble and takes its square root as Math.pow of
     * the absolute value with exponent 0.5.
     */
    private static double sqrtOf(String exponentVal) {
        return Math.pow(Math.abs(
                MathUtils.getDouble(exponentVal)), 0.5);
    }

    /**
     * Removes only the first space; normalizeExpression repeats the call until none is left.
     */
    private static String removeFirstSpace(String expr) {
        int index = expr.indexOf(" ");
        return expr.substring(0, index) + expr.substring(index + 1);
    }

    /**
     * Euclid's algorithm by recursion: gcd(12, 18) calls gcd(18, 12), then gcd(12, 6), then gcd(6,
     * 0), and returns 6. gcd(0, 0) is 0.
     */
    public static int gcd(int a, int b) {
        return (b != 0) ? gcd(b, a % b) : a;
    }

    /**
     * For example, lcm(4, 6) = 4 / 2 × 6 = 12.
     */
    public static int lcm(int a, int b) {
        // Dividing before multiplying keeps the intermediate no larger than the result. With both
        // arguments 0, gcd returns 0 and the integer division throws ArithmeticException.
        return a / gcd(a, b) * b;
    }

    /**
     * Parses the clipboard text as a BigDecimal rounded to 34 digits. An empty clipboard, a null
     * text, or text that is not a number all end in the same IllegalStateException. A value equal
     * to zero, such as 0.000 or -0, comes back as a plain 0 with scale 0.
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
     * Milliseconds since the epoch from System.currentTimeMillis, as a decimal string.
     */
    public static String getTimestamp() {
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }

    // Exact-form evaluation: integers, fractions <p_q> and simplified roots.

    private static final String[] functionSymbols = { "⇟", "⇡", "⇣", "⇠", "⇢", "⇤", "↡", "↤", "↢", "↥", "↣", "↦", "⇥", "⇦", "⇨", "⪪", "⪬", "⪹", "\u2a79", "⫏", "⫐", "⇯", "⇰", "⇭", "⇮", "⥎", "⥐", "⤣", "(" };
    /**
     * Handled after function and constant expansion by applyPostfixOps. Each symbol is one
     * character and findFirstOperator picks the earliest occurrence, so which one runs first
     * depends on its position in the text, not its place in this array.
     */
    private static final String[] postfixSymbols = { "\u2ab5", "!", "°", "\u2298", "\u29bd", "\u29bc", "\u2ab1", "\u2ab3", "%", "\u2ab7" };
    private static final String[] combinatoricSymbols = { "C", "P" };
    /**
     * The third entry is dispatched to applyExactDivision, which passes the quotient through
     * MathUtils.roundValue instead of forming a fraction.
     */
    private static final String[] multiplicativeSymbols = { "×", "÷", "\u22c7" };
    private static final String[] additiveSymbols = { "+", "-" };
    // Placeholder tokens ("n1", "n2", ...) mapped to fraction or root terms that are not reduced to a plain number.
    private static final HashMap<String, String> placeholderValues;
    /**
     * Suffix for the next placeholder token. It is incremented before each put, so the first token
     * is n1; evaluateExact and reduceNested reset it to 0 together with the map.
     */
    private static int placeholderCounter;

    static {
        // The map is created once for the class, so every evaluateExact call reads and clears the
        // same instance.
        placeholderValues = new HashMap<String, String>();
    }

    /**
     * Produces an exact answer or throws IllegalStateException. Placeholder state is cleared first
     * because tokens left from an earlier call would otherwise be resolved against this one. GCD(,
     * LCM(, Pol( and Rec( are rewritten to single marker characters so findFirstOperator can treat
     * them like the other one-character functions, then spacing and sign pairs are tidied as in
     * normalizeExpression.
     */
    public static String evaluateExact(String expr) {
        if (expr.contains("\u2abb")) {
            throw new IllegalStateException("To long");
        }
        ExpressionEvaluator.placeholderCounter = 0;
        ExpressionEvaluator.placeholderValues.clear();
        // replaceAll rewrites every occurrence in one pass; the while loop only repeats the check.
        while (expr.contains("GCD(")) {
            expr = expr.replaceAll("GCD\\(", "\u2acf");
        }
        while (expr.contains("LCM(")) {
            expr = expr.replaceAll("LCM\\(", "\u2ad0");
        }
        while (expr.contains("Pol(")) {
            expr = expr.replaceAll("Pol\\(", "\u294e");
        }
        while (expr.contains("Rec(")) {
            expr = expr.replaceAll("Rec\\(", "\u2950");
        }
        while (expr.contains(" ")) {
            expr = MathUtils.removeSpaces(expr);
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
        String oper = MathUtils.normalizeOperators(expr.replaceAll("÷R", "\u22c7").replaceAll("--", "+"));
        final String expanded = MathUtils.normalizeNumbers(oper);
        // An exponent mark, ⧂ or E, directly followed by × has no exponent digits, so the text is
        // rejected before any evaluation.
        if (expanded.contains("⧂×") || expanded.contains("E×")) {
            throw new IllegalStateException("Error Exp");
        }
        String result = "";
        // Both branches leave expanded with every ⧂ turned into E, the exponent letter BigDecimal
        // accepts; with no ⧂ present the replace would change nothing, so expanded is used as it
        // is.
        if (expanded.contains("⧂")) {
            result += expanded.replaceAll("⧂", "E");
        }
        if (result.isEmpty()) {
            result = expanded;
        }
        // The tidied input before evaluation; the root checks at the end compare the answer
        // against it.
        final String prepared = result;
        // normalizeNumber evaluates the text, leaving unreducible fractions and roots as n-tokens;
        // resolvePlaceholders writes their stored text back; reduceNested then repeats this while
        // a product still touches a fraction or root.
        result = reduceNested(resolvePlaceholders(normalizeNumber(result)));
        // Answers longer than 24 characters are refused rather than returned.
        if (result.length() > 24) {
            throw new IllegalStateException("To long");
        }
        if (result.startsWith("+")) {
            result = result.substring(1);
        }
        // The answer must be one term: a + left over, or a - directly before a fraction or root
        // mark, is refused, and this exception carries an empty message.
        if (result.contains("+") || result.contains("-<") || result.contains("-\u2ab1") || result.contains("-\u2ab3")) {
            throw new IllegalStateException("");
        }
        // If the root part, from its mark to the end, appears word for word in the prepared input,
        // the answer repeats that part of the input unchanged and is refused.
        if (result.contains("\u2ab1") && prepared.contains(result.substring(result.indexOf("\u2ab1")))) {
            throw new IllegalStateException("Can van giua nguyen");
        }
        if (result.contains("\u2ab3") && prepared.contains(result.substring(result.indexOf("\u2ab3")))) {
            throw new IllegalStateException("Can van giua nguyen");
        }
        return result;
    }

    /**
     * Clears the placeholder state, since every token of the previous pass has already been
     * written back, then re-evaluates while a × still precedes a fraction, as in 2×<3_4>, with no
     * pass limit. The second loop handles × next to a root mark, re-evaluating and removing a ×
     * that stands before a root mark, for at most six passes (iteration 0 to 5).
     */
    private static String reduceNested(String text) {
        int iteration = 0;
        ExpressionEvaluator.placeholderCounter = 0;
        ExpressionEvaluator.placeholderValues.clear();
        while (text.contains("×<") || text.contains("×-<")) {
            text = resolvePlaceholders(normalizeNumber(text));
        }
        while (hasAdjacentIntegerMark(text) && iteration <= 5) {
            text = resolvePlaceholders(normalizeNumber(text));
            text = text.replace("×\u2ab1", "\u2ab1");
            text = text.replace("×\u2ab3", "\u2ab3");
            ++iteration;
        }
        return text;
    }

    private static boolean hasAdjacentIntegerMark(final String text) {
        final StringBuilder stripped = new StringBuilder();
        for (int size = text.length(), i = 0; i < size; ++i) {
            final char ch = text.charAt(i);
            if (!CharClassifier.isDigit(ch)) {
                stripped.append(ch);
            }
        }
        final String s = stripped.toString();
        return s.contains("×\u2ab1") || s.contains("\u2ab1×") || s.contains("×\u2ab3") || s.contains("\u2ab3×");
    }

    /**
     * Loops because a stored value can itself contain tokens; applyMultiplication, for example,
     * stores text such as 3×n1 under a new token. Every n in the text is treated as the start of a
     * token.
     */
    private static String resolvePlaceholders(String text) {
        while (text.contains("n")) {
            text = replacePlaceholder(text);
        }
        return text;
    }

    /**
     * Only the first "n" token is looked up and replaced, so "n1" leaves "n10" alone. If that token
     * was never registered, get returns null and concat throws NullPointerException.
     */
    private static String replacePlaceholder(final String text) {
        final int index = text.indexOf("n");
        final String token = readTokenAt(text, index);
        final String value = ExpressionEvaluator.placeholderValues.get(token);
        return text.substring(0, index) + value.concat(text.substring(index + token.length()));
    }

    /**
     * A token is n plus every digit right after it: at index 0 of n12×3 it returns n12. If digits
     * run to the end, the rest of the string is the token.
     */
    private static String readTokenAt(final String text, final int index) {
        for (int i = index + 1; i < text.length(); ++i) {
            if (!CharClassifier.isDigit(text.charAt(i))) {
                return text.substring(index, i);
            }
        }
        return text.substring(index);
    }

    /**
     * Text that BigDecimal can parse is returned in BigDecimal's plain string form, so "007"
     * becomes "7" and "1.5E3" becomes "1500". Anything else is evaluated as an expression.
     */
    private static String normalizeNumber(final String text) {
        if (CharClassifier.isBlank(text)) {
            return "";
        }
        try {
            return new BigDecimal(text).toPlainString();
        }
        catch (Exception e) {
            // Text that is not a plain number goes through the full exact evaluation.
            return evaluateRaw(text);
        }
    }

    private static String evaluateRaw(final String text) {
        String result = applyFunctionOps(MathUtils.collapseSigns(MathUtils.cleanNumber(text)));
        result = expandConstants(result);
        result = applyPostfixOps(result);
        result = resolveFractions(result);
        result = applyCombinatoricOps(result);
        result = applyMultiplicativeOps(MathUtils.collapseSigns(result.contains("\u29ba") ? result.replaceAll("\u29ba", "-") : result));
        result = finalizeResult(result);
        return result;
    }

    /**
     * MathUtils.preprocessConstants runs first; then each ℯ, π and X is replaced one occurrence at
     * a time. X takes the value from MathSymbols.getValueX(), and π comes from replacePi as the
     * decimal text of Math.PI.
     */
    private static String expandConstants(String text) {
        text = MathUtils.preprocessConstants(text);
        while (text.contains("ℯ")) {
            text = MathUtils.replaceEuler(text);
        }
        while (text.contains("\u03c0")) {
            text = replacePi(text);
        }
        while (text.contains("X")) {
            text = MathUtils.replaceVariable(text, MathSymbols.getValueX(), "X");
        }
        return text;
    }

    private static String applyMultiplicativeOps(String text) {
        String op = findFirstOperator(text, multiplicativeSymbols);
        while (!op.isEmpty()) {
            text = applyMultiplicativeOp(text, op);
            op = findFirstOperator(text, multiplicativeSymbols);
        }
        return text;
    }

    private static String applyMultiplicativeOp(final String text, final String operator) {
        if (operator.equals("×")) {
            return applyMultiplication(text);
        }
        if (operator.equals("÷")) {
            return applyDivision(text);
        }
        if (operator.equals("\u22c7")) {
            return applyExactDivision(text);
        }
        return text;
    }

    /**
     * Folds C and P by position until neither letter remains; MathUtils.combination and
     * permutation each receive the whole text and return its rewrite.
     */
    private static String applyCombinatoricOps(String text) {
        String op = findFirstOperator(text, combinatoricSymbols);
        while (!op.isEmpty()) {
            text = applyCombinatoricOp(text, op);
            op = findFirstOperator(text, combinatoricSymbols);
        }
        return text;
    }

    private static String applyCombinatoricOp(final String text, final String operator) {
        if (operator.equals("C")) {
            return MathUtils.combination(text);
        }
        if (operator.equals("P")) {
            return MathUtils.permutation(text);
        }
        return text;
    }

    private static String resolveFractions(String text) {
        while (text.contains("\u2abb")) {
            text = applyMixedFraction(text);
        }
        while (text.contains("<")) {
            text = applyFractionTerm(text);
        }
        return text;
    }

    /**
     * Applies postfix symbols one at a time in order of position; the search restarts after each
     * rewrite because indices shift.
     */
    private static String applyPostfixOps(String text) {
        String op = findFirstOperator(text, postfixSymbols);
        while (!op.isEmpty()) {
            text = applyPostfixOp(text, op);
            op = findFirstOperator(text, postfixSymbols);
        }
        return text;
    }

    /**
     * For 3!+50% the factorial is found first by position and runs before the percent.
     */
    private static String applyPostfixOp(final String text, final String operator) {
        if (operator.equals("\u2ab5")) {
            return evaluateExactPower(text);
        }
        if (operator.equals("!")) {
            return MathUtils.applyFactorial(text);
        }
        if (operator.equals("°")) {
            return MathUtils.applyDegreeSign(text);
        }
        if (operator.equals("\u29bd")) {
            return applyRadians(text);
        }
        if (operator.equals("\u2298")) {
            return applyDegrees(text);
        }
        if (operator.equals("\u29bc")) {
            return applyGradians(text);
        }
        if (operator.equals("\u2ab1")) {
            return applySquareRoot(text);
        }
        if (operator.equals("\u2ab3")) {
            return applyNthRoot(text);
        }
        if (operator.equals("%")) {
            return MathUtils.applyPercent(text);
        }
        if (operator.equals("\u2ab7")) {
            return applyExp(text);
        }
        return text;
    }

    /**
     * Resolves functions and bracket groups in order of position. A function's argument is
     * evaluated inside its handler, so nested calls are reduced from the inside out through
     * normalizeNumber or MathUtils.evaluateExpression.
     */
    private static String applyFunctionOps(String text) {
        String op = findFirstOperator(text, functionSymbols);
        while (!op.isEmpty()) {
            text = applyFunctionOp(text, op);
            op = findFirstOperator(text, functionSymbols);
        }
        return text;
    }

    /**
     * Maps each single-character function symbol to its handler. The symbol ⇭ is refused with an
     * IllegalStateException instead of being evaluated, while ⇮ goes to MathUtils.applyRanInt; a (
     * is a bracket group handled by applyBracketValue.
     */
    private static String applyFunctionOp(final String text, final String operator) {
        if (operator.equals("⇟")) {
            return applySine(text);
        }
        if (operator.equals("⇡")) {
            return applyCosine(text);
        }
        if (operator.equals("⇣")) {
            return applyTangent(text);
        }
        if (operator.equals("⇠")) {
            return applyArcsine(text);
        }
        if (operator.equals("⇢")) {
            return applyArccosine(text);
        }
        if (operator.equals("⇤")) {
            return applyArctangent(text);
        }
        if (operator.equals("↡")) {
            return applySinh(text);
        }
        if (operator.equals("↤")) {
            return applyInverseSinh(text);
        }
        if (operator.equals("↢")) {
            return applyCosh(text);
        }
        if (operator.equals("↥")) {
            return applyInverseCosh(text);
        }
        if (operator.equals("↣")) {
            return applyTanh(text);
        }
        if (operator.equals("↦")) {
            return applyInverseTanh(text);
        }
        if (operator.equals("⇥")) {
            return applyLog10(text);
        }
        if (operator.equals("⇨")) {
            return applyLog(text);
        }
        if (operator.equals("⇦")) {
            return applyNaturalLog(text);
        }
        if (operator.equals("⪪")) {
            return MathUtils.applySum(text);
        }
        if (operator.equals("⪬")) {
            return MathUtils.applyProduct(text);
        }
        if (operator.equals("⪹")) {
            return MathUtils.applyIntegral(text);
        }
        if (operator.equals("\u2a79")) {
            return MathUtils.applyDerivative(text);
        }
        if (operator.equals("⫏")) {
            return MathUtils.applyGcd(text);
        }
        if (operator.equals("⫐")) {
            return MathUtils.applyLcm(text);
        }
        if (operator.equals("⇯")) {
            return MathUtils.applyInt(text);
        }
        if (operator.equals("⇰")) {
            return MathUtils.applyIntg(text);
        }
        if (operator.equals("⇭")) {
            throw new IllegalStateException("Ran isn't Nguyen");
        }
        if (operator.equals("⇮")) {
            return MathUtils.applyRanInt(text);
        }
        if (operator.equals("\u294e")) {
            return applyPol(text);
        }
        if (operator.equals("\u2950")) {
            return applyRec(text);
        }
        if (operator.equals("\u2923")) {
            return applyAbsolute(text);
        }
        if (operator.equals("(")) {
            return applyBracketValue(text);
        }
        return text;
    }

    // Returns the operator from ops that occurs first in text, or an empty string if none occurs.
    static String findFirstOperator(final String text, final String[] ops) {
        // Starts from the text length so only a real match can win; the strict less-than keeps the
        // earlier-listed operator on a tie. The empty string comes back when no operator occurs.
        int earliest = text.length();
        String found = "";
        for (final String op : ops) {
            final int idx = text.indexOf(op);
            if (idx != -1 && idx < earliest) {
                found = op;
                earliest = idx;
            }
        }
        return found;
    }

    private static String finalizeResult(String text) {
        while (text.contains("(")) {
            text = MathUtils.resolveOpenBracket(text);
        }
        while (text.contains(")")) {
            text = MathUtils.resolveCloseBracket(text);
        }
        while (text.contains("|")) {
            text = MathUtils.resolveAbsBars(text);
        }
        text = MathUtils.collapseSigns(text);
        text = MathUtils.normalizeSigns(text);
        String op = findFirstOperator(text, additiveSymbols);
        while (!op.isEmpty()) {
            text = applyAdditiveOp(text, op);
            op = findFirstOperator(text, additiveSymbols);
        }
        text = text.replaceAll("\u29ba", "-");
        return MathUtils.cleanNumber(text);
    }

    private static String applyAdditiveOp(final String text, final String operator) {
        if (operator.equals("+")) {
            return addFractions(text);
        }
        if (operator.equals("-")) {
            return subtractFractions(text);
        }
        return text;
    }

    /**
     * The same fold as addTerms in the decimal path: the first + joins the whole left side with
     * the term up to the next sign. For the marker form of 2 followed by +5 the sum is 3; a
     * negative sum goes back in marker form so the next search for - does not split it.
     */
    private static String addFractions(final String text) {
        final int plusIdx = text.indexOf("+");
        if (plusIdx == 0) {
            return text.substring(1);
        }
        final int endIdx = findNextSign(text, plusIdx);
        final String leftPart = text.substring(0, plusIdx);
        final String rightPart = text.substring(plusIdx + 1, endIdx);
        final String leftResult = MathUtils.cleanNumber(leftPart);
        final String rightResult = MathUtils.cleanNumber(rightPart);
        final BigDecimal left = new BigDecimal(leftResult.replaceAll("\u29ba", "-"));
        final BigDecimal right = new BigDecimal(rightResult.replaceAll("\u29ba", "-"));
        String result = left.add(right).toString();
        if (result.startsWith("+")) {
            result = result.substring(1);
        }
        else if (result.startsWith("-")) {
            result = "\u29ba" + result.substring(1);
        }
        return MathUtils.normalizeSigns(result + text.substring(endIdx));
    }

    private static String subtractFractions(final String text) {
        final int minusIdx = text.indexOf("-");
        if (minusIdx == 0) {
            return "\u29ba" + text.substring(1);
        }
        final int endIdx = findNextSign(text, minusIdx);
        final String leftPart = text.substring(0, minusIdx);
        final String rightPart = text.substring(minusIdx + 1, endIdx);
        final String leftResult = MathUtils.cleanNumber(leftPart);
        final String rightResult = MathUtils.cleanNumber(rightPart);
        final BigDecimal left = new BigDecimal(leftResult.replaceAll("\u29ba", "-"));
        final BigDecimal right = new BigDecimal(rightResult.replaceAll("\u29ba", "-"));
        String result = left.subtract(right).toString();
        if (result.startsWith("+")) {
            result = result.substring(1);
        }
        else if (result.startsWith("-")) {
            result = "\u29ba" + result.substring(1);
        }
        return MathUtils.normalizeSigns(result + text.substring(endIdx));
    }

    /**
     * The pre-increment starts the scan one past index. Returns the first + or - found, or the
     * length.
     */
    private static int findNextSign(final String text, int index) {
        final int length = text.length();
        while (++index <= length - 1) {
            final char ch = text.charAt(index);
            if (ch == '+' || ch == '-') {
                return index;
            }
        }
        return length;
    }

    /**
     * Reads the argument after the Pol marker, finds its end with MathUtils.findArgumentEnd, and
     * computes MathUtils.toPolar(argument, false). Only a whole-number result is accepted, and the
     * end is clamped to the text length before the span is replaced.
     */
    private static String applyPol(String text) {
        final int polIdx = text.indexOf("\u294e");
        final String argument = MathUtils.readArgument(text, polIdx + 1);
        final int count = argument.length() + polIdx;
        final int argEnd = MathUtils.findArgumentEnd(text, count);
        final String value = MathUtils.toPolar(argument, false);
        if (!CharClassifier.isWholeString(value)) {
            throw new IllegalStateException("pol not nguyen");
        }
        int end = argEnd;
        if (argEnd > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, polIdx, end, value);
        return text;
    }

    /**
     * Mirror of applyPol using MathUtils.toRectangular, with the same whole-number rule and
     * clamping.
     */
    private static String applyRec(String text) {
        final int recIdx = text.indexOf("\u2950");
        final String argument = MathUtils.readArgument(text, recIdx + 1);
        final int count = argument.length() + recIdx;
        final int argEnd = MathUtils.findArgumentEnd(text, count);
        final String value = MathUtils.toRectangular(argument, false);
        if (!CharClassifier.isWholeString(value)) {
            throw new IllegalStateException("pol not nguyen");
        }
        int end = argEnd;
        if (argEnd > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, recIdx, end, value);
        return text;
    }

    private static String applyDegrees(String text) {
        final int rootIdx = text.indexOf("\u2298");
        final int start = TextLayoutConfig.findPostfixOperandStart(text, rootIdx);
        final String operand = text.substring(start, rootIdx);
        final String normalized = normalizeNumber(operand);
        final int startIdx = text.indexOf(operand + "\u2298");
        final String value = MathUtils.convertDegrees(normalized);
        if (!CharClassifier.isWholeString(value)) {
            throw new IllegalStateException("Do not nguyen");
        }
        int end = rootIdx + 1;
        if (end > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, startIdx, end, value);
        return text;
    }

    private static String applyRadians(String text) {
        final int radIdx = text.indexOf("\u29bd");
        final int start = TextLayoutConfig.findPostfixOperandStart(text, radIdx);
        final String operand = text.substring(start, radIdx);
        final String normalized = normalizeNumber(operand);
        final int startIdx = text.indexOf(operand + "\u29bd");
        final String value = MathUtils.convertRadians(normalized);
        if (!CharClassifier.isWholeString(value)) {
            throw new IllegalStateException("Rad not nguyen");
        }
        int end = radIdx + 1;
        if (end > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, startIdx, end, value);
        return text;
    }

    private static String applyGradians(String text) {
        final int gradIdx = text.indexOf("\u29bc");
        final int start = TextLayoutConfig.findPostfixOperandStart(text, gradIdx);
        final String operand = text.substring(start, gradIdx);
        final String normalized = normalizeNumber(operand);
        final int startIdx = text.indexOf(operand + "\u29bc");
        final String value = MathUtils.convertGradians(normalized);
        if (!CharClassifier.isWholeString(value)) {
            throw new IllegalStateException("Grad not nguyen");
        }
        int end = gradIdx + 1;
        if (end > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, startIdx, end, value);
        return text;
    }

    /**
     * Rewrites the first "<num_den>" fraction as a reduced fraction, an integer, or a placeholder.
     * A factor joined to it by × on either side is pulled into the numerator first, so "2×<3_4>"
     * is evaluated as "(2)×(3)" over 4, which gives 3 over 2. A fraction on its right multiplies
     * both parts.
     */
    private static String applyFractionTerm(String text) {
        final int fracIdx = text.indexOf('<');
        final String[] parts = TextLayoutConfig.readFractionParts(text, fracIdx + 1);
        final String numeratorText = parts[0];
        final String denominatorText = parts[1];
        final IndexedName numerator = new IndexedName(numeratorText, fracIdx);
        // Index just past the closing >: the text <num_den> is three characters plus both parts,
        // so for <3_4>+1 at index 0 it is 5, the + sign.
        final IndexedName denominator = new IndexedName(denominatorText, numerator.getName().length() + fracIdx + denominatorText.length() + 3);
        if (fracIdx > 0) {
            int idx = fracIdx - 1;
            final char ch = text.charAt(idx);
            if (ch == '×') {
                idx = fracIdx - 2;
                final int termStart = findTermStart(text, idx);
                final String factor = text.substring(termStart, fracIdx - 1);
                numerator.setName("(" + factor + ")×(" + numerator.getName() + ")");
                numerator.setIndex(termStart);
            }
            else if (ch == '-' && numerator.getIndex() - 2 >= 0 && text.charAt(numerator.getIndex() - 2) == '×') {
                idx = fracIdx - 2;
                final int termStart = findTermStart(text, idx);
                final String factor = text.substring(termStart, fracIdx - 2);
                numerator.setName("(" + factor + ")×(-" + numerator.getName() + ")");
                numerator.setIndex(termStart);
            }
        }
        // Comparing with length - 1 keeps idx + 1 inside the text for the look at the following
        // character.
        if (denominator.getIndex() < text.length() - 1) {
            final int idx = denominator.getIndex();
            if (text.charAt(idx) == '×' && text.charAt(idx + 1) == '<') {
                // A fraction factor multiplies both parts: "<1_2>×<3_4>" is "(1)×(3)" over
                // "(2)×(4)".
                final String[] next = TextLayoutConfig.readFractionParts(text, idx + 2);
                numerator.setName("(" + numerator.getName() + ")×(" + next[0] + ")");
                denominator.setName("(" + denominator.getName() + ")×(" + next[1] + ")");
                // The ×, <, _ and > add four characters to the lengths of the second fraction's
                // parts, so the new end lands just past its >.
                denominator.setIndex(idx + next[0].length() + next[1].length() + 4);
            }
            else if (text.charAt(idx) == '×') {
                // × is not a stop for findTermEnd, so <1_2>×3×4 takes 3×4 as the factor and the
                // numerator becomes (1)×(3×4).
                final int termEnd = findTermEnd(text, denominator.getIndex() + 1);
                final String factor = text.substring(denominator.getIndex() + 1, termEnd);
                numerator.setName("(" + numerator.getName() + ")×(" + factor + ")");
                denominator.setIndex(termEnd);
            }
        }
        String tuStr = numerator.getName();
        String mauStr = denominator.getName();
        // Both parts are evaluated by MathUtils.evaluateExpression and must be whole numbers with
        // no n-token, so a fraction nested inside a fraction is refused.
        tuStr = MathUtils.evaluateExpression(tuStr);
        mauStr = MathUtils.evaluateExpression(mauStr);
        if (tuStr.contains("n") || mauStr.contains("n")) {
            throw new IllegalStateException("Khong the chong cheo cac gia tri frac");
        }
        if (!CharClassifier.isWholeString(tuStr) || !CharClassifier.isWholeString(mauStr)) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }
        final BigDecimal tu = new BigDecimal(tuStr, MathContext.DECIMAL128);
        final BigDecimal mau = new BigDecimal(mauStr, MathContext.DECIMAL128);
        // formatFraction reduces the pair. A result that is still a fraction is parked under a new
        // token: 2×<3_4> gives 6 over 4, reduced to <3_2>, and the span becomes n1 when it is the
        // first token. A whole non-negative result gets a leading + so it cannot fuse with digits
        // before it, as when <4_2> becomes +2; a negative one already carries its sign.
        final String fraction = formatFraction(tu, mau);
        String result;
        if (fraction.contains("<")) {
            ++ExpressionEvaluator.placeholderCounter;
            ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, fraction);
            result = text.substring(0, numerator.getIndex()) + "n" + ExpressionEvaluator.placeholderCounter + text.substring(denominator.getIndex());
        }
        else if (MathUtils.getDouble(fraction) >= 0.0) {
            result = text.substring(0, numerator.getIndex()) + "+" + fraction + text.substring(denominator.getIndex());
        }
        else {
            result = text.substring(0, numerator.getIndex()) + fraction + text.substring(denominator.getIndex());
        }
        return result;
    }

    /**
     * Handles the first mixed number, whose mark is found by character code.
     * TextLayoutConfig.readMixedNumberParts returns the whole part, numerator and denominator, and
     * the span ends three separator characters past their combined lengths. The numerator becomes
     * numerator + whole × denominator, so 2 and 1 over 3 gives 7 over 3, which formatFraction
     * keeps as <7_3> and which is parked under a token.
     */
    private static String applyMixedFraction(String text) {
        final int fracIdx = text.indexOf(10939);
        final String[] parts = TextLayoutConfig.readMixedNumberParts(text, fracIdx + 1);
        final String wholeText = parts[0];
        final String numeratorText = parts[1];
        final String denominatorText = parts[2];
        final int endIdx = wholeText.length() + fracIdx + numeratorText.length() + denominatorText.length() + 3;
        String intPart = normalizeNumber(wholeText);
        String tuStr = normalizeNumber(numeratorText);
        String mauStr = normalizeNumber(denominatorText);
        if (intPart.contains("n") || tuStr.contains("n") || mauStr.contains("n")) {
            throw new IllegalStateException("Khong the chong cheo cac gia tri frac");
        }
        final BigDecimal intNum = CharClassifier.toDecimal(intPart);
        final BigDecimal numer = CharClassifier.toDecimal(tuStr);
        final BigDecimal denom = CharClassifier.toDecimal(mauStr);
        final BigDecimal totalTu = numer.add(intNum.multiply(denom));
        final String fraction = formatFraction(totalTu, denom);
        String result;
        if (fraction.contains("<")) {
            ++ExpressionEvaluator.placeholderCounter;
            ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, fraction);
            result = text.substring(0, fracIdx) + "n" + ExpressionEvaluator.placeholderCounter + text.substring(endIdx);
        }
        else if (fraction.startsWith("-")) {
            result = text.substring(0, fracIdx) + fraction + text.substring(endIdx);
        }
        else {
            result = text.substring(0, fracIdx) + "+" + fraction + text.substring(endIdx);
        }
        return result;
    }

    private static int findTermStart(final String text, int idx) {
        while (idx >= 0) {
            final char ch = text.charAt(idx);
            if (ch == '+' || ch == '-' || ch == '÷' || ch == ',' || ch == '\u22c7' || ch == '_') {
                return ++idx;
            }
            --idx;
        }
        return 0;
    }

    /**
     * Rightward counterpart of findTermStart: the index of the first stop character at or after
     * idx, or the length.
     */
    private static int findTermEnd(final String text, int idx) {
        final int len = text.length();
        while (idx < len) {
            final char ch = text.charAt(idx);
            if (ch == '+' || ch == '-' || ch == '÷' || ch == ',' || ch == '\u22c7' || ch == '_') {
                return idx;
            }
            ++idx;
        }
        return len;
    }

    private static String applySquareRoot(String text) {
        final int index = text.indexOf("\u2ab1");
        String base = TextLayoutConfig.readSquareRootContent(text, index + 1);
        int endIdx = base.length() + index + 2;
        if (endIdx > text.length()) {
            endIdx = text.length();
        }
        base = normalizeNumber(base);
        if (base.contains("n") || base.startsWith("-")) {
            throw new IllegalStateException("Can contain n");
        }
        final double val = MathUtils.getDouble(base);
        if (val > 1.0E9) {
            throw new IllegalStateException("Can too big");
        }
        final double exp = 2.0;
        if (isPerfectPower(val, exp)) {
            return replaceExactSegment(text, index, endIdx, MathUtils.root(base, "2"));
        }
        ++ExpressionEvaluator.placeholderCounter;
        ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, formatRoot(val, exp));
        return replaceExactSegment(text, index, endIdx, "n" + ExpressionEvaluator.placeholderCounter);
    }

    private static String applyNthRoot(String text) {
        ExpressionEvaluator.resultPending = true;
        final int powIdx = text.indexOf(10931);
        final KeyValue data = TextLayoutConfig.readRootArguments(text, powIdx + 1);
        int endIdx = powIdx + data.getKey().length();
        endIdx = endIdx + data.getValue().length() + 3;
        if (endIdx > text.length()) {
            endIdx = text.length();
        }
        final KeyValue result = MathUtils.evaluatePair(data);
        final double degree = MathUtils.getDouble(result.getKey());
        final double radicand = MathUtils.getDouble(result.getValue());
        if (radicand > 1.0E9 || degree > 1.0E9) {
            throw new IllegalStateException("can too big");
        }
        if (isPerfectPower(radicand, degree)) {
            return replaceExactSegment(text, powIdx, endIdx, MathUtils.exactRoot(radicand, degree));
        }
        ++ExpressionEvaluator.placeholderCounter;
        ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, formatRoot(radicand, degree));
        return replaceExactSegment(text, powIdx, endIdx, "n" + ExpressionEvaluator.placeholderCounter);
    }

    /**
     * Multiplies around the first ×. If either side holds an n-token the product stays symbolic:
     * the text left×right, with the token side second, is parked under a new token. Otherwise the
     * BigDecimal product passes through MathUtils.formatNumber and is written back with a leading
     * + when non-negative, as in multiplyOperands; a zero operand short-circuits to 0.
     */
    private static String applyMultiplication(String text) {
        final String normalized = MathUtils.normalizeSigns(text);
        final int index = normalized.indexOf("×");
        final int segStart = MathUtils.findOperandStart(normalized, index);
        final int segEnd = findRightOperandEnd(normalized, index);
        final String leftText = normalized.substring(segStart, index);
        final String rightText = normalized.substring(index + 1, segEnd);
        String cleaned = MathUtils.cleanNumber(normalized);
        String left = MathUtils.cleanNumber(leftText);
        String right = MathUtils.cleanNumber(rightText);
        String result;
        if (right.contains("n")) {
            ++ExpressionEvaluator.placeholderCounter;
            ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, left + "×" + right);
            return cleaned.substring(0, segStart) + "n" + ExpressionEvaluator.placeholderCounter + cleaned.substring(segEnd);
        }
        if (left.contains("n")) {
            ++ExpressionEvaluator.placeholderCounter;
            ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, right + "×" + left);
            return cleaned.substring(0, segStart) + "n" + ExpressionEvaluator.placeholderCounter + cleaned.substring(segEnd);
        }
        BigDecimal val;
        if (MathUtils.isZero(left) || MathUtils.isZero(right)) {
            val = new BigDecimal(0);
        }
        else {
            final BigDecimal leftValue = new BigDecimal(left);
            final BigDecimal rightValue = new BigDecimal(right);
            val = leftValue.multiply(rightValue);
        }
        String valStr = val.toString();
        String intStr = MathUtils.formatNumber(valStr);
        val = new BigDecimal(intStr);
        result = val.toString();
        if (result.startsWith("-")) {
            return cleaned.substring(0, segStart) + result + cleaned.substring(segEnd);
        }
        return cleaned.substring(0, segStart) + "+" + result + cleaned.substring(segEnd);
    }

    /**
     * Turns the first ÷ into an exact quotient. Token operands are parked as the fraction text
     * <left_right>. Plain operands must be whole; a zero divisor throws and a zero dividend gives
     * 0. Otherwise formatFraction decides: 6÷4 becomes <3_2> under a new token, while 8÷4 becomes
     * 2 through replaceRange.
     */
    private static String applyDivision(String text) {
        ExpressionEvaluator.resultPending = true;
        final String normalized = MathUtils.normalizeSigns(text);
        final int index = normalized.indexOf("÷");
        final int segStart = MathUtils.findOperandStart(normalized, index);
        final int segEnd = findRightOperandEnd(normalized, index);
        final String leftText = normalized.substring(segStart, index);
        final String rightText = normalized.substring(index + 1, segEnd);
        final String cleaned = MathUtils.cleanNumber(normalized);
        final String left = MathUtils.cleanNumber(leftText);
        final String right = MathUtils.cleanNumber(rightText);
        String result;
        if (left.contains("n") || right.contains("n")) {
            ++ExpressionEvaluator.placeholderCounter;
            ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, "<" + left + "_" + right + ">");
            return cleaned.substring(0, segStart) + "n" + ExpressionEvaluator.placeholderCounter + cleaned.substring(segEnd);
        }
        if (!CharClassifier.isWholeString(left) || !CharClassifier.isWholeString(right)) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }
        BigDecimal tu = new BigDecimal(left, MathContext.DECIMAL128);
        BigDecimal mau = new BigDecimal(right, MathContext.DECIMAL128);
        if (MathUtils.isZeroDecimal(mau)) {
            throw new IllegalStateException("mau so = 0");
        }
        if (MathUtils.isZeroDecimal(tu)) {
            return replaceRange(cleaned, segStart, segEnd, "0");
        }
        result = formatFraction(tu, mau);
        if (result.contains("<")) {
            ++ExpressionEvaluator.placeholderCounter;
            ExpressionEvaluator.placeholderValues.put("n" + ExpressionEvaluator.placeholderCounter, result);
            result = cleaned.substring(0, segStart) + "n" + ExpressionEvaluator.placeholderCounter + cleaned.substring(segEnd);
        }
        else {
            result = replaceRange(cleaned, segStart, segEnd, result);
        }
        return result;
    }

    /**
     * Divides around the first operator found by character code, with whole operands only. The
     * DECIMAL128 quotient goes through MathUtils.roundValue and its String.valueOf form replaces
     * the span; operands holding a token are refused.
     */
    private static String applyExactDivision(String text) {
        ExpressionEvaluator.resultPending = true;
        final String normalized = MathUtils.normalizeSigns(text);
        final int index = normalized.indexOf(8903);
        final int segStart = MathUtils.findOperandStart(normalized, index);
        final int segEnd = findRightOperandEnd(normalized, index);
        final String leftText = normalized.substring(segStart, index);
        final String rightText = normalized.substring(index + 1, segEnd);
        final String cleaned = MathUtils.cleanNumber(normalized);
        final String left = MathUtils.cleanNumber(leftText);
        final String right = MathUtils.cleanNumber(rightText);
        if (!left.contains("n") && !right.contains("n")) {
            if (!CharClassifier.isWholeString(left) || !CharClassifier.isWholeString(right)) {
                throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
            }
            BigDecimal tu = new BigDecimal(left, MathContext.DECIMAL128);
            BigDecimal mau = new BigDecimal(right, MathContext.DECIMAL128);
            if (MathUtils.isZeroDecimal(mau)) {
                throw new IllegalStateException("mau so = 0");
            }
            if (MathUtils.isZeroDecimal(tu)) {
                return replaceRange(cleaned, segStart, segEnd, "0");
            }
            return replaceRange(cleaned, segStart, segEnd, String.valueOf(MathUtils.roundValue(tu.divide(mau, MathContext.DECIMAL128))));
        }
        throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
    }

    /**
     * Puts result over segStart to segEnd. A + is added only when segStart is above 1, the
     * character before the span is a digit and the result is not negative, so 2 placed after 5
     * reads 5+2 rather than 52. At segStart 0 or 1 nothing is added.
     */
    public static String replaceRange(final String text, final int segStart, final int segEnd, final String result) {
        if (segStart <= 1) {
            return text.substring(0, segStart) + result + text.substring(segEnd);
        }
        if (!CharClassifier.isDigit(text.charAt(segStart - 1))) {
            return text.substring(0, segStart) + result + text.substring(segEnd);
        }
        if (MathUtils.getDouble(result) >= 0.0) {
            return text.substring(0, segStart) + "+" + result + text.substring(segEnd);
        }
        return text.substring(0, segStart) + result + text.substring(segEnd);
    }

    /**
     * Divides both parts by their gcd, requires both to be whole afterwards, and formats: 0 for a
     * zero numerator, the bare numerator when the denominator is 1, otherwise <a_b> with absolute
     * values, prefixed by - when the signs differ. For 6 and 4 the gcd is 2 and the result is
     * <3_2>; for 3 and -6 the gcd is 3, leaving 1 and -2, which gives -<1_2>.
     */
    private static String formatFraction(BigDecimal tu, BigDecimal mau) {
        final BigDecimal init = gcd(tu, mau);
        tu = tu.divide(init, MathContext.DECIMAL128);
        if (tu.toString().contains(".")) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }
        mau = mau.divide(init, MathContext.DECIMAL128);
        if (mau.toString().contains(".")) {
            throw new IllegalStateException(" tu va mau deu phai la so nguyen ");
        }
        final double tuVal = tu.doubleValue();
        final double mauVal = mau.doubleValue();
        if (tuVal == 0.0) {
            return "0";
        }
        if (mauVal == 1.0) {
            return tu.toString();
        }
        if (tuVal * mauVal < 0.0) {
            return "-<" + tu.abs() + "_" + mau.abs() + ">";
        }
        return "<" + tu.abs() + "_" + mau.abs() + ">";
    }

    /**
     * Euclid's algorithm on BigDecimal via divideAndRemainder: gcd(6, 4) goes to gcd(4, 2), then
     * gcd(2, 0), and returns 2. The sign follows the remainders, so gcd(4, -2) is -2;
     * formatFraction takes absolute values and sets the sign from the product.
     */
    private static BigDecimal gcd(final BigDecimal x, final BigDecimal y) {
        if (y.doubleValue() == 0.0) {
            return x;
        }
        return gcd(y, x.divideAndRemainder(y)[1]);
    }

    private static String formatRoot(final double val, final double exp) {
        String resultStr = null;
        final int base = findPerfectRootBase(val, exp);
        final double rootInt = Math.round(Math.pow(Math.abs(base), 1.0 / exp));
        if (rootInt != 1.0) {
            if (exp > 2.0) {
                resultStr = toPlainString(rootInt) + "×\u2ab3" + toPlainString(exp) + "_" + toPlainString(val / base) + "\u2ab4";
            }
            else {
                resultStr = toPlainString(rootInt) + "×\u2ab1" + toPlainString(val / base) + "\u2ab2";
            }
        }
        else if (exp > 2.0) {
            resultStr = "\u2ab3" + toPlainString(exp) + "_" + toPlainString(val / base) + "\u2ab4";
        }
        else {
            resultStr = "\u2ab1" + toPlainString(val / base) + "\u2ab2";
        }
        return resultStr;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so a whole double such as 3.0 prints as
     * 3, with no .0.
     */
    private static String toPlainString(final double x) {
        final BigDecimal val = new BigDecimal(x);
        return String.valueOf(val);
    }

    /**
     * Sorts the divisor list and searches it from its end, so it returns the largest entry that is
     * a perfect root-th power, or 1 if there is none. For 12 with root 2 this returns 4.
     */
    private static int findPerfectRootBase(final double val, final double root) {
        final List<Integer> factors = findDivisorPairs(val);
        Collections.sort(factors);
        int idx = factors.size() - 1;
        while (idx >= 0) {
            if (isPerfectPower(factors.get(idx), root)) {
                return factors.get(idx);
            }
            --idx;
        }
        return 1;
    }

    /**
     * Rounds the real root to an int and multiplies it back exp times. For 8 and 3 the root is
     * 2 and 2×2×2 = 8, so the result is true; for 125 the root, just below 5, rounds to 5.
     */
    private static boolean isPerfectPower(final double val, final double exp) {
        final int base = (int)Math.round(Math.pow(Math.abs(val), 1.0 / exp));
        int result = base;
        for (int i = 1; i < exp; ++i) {
            result *= base;
        }
        // An int is compared with a double, so a value with a fraction part, such as 2.5, never
        // matches the rebuilt int and is never a perfect power.
        return result == val;
    }

    /**
     * Collects divisor pairs (i, val / i) for i from 2 upward. limit starts at val / 2 and shrinks
     * to the cofactor of each divisor found, so the loop stops where the pairs meet: for 36 it
     * adds 2 and 18, 3 and 12, 4 and 9, then 6 twice. 1 and val are never added, and values below
     * 6 give an empty list.
     */
    private static List<Integer> findDivisorPairs(final double val) {
        final List<Integer> result = new ArrayList<Integer>();
        int limit = (int)(val / 2.0);
        for (int i = 2; i < limit; ++i) {
            if (val % i == 0.0) {
                limit = (int)(val / i);
                result.add(i);
                result.add(limit);
            }
        }
        return result;
    }

    /**
     * BigDecimal overload; toString may write exponent notation.
     */
    static String replaceExactSegment(final String str, final int startIdx, final int endIdx, final BigDecimal result) {
        return replaceExactSegment(str, startIdx, endIdx, result.toString());
    }

    /**
     * double overload; String.valueOf writes whole values with .0, such as 1.0.
     */
    public static String replaceExactSegment(final String text, final int startIdx, final int endIdx, final double result) {
        return replaceExactSegment(text, startIdx, endIdx, String.valueOf(result));
    }

    public static String replaceExactSegment(final String fullStr, final int startIdx, final int endIdx, final String segment) {
        String replaced = "";
        String value = "";
        if (segment.startsWith("-")) {
            value = "\u29ba" + segment.substring(1);
        }
        else {
            value = segment;
        }
        replaced = fullStr.substring(0, startIdx) + MathUtils.joinerAt(fullStr, startIdx - 1);
        replaced = replaced + value;
        replaced = replaced + MathUtils.joinerAt(fullStr, endIdx);
        replaced += fullStr.substring(endIdx);
        replaced = MathUtils.collapseSigns(replaced);
        return replaced;
    }

    /**
     * Inverse sine of the argument after ⇠. MathUtils.findArgumentEnd locates its end,
     * normalizeNumber evaluates it, and the double result must pass CharClassifier.isIntegral or
     * IllegalStateException is thrown. The end is clamped to the text length before the span is
     * replaced.
     */
    private static String applyArcsine(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("⇠");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.arcsin(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sintru khong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Same steps as applyArcsine, using MathUtils.arccos for the ⇢ symbol.
     */
    private static String applyArccosine(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("⇢");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.arccos(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("costru khong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Same steps as applyArcsine, using MathUtils.arctan for the ⇤ symbol.
     */
    private static String applyArctangent(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("⇤");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.arctan(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("tantru khhong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Absolute value of the argument read by MathUtils.readAbsoluteArgument; the span is the
     * argument length plus two. The BigDecimal abs must be whole before it replaces the span.
     */
    private static String applyAbsolute(String text) {
        final int index = text.indexOf("\u2923");
        final String argument = MathUtils.readAbsoluteArgument(text, index + 1);
        int endIdx = argument.length() + index + 2;
        String base = normalizeNumber(argument);
        final BigDecimal val = new BigDecimal(base);
        BigDecimal result = val.abs();
        if (!CharClassifier.isWholeString(result.toString())) {
            throw new IllegalStateException("getIntOf khong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, result);
        return text;
    }

    /**
     * Exponential of the argument after a mark found by character code, read by
     * TextLayoutConfig.readExponentialArgument; the span is its length plus two. MathUtils.exp
     * must give a whole number.
     */
    private static String applyExp(String text) {
        final int index = text.indexOf(10935);
        String base = TextLayoutConfig.readExponentialArgument(text, index + 1);
        int endIdx = base.length() + 2 + index;
        base = normalizeNumber(base);
        BigDecimal val = MathUtils.exp(base);
        if (!CharClassifier.isWholeString(val.toString())) {
            throw new IllegalStateException("emu khong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Power with base and exponent from TextLayoutConfig.readPowerOperands. The span starts at the
     * first textual occurrence of base, mark and exponent, and ends two characters past the mark
     * plus the exponent length. MathUtils.power, passed through MathUtils.formatNumber, must give
     * a whole number.
     */
    private static String evaluateExactPower(String text) {
        final int index = text.indexOf("\u2ab5");
        final KeyValue data = TextLayoutConfig.readPowerOperands(text, index);
        int endIdx = index + data.getValue().length();
        endIdx += 2;
        String segment = data.getKey() + "\u2ab5" + data.getValue();
        final int segIdx = text.indexOf(segment);
        final KeyValue baseData = MathUtils.evaluatePair(data);
        BigDecimal result;
        final String intStr = MathUtils.formatNumber(MathUtils.power(baseData.getKey(), baseData.getValue()).toString());
        result = new BigDecimal(intStr);
        if (!CharClassifier.isWholeString(String.valueOf(result))) {
            throw new IllegalStateException("mu khong la nguyen, khong can frac");
        }
        text = replaceExactSegment(text, segIdx, endIdx, result);
        return text;
    }

    /**
     * Logarithm with two arguments from TextLayoutConfig.readLogArguments, both evaluated by
     * MathUtils.evaluatePair. The value goes first and the key second to MathUtils.log, the order
     * applyLog10 uses with 10 second, so the key acts as the base. The span is both lengths plus
     * three and the result must be whole.
     */
    private static String applyLog(String text) {
        final int index = text.indexOf("⇨");
        final KeyValue data = TextLayoutConfig.readLogArguments(text, index + 1);
        final KeyValue outData = MathUtils.evaluatePair(data);
        int endIdx = index + data.getKey().length();
        endIdx += data.getValue().length();
        endIdx += 3;
        final String result = MathUtils.log(outData.getValue(), outData.getKey());
        if (!CharClassifier.isWholeString(result)) {
            throw new IllegalStateException("logN khong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, result);
        return text;
    }

    /**
     * Base-10 logarithm through MathUtils.log with 10 as the second argument; a non-whole result
     * throws.
     */
    private static String applyLog10(String text) {
        final int index = text.indexOf("⇥");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        final String base = normalizeNumber(argument);
        String result = MathUtils.log(base, "10");
        if (!CharClassifier.isWholeString(result)) {
            throw new IllegalStateException("log10 khong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, result);
        return text;
    }

    /**
     * Natural logarithm through MathUtils.ln. The argument is evaluated before its end is located,
     * which does not change the span since both steps use the raw argument text.
     */
    private static String applyNaturalLog(String text) {
        final int index = text.indexOf("⇦");
        final String argument = MathUtils.readArgument(text, index + 1);
        String base = normalizeNumber(argument);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        double val = MathUtils.ln(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("ln khong la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Sine of the argument after ⇟, with the same read, evaluate, integral check and clamped
     * replace as the inverse functions.
     */
    private static String applySine(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("⇟");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.sin(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Cosine via MathUtils.cos, following the steps of applySine.
     */
    private static String applyCosine(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("⇡");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.cos(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Tangent via MathUtils.tan, following the steps of applySine.
     */
    private static String applyTangent(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("⇣");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.tan(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Inverse hyperbolic tangent via MathUtils.atanh; only an integral result replaces the span.
     */
    private static String applyInverseTanh(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("↦");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.atanh(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Inverse hyperbolic cosine via MathUtils.acosh; only an integral result replaces the span.
     */
    private static String applyInverseCosh(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("↥");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.acosh(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Inverse hyperbolic sine via MathUtils.asinh; only an integral result replaces the span.
     */
    private static String applyInverseSinh(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("↤");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.asinh(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Hyperbolic sine via MathUtils.sinh, following the steps of applySine.
     */
    private static String applySinh(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("↡");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.sinh(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("sin la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Hyperbolic cosine via MathUtils.cosh, following the steps of applySine.
     */
    private static String applyCosh(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("↢");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.cosh(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("cos la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Hyperbolic tangent via MathUtils.tanh, following the steps of applySine.
     */
    private static String applyTanh(String text) {
        ExpressionEvaluator.resultPending = true;
        final int index = text.indexOf("↣");
        final String argument = MathUtils.readArgument(text, index + 1);
        int endIdx = index + argument.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        String base = normalizeNumber(argument);
        double val = MathUtils.tanh(base);
        if (!CharClassifier.isIntegral(val)) {
            throw new IllegalStateException("tan la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, val);
        return text;
    }

    /**
     * Evaluates the first ( group: TextLayoutConfig.findClosingBracket gives the content end and
     * MathUtils.evaluateExpression computes the content. Only a whole result replaces the group,
     * whose end comes from MathUtils.findArgumentEnd and is clamped to the text length.
     */
    private static String applyBracketValue(String text) {
        final int index = text.indexOf("(");
        final int contentStart = index + 1;
        final int contentEnd = TextLayoutConfig.findClosingBracket(contentStart, text);
        String base = text.substring(contentStart, contentEnd);
        int endIdx = index + base.length();
        endIdx = MathUtils.findArgumentEnd(text, endIdx);
        base = MathUtils.evaluateExpression(base);
        if (!CharClassifier.isWholeString(base)) {
            throw new IllegalStateException("ngoac la nguyen, khong can frac");
        }
        int end = endIdx;
        if (endIdx > text.length()) {
            end = text.length();
        }
        text = replaceExactSegment(text, index, end, base);
        return text;
    }
}
