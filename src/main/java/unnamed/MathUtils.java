/*
 * Evaluates calculator markup, in which special characters stand for functions, fractions, roots,
 * powers and sum, product, integral and derivative forms, and returns plain number text; it also
 * solves equations, formats results for display and shortens chart labels. Helper methods reshape
 * the markup first: they collapse signs, put in variable values and turn typed bars into abs
 * marks. The nested ExpressionParser then reads the text by recursive descent with one moving
 * position and returns doubles, which numberText rounds to 15 significant digits. Every evaluation
 * failure is thrown as IllegalStateException with a message such as "Syntax ERROR", "Math ERROR"
 * or "divide 0". Angle members read AppController's degEnabled flag on each call, and display and
 * theme members read and write PrefsManager preferences. The solvers scale decimal coefficients to
 * integers so that discriminants and determinants are exact, and they give decimal forms and, when
 * the scale allows, exact fraction and root forms.
 */
package unnamed;

import android.widget.Toast;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every member is static. Apart from the public mainTypeface field, no state is kept between
 * calls: each method reads preferences or AppController when it runs.
 */
public class MathUtils {

    // Parsing and evaluating the keypad's markup

    /**
     * Evaluates an expression in the keypad's marker text to a plain number text that BigDecimal
     * parses. Blank text counts as 0. A mistake (unknown mark, missing operand, a zero divisor, a
     * value out of range) throws IllegalStateException.
     */
    public static String evaluateExpression(String expr) {
        // Blank text is handled before parsing because the parser would read the end sentinel '\0'
        // as an unknown operand and throw "Syntax ERROR".
        if (CharClassifier.isBlank(expr)) {
            return "0";
        }
        ExpressionParser parser = new ExpressionParser(expr, 0);
        double value = parser.parseSum();
        // parseSum stops at the first character it cannot use, so any text left over means the
        // input was not one expression. For example, "2+3)" stops at the ")" with pos 3 of 4, and
        // the call throws instead of returning 5.
        if (parser.pos < parser.text.length()) {
            throw new IllegalStateException("Syntax ERROR");
        }
        // numberText removes the binary noise of the double result, so 0.1+0.2 comes back as "0.3"
        // and not as 0.30000000000000004.
        return numberText(value);
    }

    public static KeyValue evaluatePair(KeyValue pair) {
        // The key is evaluated first. A failure in either half throws before any pair is built, so
        // no half-evaluated pair is ever returned.
        return new KeyValue(evaluateExpression(pair.getKey()), evaluateExpression(pair.getValue()));
    }

    /**
     * The argument of a prefix function starting at from, up to (not including) its ")". Nested
     * brackets and functions are skipped; without a ")" it runs to the end.
     */
    public static String readArgument(String text, int from) {
        // The end index from findClosingBracket is exclusive for substring, so the closing ")"
        // itself is never part of the returned argument.
        return text.substring(from, TextLayoutConfig.findClosingBracket(from, text));
    }

    /**
     * Index of the last argument character + 2: past the ")" of the call. It is past the length
     * when the ")" is missing, so callers clamp it.
     */
    public static int findArgumentEnd(String text, int index) {
        return index + 2;
    }

    /**
     * Contents of an abs form from just past its opening mark up to the matching closing mark.
     */
    public static String readAbsoluteArgument(String text, int from) {
        // It passes the same open and close marks that replaceAbsoluteBars writes, so the argument
        // ends at the close that findMatchingClose pairs with the opening just before from.
        return text.substring(from, TextLayoutConfig.findMatchingClose('\u2923', '\u2924', text, from));
    }

    /**
     * Start of the operand left of the operator at opIndex, just past the nearest operator or
     * sign (the sign stays in the text, so a value spliced with a leading "+" joins it).
     */
    public static int findOperandStart(String text, int opIndex) {
        // It scans to the left from just before the operator, and the first operator or sign it
        // meets bounds the operand. In "12×3+45÷5" with opIndex 7 (the ÷), indexes 6 and 5 are
        // digits and index 4 is "+", so it returns 5 and the operand is "45".
        for (int i = opIndex - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (c == '×' || c == '÷' || c == '\u22c7' || c == '+' || c == '-') {
                return i + 1;
            }
        }
        // When no operator lies to the left, the operand runs from the start of the text.
        return 0;
    }

    // Cleaning and preparation

    /**
     * The negative-value mark becomes "-"; a text that is one number comes back in its shortest
     * plain form ("+3" gives "3", "2.50" gives "2.5"). Other texts keep their length.
     */
    public static String cleanNumber(String text) {
        String s = text.replace('\u29ba', '-');
        try {
            // The text is trimmed only for parsing. stripTrailingZeros followed by plainText keeps
            // whole numbers plain: "100" strips to 1E+2, and plainText writes it back as "100".
            return plainText(new BigDecimal(s.trim()).stripTrailingZeros());
        } catch (Exception e) {
            // Any text that is not a single number, such as an operator, a mark or an empty text,
            // comes back with only the negative mark replaced.
            return s;
        }
    }

    /**
     * Tidies the text after a splice: a sign directly after an operator or an opening is dropped
     * when it is "+", and runs of signs are collapsed.
     */
    public static String collapseSigns(String text) {
        // Each pair is an operator or opening followed by a redundant "+". The while loop repeats
        // because String.replace does not re-scan its own output: "2×++3" becomes "2×+3" on the
        // first pass and "2×3" on the second.
        String[] ops = {"×+", "÷+", "\u22c7+", "(+", "_+", ",+"};
        for (String op : ops) {
            while (text.contains(op)) {
                text = text.replace(op, op.substring(0, 1));
            }
        }
        // Only one leading "+" is dropped here; normalizeSigns then folds any run that remains, so
        // "+3+-2" becomes "3+-2" and then "3-2".
        if (text.startsWith("+")) {
            text = text.substring(1);
        }
        return normalizeSigns(text);
    }

    /**
     * Collapses "++", "+-", "-+" and "--".
     */
    public static String normalizeSigns(String text) {
        // One pass can create new pairs, so it loops until none is left. "---" becomes "+-" on the
        // first pass, because "--" turns into "+", and "-" on the second.
        while (text.contains("++") || text.contains("+-") || text.contains("-+") || text.contains("--")) {
            text = text.replace("++", "+").replace("+-", "-").replace("-+", "-").replace("--", "+");
        }
        return text;
    }

    /**
     * Marks each sign that belongs to its operand (after an operator, an opening or an exponent
     * mark) with U+2212, so that only the signs between terms split a text. The length is kept.
     */
    public static String prepareTerms(String text) {
        StringBuilder sb = new StringBuilder(text);
        // It starts at 1 because each check needs the previous character; index 0 is handled after
        // the loop.
        for (int i = 1; i < sb.length(); i++) {
            char prev = sb.charAt(i - 1);
            // 'E' is included so that the minus in "1E-5" stays inside the number. The parser
            // still reads U+2212 as a minus in parseSum and parseSigned, so marking a sign does
            // not change the value.
            if (sb.charAt(i) == '-' && (prev == '×' || prev == '÷' || prev == '\u22c7' || prev == '(' || prev == '_'
                    || prev == ',' || prev == 'E' || CharClassifier.isBracketOpen(prev) || CharClassifier.isFunctionOpen(prev))) {
                sb.setCharAt(i, '\u2212');
            }
        }
        // A minus at the very start can only be the sign of the first operand.
        if (sb.length() > 0 && sb.charAt(0) == '-') {
            sb.setCharAt(0, '\u2212');
        }
        return sb.toString();
    }

    /**
     * Inverse of prepareTerms.
     */
    public static String cleanExpression(String text) {
        return text.replace('\u2212', '-');
    }

    /**
     * ":" is a division and U+2212 a minus.
     */
    public static String normalizeOperators(String text) {
        // The U+2212 replacement also undoes prepareTerms, so the result has only plain minus
        // signs.
        return text.replace(':', '÷').replace('\u2212', '-');
    }

    /**
     * A number written from its point (".5") gets its leading 0.
     */
    public static String normalizeNumbers(String text) {
        // It builds a new text, so each lone point adds one character and every index after it
        // moves right. ".5+2×.25" becomes "0.5+2×0.25".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A point after any non-digit also counts as leading, so "(.5" becomes "(0.5".
            if (c == '.' && (i == 0 || !CharClassifier.isDigit(text.charAt(i - 1)))) {
                sb.append('0');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Puts in the stored values of the variables A–F, Y and M.
     */
    public static String preprocessConstants(String text) {
        // The names are tried in this order, and each one present is replaced everywhere by the
        // value MathSymbols.symbolToVariable gives for it.
        String[] names = {"\u21c7", "\u21c8", "\u21c9", "\u21ca", "\u21cb", "\u21cc", "Y", "M"};
        for (String name : names) {
            if (text.contains(name)) {
                text = replaceVariable(text, MathSymbols.symbolToVariable(name), name);
            }
        }
        return text;
    }

    /**
     * Replaces the first ℯ by its value.
     */
    public static String replaceEuler(String text) {
        int index = text.indexOf('ℯ');
        // Only the first ℯ is replaced on each call. Math.E goes in as its full double text, so
        // the value keeps every digit String.valueOf gives.
        return ExpressionEvaluator.replaceExactSegment(text, index, index + 1, String.valueOf(Math.E));
    }

    /**
     * Replaces every occurrence of the variable name by the value (a negative value by its mark).
     */
    public static String replaceVariable(String text, String value, String name) {
        // Each pass replaces the leftmost occurrence and then searches again from the start of the
        // changed text.
        int index = text.indexOf(name);
        while (index != -1) {
            text = ExpressionEvaluator.replaceExactSegment(text, index, index + name.length(), value);
            index = text.indexOf(name);
        }
        return text;
    }

    /**
     * Bars typed as "|x|" become the abs form: the bars open and close in turn.
     */
    public static String replaceAbsoluteBars(String text) {
        StringBuilder sb = new StringBuilder(text);
        // The flag flips at every bar, so "|a|+|b|" gives open, close, open, close. Bars cannot
        // nest: the second bar of "||x||" is read as a close.
        boolean open = true;
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '|') {
                sb.setCharAt(i, open ? '\u2923' : '\u2924');
                open = !open;
            }
        }
        return sb.toString();
    }

    /**
     * Drops the first "(" left over after evaluation.
     */
    public static String resolveOpenBracket(String text) {
        int index = text.indexOf('(');
        // Only the first "(" is removed; every other character keeps its order.
        return text.substring(0, index) + text.substring(index + 1);
    }

    public static String resolveCloseBracket(String text) {
        // Removes the first ")" only, in the same way resolveOpenBracket removes the first "(".
        int index = text.indexOf(')');
        return text.substring(0, index) + text.substring(index + 1);
    }

    public static String resolveAbsBars(String text) {
        // Removes the first "|" only; later bars stay.
        int index = text.indexOf('|');
        return text.substring(0, index) + text.substring(index + 1);
    }

    public static String removeSpaces(String text) {
        // Only the ASCII space is removed; other whitespace characters stay in the text.
        return text.replace(" ", "");
    }

    /**
     * The joiner to put beside a value spliced next to the character at index: "×" when that
     * character would otherwise run into the value (a digit, a constant, a variable, an opening),
     * else "". Indexes outside the text give "".
     */
    public static String joinerAt(String text, int index) {
        // The range check lets callers look at the neighbour on either side of a splice without
        // checking the bounds first.
        if (index < 0 || index >= text.length()) {
            return "";
        }
        char c = text.charAt(index);
        // Before π, for example, a spliced "2" gets "×" and reads as 2×π. The power opening is
        // left out because a value placed before a power mark is its base, not a factor.
        if (CharClassifier.isDigit(c) || c == '.' || c == 'π' || c == 'ℯ' || c == 'X' || c == 'Y' || c == 'M'
                || (c >= '\u21c7' && c <= '\u21cc') || c == '(' || CharClassifier.isFunctionOpen(c)
                || (CharClassifier.isBracketOpen(c) && c != '\u2ab5')) {
            return "×";
        }
        return "";
    }

    /**
     * Rounds a number text to 16 significant digits; the result still parses as BigDecimal.
     */
    public static String formatNumber(String number) {
        // MathContext(16) rounds half up, so "3.14159265358979323" gives "3.141592653589793".
        // plainText keeps ordinary magnitudes in plain digits.
        return plainText(new BigDecimal(number.replace('\u29ba', '-')).round(new MathContext(16)).stripTrailingZeros());
    }

    // Numbers

    public static double getDouble(String text) {
        // Both negative marks are replaced. Text that is not a number throws NumberFormatException
        // here, not IllegalStateException.
        return new BigDecimal(text.trim().replace('\u29ba', '-').replace('\u2212', '-')).doubleValue();
    }

    public static boolean isZero(String text) {
        try {
            // Any parse failure counts as "not zero", so "" or "abc" gives false. signum compares
            // the value, so "0.000" and "-0" both count as zero.
            return new BigDecimal(text.trim().replace('\u29ba', '-')).signum() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isZeroDecimal(BigDecimal value) {
        return value.signum() == 0;
    }

    /**
     * The whole part of a quotient (÷R).
     */
    public static BigDecimal roundValue(BigDecimal value) {
        // RoundingMode.DOWN cuts towards zero, so -7.8 gives -7, not -8.
        return value.setScale(0, RoundingMode.DOWN);
    }

    public static long toLong(BigDecimal value) {
        // As BigDecimal.longValue defines, the fraction is dropped, and a value outside the long
        // range keeps only its low 64 bits.
        return value.longValue();
    }

    public static BigDecimal power(String base, String exponent) {
        BigDecimal b = new BigDecimal(base.trim().replace('\u29ba', '-'));
        BigDecimal e = new BigDecimal(exponent.trim().replace('\u29ba', '-'));
        // Whole exponents up to 9999 in size use BigDecimal.pow with 34 digits, so "1.1" to the
        // power "2" is exactly 1.21. Other exponents go through the double path of powerValue.
        if (CharClassifier.isWholeString(e.toString()) && e.abs().compareTo(new BigDecimal(9999)) <= 0) {
            int n = e.intValue();
            if (n >= 0) {
                return b.pow(n, MathContext.DECIMAL128);
            }
            // Zero to a negative whole power has no value and is reported as a division by zero.
            if (b.signum() == 0) {
                throw new IllegalStateException("divide 0");
            }
            // For a negative exponent it computes 1 / b^(-n): 2 to the power -3 gives 1 / 8 =
            // 0.125.
            return BigDecimal.ONE.divide(b.pow(-n, MathContext.DECIMAL128), MathContext.DECIMAL128);
        }
        // The double result goes through numberText, so it is cut to 15 digits and NaN or infinity
        // throws "Math ERROR".
        return new BigDecimal(numberText(powerValue(b.doubleValue(), e.doubleValue())));
    }

    public static BigDecimal exp(String value) {
        // An overflowing exponential such as exp(1000) gives infinity, which numberText turns into
        // "Math ERROR".
        return new BigDecimal(numberText(Math.exp(getDouble(value))));
    }

    public static String root(String value, String n) {
        return numberText(nthRoot(getDouble(value), getDouble(n)));
    }

    /**
     * The n-th root of x; an odd root of a negative number is negative.
     */
    public static double nthRoot(double x, double n) {
        // A 0th root has no value.
        if (n == 0) {
            throw new IllegalStateException("Math ERROR");
        }
        // Only a whole odd n qualifies, and Math.abs makes n % 2 work for negative n too (-3 % 2
        // is -1). For x = -8 and n = 3 it returns -(8^(1/3)) = -2.
        if (x < 0 && CharClassifier.isIntegral(n) && Math.abs(n % 2) == 1) {
            return -Math.pow(-x, 1.0 / n);
        }
        // An even or fractional root of a negative number is reached here and rejected.
        if (x < 0) {
            throw new IllegalStateException("Math ERROR");
        }
        double r = Math.pow(x, 1.0 / n);
        double near = Math.rint(r);
        // Math.pow(64, 1.0/3) gives 3.9999999999999996. The nearest whole number 4 satisfies 4^3
        // == 64, so 4 is returned; otherwise the raw root is kept.
        return Math.pow(near, n) == x ? near : r;
    }

    /**
     * The root of a perfect power, as a whole number text.
     */
    public static String exactRoot(double x, double n) {
        // nthRoot already snaps perfect powers; rint then drops any fraction still left, so the
        // text is a whole number.
        return numberText(Math.rint(nthRoot(x, n)));
    }

    // Functions: each takes an evaluated number text; the angle unit is the toolbar's
    // (AppController.degEnabled), handled by SineHelper, CosineHelper and TangentHelper.

    public static double sin(String value) {
        // getDouble throws NumberFormatException for text that is not a number before SineHelper
        // is called. The same holds for cos and tan.
        return SineHelper.sin(getDouble(value));
    }

    public static double cos(String value) {
        return CosineHelper.cos(getDouble(value));
    }

    public static double tan(String value) {
        return TangentHelper.tan(getDouble(value));
    }

    public static double arcsin(String value) {
        // Math.asin of a value outside -1..1 is NaN, and checked turns it into "Math ERROR" before
        // any unit conversion. arcsin("1") in degree mode gives 90.
        return fromRadians(checked(Math.asin(getDouble(value))));
    }

    public static double arccos(String value) {
        return fromRadians(checked(Math.acos(getDouble(value))));
    }

    public static double arctan(String value) {
        // atan is defined for every real number, so no check is needed.
        return fromRadians(Math.atan(getDouble(value)));
    }

    public static double sinh(String value) {
        // sinh and cosh overflow to infinity for large arguments, and checked reports this as
        // "Math ERROR".
        return checked(Math.sinh(getDouble(value)));
    }

    public static double cosh(String value) {
        return checked(Math.cosh(getDouble(value)));
    }

    public static double tanh(String value) {
        // tanh never leaves -1..1, so it is never infinite and needs no check.
        return Math.tanh(getDouble(value));
    }

    public static double asinh(String value) {
        double x = getDouble(value);
        // asinh is computed as ln(x + √(x²+1)), which is defined for every x.
        return Math.log(x + Math.sqrt(x * x + 1));
    }

    public static double acosh(String value) {
        double x = getDouble(value);
        // For x below 1, the square root of a negative number is NaN, and checked turns it into
        // "Math ERROR".
        return checked(Math.log(x + Math.sqrt(x * x - 1)));
    }

    public static double atanh(String value) {
        double x = getDouble(value);
        // At x = 1 the quotient is infinite, and for |x| > 1 the logarithm gets a negative
        // argument and gives NaN; checked turns both into "Math ERROR".
        return checked(0.5 * Math.log((1 + x) / (1 - x)));
    }

    public static double ln(String value) {
        double x = getDouble(value);
        // Zero and negative numbers are rejected before Math.log, which would return -Infinity or
        // NaN for them.
        if (x <= 0) {
            throw new IllegalStateException("Math ERROR");
        }
        return Math.log(x);
    }

    /**
     * log of value to base, as a number text.
     */
    public static String log(String value, String base) {
        double x = getDouble(value);
        double b = getDouble(base);
        // Base 1 is rejected because the change of base would divide by ln 1 = 0.
        if (x <= 0 || b <= 0 || b == 1) {
            throw new IllegalStateException("Math ERROR");
        }
        // Base 10 uses Math.log10, so log 1000 gives exactly 3. The quotient ln 1000 / ln 10 is
        // 2.9999999999999996.
        return numberText(b == 10 ? Math.log10(x) : Math.log(x) / Math.log(b));
    }

    /**
     * Pol(x,y): the distance r, or with angle true the angle θ in the current unit. args is the
     * raw "x,y" text.
     */
    public static String toPolar(String args, boolean angle) {
        // Each argument is evaluated by evaluateArguments, so "1+1,2" is a valid pair.
        double[] v = evaluateArguments(args);
        if (v.length != 2) {
            throw new IllegalStateException("Syntax ERROR");
        }
        // v[1] is passed as atan2's y and v[0] as its x. Pol(1,1) gives r = 1.4142135623731 after
        // the 15-digit rounding, and θ = 45 in degree mode.
        return numberText(angle ? fromRadians(Math.atan2(v[1], v[0])) : Math.hypot(v[0], v[1]));
    }

    /**
     * Rec(r,θ): x, or with second true y. args is the raw "r,θ" text.
     */
    public static String toRectangular(String args, boolean second) {
        double[] v = evaluateArguments(args);
        if (v.length != 2) {
            throw new IllegalStateException("Syntax ERROR");
        }
        // The angle v[1] goes straight to SineHelper or CosineHelper, so it is read in the current
        // angle unit.
        return numberText(second ? v[0] * SineHelper.sin(v[1]) : v[0] * CosineHelper.cos(v[1]));
    }

    /**
     * A value in degrees (⊘) in the current angle unit.
     */
    public static String convertDegrees(String value) {
        double x = getDouble(value);
        // In degree mode the value is already degrees. In radian mode 180 becomes π, written as
        // 3.14159265358979.
        return numberText(AppController.getInstance().degEnabled ? x : Math.toRadians(x));
    }

    /**
     * A value in radians (⦽, drawn "r") in the current angle unit.
     */
    public static String convertRadians(String value) {
        double x = getDouble(value);
        // In degree mode π radians becomes 180; in radian mode the value passes unchanged.
        return numberText(AppController.getInstance().degEnabled ? Math.toDegrees(x) : x);
    }

    /**
     * A value in gradians (⦼, drawn "g") in the current angle unit.
     */
    public static String convertGradians(String value) {
        double x = getDouble(value);
        // 100 gradians is 90 degrees or π/2 radians, which is why the factors are 0.9 and π/200.
        return numberText(AppController.getInstance().degEnabled ? x * 0.9 : x * Math.PI / 200);
    }

    /**
     * d°m′s″ as decimal degrees; blank parts count as 0.
     */
    public static String degreesToDecimal(String degrees, String minutes, String seconds) {
        // For "30", "15", "" this gives 30 + 15/60 + 0 = 30.25.
        return numberText(partValue(degrees) + partValue(minutes) / 60 + partValue(seconds) / 3600);
    }

    /**
     * whole + numerator/denominator, the sign of the whole part applying to all of it.
     */
    public static BigDecimal mixedNumber(String whole, String numerator, String denominator) {
        BigDecimal w = new BigDecimal(whole.replace('\u29ba', '-'));
        // A zero denominator is caught here. The BigDecimal division below would otherwise throw
        // ArithmeticException and not this IllegalStateException.
        BigDecimal d = new BigDecimal(denominator.replace('\u29ba', '-'));
        if (d.signum() == 0) {
            throw new IllegalStateException("divide 0");
        }
        BigDecimal f = new BigDecimal(numerator.replace('\u29ba', '-')).divide(d, MathContext.DECIMAL128);
        // The fraction takes the sign of the whole part: "-2", "1", "4" gives -2 - 0.25 = -2.25,
        // not -1.75.
        return w.signum() < 0 ? w.subtract(f) : w.add(f);
    }

    public static BigDecimal combination(double n, double r) {
        // The check throws before the loop for non-whole values, negative r, r above n, or n past
        // the limit.
        checkCombinatoric(n, r);
        BigDecimal result = BigDecimal.ONE;
        for (int i = 1; i <= (int) r; i++) {
            // Multiplying by n-r+i and then dividing by i keeps every partial result a whole
            // binomial coefficient. For 5C2: i=1 gives 1×4/1 = 4, and i=2 gives 4×5/2 = 10.
            result = result.multiply(BigDecimal.valueOf((long) n - (int) r + i)).divide(BigDecimal.valueOf(i), MathContext.DECIMAL128);
        }
        // Rounding half up to scale 0 removes any digits left by DECIMAL128 on very large results,
        // so the value is a whole number.
        return result.setScale(0, RoundingMode.HALF_UP);
    }

    public static BigDecimal permutation(double n, double r) {
        checkCombinatoric(n, r);
        BigDecimal result = BigDecimal.ONE;
        // This is n·(n-1)·…·(n-r+1): 5P2 = 5×4 = 20. With r = 0 the loop does not run, so the
        // result is 1.
        for (int i = 0; i < (int) r; i++) {
            result = result.multiply(BigDecimal.valueOf((long) n - i));
        }
        return result;
    }

    /**
     * n! of an evaluated whole number 0..3000.
     */
    public static BigDecimal factorial(String value) {
        double n = getDouble(value);
        // 0! and 1! return 1 because the loop starts at 2. The upper bound limits both the loop
        // and the number of digits.
        if (!CharClassifier.isIntegral(n) || n < 0 || n > 3000) {
            throw new IllegalStateException("Math ERROR");
        }
        BigDecimal result = BigDecimal.ONE;
        for (int i = 2; i <= (int) n; i++) {
            result = result.multiply(BigDecimal.valueOf(i));
        }
        return result;
    }

    /**
     * value % = value / 100.
     */
    public static String percent(String value) {
        // movePointLeft is exact, so "12.5" gives "0.125" with no rounding.
        return plainText(new BigDecimal(value.trim().replace('\u29ba', '-')).movePointLeft(2).stripTrailingZeros());
    }

    /**
     * GCD of the comma-separated whole numbers in the raw argument text.
     */
    public static String gcd(String args) {
        // Starting from 0 works because gcd(0, n) = |n|. "12,18" goes 0 → 12 → 6.
        BigInteger result = BigInteger.ZERO;
        for (double v : evaluateArguments(args)) {
            result = result.gcd(wholeNumber(v));
        }
        return result.toString();
    }

    public static String lcm(String args) {
        BigInteger result = BigInteger.ONE;
        for (double v : evaluateArguments(args)) {
            // The absolute value keeps the result positive, and any zero argument makes the result
            // "0" at once.
            BigInteger n = wholeNumber(v).abs();
            if (n.signum() == 0) {
                return "0";
            }
            // lcm(a, b) = a·b / gcd(a, b). For "4,6" the steps are 1·4/1 = 4, then 4·6/2 = 12.
            result = result.multiply(n).divide(result.gcd(n));
        }
        return result.toString();
    }

    /**
     * Int: the whole part, cut towards 0.
     */
    public static String integerPart(String value) {
        // DOWN cuts towards zero: -2.7 gives -2, while floorValue gives -3.
        return plainText(new BigDecimal(value.trim().replace('\u29ba', '-')).setScale(0, RoundingMode.DOWN));
    }

    /**
     * Intg: the greatest whole number not above the value.
     */
    public static String floorValue(String value) {
        // FLOOR goes towards minus infinity, so -2.7 gives -3.
        return plainText(new BigDecimal(value.trim().replace('\u29ba', '-')).setScale(0, RoundingMode.FLOOR));
    }

    /**
     * RanInt(a,b): a random whole number from a to b; args is the raw "a,b" text.
     */
    public static String randomInt(String args) {
        double[] v = evaluateArguments(args);
        if (v.length != 2 || v[1] < v[0]) {
            throw new IllegalStateException("Syntax ERROR");
        }
        // Rounding the ends inwards keeps the result inside the range: (1.5, 4.2) draws from 2..4.
        long a = (long) Math.ceil(v[0]);
        long b = (long) Math.floor(v[1]);
        // Math.random() is in [0, 1), so the offset runs from 0 to b-a and both ends can be drawn.
        return String.valueOf(a + (long) (Math.random() * (b - a + 1)));
    }

    /**
     * Ran#: the first ⇭ becomes a random number from 0.000 to 0.999.
     */
    public static String replaceRandom(String text) {
        int index = text.indexOf('\u21ed');
        // Only the first mark is replaced on each call, and each call draws a new value.
        return ExpressionEvaluator.replaceExactSegment(text, index, index + 1, randomValue());
    }

    // Whole-text rewrites of the exact evaluator: each replaces the first form of its kind by its
    // value and returns the whole text.

    /**
     * "nCr" at the first C.
     */
    public static String combination(String text) {
        // The rewrite starts at the beginning of the number left of the C, so "1+5C2" becomes
        // "1+10".
        return rewriteInfix(text, 'C');
    }

    public static String permutation(String text) {
        return rewriteInfix(text, 'P');
    }

    public static String applyFactorial(String text) {
        return rewritePostfix(text, '!');
    }

    /**
     * The d°m′s″ form at the first °.
     */
    public static String applyDegreeSign(String text) {
        return rewritePostfix(text, '°');
    }

    public static String applyPercent(String text) {
        return rewritePostfix(text, '%');
    }

    /**
     * Σ form ⪪f_a_b⪫: the sum of f over X = a..b.
     */
    public static String applySum(String text) {
        return rewritePrefix(text, '\u2aaa');
    }

    /**
     * Π form ⪬f_a_b⪭: the product of f over X = a..b.
     */
    public static String applyProduct(String text) {
        return rewritePrefix(text, '\u2aac');
    }

    /**
     * ∫ form ⪹f_a_b⪺: the integral of f over X from a to b.
     */
    public static String applyIntegral(String text) {
        return rewritePrefix(text, '\u2ab9');
    }

    /**
     * d/dx form ⩹f_a⩺: the derivative of f (DerivativeEvaluator) at X = a.
     */
    public static String applyDerivative(String text) {
        return rewritePrefix(text, '\u2a79');
    }

    public static String applyGcd(String text) {
        return rewritePrefix(text, '\u2acf');
    }

    public static String applyLcm(String text) {
        return rewritePrefix(text, '\u2ad0');
    }

    /**
     * Int(x) at the first ⇯.
     */
    public static String applyInt(String text) {
        return rewritePrefix(text, '\u21ef');
    }

    /**
     * Intg(x) at the first ⇰.
     */
    public static String applyIntg(String text) {
        return rewritePrefix(text, '\u21f0');
    }

    /**
     * RanInt(a,b) at the first ⇮.
     */
    public static String applyRanInt(String text) {
        return rewritePrefix(text, '\u21ee');
    }

    private static String rewritePrefix(String text, char marker) {
        // The parser starts on the mark itself. parsePrimary reads the whole form through its
        // closing mark, and parser.pos is then the exclusive end of the text replaced.
        int index = text.indexOf(marker);
        ExpressionParser parser = new ExpressionParser(text, index);
        double value = parser.parsePrimary();
        return ExpressionEvaluator.replaceExactSegment(text, index, parser.pos, numberText(value));
    }

    private static String rewritePostfix(String text, char operator) {
        // numberStart walks back from the operator over digits, points and the negative mark, and
        // parsePostfix then reads the number and any postfix chain. In "2+5!×3" the ! is at 3, the
        // start is 2, the read stops at "×", and [2,4) becomes "120": "2+120×3".
        int start = numberStart(text, text.indexOf(operator));
        ExpressionParser parser = new ExpressionParser(text, start);
        double value = parser.parsePostfix();
        return ExpressionEvaluator.replaceExactSegment(text, start, parser.pos, numberText(value));
    }

    private static String rewriteInfix(String text, char operator) {
        // parseCombination reads the left number, the C or P, and the right operand, so one call
        // rewrites a whole "nCr" or "nPr".
        int start = numberStart(text, text.indexOf(operator));
        ExpressionParser parser = new ExpressionParser(text, start);
        double value = parser.parseCombination();
        return ExpressionEvaluator.replaceExactSegment(text, start, parser.pos, numberText(value));
    }

    /**
     * Start of the number that ends just before index.
     */
    private static int numberStart(String text, int index) {
        int i = index;
        // Only digits, points and the negative mark are walked over, so the operand must be a
        // plain number.
        while (i > 0 && (CharClassifier.isDigit(text.charAt(i - 1)) || text.charAt(i - 1) == '.' || text.charAt(i - 1) == '\u29ba')) {
            i--;
        }
        return i;
    }

    // Helpers of the evaluating members

    /**
     * A double as a number text rounded to 15 significant digits (which drops the binary noise,
     * e.g. 0.49999999999999994 gives 0.5). NaN and infinities are a math error.
     */
    private static String numberText(double value) {
        // The check comes first because new BigDecimal(double) itself throws NumberFormatException
        // on NaN or infinity.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalStateException("Math ERROR");
        }
        // new BigDecimal(double) gives the exact binary value. Rounding it to 15 digits and
        // stripping zeros turns 0.49999999999999994 into 0.5.
        return plainText(new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros());
    }

    /**
     * Plain digits for ordinary magnitudes, scientific form ("1.5E+25") for very large or small.
     */
    private static String plainText(BigDecimal value) {
        if (value.signum() == 0) {
            return "0";
        }
        // This is the power of ten of the leading digit. 1.5E+25 has precision 2 and scale -24,
        // giving 2 + 24 - 1 = 25, so it is written in scientific form; 0.001 gives -3 and stays
        // plain.
        int exponent = value.precision() - value.scale() - 1;
        return exponent >= -10 && exponent < 21 ? value.toPlainString() : value.toString();
    }

    private static double powerValue(double base, double exponent) {
        // A negative base with a fractional exponent is NaN in Math.pow, so such powers are
        // checked here first.
        if (base < 0 && !CharClassifier.isIntegral(exponent)) {
            // An odd root of a negative base, as in (-8)^(1/3).
            double inverse = 1 / exponent;
            // The inverse is rounded to 9 decimals before the whole-number test. 1/(1/3) as a
            // double is only near 3, and the rounding lets it count as 3. (-8)^(1/3) gives -2,
            // while (-8)^0.5 has an even inverse and throws.
            if (CharClassifier.isIntegral(Math.rint(inverse * 1e9) / 1e9) && Math.abs(Math.rint(inverse) % 2) == 1) {
                return -Math.pow(-base, exponent);
            }
            throw new IllegalStateException("Math ERROR");
        }
        // Zero to a negative power would be infinite.
        if (base == 0 && exponent < 0) {
            throw new IllegalStateException("divide 0");
        }
        // An overflow such as 10^400 is infinite, and checked reports it as "Math ERROR".
        return checked(Math.pow(base, exponent));
    }

    private static double checked(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalStateException("Math ERROR");
        }
        return value;
    }

    /**
     * An angle in radians in the current unit; degrees within 1e-9 of a whole number are snapped
     * to it.
     */
    private static double fromRadians(double radians) {
        // In radian mode the value from Math's inverse functions is already in the right unit.
        if (!AppController.getInstance().degEnabled) {
            return radians;
        }
        double degrees = Math.toDegrees(radians);
        // Math.toDegrees(Math.asin(0.5)) is 30.000000000000004, and snapping returns 30. Values
        // further than 1e-9 from a whole number are kept as they are.
        return Math.abs(degrees - Math.rint(degrees)) < 1e-9 ? Math.rint(degrees) : degrees;
    }

    private static double partValue(String part) {
        // A blank part counts as 0, so a form with no minutes or seconds still converts.
        return CharClassifier.isBlank(part) ? 0 : getDouble(part);
    }

    private static void checkCombinatoric(double n, double r) {
        // Both values must be whole, with 0 ≤ r ≤ n and n at most 100000. Otherwise the call
        // throws before any product is built.
        if (!CharClassifier.isIntegral(n) || !CharClassifier.isIntegral(r) || r < 0 || n < r || n > 100000) {
            throw new IllegalStateException("Math ERROR");
        }
    }

    private static BigInteger wholeNumber(double value) {
        if (!CharClassifier.isIntegral(value)) {
            throw new IllegalStateException("Math ERROR");
        }
        // new BigDecimal(double) is exact, so a whole double converts to BigInteger without loss,
        // even above the long range.
        return new BigDecimal(value).toBigInteger();
    }

    /**
     * Values of the comma-separated arguments of a raw argument text.
     */
    private static double[] evaluateArguments(String args) {
        ExpressionParser parser = new ExpressionParser(args, 0);
        ArrayList<Double> values = new ArrayList<>();
        // parseSum does not consume ",", so each comma ends one argument and the loop reads the
        // next.
        values.add(parser.parseSum());
        while (parser.peek() == ',') {
            parser.pos++;
            values.add(parser.parseSum());
        }
        // Text left after the last argument, as in "3,4)", makes the whole list a syntax error.
        if (parser.pos < args.length()) {
            throw new IllegalStateException("Syntax ERROR");
        }
        double[] result = new double[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    private static String randomValue() {
        // Flooring after multiplying by 1000 keeps three decimals, so the value is one of 0,
        // 0.001, …, 0.999.
        return numberText(Math.floor(Math.random() * 1000) / 1000);
    }

    /**
     * The value of a body in X at x: X is replaced by the bracketed value.
     */
    private static double valueAt(String body, double x) {
        // The brackets keep a negative or E-form value as one operand. With body "2X" and x = -3
        // the text is "2(-3)", which implicit multiplication reads as -6.
        String text = body.replace("X", "(" + new BigDecimal(x).round(MathContext.DECIMAL64).toString() + ")");
        ExpressionParser parser = new ExpressionParser(text, 0);
        double value = parser.parseSum();
        // The substituted body must be read to its end, or it is rejected as a syntax error.
        if (parser.pos < text.length()) {
            throw new IllegalStateException("Syntax ERROR");
        }
        return value;
    }

    /**
     * Recursive-descent reader of the marker text. Precedence, lowest first: + -; × ÷ ÷R and
     * implicit ×; nCr nPr; signs; postfix forms (power, !, %, °, DRG marks); operands.
     */
    private static final class ExpressionParser {
        /**
         * The text never changes. pos is the one cursor that every parse method moves forward, and
         * the rewrite methods read it afterwards to find where a form ended.
         */
        private final String text;
        private int pos;

        ExpressionParser(String text, int pos) {
            this.text = text;
            this.pos = pos;
        }

        char peek() {
            // '\0' at the end lets every look-ahead fall through its checks without going past the
            // text.
            return pos < text.length() ? text.charAt(pos) : '\0';
        }

        void expect(char c) {
            // A wrong or missing closing mark throws here, so each form must be complete.
            if (peek() != c) {
                throw new IllegalStateException("Syntax ERROR");
            }
            pos++;
        }

        double parseSum() {
            // The loop is left-associative: "8-3-2" is (8-3)-2 = 3. U+2212 is accepted as well, so
            // text from prepareTerms evaluates the same way.
            double value = parseTerm();
            while (true) {
                char c = peek();
                if (c == '+') {
                    pos++;
                    value += parseTerm();
                } else if (c == '-' || c == '\u2212') {
                    pos++;
                    value -= parseTerm();
                } else {
                    return value;
                }
            }
        }

        double parseTerm() {
            double value = parseCombination();
            while (true) {
                char c = peek();
                if (c == '×') {
                    pos++;
                    value *= parseCombination();
                } else if (c == '÷' || c == '\u22c7') {
                    pos++;
                    double divisor = parseCombination();
                    // This applies to both ÷ and the whole-quotient mark, before either divides.
                    if (divisor == 0) {
                        throw new IllegalStateException("divide 0");
                    }
                    // The whole-quotient mark casts the quotient to long, which cuts towards zero:
                    // 7 and 2 give 3.
                    value = c == '÷' ? value / divisor : (long) (value / divisor);
                } else if (startsOperand(c)) {
                    value *= parseCombination();
                } else {
                    return value;
                }
            }
        }

        double parseCombination() {
            double value = parseSigned();
            // C and P bind more tightly than × and read signed operands, so "2×5C2" is 2×10 = 20.
            while (peek() == 'C' || peek() == 'P') {
                char c = text.charAt(pos++);
                double r = parseSigned();
                // The BigDecimal result of the whole-text overload is turned back into a double to
                // continue the parse.
                value = (c == 'C' ? combination(value, r) : permutation(value, r)).doubleValue();
            }
            return value;
        }

        double parseSigned() {
            char c = peek();
            // Signs recurse, so "--3" is 3. A sign wraps parsePostfix, so a negative base squared
            // reads as -(2²) = -4.
            if (c == '-' || c == '\u2212') {
                pos++;
                return -parseSigned();
            }
            if (c == '+') {
                pos++;
                return parseSigned();
            }
            return parsePostfix();
        }

        double parsePostfix() {
            double value = parsePrimary();
            while (true) {
                char c = peek();
                if (c == '\u2ab5') {
                    pos++;
                    // The exponent is a full sum between the power marks. A missing closing mark
                    // makes expect throw.
                    double exponent = parseSum();
                    expect('\u2ab6');
                    // The loop continues, so stacked powers apply left to right: a power of 2 and
                    // then of 3 gives (a²)³.
                    value = powerValue(value, exponent);
                } else if (c == '!') {
                    pos++;
                    // factorial takes number text, so a non-whole value such as 2.5 throws "Math
                    // ERROR". From 171! on, doubleValue is infinite, and the final numberText
                    // reports that as an error.
                    value = factorial(numberText(value)).doubleValue();
                } else if (c == '%') {
                    pos++;
                    // "50%" gives 0.5. The percent applies only to the value just read.
                    value = value / 100;
                } else if (c == '°') {
                    pos++;
                    // After the degree sign come optional minutes and seconds, each a number
                    // followed by its own degree sign: 1°30° gives 1.5.
                    value += sexagesimalPart() / 60;
                    value += sexagesimalPart() / 3600;
                } else if (c == '\u2298') {
                    pos++;
                    // The unit conversion goes through number text, so the result is rounded to 15
                    // digits before parsing goes on.
                    value = getDouble(convertDegrees(String.valueOf(value)));
                } else if (c == '\u29bd') {
                    pos++;
                    value = getDouble(convertRadians(String.valueOf(value)));
                } else if (c == '\u29bc') {
                    pos++;
                    value = getDouble(convertGradians(String.valueOf(value)));
                } else {
                    return value;
                }
            }
        }

        /**
         * The minutes or seconds of a d°m°s° form, or 0 when the next number has no °.
         */
        double sexagesimalPart() {
            // Only plain digits and points are read here, with no sign or E form.
            int start = pos;
            while (CharClassifier.isDigit(peek()) || peek() == '.') {
                pos++;
            }
            if (pos > start && peek() == '°') {
                double part = Double.parseDouble(text.substring(start, pos));
                pos++;
                return part;
            }
            // Without a closing degree sign the position goes back, so the number is read again
            // later: "2°3" gives minutes 0, and parseTerm then multiplies 2 by 3.
            pos = start;
            return 0;
        }

        boolean startsOperand(char c) {
            // This list decides where implicit multiplication starts. The power opening is left
            // out so it is never taken for a new factor.
            return CharClassifier.isDigit(c) || c == '.' || c == '(' || c == 'π' || c == 'ℯ' || c == 'X' || c == 'Y'
                    || c == 'M' || (c >= '\u21c7' && c <= '\u21cc') || c == '\u21ed' || c == '\u29ba' || c == '\u29c2'
                    || CharClassifier.isFunctionOpen(c) || (CharClassifier.isBracketOpen(c) && c != '\u2ab5');
        }

        double parsePrimary() {
            char c = peek();
            if (CharClassifier.isDigit(c) || c == '.') {
                return parseNumber();
            }
            // The position moves past the mark before the branches, so each branch reads only what
            // comes after it.
            pos++;
            if (c == '\u29ba') {
                // The negative mark negates the primary that follows it.
                return -parsePrimary();
            }
            if (c == '\u29c2') {
                // When this mark starts an operand instead of following digits, it means ten to
                // the next signed operand, so the mark followed by 3 gives 1000.
                return powerValue(10, parseSigned());
            }
            if (c == '(') {
                double value = parseSum();
                // A missing ")" is accepted, so "(2+3" gives 5. Function calls below accept it the
                // same way.
                if (peek() == ')') {
                    pos++;
                }
                return value;
            }
            if (CharClassifier.isFunctionOpen(c)) {
                ArrayList<Double> args = new ArrayList<>();
                args.add(parseSum());
                while (peek() == ',') {
                    pos++;
                    args.add(parseSum());
                }
                if (peek() == ')') {
                    pos++;
                }
                // Every comma-separated argument has already been read as a full sum when function
                // is called.
                return function(c, args);
            }
            switch (c) {
                case 'π':
                    return Math.PI;
                case 'ℯ':
                    return Math.E;
                case '\u21ed':
                    return getDouble(randomValue());
                case 'X':
                case 'Y':
                case 'M':
                case '\u21c7':
                case '\u21c8':
                case '\u21c9':
                case '\u21ca':
                case '\u21cb':
                case '\u21cc':
                    // Variables give the stored value read at the moment of evaluation, not when
                    // the text was typed.
                    return getDouble(MathSymbols.symbolToVariable(String.valueOf(c)));
                case '<': {
                    // Numerator and denominator are full sums, so a fraction may contain any
                    // expression.
                    double numerator = parseSum();
                    expect('_');
                    double denominator = parseSum();
                    expect('>');
                    if (denominator == 0) {
                        throw new IllegalStateException("divide 0");
                    }
                    return numerator / denominator;
                }
                case '\u2abb': {
                    // The parts go to mixedNumber as String.valueOf(double) text, so it sees "2.0"
                    // and not "2". The value is the same.
                    String whole = String.valueOf(parseSum());
                    expect('_');
                    String numerator = String.valueOf(parseSum());
                    expect('_');
                    String denominator = String.valueOf(parseSum());
                    expect('\u2abc');
                    return mixedNumber(whole, numerator, denominator).doubleValue();
                }
                case '\u2ab1': {
                    double value = parseSum();
                    expect('\u2ab2');
                    // A negative value under the square root is rejected before nthRoot is called.
                    if (value < 0) {
                        throw new IllegalStateException("Math ERROR");
                    }
                    // nthRoot snaps perfect squares, so 49 gives exactly 7.
                    return nthRoot(value, 2);
                }
                case '\u2ab3': {
                    // The root's index comes first, then the value under it.
                    double n = parseSum();
                    expect('_');
                    double value = parseSum();
                    expect('\u2ab4');
                    return nthRoot(value, n);
                }
                case '\u2ab7': {
                    double value = parseSum();
                    expect('\u2ab8');
                    return checked(Math.exp(value));
                }
                case '\u21e8': {
                    // The base is read first, but log takes its arguments as (value, base), so the
                    // order is swapped in the call.
                    String base = String.valueOf(parseSum());
                    expect('_');
                    String value = String.valueOf(parseSum());
                    expect('\u2aae');
                    return getDouble(log(value, base));
                }
                case '\u2923': {
                    double value = parseSum();
                    expect('\u2924');
                    return Math.abs(value);
                }
                case '\u2aaa':
                case '\u2aac':
                case '\u2ab9': {
                    // The body is kept as raw text because valueAt evaluates it again for each X.
                    String body = readPart();
                    expect('_');
                    double from = parseSum();
                    expect('_');
                    double to = parseSum();
                    // Each of the three forms has its own closing mark.
                    expect(c == '\u2aaa' ? '\u2aab' : c == '\u2aac' ? '\u2aad' : '\u2aba');
                    return c == '\u2ab9' ? integral(body, from, to) : series(body, from, to, c == '\u2aac');
                }
                case '\u2a79': {
                    String body = readPart();
                    expect('_');
                    double at = parseSum();
                    expect('\u2a7a');
                    // DerivativeEvaluator gives the derivative as text in X, which valueAt then
                    // evaluates at the given point.
                    return valueAt(new DerivativeEvaluator().evaluate(body, true), at);
                }
                default:
                    throw new IllegalStateException("Syntax ERROR");
            }
        }

        double parseNumber() {
            int start = pos;
            while (CharClassifier.isDigit(peek()) || peek() == '.') {
                pos++;
            }
            String mantissa = text.substring(start, pos);
            String exponent = "";
            // The exponent is taken only when a digit follows the E or mark, with an optional
            // sign. "1.5E3" gives 1500. With "2E" the E stays unread, and evaluateExpression then
            // rejects the leftover text.
            if ((peek() == 'E' || peek() == '\u29c2') && pos + 1 < text.length()) {
                int e = pos + 1;
                if (text.charAt(e) == '+' || text.charAt(e) == '-' || text.charAt(e) == '\u2212') {
                    e++;
                }
                if (e < text.length() && CharClassifier.isDigit(text.charAt(e))) {
                    int end = e;
                    while (end < text.length() && CharClassifier.isDigit(text.charAt(end))) {
                        end++;
                    }
                    // A U+2212 in the exponent becomes "-" so that BigDecimal accepts it.
                    exponent = "E" + text.substring(pos + 1, end).replace('\u2212', '-');
                    pos = end;
                }
            }
            try {
                // A mantissa like "." or "1.2.3" makes BigDecimal throw, and the error is reported
                // as "Syntax ERROR".
                return new BigDecimal(mantissa + exponent).doubleValue();
            } catch (NumberFormatException e) {
                throw new IllegalStateException("Syntax ERROR");
            }
        }

        /**
         * Raw text of one slot of a Σ, Π, ∫ or d/dx form, up to its "_" (nested forms skipped).
         */
        String readPart() {
            int start = pos;
            int depth = 0;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                // The depth count skips the "_" of nested fractions and forms, so a body such as
                // "<1_X>" stays whole.
                if (c == '(' || CharClassifier.isFunctionOpen(c) || CharClassifier.isBracketOpen(c)) {
                    depth++;
                } else if (c == ')' || CharClassifier.isBracketClose(c)) {
                    depth--;
                } else if (c == '_' && depth == 0) {
                    break;
                }
                pos++;
            }
            return text.substring(start, pos);
        }
    }

    /**
     * Σ (or Π) of body over the whole numbers X = from..to.
     */
    private static double series(String body, double from, double to, boolean product) {
        // Both ends must be whole, the range must not run backwards, and it may hold at most
        // 1000001 terms.
        if (!CharClassifier.isIntegral(from) || !CharClassifier.isIntegral(to) || to < from || to - from > 1000000) {
            throw new IllegalStateException("Math ERROR");
        }
        // The empty start value is 1 for a product and 0 for a sum. With from = to there is one
        // term.
        double result = product ? 1 : 0;
        for (double x = from; x <= to; x++) {
            result = product ? result * valueAt(body, x) : result + valueAt(body, x);
        }
        return result;
    }

    /**
     * ∫ of body over X from a to b by Simpson's rule on 200 steps.
     */
    private static double integral(String body, double from, double to) {
        // Simpson's rule needs an even number of steps. A range with to below from gives a
        // negative h and the integral with the opposite sign.
        int steps = 200;
        double h = (to - from) / steps;
        double sum = valueAt(body, from) + valueAt(body, to);
        for (int i = 1; i < steps; i++) {
            // The weights run 1, 4, 2, 4, …, 2, 4, 1: odd indexes weigh 4 and even ones 2, and the
            // two ends were added above.
            sum += (i % 2 == 1 ? 4 : 2) * valueAt(body, from + i * h);
        }
        // Simpson's rule is exact for polynomials up to the cube, so X² from 0 to 3 gives 9 apart
        // from double rounding.
        return sum * h / 3;
    }

    /**
     * The value of one evaluated function mark.
     */
    private static double function(char c, ArrayList<Double> args) {
        // The functions in the first switch use only the first argument.
        String x = String.valueOf(args.get(0));
        switch (c) {
            case '\u21df':
                return sin(x);
            case '\u21e1':
                return cos(x);
            case '\u21e3':
                return tan(x);
            case '\u21e0':
                return arcsin(x);
            case '\u21e2':
                return arccos(x);
            case '\u21e4':
                return arctan(x);
            case '\u21a1':
                return sinh(x);
            case '\u21a2':
                return cosh(x);
            case '\u21a3':
                return tanh(x);
            case '\u21a4':
                return asinh(x);
            case '\u21a5':
                return acosh(x);
            case '\u21a6':
                return atanh(x);
            case '\u21e5':
                return getDouble(log(x, "10"));
            case '\u21e6':
                return ln(x);
            case '\u21ef':
                return getDouble(integerPart(x));
            case '\u21f0':
                return getDouble(floorValue(x));
            case '\u21eb':
                // This mark returns its argument rounded to 15 significant digits by numberText.
                return getDouble(numberText(args.get(0)));
            default:
                break;
        }
        StringBuilder list = new StringBuilder();
        for (double arg : args) {
            // The functions with several arguments take raw text, so the evaluated doubles are
            // joined again, for example "12.0,18.0", and parsed a second time.
            list.append(list.length() > 0 ? "," : "").append(String.valueOf(arg));
        }
        switch (c) {
            case '\u2acf':
                return getDouble(gcd(list.toString()));
            case '\u2ad0':
                return getDouble(lcm(list.toString()));
            case '\u21ee':
                return getDouble(randomInt(list.toString()));
            case '\u294e':
                return getDouble(toPolar(list.toString(), false));
            default:
                // Any other mark that reaches this point is read as Rec and gives its x.
                return getDouble(toRectangular(list.toString(), false));
        }
    }

    // Editor text and measuring

    /**
     * Text for the index-based operand scans of the fraction keys. The markup needs no escaping,
     * so every index stays where it was (the caret index is used on the result).
     */
    public static String escapeText(String text) {
        return text;
    }

    /**
     * Inverse of escapeText.
     */
    public static String unescapeText(String text) {
        return text;
    }

    /**
     * The text the formula renderer draws for the editor value; the caret stays (it is drawn).
     */
    public static String toFileKey(String text) {
        return text;
    }

    /**
     * Removes every caret "|".
     */
    public static String removeCursor(String text) {
        if (text == null) {
            // null passes through unchanged.
            return null;
        }
        return text.replace("|", "");
    }

    /**
     * A stored expression (history, favourites) as formula markup for the renderer.
     */
    public static String toMathText(String text) {
        // null gives an empty text, so the renderer always gets a string.
        return text == null ? "" : removeCursor(text);
    }

    /**
     * Height of one line of text at the paint's current size.
     */
    public static float measureTextHeight(android.graphics.Paint paint) {
        android.graphics.Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative in FontMetrics, so descent - ascent is the full line height.
        return metrics.descent - metrics.ascent;
    }

    public static float maxOf(float... values) {
        // At least one value is required: with none, values[0] throws
        // ArrayIndexOutOfBoundsException.
        float max = values[0];
        for (float value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    // Screen, theme, log and the number display of the settings

    /** Font of the app's text views and formula paints, loaded from the assets by AppController. */
    public static android.graphics.Typeface mainTypeface;

    /** Screen width in pixels as stored under "width" (MainActivity, StartFragment); 0 until stored. */
    public static int getScreenWidth() {
        return PrefsManager.getInstance().getInt("width", 0);
    }

    /** Screen height in pixels as stored under "height"; 0 until stored. */
    public static int getScreenHeight() {
        return PrefsManager.getInstance().getInt("height", 0);
    }

    /** The saved theme ("savetheme", a ThemeId index); THEME1 when none is saved. Never null. */
    public static ThemeId getTheme() {
        return ThemeId.fromIndex(PrefsManager.getInstance().getInt(PrefsManager.PrefKeys.SAVE_THEME, 0));
    }

    public static void applyTheme(ThemeId theme) {
        // The stored index is what getTheme reads back through ThemeId.fromIndex.
        PrefsManager.getInstance().putValue(PrefsManager.PrefKeys.SAVE_THEME, theme.getIndex());
    }

    public static void log(String message) {
        // String.valueOf lets a null message be logged as "null".
        android.util.Log.d("TAG", String.valueOf(message));
    }

    public static void logError(String message) {
        android.util.Log.e("TAG", String.valueOf(message));
    }

    /** Thousand separator chosen in the settings ("thousand_secparator"): " " or ",". */
    public static String getGroupingSeparator() {
        return PrefsManager.getInstance().getString(PrefsManager.PrefKeys.THOUSAND_SEPARATOR, " ");
    }

    /** Decimal separator chosen in the settings ("decimals_secparator"): "." or ",". */
    private static String decimalSeparator() {
        return PrefsManager.getInstance().getString(PrefsManager.PrefKeys.DECIMALS_SEPARATOR, ".");
    }

    /** Takes the thousand separators out of a run of digits, e.g. "1 234" gives "1234". */
    public static String removeGroupSeparators(String digits) {
        // Every occurrence of the separator text is removed.
        return digits.replace(getGroupingSeparator(), "");
    }

    /**
     * A result as shown: rounded to "decimals_numbers" decimals (9 when unset) by formatDecimals.
     * A number whose integer part has more digits than "significand" (0 = maximum: no limit), or
     * one too small to show with those decimals, is shown by formatSignificand instead. With 2
     * decimals and "," the result "3.3333333333" shows as "3,33". Text that is not a number, such
     * as "Error" or "", comes back unchanged.
     */
    public static String formatResult(String value) {
        java.math.BigDecimal number;
        try {
            // RuntimeException covers NumberFormatException and also a null value.
            number = new java.math.BigDecimal(value.trim());
        } catch (RuntimeException e) {
            return value;
        }
        int significand = PrefsManager.getInstance().getInt(PrefsManager.PrefKeys.SIGNIFICAND, 10);
        int decimals = PrefsManager.getInstance().getInt(PrefsManager.PrefKeys.DECIMALS_NUMBERS, 9);
        // This is the count of integer digits: 12345.6 gives 6 - 1 = 5, and 0.05 gives 1 - 2 = -1.
        int integerDigits = number.precision() - number.scale();
        // Zero never takes the scientific form.
        if (number.signum() != 0 && ((significand > 0 && integerDigits > significand)
                || number.abs().compareTo(java.math.BigDecimal.ONE.movePointLeft(decimals)) < 0)) {
            return formatSignificand(number.toString());
        }
        return formatDecimals(number.toString());
    }

    /** Long results (more than 16 characters); see formatResult. */
    public static String formatScientific(String value) {
        return formatResult(value);
    }

    /** Short results (16 characters or fewer); see formatResult. */
    public static String formatPlain(String value) {
        return formatResult(value);
    }

    /**
     * Rounds half up to "decimals_numbers" decimals and drops trailing zeros, then groups the
     * integer digits with the thousand separator and writes the decimal separator: with 9
     * decimals "1234.0000000004" gives "1 234".
     */
    public static String formatDecimals(String number) {
        int decimals = PrefsManager.getInstance().getInt(PrefsManager.PrefKeys.DECIMALS_NUMBERS, 9);
        // toPlainString follows stripTrailingZeros because 1200 strips to 1.2E+3, which would
        // otherwise print in E form.
        return withSeparators(new java.math.BigDecimal(number)
                .setScale(decimals, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
    }

    /**
     * Scientific form with "significand" significant digits (0 = all of them), trailing zeros
     * dropped: with 10, "12345678912" gives "1.234567891E10".
     */
    public static String formatSignificand(String number) {
        java.math.BigDecimal value = new java.math.BigDecimal(number);
        int significand = PrefsManager.getInstance().getInt(PrefsManager.PrefKeys.SIGNIFICAND, 10);
        if (significand > 0) {
            value = value.round(new java.math.MathContext(significand, java.math.RoundingMode.HALF_UP));
        }
        value = value.stripTrailingZeros();
        // This is the exponent of the leading digit. 12345678912 rounded to 10 digits is
        // 1.234567891E+10, with precision 10 and scale -1, so exponent = 10 and the mantissa is
        // 1.234567891.
        int exponent = value.precision() - value.scale() - 1;
        // The mantissa goes through withSeparators, so it uses the chosen decimal separator; the
        // exponent is added after it.
        return withSeparators(value.movePointLeft(exponent).toPlainString()) + "E" + exponent;
    }

    /** "-1234567.5" gives "-1 234 567.5" with the separators of the settings. */
    private static String withSeparators(String plain) {
        int point = plain.indexOf('.');
        StringBuilder text = new StringBuilder(point < 0 ? plain : plain.substring(0, point));
        // A leading minus is skipped, so no separator goes right after the sign.
        int first = text.charAt(0) == '-' ? 1 : 0;
        // Separators go in from the right every three digits. "-1234567" gets one at index 5 and
        // then at 2, giving "-1 234 567"; the loop stops before the first digit.
        for (int i = text.length() - 3; i > first; i -= 3) {
            text.insert(i, getGroupingSeparator());
        }
        if (point >= 0) {
            // The fraction digits are added unchanged after the decimal separator; only the
            // integer part is grouped.
            text.append(decimalSeparator()).append(plain.substring(point + 1));
        }
        return text.toString();
    }

    /** Shown text back to a plain number for the clipboard or BigDecimal: "1 234,5" gives "1234.5". */
    public static String toCopyText(String text) {
        text = removeGroupSeparators(text);
        // Only a "," decimal separator needs rewriting, because "." is already what BigDecimal
        // expects.
        if (decimalSeparator().equals(",")) {
            text = text.replace(",", ".");
        }
        return text;
    }

    /** A pasted number in plain digits, e.g. "1E+3" gives "1000"; a non-number throws. */
    public static String sanitizeNumber(String value) {
        // BigDecimal parses the trimmed text, so surrounding spaces are allowed, and toPlainString
        // writes the number without an exponent.
        return new java.math.BigDecimal(value.trim()).toPlainString();
    }

    /** Date and time of a history entry in the device's formats. */
    public static String formatTime(android.content.Context context, long time) {
        java.util.Date date = new java.util.Date(time);
        // The date and time formats come from the given context, so they follow the device's
        // settings.
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    // Equation solvers
    /**
     * Evaluates an expression typed on the keypad (a coefficient, a table cell, a chart term) to a
     * plain number text; the caret mark is dropped first. Throws when the text is not a valid expression.
     */
    public static String evaluate(String expr) {
        // The caret mark is dropped first, so "2|+3" evaluates to "5".
        return evaluateExpression(removeCursor(expr));
    }

    public static void showError(String message) {
        // The toast uses the application context from AppController, so no activity is needed to
        // show it.
        Toast.makeText(AppController.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Roots of ax² + bx + c = 0. The first array holds the decimal roots, the second the exact
     * ones (fractions and square roots), or null when there is none to show.
     */
    public static StringArrayPair solveQuadratic(double a, double b, double c) {
        // scale is the largest number of decimals among the coefficients. Multiplying all three by
        // 10^scale keeps the roots: 0.5x² - 1.5x + 1 with scale 1 becomes 5x² - 15x + 10.
        int scale = decimalScale(a, b, c);
        BigInteger[] n = toIntegers(scale, a, b, c);
        if (n[0].signum() == 0) {
            // Not quadratic: bx + c = 0.
            if (n[1].signum() == 0) {
                // With a = b = 0 the equation is c = 0: true for every x when c is 0, otherwise
                // never true.
                return new StringArrayPair(new String[]{solverText(n[2].signum() == 0 ? R.string.eq_infinite_solutions : R.string.eq_no_solution)}, null);
            }
            // The linear root -c/b is given as a decimal and, when the scale allows, as a reduced
            // fraction.
            return new StringArrayPair(new String[]{"x = " + formatSolution(-n[2].doubleValue() / n[1].doubleValue())},
                    scale > MAX_EXACT_SCALE ? null : new String[]{"x = " + formatFraction(n[2].negate(), n[1])});
        }
        // The discriminant is computed on the scaled integers, so its sign is exact and not
        // subject to double rounding.
        BigInteger delta = n[1].multiply(n[1]).subtract(BigInteger.valueOf(4).multiply(n[0]).multiply(n[2]));
        if (delta.signum() < 0) {
            return new StringArrayPair(new String[]{solverText(R.string.eq_no_real_root)}, null);
        }
        // roots holds the decimal + and - roots at 0 and 1, and the exact + and - forms at 2 and
        // 3. For x² - 5x + 6 the discriminant is 1 and the roots are 3 and 2.
        String[] roots = quadraticRoots(n[0], n[1], n[2], delta);
        if (delta.signum() == 0) {
            // A zero discriminant gives one repeated root, written once for both.
            return new StringArrayPair(new String[]{"x1 = x2 = " + roots[0]},
                    scale > MAX_EXACT_SCALE ? null : new String[]{"x1 = x2 = " + roots[2]});
        }
        return new StringArrayPair(new String[]{"x1 = " + roots[0], "x2 = " + roots[1]},
                scale > MAX_EXACT_SCALE ? null : new String[]{"x1 = " + roots[2], "x2 = " + roots[3]});
    }

    /**
     * Real roots of ax³ + bx² + cx + d = 0 in decimals: one line for a single real root (or a
     * triple one), otherwise three lines in ascending order, a double root written twice.
     */
    public static String[] solveCubic(double a, double b, double c, double d) {
        if (a == 0) {
            // With a = 0 it solves the quadratic. Two roots are padded with "" to three lines,
            // while a single line (a message or one root) is returned as it is.
            String[] roots = solveQuadratic(b, c, d).getFirstArray();
            return roots.length == 1 ? roots : new String[]{roots[0], roots[1], ""};
        }
        BigInteger[] n = toIntegers(decimalScale(a, b, c, d), a, b, c, d);
        BigInteger ia = n[0], ib = n[1], ic = n[2], id = n[3];
        // Discriminant 18abcd - 4b³d + b²c² - 4ac³ - 27a²d², exact on the scaled integers.
        BigInteger disc = BigInteger.valueOf(18).multiply(ia).multiply(ib).multiply(ic).multiply(id)
                .subtract(BigInteger.valueOf(4).multiply(ib.pow(3)).multiply(id))
                .add(ib.pow(2).multiply(ic.pow(2)))
                .subtract(BigInteger.valueOf(4).multiply(ia).multiply(ic.pow(3)))
                .subtract(BigInteger.valueOf(27).multiply(ia.pow(2)).multiply(id.pow(2)));
        // h is b² - 3ac. A zero discriminant together with h = 0 means a triple root.
        BigInteger h = ib.pow(2).subtract(BigInteger.valueOf(3).multiply(ia).multiply(ic));
        if (disc.signum() == 0 && h.signum() == 0) {
            // For x³ - 3x² + 3x - 1, h = 9 - 9 = 0 and the discriminant is 162 - 108 + 81 - 108 -
            // 27 = 0, so the triple root is 3/3 = 1.
            return new String[]{"x1 = x2 = x3 = " + formatSolution(-b / (3 * a))};
        }
        double[] roots;
        // For (x-1)²(x+2) = x³ - 3x + 2, h = 9, the double root is (18 - 0)/18 = 1 and the simple
        // root is (0 - 18 - 0)/9 = -2. Both are computed as exact integer quotients before
        // becoming doubles.
        if (disc.signum() == 0) {
            // A double root (9ad - bc) / 2(b² - 3ac) and a simple one (4abc - 9a²d - b³) / a(b² - 3ac).
            double twice = new BigDecimal(BigInteger.valueOf(9).multiply(ia).multiply(id).subtract(ib.multiply(ic)))
                    .divide(new BigDecimal(h.shiftLeft(1)), MathContext.DECIMAL64).doubleValue();
            double once = new BigDecimal(BigInteger.valueOf(4).multiply(ia).multiply(ib).multiply(ic)
                    .subtract(BigInteger.valueOf(9).multiply(ia.pow(2)).multiply(id)).subtract(ib.pow(3)))
                    .divide(new BigDecimal(ia.multiply(h)), MathContext.DECIMAL64).doubleValue();
            roots = new double[]{twice, twice, once};
        } else {
            // x = t - b/3a turns the equation into t³ + pt + q = 0.
            double p = (3 * a * c - b * b) / (3 * a * a);
            double q = (2 * b * b * b - 9 * a * b * c + 27 * a * a * d) / (27 * a * a * a);
            double shift = -b / (3 * a);
            // A negative discriminant means one real root, given by Cardano's formula. cbrt
            // handles negative arguments directly.
            if (disc.signum() < 0) {
                double root = Math.sqrt(q * q / 4 + p * p * p / 27);
                roots = new double[]{Math.cbrt(-q / 2 + root) + Math.cbrt(-q / 2 - root) + shift};
            } else {
                // A positive discriminant means three real roots, found by the trigonometric form.
                // The clamp keeps acos from getting a value just outside -1..1 through rounding,
                // which would give NaN.
                double r = 2 * Math.sqrt(-p / 3);
                double angle = Math.acos(Math.max(-1, Math.min(1, 3 * q / (p * r)))) / 3;
                roots = new double[]{r * Math.cos(angle) + shift, r * Math.cos(angle - 2 * Math.PI / 3) + shift,
                        r * Math.cos(angle - 4 * Math.PI / 3) + shift};
            }
            // Two Newton steps remove the rounding left by the closed forms.
            for (int i = 0; i < roots.length; i++) {
                for (int step = 0; step < 2; step++) {
                    double x = roots[i], slope = (3 * a * x + 2 * b) * x + c;
                    // A zero slope would divide by zero, so that root keeps its value.
                    if (slope != 0) roots[i] = x - (((a * x + b) * x + c) * x + d) / slope;
                }
            }
        }
        // Sorting puts the roots in ascending order, so a double root appears twice in a row.
        Arrays.sort(roots);
        double size = Math.max(1, Math.max(Math.abs(roots[0]), Math.abs(roots[roots.length - 1])));
        String[] lines = new String[roots.length];
        for (int i = 0; i < roots.length; i++) {
            // A root smaller than 1e-12 of the largest root size is written as 0, so rounding
            // residue such as 1e-17 does not show.
            double x = Math.abs(roots[i]) < 1e-12 * size ? 0 : roots[i];
            lines[i] = (roots.length == 1 ? "x = " : "x" + (i + 1) + " = ") + formatSolution(x);
        }
        return lines;
    }

    /**
     * a1x + b1y = c1, a2x + b2y = c2. The first array holds the exact solution (fractions), or
     * null when there is no single one; the second holds decimals or the message.
     */
    public static StringArrayPair solveSystem(double a1, double b1, double c1, double a2, double b2, double c2) {
        // Each row holds the two coefficients followed by the constant, the layout
        // solveLinearSystem expects.
        return solveLinearSystem(new String[]{"x", "y"}, new double[][]{{a1, b1, c1}, {a2, b2, c2}});
    }

    /**
     * The same for three equations aix + biy + ciz = di in x, y and z.
     */
    public static StringArrayPair solveSystem(double a1, double b1, double c1, double d1, double a2, double b2, double c2, double d2, double a3, double b3, double c3, double d3) {
        // Each row holds the three coefficients followed by the constant.
        return solveLinearSystem(new String[]{"x", "y", "z"}, new double[][]{{a1, b1, c1, d1}, {a2, b2, c2, d2}, {a3, b3, c3, d3}});
    }

    /**
     * ax² + bx + c compared with 0 by symbol: "⪖" (>), "⪚" (≥), "⪕" (<) or "⪙" (≤). Arrays as
     * in solveSystem: exact first (null for a message), decimals second.
     */
    public static StringArrayPair solveInequality(double a, double b, double c, String symbol) {
        int scale = decimalScale(a, b, c);
        BigInteger[] n = toIntegers(scale, a, b, c);
        String sign = symbol;
        // Multiplying by -1 makes the leading coefficient positive and turns the symbol round.
        if (n[0].signum() < 0 || (n[0].signum() == 0 && n[1].signum() < 0)) {
            n = new BigInteger[]{n[0].negate(), n[1].negate(), n[2].negate()};
            // > and < swap, and ≥ and ≤ swap.
            sign = sign.equals("⪖") ? "⪕" : sign.equals("⪕") ? "⪖" : sign.equals("⪚") ? "⪙" : "⪚";
        }
        boolean greater = sign.equals("⪖") || sign.equals("⪚");
        boolean strict = sign.equals("⪖") || sign.equals("⪕");
        // The strict marks are shown as they are; the non-strict ones are shown as the plain ≥ and
        // ≤ signs.
        String shown = sign.equals("⪚") ? "≥" : sign.equals("⪙") ? "≤" : sign;
        String[] exact, decimal;
        if (n[0].signum() == 0 && n[1].signum() == 0) {
            // Only c is left: true for every x or for none.
            int c0 = n[2].signum();
            // 0 > -3 after scaling is true for all x, and 0 ≥ 0 is true for all x, but 0 > 0 is
            // true for none.
            boolean always = greater ? (c0 > 0 || (c0 == 0 && !strict)) : (c0 < 0 || (c0 == 0 && !strict));
            return inequalityMessage(always ? R.string.eq_all_real : R.string.eq_no_solution);
        } else if (n[0].signum() == 0) {
            // After the flip b is positive, so bx + c compared with 0 means x compared in the same
            // direction with -c/b.
            exact = new String[]{"x " + shown + " " + formatFraction(n[2].negate(), n[1])};
            decimal = new String[]{"x " + shown + " " + formatSolution(-n[2].doubleValue() / n[1].doubleValue())};
        } else {
            BigInteger delta = n[1].multiply(n[1]).subtract(BigInteger.valueOf(4).multiply(n[0]).multiply(n[2]));
            if (delta.signum() < 0) {
                // With a positive leading coefficient and no real root, the parabola stays above 0
                // everywhere.
                return inequalityMessage(greater ? R.string.eq_all_real : R.string.eq_no_solution);
            }
            String[] roots = quadraticRoots(n[0], n[1], n[2], delta);
            if (delta.signum() == 0) {
                // The parabola only touches 0 at its root.
                if (greater != strict) {
                    return inequalityMessage(greater ? R.string.eq_all_real : R.string.eq_no_solution);
                }
                String relation = greater ? "x ≠ " : "x = ";
                exact = new String[]{relation + roots[2]};
                decimal = new String[]{relation + roots[0]};
            } else if (greater) {
                // With a > 0 the minus root is the smaller one, so > or ≥ holds below the smaller
                // root or above the larger one.
                String low = strict ? "x ⪕ " : "x ≤ ", high = solverText(R.string.eq_or) + " x " + shown + " ";
                exact = new String[]{low + roots[3], high + roots[2]};
                decimal = new String[]{low + roots[1], high + roots[0]};
            } else {
                // < or ≤ holds between the roots, written as smaller root, sign, x, sign, larger
                // root.
                String between = " " + shown + " x " + shown + " ";
                exact = new String[]{roots[3] + between + roots[2]};
                decimal = new String[]{roots[1] + between + roots[0]};
            }
        }
        // With more than MAX_EXACT_SCALE decimals only the decimal forms are returned.
        return new StringArrayPair(scale > MAX_EXACT_SCALE ? null : exact, decimal);
    }

    /**
     * Exact forms are shown only for coefficients with at most this many decimals.
     */
    private static final int MAX_EXACT_SCALE = 9;

    private static StringArrayPair inequalityMessage(int resId) {
        // A null first array tells the caller that there is a message instead of exact forms.
        return new StringArrayPair(null, new String[]{solverText(resId)});
    }

    private static String solverText(int resId) {
        return AppController.getInstance().getContext().getString(resId);
    }

    /**
     * Cramer's rule on rows {coefficients..., constant}; each row is scaled to integers on its own.
     */
    private static StringArrayPair solveLinearSystem(String[] names, double[][] rows) {
        int size = names.length;
        boolean showExact = true;
        BigInteger[][] matrix = new BigInteger[size][];
        for (int i = 0; i < size; i++) {
            // Scaling a row by a power of ten does not change the solutions, so each row uses its
            // own scale.
            int scale = decimalScale(rows[i]);
            // One row needing more than MAX_EXACT_SCALE decimals hides the exact form for the
            // whole system.
            showExact &= scale <= MAX_EXACT_SCALE;
            matrix[i] = toIntegers(scale, rows[i]);
        }
        // Column -1 replaces nothing, so this is the determinant of the coefficients alone.
        BigInteger det = determinant(matrix, -1);
        if (det.signum() == 0) {
            // Solutions exist only when the constants do not raise the rank.
            return new StringArrayPair(null, new String[]{solverText(rank(matrix, size) == rank(matrix, size + 1)
                    ? R.string.eq_infinite_solutions : R.string.eq_no_solution)});
        }
        String[] exact = new String[size], decimal = new String[size];
        for (int i = 0; i < size; i++) {
            // By Cramer's rule each unknown is its column determinant over det. For x+y=3 and
            // x-y=1, det is -2, the x determinant is -4 and the y determinant is -2, so x = 2 and
            // y = 1.
            BigInteger part = determinant(matrix, i);
            exact[i] = names[i] + " = " + formatFraction(part, det);
            decimal[i] = names[i] + " = " + formatSolution(new BigDecimal(part).divide(new BigDecimal(det), MathContext.DECIMAL64).doubleValue());
        }
        return new StringArrayPair(showExact ? exact : null, decimal);
    }

    /**
     * Determinant of the 2x2 or 3x3 coefficients, with column `column` replaced by the constants
     * (none for -1).
     */
    private static BigInteger determinant(BigInteger[][] matrix, int column) {
        int size = matrix.length;
        BigInteger[][] m = new BigInteger[size][size];
        for (int i = 0; i < size; i++) {
            // Column index size holds the constant, so the chosen column takes the constants
            // instead of its coefficients.
            for (int j = 0; j < size; j++) m[i][j] = matrix[i][j == column ? size : j];
        }
        if (size == 2) {
            return m[0][0].multiply(m[1][1]).subtract(m[0][1].multiply(m[1][0]));
        }
        // Expansion along the first row, each term being an entry times its 2×2 minor with
        // alternating signs.
        return m[0][0].multiply(m[1][1].multiply(m[2][2]).subtract(m[1][2].multiply(m[2][1])))
                .subtract(m[0][1].multiply(m[1][0].multiply(m[2][2]).subtract(m[1][2].multiply(m[2][0]))))
                .add(m[0][2].multiply(m[1][0].multiply(m[2][1]).subtract(m[1][1].multiply(m[2][0]))));
    }

    /**
     * Rank of the first `columns` columns, by elimination without division.
     */
    private static int rank(BigInteger[][] matrix, int columns) {
        BigInteger[][] m = new BigInteger[matrix.length][];
        // copyOf keeps the first columns entries: size gives the coefficients only, size+1 also
        // the constants.
        for (int i = 0; i < m.length; i++) m[i] = Arrays.copyOf(matrix[i], columns);
        int rank = 0;
        for (int col = 0; col < columns && rank < m.length; col++) {
            int pivot = rank;
            while (pivot < m.length && m[pivot][col].signum() == 0) pivot++;
            if (pivot == m.length) continue;
            BigInteger[] row = m[pivot]; m[pivot] = m[rank]; m[rank] = row;
            for (int i = rank + 1; i < m.length; i++) {
                BigInteger factor = m[i][col];
                // Cross-multiplying by the pivot instead of dividing keeps every entry an integer.
                // The rank is unchanged because the pivot is nonzero.
                for (int j = col; j < columns; j++) m[i][j] = m[i][j].multiply(m[rank][col]).subtract(m[rank][j].multiply(factor));
            }
            rank++;
        }
        return rank;
    }

    /**
     * Roots (-b + √delta) / 2a and (-b - √delta) / 2a of integer coefficients: decimal first
     * (+, -), then exact (+, -).
     */
    private static String[] quadraticRoots(BigInteger a, BigInteger b, BigInteger c, BigInteger delta) {
        double root = Math.sqrt(delta.doubleValue());
        double plus, minus;
        if (delta.signum() == 0) {
            plus = minus = -b.doubleValue() / (2 * a.doubleValue());
        } else {
            // The root of larger size first, the other from the product c/a, so no digits cancel.
            double big = -(b.doubleValue() + Math.copySign(root, b.doubleValue())) / 2;
            double first = big / a.doubleValue(), second = c.doubleValue() / big;
            // For b ≥ 0, big/a is (-b - √Δ)/2a, the minus root, so c/big is the plus root; for
            // negative b the two swap.
            plus = b.signum() >= 0 ? second : first;
            minus = b.signum() >= 0 ? first : second;
        }
        // Writing √Δ as k√m gives the exact form (-b ± k√m) / 2a.
        BigInteger[] surd = splitSquare(delta);
        return new String[]{formatSolution(plus), formatSolution(minus),
                formatSurd(b.negate(), surd[0], surd[1], a.shiftLeft(1)),
                formatSurd(b.negate(), surd[0].negate(), surd[1], a.shiftLeft(1))};
    }

    /**
     * {k, m} with value = k²·m, m keeping no square factor up to 100000².
     */
    private static BigInteger[] splitSquare(BigInteger value) {
        if (value.signum() == 0) return new BigInteger[]{BigInteger.ZERO, BigInteger.ONE};
        BigInteger k = BigInteger.ONE;
        // Trial factors are taken while f² does not exceed what is left. For 72: f = 2 takes out 4
        // (72 → 18, k = 2), f = 3 takes out 9 (18 → 2, k = 6), giving {6, 2} since 72 = 6²·2.
        for (long f = 2; f <= 100000 && BigInteger.valueOf(f * f).compareTo(value) <= 0; f++) {
            BigInteger square = BigInteger.valueOf(f * f);
            while (value.mod(square).signum() == 0) {
                value = value.divide(square);
                k = k.multiply(BigInteger.valueOf(f));
            }
        }
        return new BigInteger[]{k, value};
    }

    /**
     * (p + q√m) / r in lowest terms, as a fraction "<top_bottom>" with the root "⪱m⪲".
     */
    private static String formatSurd(BigInteger p, BigInteger q, BigInteger m, BigInteger r) {
        // m = 1 means the square root is whole, so the value is the fraction (p + q) / r.
        if (m.equals(BigInteger.ONE)) return formatFraction(p.add(q), r);
        // Dividing by the common divisor of all three reduces the form, and taking the sign from r
        // keeps the denominator positive.
        BigInteger g = p.gcd(q).gcd(r);
        if (r.signum() < 0) g = g.negate();
        p = p.divide(g); q = q.divide(g); r = r.divide(g);
        // (-2 + 6√2)/4 reduces by 2 to (-1 + 3√2)/2 and is written "<-1+3⪱2⪲_2>". A coefficient of
        // 1 in front of the root is left out.
        String top = (p.signum() == 0 ? (q.signum() < 0 ? "-" : "") : p + (q.signum() < 0 ? "-" : "+"))
                + (q.abs().equals(BigInteger.ONE) ? "" : q.abs().toString()) + "⪱" + m + "⪲";
        return r.equals(BigInteger.ONE) ? top : "<" + top + "_" + r + ">";
    }

    /**
     * p / q in lowest terms: an integer, or "<p_q>" with the sign in front.
     */
    private static String formatFraction(BigInteger p, BigInteger q) {
        BigInteger g = p.gcd(q);
        // A negative divisor moves the sign to the numerator, so the denominator is always
        // positive.
        if (q.signum() < 0) g = g.negate();
        p = p.divide(g); q = q.divide(g);
        if (q.equals(BigInteger.ONE)) return p.toString();
        // 6 / -4 reduces with g = -2 to -3/2 and is written "-<3_2>".
        return (p.signum() < 0 ? "-" : "") + "<" + p.abs() + "_" + q + ">";
    }

    /**
     * A root rounded to 10 significant digits, without trailing zeros.
     */
    private static String formatSolution(double value) {
        // Ten significant digits: 1/3 gives 0.3333333333, and a value that rounds to zero gives
        // "0".
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(10));
        if (rounded.signum() == 0) return "0";
        rounded = rounded.stripTrailingZeros();
        double size = Math.abs(value);
        // Sizes from 1e-6 up to 1e15 are written in plain digits; smaller or larger ones keep the
        // E form.
        return size >= 1e-6 && size < 1e15 ? rounded.toPlainString() : rounded.toString();
    }

    /**
     * Number of decimals needed to write every value exactly.
     */
    private static int decimalScale(double... values) {
        int scale = 0;
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 counts as 1 decimal
        // and not as its long binary expansion. A whole value like 1200 has a negative scale, and
        // the max with 0 keeps it at 0.
        for (double v : values) scale = Math.max(scale, BigDecimal.valueOf(v).stripTrailingZeros().scale());
        return scale;
    }

    /**
     * The values times 10^scale, as integers.
     */
    private static BigInteger[] toIntegers(int scale, double... values) {
        BigInteger[] result = new BigInteger[values.length];
        for (int i = 0; i < values.length; i++) {
            // The shared scale makes every value whole, so the exact conversion does not throw.
            result[i] = BigDecimal.valueOf(values[i]).movePointRight(scale).toBigIntegerExact();
        }
        return result;
    }

    // Chart labels
    /** Short label text of a chart number; a negative keeps its own minus sign. */
    public static String formatFloat(float value) {
        // String.valueOf(float) gives the float's short text, so 0.1f is shortened from "0.1" and
        // not from its double widening.
        return formatString(String.valueOf(value));
    }

    public static String formatDouble(double value) {
        // The double's shortest text is shortened the same way as a float's.
        return formatString(String.valueOf(value));
    }

    /**
     * Shortens a number's text for the chart labels: at most 4 decimals, no trailing zeros, so
     * "-2.0" gives "-2" and "1.4142135623730951" gives "1.4142". Text that is not a number (NaN,
     * Infinity) is returned as it is.
     */
    public static String formatString(String number) {
        try {
            java.math.BigDecimal value = new java.math.BigDecimal(number.trim())
                    .setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros();
            // A value that rounds to zero, such as -0.00001, is written "0" instead of a signed or
            // padded zero.
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            // Text BigDecimal rejects, such as NaN or Infinity, comes back as it was given.
            return number;
        }
    }

    // Operand text of the standard and programmer calculators
    /**
     * Removes spaces and folds doubled signs as BaseExpressionCalculator.normalizeSigns does. The
     * text is otherwise kept, so it also serves display formatting.
     */
    public static String normalizeExpression(String expr) {
        // Spaces are removed first, so signs that were apart, as in "+ -", are next to each other
        // and get folded.
        return BaseExpressionCalculator.normalizeSigns(removeSpaces(expr));
    }

    /**
     * An operand cut out of an expression may still carry its sign: "+5" becomes "5" and "--5"
     * becomes "5", "-5" stays.
     */
    public static String normalizeOperand(String operand) {
        operand = normalizeExpression(operand);
        // The loop drops any leading "+". normalizeExpression has already folded "--" into "+",
        // which is why "--5" ends as "5".
        while (operand.startsWith("+")) {
            operand = operand.substring(1);
        }
        return operand;
    }
}
