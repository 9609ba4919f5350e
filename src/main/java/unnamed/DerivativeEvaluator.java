package unnamed;

import com.drarovel.calculatepro.AppController;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;

public class DerivativeEvaluator {
    /**
     * Prefix markers, dispatched in applyPrefixOperator. Every entry has a branch there; an entry
     * without one would be returned unchanged and found again forever. Because all entries are
     * single characters, the order of the array never decides between two tokens at the same
     * index.
     */
    private static final String[] functionMarkers = {"⇟", "⇡", "⇣", "⇠", "⇢", "⇤", "↡", "↤", "↢", "↥", "↣", "↦", "⇥", "⇦", "⇨", "\u2aaa", "\u2aac", "⪹", "⩹", "\u2acf", "\u2ad0", "⇯", "⇰", "⇭", "⇮", "⥎", "⥐", "⤣", "("};
    /**
     * Shared by value keys and ⊔ keys and only ever incremented, so no two keys made by one
     * instance share a number. readPlaceholderKey takes all the digits after a marker as that
     * number.
     */
    private int placeholderCount;
    /**
     * Postfix markers, taken leftmost first by applyPostfixOperators. As with the prefix table,
     * each entry needs a branch in applyPostfixOperator, or the loop would find the same entry
     * again forever.
     */
    private final String[] postfixOperators = {"\u2ab5","!", "°", "⊘", "⪷", "⦽", "⦼", "⪱", "⪳","%"};
    /**
     * Any bare C or P still in the string is read as this operator, so these run only after
     * prefix, postfix and special forms have been replaced.
     */
    private final String[] combinatorMarkers = new String[]{"C","P"};
    /**
     * Set on every evaluate call. When false, log, log10, ln, sinh, cosh and tanh forms
     * with X throw instead of being kept as placeholders.
     */
    private boolean keepUnresolved = false;
    /**
     * Maps each key to the text it replaced. Value keys from the eval methods hold the original
     * form with X, ⊔ keys hold "left operator right" with the operator kept, and value keys from
     * derivativeProduct hold the finished derivative text. Entries are never removed.
     */
    private final HashMap<String, String> placeholderValues = new HashMap<>();
    /**
     * Normalises the raw input, then hands it to calculate. Throws IllegalStateException on the
     * rejected forms below and on any operator that refuses X.
     */
    public String evaluate(String expr,boolean keep) {
        // Set before any other work, so this call's flag governs every form stored during it.
        keepUnresolved = keep;
        // Preprocess raw input
        for (int i = 0; i < expr.length(); i++) {
            // Makes the multiplication before X explicit: "×" after a digit or a closing bracket,
            // "1×" after a sign, "1×" at the start. The inserted text shifts X right, so the loop
            // meets the same X again with '×' before it, which matches neither branch; each X gets
            // one insertion. Example: "2X+X" becomes "2×X+1×X".
            if (expr.charAt(i) == 'X') {
                if (i > 0) {
                    char prev = expr.charAt(i - 1);
                    if (CharClassifier.isDigit(prev) || prev == ')' || CharClassifier.isBracketClose(prev)) {
                        expr = expr.substring(0, i) + "×" + expr.substring(i);
                    } else if (prev == '+' || prev == '-') {
                        expr = expr.substring(0, i) + "1×" + expr.substring(i);
                    }
                } else {
                    // An X at the very start has no previous character, so "X+1" becomes "1×X+1".
                    expr = "1×" + expr;
                }
            }
        }
        while (expr.contains("GCD(")) expr = expr.replaceAll("GCD\\(", "\u2acf");
        while (expr.contains("LCM(")) expr = expr.replaceAll("LCM\\(", "\u2ad0");
        while (expr.contains("Pol(")) expr = expr.replaceAll("Pol\\(", "⥎");
        while (expr.contains("Rec(")) expr = expr.replaceAll("Rec\\(", "⥐");

        // By this point the GCD, LCM, Pol and Rec names with their "(" have been collapsed to
        // single markers, so applyPrefixOperators later meets each one as a single character, like
        // the other function markers.
        expr = MathUtils.normalizeOperators(expr);
        // Bars are swapped for the bracketed absolute-value form only when at least one bar is
        // present.
        if (expr.contains("|")) expr = MathUtils.replaceAbsoluteBars(expr);
        while (expr.contains(" ")) expr = MathUtils.removeSpaces(expr);

        // Normalize arithmetic
        while (expr.contains("++")) expr = expr.replace("++", "+");
        while (expr.contains("+-")) expr = expr.replace("+-", "-");
        while (expr.contains("-+")) expr = expr.replace("-+", "-");
        while (expr.contains("××")) expr = expr.replace("××", "×");

        // "÷R" must become "⋇" before the operators are normalised. evalMulDiv treats "⋇" as a
        // division whose quotient is cut to a long. "--" is turned into "+" in a single pass here.
        expr = MathUtils.normalizeNumbers(MathUtils.normalizeOperators(expr.replaceAll("÷R", "⋇").replaceAll("--", "+")));

        // Checked before the marker is turned into E, so both spellings followed by "×" are
        // rejected.
        if (expr.contains("\u29c2×") || expr.contains("E×")) {
            throw new IllegalStateException("Error Exp");
        }
        if (expr.contains("\u29c2")) {
            // From here on, the exponent marker inside numbers is the plain letter E.
            expr = expr.replaceAll("\u29c2", "E");
        }

        // Evaluated on a copy whose result is not used
        String debug = "" + expr;
        while (debug.contains("%")) {
            debug = evalPercent(debug);
        }
        while (debug.contains("|")) {
            debug = MathUtils.replaceAbsoluteBars(debug);
        }
        while (debug.contains("π")) {
            debug = ExpressionEvaluator.replacePi(debug);
        }
        // By now "++" is '+', "+-" and "-+" are '-', "--" is '+' and "××" is a single '×'.
        // Example: "2+-X" reaches calculate as "2-1×X".
        return calculate(expr);
    }
    private String calculate(String expr) {
        // A text with neither X nor a value key has derivative zero. This also ends the recursion
        // when a rule calls calculate on a constant argument: calculate("5") returns "0".
        if ((!expr.contains("X")) && (!expr.contains("\u29eb")))
            return "0";
        // Normalize
        expr = MathUtils.normalizeSigns(MathUtils.cleanExpression(expr));
        // Example: when a rule passes the bare argument "X", the result is "1" without any further
        // work.
        if (expr.equals("X"))
            return "1";
        // Prefix forms go first, leftmost first. An outer function is therefore handled before
        // those inside its argument, and a stashed argument keeps its inner functions as raw text.
        // Postfix forms, the "⪻" and "<" forms, and C/P follow, so each step sees the numbers the
        // previous one produced.
        expr = applyPostfixOperators(applyPrefixOperators(expr));
        // bracket func calc
        expr = applySpecialOperators(expr);
        expr = applyCombinators(expr);
        // This character passes through all the operator steps unchanged and only becomes '-'
        // here, before signs are normalised again.
        if (expr.contains("\u29ba")){
            expr = expr.replaceAll("\u29ba", "-");
        }
        // Signs are normalised again because the minus that has just replaced the marker may now
        // stand next to another sign.
        expr= MathUtils.normalizeSigns(expr);
        // Terms without X or a placeholder are replaced by "0" before the products are expanded.
        expr = zeroMissingTerms(expr);

        // X multiplication
        String result = "";
        // Puts every X and every value key inside a product. A digit or closing bracket before it
        // gets '×', a sign gets "1×", and the start of the text gets "1×". Every such term then
        // reaches evalMulDiv and becomes a ⊔ key, which is how it reaches the product rule.
        // Example: "0+X" becomes "0+1×X".
        for (int i = 0; i < expr.length(); i++) {
            char current = expr.charAt(i);

            if (current == '\u29eb' || current == 'X') {
                if (i == 0) {
                    // expr grows while i keeps counting, so the loop meets the same character
                    // again with '×' before it and leaves it alone.
                    expr = "1×" + expr;
                } else {
                    char prev = expr.charAt(i - 1);
                    if (CharClassifier.isDigit(prev) || CharClassifier.isBracketClose(prev) || prev == ')') {
                        expr = expr.substring(0, i) + "×" + expr.substring(i);
                    } else if (prev == '+' || prev == '-') {
                        expr = expr.substring(0, i) + "1×" + expr.substring(i);
                    }
                }
            }
        }
        // Multiplication and division
        while (expr.contains("×") || expr.contains(":") || expr.contains("÷") || expr.contains("⋇")) {
            // Each call handles one operator. A product with no X becomes a number, or "0" when it
            // stands alone as a term. When an operand holds X, a value key or a ⊔ key, the whole
            // product is stored under a new ⊔ key. The loop ends with a sum of numbers and ⊔ keys.
            expr = evalMulDiv(expr);
        }
        result = expr;
        // Each ⊔ key is restored to its "left operator right" text and differentiated by
        // derivativeProduct, which leaves a value key holding the derivative.
        while (result.contains("⊔")) {
            result = derivativeProduct(restoreBracketPlaceholder(result));
        }
        // Value keys are now expanded back to text, whether they hold derivatives or original
        // forms. A restored text may itself hold more keys, so the inner loop restores ⊔ keys as
        // plain text, and the outer loop repeats until no key is left.
        while (result.contains("\u29eb")) {
            result = restoreValuePlaceholder(result);
            while (result.contains("⊔")) {
                result = restoreBracketPlaceholder(result);
            }
        }
        // Example: the input "X" ends here as "(1)×(1)+(X)×(0)", the product rule applied to
        // "1×X".
        return result;
    }
    /**
     * Applies C and P leftmost first until neither letter is left.
     */
    private String applyCombinators(String expr) {
        String nextCombinator = findEarliestToken(expr, combinatorMarkers);
        while (!nextCombinator.isEmpty()) {
            expr = applyCombinator(expr, nextCombinator);

            nextCombinator = findEarliestToken(expr, combinatorMarkers);
        }
        return expr;
    }

    private String applyCombinator(String expr, String combinator) {
        if (combinator.equals("C")) {
            return evalCombination(expr);
        }
        if (combinator.equals("P")) {
            return evalPermutation(expr);
        }
        return expr;
    }

    /**
     * All "⪻" forms are replaced before any '<' is read. Each '<' pass replaces one whole "<a_b>"
     * form, either with its value or with a placeholder key.
     */
    private String applySpecialOperators(String expr) {
        while (expr.contains("⪻")) {
            expr = evalMixedFraction(expr);
        }

        while (expr.contains("<")) {
            expr = evalFraction(expr);
        }

        return expr;
    }

    private String applyPostfixOperators(String expr) {
        // The loop ends only because each branch either replaces the span holding the marker it
        // was given or throws.
        String nextOperator = findEarliestToken(expr, postfixOperators);
        while (!nextOperator.isEmpty()) {
            expr = applyPostfixOperator(expr, nextOperator);
            nextOperator = findEarliestToken(expr, postfixOperators);
        }
        return expr;
    }

    private String applyPostfixOperator(String expr, String operator) {
        // The power marker is dispatched in this postfix pass, which runs after every prefix form
        // has been replaced by a number or a value key.
        if (operator.equals("\u2ab5")) {
            return evalExponent(expr);
        }
        if (operator.equals("!")) {
            return evalFactorial(expr);
        }
        if (operator.equals("°")) {
            return evalDegMinSec(expr);
        }
        if (operator.equals("⦽")) {
            return evalRadians(expr);
        }
        if (operator.equals("⊘")) {
            return evalDegrees(expr);
        }
        if (operator.equals("⦼")) {
            return evalGradians(expr);
        }
        if (operator.equals("⪱")) {
            return evalSquareRoot(expr);
        }
        if (operator.equals("⪳")) {
            return evalNthRoot(expr);
        }
        if (operator.equals("%")) {
            return evalPercent(expr);
        }
        if (operator.equals("⪷")) {
            return evalExp(expr);
        }
        return expr;
    }

    /**
     * Repeats until no prefix marker is left, always taking the one nearest the start of the
     * string.
     */
    private String applyPrefixOperators(String expr) {
        String nextOperator = findEarliestToken(expr, functionMarkers);
        while (!nextOperator.isEmpty()) {
            expr = applyPrefixOperator(expr, nextOperator);
            nextOperator = findEarliestToken(expr, functionMarkers);
        }
        return expr;
    }

    private String applyPrefixOperator(String expr, String operator) {
        // Each branch finds its marker again with indexOf, which is the same leftmost position
        // that findEarliestToken reported.
        if (operator.equals("⇟")) {
            return evalSin(expr);
        }
        if (operator.equals("⇡")) {
            return evalCos(expr);
        }
        if (operator.equals("⇣")) {
            return evalTan(expr);
        }
        if (operator.equals("⇠")) {
            return evalArcsin(expr);
        }
        if (operator.equals("⇢")) {
            return evalArccos(expr);
        }
        if (operator.equals("⇤")) {
            return evalArctan(expr);
        }
        if (operator.equals("↡")) {
            return evalSinh(expr);
        }
        if (operator.equals("↤")) {
            return evalAsinh(expr);
        }
        if (operator.equals("↢")) {
            return evalCosh(expr);
        }
        if (operator.equals("↥")) {
            return evalAcosh(expr);
        }
        if (operator.equals("↣")) {
            return evalTanh(expr);
        }
        if (operator.equals("↦")) {
            return evalAtanh(expr);
        }
        if (operator.equals("⇥")) {
            return evalLog10(expr);
        }
        if (operator.equals("⇨")) {
            return evalLogBase(expr);
        }
        if (operator.equals("⇦")) {
            return evalNaturalLog(expr);
        }
        // These four markers are never evaluated; any expression holding one is rejected.
        if (operator.equals("\u2aaa")) {
            throw new IllegalStateException("Dao ham khong dc chua tong day");
        }
        if (operator.equals("\u2aac")) {
            throw new IllegalStateException("Dao ham khong dc chua tich day");
        }
        if (operator.equals("⪹")) {
            throw new IllegalStateException("Dao ham khong dc chua tong day");
        }
        if (operator.equals("⩹")) {
            throw new IllegalStateException("Dao ham khong dc chua tong day");
        }
        if (operator.equals("\u2acf")) {
            return evalGcd(expr);
        }
        if (operator.equals("\u2ad0")) {
            return evalLcm(expr);
        }
        if (operator.equals("⇯")) {
            return evalInt(expr);
        }
        if (operator.equals("⇰")) {
            return evalIntg(expr);
        }
        // Delegated as a whole to MathUtils.replaceRandom, with no X check here.
        if (operator.equals("⇭")) {
            return MathUtils.replaceRandom(expr);
        }
        if (operator.equals("⇮")) {
            return evalRanInt(expr);
        }
        if (operator.equals("⥎")) {
            return evalPolar(expr);
        }
        if (operator.equals("⥐")) {
            return evalRectangular(expr);
        }
        if (operator.equals("⤣")) {
            return evalAbsolute(expr);
        }
        if (operator.equals("(")) {
            // A bare group is handled like a one-character function marker, through
            // evalParenthesized.
            return evalParenthesized(expr);
        }
        return expr;
    }

    /**
     * Returns the entry that occurs first in expr, or "" when none occurs or expr is empty. The
     * strict '<' keeps the earlier array entry on a tie.
     */
    private static String findEarliestToken(String expr, String[] tokens) {
        // Starts one past the last index, so any occurrence beats it, and "" is returned when
        // nothing occurs.
        int earliest = expr.length();
        String found = "";
        for (String token : tokens) {
            int index = indexOfToken(expr, token);
            if (index == -1) continue;
            if (index < earliest) {
                earliest = index;
                found = token;
            }
        }
        return found;
    }

    private static int indexOfToken(String expr, String token) {
        return expr.indexOf(token);
    }
    /**
     * Replaces each sign-separated term that holds neither X nor a value key with "0", since a
     * constant term has derivative zero. Example: "X+5" is split into "X" and "+5"; "+5" becomes
     * "+0", and the text becomes "X+0" before it is cleaned.
     */
    private String zeroMissingTerms(String expr) {
        int length = expr.length();
        String prepared = MathUtils.prepareTerms(expr);
        ArrayList<ExpressionToken> list = new ArrayList<>();
        String token;
        int start = 0;
        int end;
        char operator;
        // j starts at 1, so a sign at index 0 is never a split point and stays with the first
        // term.
        for (int j = 1; j < length; j++) {
            operator = prepared.charAt(j);
            if (operator == '+' || operator == '-') {
                token = prepared.substring(start, j);
                end = j;
                // Terms are inserted at the front, so the list runs right to left. Rewriting a
                // term only shifts text after it, and the offsets of the terms still to be handled
                // stay valid.
                list.add(0, new ExpressionToken(token, start, end));
                start = j;
            } else if (j == length - 1) {
                token = prepared.substring(start);
                end = length;
                list.add(0, new ExpressionToken(token, start, end));
            }
        }
        for (ExpressionToken term : list) {
            String termText = term.getText();
            int termStart = term.getStart();
            int termEnd = term.getEnd();
            if ((!termText.contains("\u29eb")) && (!termText.contains("X"))) {
                // A term without a leading sign can only be the first one, so it is replaced from
                // its start.
                if (!termText.startsWith("+") && !termText.startsWith("-")) {
                    if (termText.endsWith("+") || termText.endsWith("-")) {
                        prepared = prepared.substring(0, termStart) + "0" + prepared.substring(termEnd + 1);
                    } else {
                        prepared = prepared.substring(0, termStart) + "0" + prepared.substring(termEnd);
                    }
                } else {
                    // A term with a leading sign keeps the sign and has only the rest replaced, so
                    // "-7" becomes "-0".
                    prepared = prepared.substring(0, termStart + 1) + "0" + prepared.substring(termEnd);
                }
            }
        }
        return MathUtils.normalizeSigns(MathUtils.cleanExpression(prepared));
    }
    /**
     * A term's text with its [start, end) offsets in the string it was cut from.
     */
    static class ExpressionToken {
        private final String text;
        private final int start;
        private final int end;

        ExpressionToken(String text, int start, int end) {
            this.text = text;
            this.start = start;
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
    /**
     * The argument after the marker is replaced by MathUtils.atan of its value; an argument with X
     * always throws. The end of the call is clamped to the string length, so an argument running
     * to the end of the input can still be cut out.
     */
    private String evalArctan(String expr) {
        int index = expr.indexOf("⇤");
        String arg = MathUtils.readArgument(expr, index + 1);

        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("Can't slove sintru");
        } else {
            // The argument is evaluated first, and the double returned by MathUtils.arctan is
            // written over the span.
            double num = MathUtils.arctan(MathUtils.evaluateExpression(arg));
            int end = MathUtils.findArgumentEnd(expr, arg.length() + index);
            if (end > expr.length()) {
                end = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, end, num);
        }
    }
    /**
     * Same layout as evalArctan; the value comes from MathUtils.acos, and X always throws.
     */
    private String evalArccos(String expr) {
        int index = expr.indexOf("⇢");
        String arg = MathUtils.readArgument(expr, index + 1);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("Can't slove sintru");
        } else {
            double num = MathUtils.arccos(MathUtils.evaluateExpression(arg));
            int end = MathUtils.findArgumentEnd(expr, arg.length() + index);
            if (end > expr.length()) {
                end = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, end, num);
        }
    }
    /**
     * Same layout as evalArctan; the value comes from MathUtils.asin, and X always throws.
     */
    private String evalArcsin(String expr) {
        int index = expr.indexOf("⇠");
        String arg = MathUtils.readArgument(expr, index + 1);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("Can't slove sintru");
        } else {
            double num = MathUtils.arcsin(MathUtils.evaluateExpression(arg));
            int end = MathUtils.findArgumentEnd(expr, arg.length() + index);
            if (end > expr.length()) {
                end = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, end, num);
        }
    }
    /**
     * Reads the base and exponent around the power marker with readPowerOperands. end counts the
     * marker, the exponent and the closing marker, and start is the first occurrence of the whole
     * form's text. Example: base "2" and exponent "3" with the marker at 1 give end = 1+2+1 = 4
     * and start = 0. X in both parts throws; X in either part alone stores the whole form under a
     * value key.
     */
    private String evalExponent(String expr) {
        int index = expr.indexOf("\u2ab5");
        KeyValue operands = TextLayoutConfig.readPowerOperands(expr, index);
        String exponent = operands.getValue();
        String base = operands.getKey();
        int end = index + 2 + exponent.length();
        int start = expr.indexOf(operands.getKey() + "\u2ab5" + operands.getValue() + "\u2ab6");
        if (exponent.contains("X")||exponent.contains("\u29eb")) {//X tren mu
            if (base.contains("X") || base.contains("\u29eb")) {
                throw new IllegalStateException("Chua X o tren mu");
            } else {
                // The whole power is stored, so derivativePower later reads its base and exponent
                // from the restored text.
                placeholderCount++;
                placeholderValues.put("\u29eb" + placeholderCount, base + "\u2ab5" + exponent + "\u2ab6");
                return ExpressionEvaluator.replaceExactSegment(expr, start, end, "\u29eb" + placeholderCount);
            }
        } else if (base.contains("X") || base.contains("\u29eb")) {
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, base + "\u2ab5" + exponent + "\u2ab6");
            return ExpressionEvaluator.replaceExactSegment(expr, start, end, "\u29eb" + placeholderCount);
        } else {
            KeyValue values = MathUtils.evaluatePair(operands);
            // An exponent that is a single space or empty leaves only the base, written as a
            // BigDecimal.
            if (operands.getValue().equals(" ") ||operands.getValue().length()<1){
                base = new BigDecimal(operands.getKey()).toString();
            }else {
                base = MathUtils.power(values.getKey(), values.getValue()).toString();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, start, end, base);
        }
    }
    /**
     * The operand runs from findOperandStart up to '!' and must not hold X. It is replaced by
     * MathUtils.factorial of its evaluated value.
     */
    private String evalFactorial(String expr) {
        expr = MathUtils.prepareTerms(expr);
        int index = expr.indexOf("!");
        int start = TextLayoutConfig.findPostfixOperandStart(expr, index);
        String operand = expr.substring(start, index);
        if (operand.contains("X")||operand.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        }
        // Both texts are cleaned before the operand is searched for again, so the search uses the
        // cleaned forms and replaces the first occurrence of the operand followed by '!'.
        expr = MathUtils.cleanExpression(expr);
        operand = MathUtils.cleanExpression(operand);
        int operandIdx = expr.indexOf(operand + "!");

        int end = index + 1;
        String num = MathUtils.evaluateExpression(operand);

        // Compute the factorial
        String result = MathUtils.factorial(num).toString();

        // Replace the factorial expression with the result
        return ExpressionEvaluator.replaceExactSegment(expr,operandIdx, end, result);
    }
    /**
     * Reads up to three parts written a°b°c°. Each part after the first must itself end in '°'. A
     * part that runs into an operator, a closing bracket or the end of the string without one
     * throws. Bracketed groups inside a part are skipped whole. Example: "12°30°15°" gives "12",
     * "30", "15" for degreesToDecimal; "12°" gives "12" with two empty parts; "12°30" throws.
     */
    private String evalDegMinSec(String expr) {
        expr = MathUtils.prepareTerms(expr);
        int index = expr.indexOf("°");
        int start = TextLayoutConfig.findPostfixOperandStart(expr, index);

        String degrees = expr.substring(start, index);

        int i = index + 1;
        String minutes = "";
        String seconds = "";

        // When nothing follows the first '°', minutes and seconds stay empty.
        if ((expr.length() > i)) {
            for (int j = i, length = expr.length(); j < length; j++) {
                char character = expr.charAt(j);
                if (CharClassifier.isBracketOpen(character)) {
                    j += 1;
                    j = TextLayoutConfig.findBracketEnd(expr, j);
                }else if (character == '+' || character == '-' || character == '÷' || character == '×' || character == 'P' || character == 'C' || character == '⋇' || character == '_' || CharClassifier.isBracketClose(character)) {
                    // An operator right after a '°' ends the form there; an operator found later
                    // means a part was never closed with '°'.
                    if (j != i) {
                        throw new IllegalStateException("Loi tinh do");
                    }
                    break;
                } else if (character == '°') {
                    minutes = expr.substring(i, j);
                    i = j + 1;
                    break;
                } else if (j == length - 1) {
                    throw new IllegalStateException("Loi tinh do");
                }
            }
            // Seconds are looked for only when a minutes part was found.
            if (!CharClassifier.isBlank(minutes)) {
                if (i < expr.length()) {
                    for (int k = i, length2 = expr.length(); k < length2; k++) {
                        char character2 = expr.charAt(k);
                        if (CharClassifier.isBracketOpen(character2)) {
                            k += 1;
                            k = TextLayoutConfig.findBracketEnd(expr, k);
                        }else if (character2 == '+' || character2 == '-' || character2 == '÷' || character2 == '×' || character2 == 'P' || character2 == 'C' || character2 == '⋇' || character2 == '_' || CharClassifier.isBracketClose(character2)) {
                            if (k != i) {
                                throw new IllegalStateException("Loi tinh do");
                            }
                            break;
                        } else if (character2 == '°') {
                            seconds = expr.substring(i, k);
                            i = k + 1;
                            break;
                        } else if (k == length2 - 1) {
                            throw new IllegalStateException("Loi tinh do");
                        }
                    }
                }
            }
        }

        expr = MathUtils.cleanExpression(expr);
        degrees = MathUtils.cleanExpression(degrees);
        minutes = MathUtils.cleanExpression(minutes);
        seconds = MathUtils.cleanExpression(seconds);

        if ((degrees.contains("X")||degrees.contains("\u29eb"))) {
            throw new IllegalStateException("sinh tru X");
        } else {
            if ((minutes.contains("X")||minutes.contains("\u29eb"))) {
                throw new IllegalStateException("sinh tru X");
            } else {
                if ((seconds.contains("X")||seconds.contains("\u29eb"))) {
                    throw new IllegalStateException("sinh tru X");
                } else {
                    degrees = MathUtils.evaluateExpression(degrees);
                    minutes = MathUtils.evaluateExpression(minutes);
                    seconds = MathUtils.evaluateExpression(seconds);

                    String num = MathUtils.degreesToDecimal(degrees, minutes, seconds);
                    // The span runs from the operand start to just past the last '°' that was
                    // read, so "12°30°15°" is replaced whole.
                    return ExpressionEvaluator.replaceExactSegment(expr, start, i, num);
                }
            }
        }
    }
    /**
     * Operands come from TextLayoutConfig.splitCombination and must not hold X. The replaced span
     * is operand, "C", operand. Example: "5C2" at index 0 ends at 0+1+2+0 = 3.
     */
    private String evalCombination(String expr) {
        KeyValue operands = TextLayoutConfig.splitCombination(expr);
        int index = expr.indexOf(operands.getKey()+"C"+ operands.getValue());
        int end = operands.getKey().length() + index + operands.getValue().length()+1;
        if (operands.getKey().contains("X")||operands.getKey().contains("\u29eb")){
            throw new IllegalStateException("sinh tru X");
        }
        if (operands.getValue().contains("X")||operands.getValue().contains("\u29eb")){
            throw new IllegalStateException("sinh tru X");
        }
        // Evaluated only after both X checks, so an operand with X never reaches evaluatePair.
        operands = MathUtils.evaluatePair(operands);
        BigDecimal num = MathUtils.combination(MathUtils.getDouble(operands.getKey()), MathUtils.getDouble(operands.getValue()));
        if (end > expr.length()) {
            end = expr.length();
        }
        return ExpressionEvaluator.replaceExactSegment(expr, index, end, num.toString());
    }
    /**
     * Same layout as evalCombination, with "P" and MathUtils.permutation.
     */
    private static String evalPermutation(String expr) {
        KeyValue operands = TextLayoutConfig.splitPermutation(expr);
        int index = expr.indexOf(operands.getKey()+"P"+ operands.getValue());
        int end = operands.getKey().length() + index + operands.getValue().length()+1;
        if (operands.getKey().contains("X")||operands.getKey().contains("\u29eb")){
            throw new IllegalStateException("sinh tru X");
        }
        if (operands.getValue().contains("X")||operands.getValue().contains("\u29eb")){
            throw new IllegalStateException("sinh tru X");
        }
        operands = MathUtils.evaluatePair(operands);
        BigDecimal num = MathUtils.permutation(MathUtils.getDouble(operands.getKey()), MathUtils.getDouble(operands.getValue()));
        if (end > expr.length()) {
            end = expr.length();
        }
        return ExpressionEvaluator.replaceExactSegment(expr, index, end, num.toString());
    }
    /**
     * The argument sits between the marker and its closing "⪸", so the span is the argument plus
     * two characters. With X the whole form is stored; otherwise MathUtils.exp of the value
     * replaces it.
     */
    private String evalExp(String expr) {
        int i = expr.indexOf((char)10935);
        String arg = TextLayoutConfig.readExponentialArgument(expr, i + 1);
        // Example: the argument "2" gives skip 3, which covers the marker, "2" and the closing
        // marker.
        int skip = arg.length() + 1 + 1;
        if (arg.contains("X")||arg.contains("\u29eb")) {
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "⪷" + arg + "⪸");
            return ExpressionEvaluator.replaceExactSegment(expr, i, i + skip, "\u29eb" + placeholderCount);
        } else {
            BigDecimal num = MathUtils.exp(MathUtils.evaluateExpression(arg));
            return ExpressionEvaluator.replaceExactSegment(expr, i, i + skip, num.toString());
        }
    }
    /**
     * The operand before the marker must not hold X. The span starts at the first occurrence of
     * the operand text followed by the marker.
     */
    private String evalRadians(String expr) {
        int index = expr.indexOf("⦽");
        int start = TextLayoutConfig.findPostfixOperandStart(expr, index);
        String operand = expr.substring(start, index);
        if (operand.contains("X")||operand.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String num = MathUtils.evaluateExpression(operand);
            // The operand is found again by its text, so the first identical operand followed by
            // the marker is the one replaced.
            int operandIdx = expr.indexOf(operand + "⦽");
            int end = index+1;
            return ExpressionEvaluator.replaceExactSegment(expr, operandIdx, end, MathUtils.convertRadians(num));
        }
    }
    /**
     * Same as evalRadians, with the "⊘" marker and MathUtils.convertDegrees.
     */
    private String evalDegrees(String expr) {
        int index = expr.indexOf("⊘");
        int start = TextLayoutConfig.findPostfixOperandStart(expr, index);
        String operand = expr.substring(start, index);
        if (operand.contains("X")||operand.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String num = MathUtils.evaluateExpression(operand);
            int operandIdx = expr.indexOf(operand + "⊘");
            int end = index+1;
            return ExpressionEvaluator.replaceExactSegment(expr, operandIdx, end, MathUtils.convertDegrees(num));
        }
    }
    /**
     * Same as evalRadians, with the "⦼" marker and MathUtils.convertGradians.
     */
    private String evalGradians(String expr) {
        int index = expr.indexOf("⦼");
        int start = TextLayoutConfig.findPostfixOperandStart(expr, index);
        String operand = expr.substring(start, index);
        if (operand.contains("X")||operand.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String num = MathUtils.evaluateExpression(operand);
            int operandIdx = expr.indexOf(operand + "⦼");
            int end = index+1;
            return ExpressionEvaluator.replaceExactSegment(expr, operandIdx, end, MathUtils.convertGradians(num));
        }
    }
    /**
     * Form "⪳" a "_" b "⪴": the span is the opening marker, a, '_', b and the closing marker.
     * Example: "⪳3_8⪴" at 0 ends at 0+1+1+1+2 = 5. X in a always throws. X in b is stored whatever
     * keepUnresolved is. Numeric parts above 1000000000 throw.
     */
    private String evalNthRoot(String expr) {
        int i = expr.indexOf((char)10931);
        KeyValue args = TextLayoutConfig.readRootArguments(expr, i + 1);
        String degree= args.getKey();
        String radicand= args.getValue();
        int skip = i + degree.length() + 1 + radicand.length() + 2;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (degree.contains("X")||degree.contains("\u29eb")) {
            throw new IllegalStateException("Can't slove");
        } else {
            if (radicand.contains("X")||radicand.contains("\u29eb")) {
                placeholderCount++;
                // The stored text rebuilds the whole form, with '_' between degree and radicand
                // and both markers, which is the span that is replaced.
                placeholderValues.put("\u29eb" + placeholderCount, "⪳" + degree + "_" + radicand + "⪴");
                return ExpressionEvaluator.replaceExactSegment(expr, i, skip, "\u29eb" + placeholderCount);
            } else {
                radicand = MathUtils.evaluateExpression(radicand);
                double degreeValue = MathUtils.getDouble(MathUtils.evaluateExpression(degree));
                double radicandValue = MathUtils.getDouble(radicand);
                if ((radicandValue <= 1000000000) && (degreeValue <= 1000000000)) {
                    return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.nthRoot(radicandValue, degreeValue));
                }
                throw new IllegalStateException("can too big");
            }
        }
    }
    /**
     * The operand to the left of '%' is replaced by MathUtils.percent of its value; X throws.
     */
    private String evalPercent(String expr) {
        int index = expr.indexOf("%");
        int start = TextLayoutConfig.findPostfixOperandStart(expr, index);
        String operand = expr.substring(start, index);
        if (operand.contains("X")||operand.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String num = MathUtils.evaluateExpression(operand);
            int end = index+1;
            // Unlike evalRadians, the span starts where findPostfixOperandStart put it rather than
            // where a text search finds the operand.
            return ExpressionEvaluator.replaceExactSegment(expr, start, end, MathUtils.percent(num));
        }
    }
    /**
     * Reads the form as the marker, base, '_', value and one closing marker; skip counts all of
     * them. Example: base "2" and value "8" at 0 give 0+1+1+1+2 = 5. X in the base always throws,
     * and X in the value is stored only when keepUnresolved is set. The value text goes to
     * MathUtils.log without being evaluated here.
     */
    private String evalLogBase(String expr) {
        int index = expr.indexOf("⇨");
        KeyValue args = TextLayoutConfig.readLogArguments(expr, index + 1);
        String base= args.getKey();
        String value= args.getValue();
        if (base.contains("X")||base.contains("\u29eb")) {
            throw new IllegalStateException("Log co so X");
        }
        int skip = index + base.length() + 1 + value.length() + 2;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (value.contains("X")||value.contains("\u29eb")) {
            if (!keepUnresolved) {
                throw new IllegalStateException("Log co so X");
            }
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "⇨" + base + "_" + value + "\u2aae");
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.log(value, base));
        }
    }
    /**
     * The stored text gets ")" back because readArgument leaves out the closing parenthesis.
     */
    private String evalLog10(String expr) {
        int index = expr.indexOf("⇥");
        String arg = MathUtils.readArgument(expr, index + 1);
        // findArgumentEnd starts from index plus the argument length; its result is clamped just
        // below.
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            if (!keepUnresolved) {
                throw new IllegalStateException("Log co so X");
            }
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "⇥" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, "\u29eb" + placeholderCount);
        } else {

            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.log(MathUtils.evaluateExpression(arg), "10"));
        }
    }
    /**
     * Same as evalLog10, but a constant argument goes to MathUtils.ln. X is stored under a value
     * key only when keepUnresolved is set.
     */
    private String evalNaturalLog(String expr) {
        int index = expr.indexOf("⇦");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            if (!keepUnresolved) {
                throw new IllegalStateException("Log co so X");
            }
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "⇦" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.ln(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * The raw argument text, not its evaluated value, is passed to MathUtils.gcd.
     */
    private String evalGcd(String expr) {
        int index = expr.indexOf("\u2acf");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String value = MathUtils.gcd(arg);
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, value);
        }
    }
    /**
     * Same as evalGcd, passing the raw argument text to MathUtils.lcm.
     */
    private String evalLcm(String expr) {
        int index = expr.indexOf("\u2ad0");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String value = MathUtils.lcm(arg);
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, value);
        }
    }
    /**
     * The argument must be free of X; its evaluated value is replaced by MathUtils.integerPart.
     */
    private String evalInt(String expr) {
        int index = expr.indexOf("⇯");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String value = MathUtils.integerPart(MathUtils.evaluateExpression(arg));
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, value);
        }
    }
    /**
     * Same as evalInt, with MathUtils.floorValue.
     */
    private String evalIntg(String expr) {
        int index = expr.indexOf("⇰");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String value = MathUtils.floorValue(MathUtils.evaluateExpression(arg));
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, value);
        }
    }
    /**
     * The raw argument text is passed to MathUtils.randomInt without evaluateNumber.
     */
    private String evalRanInt(String expr) {
        int index = expr.indexOf("⇮");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            String value = MathUtils.randomInt(arg);
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, value);
        }
    }
    /**
     * The raw argument text goes to MathUtils.toPolar with false; X throws.
     */
    private String evalPolar(String expr) {
        int i = expr.indexOf("⥎");
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.toPolar(arg ,false));
        }
    }
    /**
     * Same as evalPolar, with MathUtils.toRectangular.
     */
    private String evalRectangular(String expr) {
        int i = expr.indexOf("⥐");
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.toRectangular(arg ,false));
        }
    }
    /**
     * The span is the marker, the argument and one closing character. The value is kept at
     * DECIMAL128 precision (34 digits) before abs.
     */
    private String evalAbsolute(String expr) {
        int index = expr.indexOf("⤣");
        String arg = MathUtils.readAbsoluteArgument(expr, index + 1);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            int skip = index + arg.length() + 1 + 1;
            BigDecimal num = new BigDecimal(MathUtils.evaluateExpression(arg), MathContext.DECIMAL128);
            num = num.abs();
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip,num.toString());
        }
    }
    /**
     * The value comes from MathUtils.sinh; X is stored only when keepUnresolved is set.
     */
    private String evalSinh(String expr) {
        int index = expr.indexOf("↡");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            if (!keepUnresolved) {
                throw new IllegalStateException("Log co so X");
            }
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "↡" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.sinh(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * The value comes from MathUtils.asinh; X always throws.
     */
    private String evalAsinh(String expr) {
        int i = expr.indexOf("↤");
        String arg =  MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            throw new IllegalStateException("sinh tru X");
        } else {
            double num = MathUtils.asinh(MathUtils.evaluateExpression(arg));
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, num);
        }
    }
    /**
     * The value comes from MathUtils.cosh; X is stored only when keepUnresolved is set.
     */
    private String evalCosh(String expr) {
        int index = expr.indexOf("↢");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            if (!keepUnresolved) {
                throw new IllegalStateException("Log co so X");
            }
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "↢" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.cosh(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * The value comes from MathUtils.acosh; X always throws.
     */
    private String evalAcosh(String expr) {
        int i = expr.indexOf((char)8613);
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if ((arg.contains("X")||arg.contains("\u29eb"))) {
            throw new IllegalStateException("cosh tru chua X");
        } else {
            double num = MathUtils.acosh(MathUtils.evaluateExpression(arg));
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, num);
        }
    }
    /**
     * The value comes from MathUtils.tanh; X is stored only when keepUnresolved is set.
     */
    private String evalTanh(String expr) {
        int index = expr.indexOf("↣");
        String arg = MathUtils.readArgument(expr, index + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + index);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            if (!keepUnresolved) {
                throw new IllegalStateException("Log co so X");
            }
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "↣" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.tanh(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * The value comes from MathUtils.atanh; X always throws.
     */
    private String evalAtanh(String expr) {
        int i = expr.indexOf((char)8614);
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if ((arg.contains("X")||arg.contains("\u29eb"))) {
            throw new IllegalStateException("tanh tru chua X");
        } else {
            double num = MathUtils.atanh(MathUtils.evaluateExpression(arg));
            if (skip > expr.length()) {
                skip = expr.length();
            }
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, num);
        }
    }
    /**
     * The value comes from MathUtils.sin. Unlike the log forms, X is always stored as a
     * placeholder.
     */
    private String evalSin(String expr) {
        int i = expr.indexOf("⇟");
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            placeholderCount++;
            // The stored text is the marker, the argument and the ')' that readArgument leaves
            // out, so restoring it gives back the original form.
            placeholderValues.put("\u29eb" + placeholderCount, "⇟" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.sin(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Same as evalSin, with the "⇡" marker and MathUtils.cos; an argument with X is always stored.
     */
    private String evalCos(String expr) {
        int i = expr.indexOf("⇡");
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "⇡" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.cos(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Same as evalSin, with the "⇣" marker and MathUtils.tan.
     */
    private String evalTan(String expr) {
        int i = expr.indexOf("⇣");
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = MathUtils.findArgumentEnd(expr, arg.length() + i);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "⇣" + arg + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.tan(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Since "(" is a prefix marker handled leftmost first, an outer group is replaced before the
     * groups inside it. A group with X is stored whole with its parentheses.
     */
    private String evalParenthesized(String expr) {
        int open = expr.indexOf("(");
        int close = TextLayoutConfig.findClosingBracket(open + 1, expr);
        String inner = expr.substring(open+1, close);
        int skip = MathUtils.findArgumentEnd(expr, inner.length() + open);
        if (skip > expr.length()) {
            skip = expr.length();
        }
        // Example: in "2×(X+1)" the inner text is "X+1", so "(X+1)" is stored and the group
        // becomes a value key.
        if (inner.contains("X")||inner.contains("\u29eb")) {
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "(" + inner + ")");
            return ExpressionEvaluator.replaceExactSegment(expr, open, skip, "\u29eb" + placeholderCount);
        } else {
            // A constant group is replaced by its value, parentheses included.
            return ExpressionEvaluator.replaceExactSegment(expr, open, skip, MathUtils.evaluateExpression(inner));
        }
    }
    /**
     * Form "⪱" u "⪲": the span is the argument plus two markers. The value is MathUtils.root with
     * "2".
     */
    private String evalSquareRoot(String expr) {
        int index = expr.indexOf("⪱");
        String radicand = TextLayoutConfig.readSquareRootContent(expr, index + 1);
        int skip = radicand.length() + 1 + 1;
        if (radicand.contains("X")||radicand.contains("\u29eb")) {
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "⪱" + radicand + "⪲");
            return ExpressionEvaluator.replaceExactSegment(expr, index, index + skip, "\u29eb" + placeholderCount);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, index + skip, MathUtils.root(MathUtils.evaluateExpression(radicand), "2"));
        }
    }
    /**
     * Form "<" a "_" b ">". Example: "<6_4>" at 0 ends at 0+1+1+1+2 = 5 and gives 1.5. Numeric
     * parts go straight into BigDecimal, so they must already be plain numbers. A zero denominator
     * throws ArithmeticException.
     */
    private String evalFraction(String expr) {
        int index = expr.indexOf('<');
        String[] parts = TextLayoutConfig.readFractionParts(expr, index + 1);
        String numerator = parts[0];
        String denominator = parts[1];
        int skip = index + numerator.length() + 1 + denominator.length() + 2;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (numerator.contains("X")||numerator.contains("\u29eb")||denominator.contains("X")||denominator.contains("\u29eb")) {
            placeholderCount++;
            placeholderValues.put("\u29eb" + placeholderCount, "<" + numerator + "_" + denominator + ">");
            return expr.substring(0, index) + "\u29eb" + placeholderCount + expr.substring(skip);
        } else {
            // DECIMAL128 keeps 34 significant digits, so a quotient such as 1÷3 is rounded rather
            // than throwing for a non-terminating decimal.
            BigDecimal num = new BigDecimal(numerator).divide(new BigDecimal(denominator), MathContext.DECIMAL128);
            num =new BigDecimal(MathUtils.cleanNumber(num.toString()));
            return ExpressionEvaluator.replaceExactSegment(expr, index,skip, num.toString());
        }
    }
    /**
     * Three parts inside four marker characters. The first part must evaluate to a whole number,
     * or the call throws.
     */
    private String evalMixedFraction(String expr) {
        int i = expr.indexOf((char)10939);
        String[] parts = TextLayoutConfig.readMixedNumberParts(expr, i + 1);
        String whole = parts[0];
        String numerator = parts[1];
        String denominator = parts[2];
        // Example: whole "1", numerator "2" and denominator "3" give 1+2+1+1+1+1 = 7 characters
        // from the first marker.
        int skip = 1 + 2 + 1 + numerator.length() + denominator.length() + whole.length();
        if ((numerator.contains("X")||numerator.contains("\u29eb"))||(denominator.contains("X")||denominator.contains("\u29eb"))||(whole.contains("X")||whole.contains("\u29eb"))) {
            throw new IllegalStateException("Hso hon so phai nguyen");
        } else {
            whole = MathUtils.evaluateExpression(whole);
            // The whole part is checked after evaluation, so "2" and "2.0" pass and "2.5" throws.
            if (CharClassifier.isWholeString(whole)) {
                BigDecimal num = MathUtils.mixedNumber(whole, MathUtils.evaluateExpression(numerator), MathUtils.evaluateExpression(denominator));
                return ExpressionEvaluator.replaceExactSegment(expr, i, i + skip, num.toString());
            } else {
                throw new IllegalStateException("Hso hon so phai nguyen");
            }
        }
    }
    /**
     * Finds the first '×', '÷' or '⋇' and replaces only that one product; the caller loops. If
     * either operand holds X, a value key or a ⊔ key, the text is stored under a new ⊔ key with
     * its operator kept, so derivativeProduct can later tell a product from a quotient. Otherwise
     * both operands are evaluated at DECIMAL128 precision and combined.
     */
    private String evalMulDiv(String expr) {
        int nlen = expr.length();
        for (int i = 0; i < nlen; i++) {
            char character = expr.charAt(i);
            if (character != '×') {
                if (character != '÷') {
                    // '⋇' divides like '÷' but cuts the quotient to a long through
                    // MathUtils.toLong.
                    if (character == '⋇') {
                        boolean signBefore;
                        boolean signAfter;
                        IndexedName leftBounds = leftOperand(expr, i);
                        IndexedName rightBounds = rightOperand(expr, i);
                        String left = leftBounds.getName();
                        String right = rightBounds.getName();
                        if (left.contains("X")||left.contains("\u29eb")||left.contains("⊔")||right.contains("⊔")||right.contains("X")||right.contains("\u29eb")) {
                            String stored = leftBounds.getName()+"⋇" + rightBounds.getName();
                            placeholderCount++;
                            placeholderValues.put("⊔" + placeholderCount, stored);
                            return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "⊔" + placeholderCount);
                        } else {
                            BigDecimal num = new BigDecimal(MathUtils.evaluateExpression(left), MathContext.DECIMAL128);
                            long quotient = MathUtils.toLong(num.divide(new BigDecimal(MathUtils.evaluateExpression(right), MathContext.DECIMAL128), MathContext.DECIMAL128));
                            // signBefore holds when the left operand starts the string or follows
                            // a '+' or '-'.
                            if (leftBounds.getIndex() > 0) {
                                char prevChar = expr.charAt(leftBounds.getIndex() - 1);
                                signBefore = prevChar == '-' || prevChar == '+';
                            } else {
                                signBefore = true;
                            }
                            // signAfter holds when the right bound is at the last index or at the
                            // string end, or when the character one past the bound is a '+' or
                            // '-'.
                            if (rightBounds.getIndex() < expr.length() - 1) {
                                char nextChar = expr.charAt(rightBounds.getIndex() + 1);
                                signAfter = nextChar == '-' || nextChar == '+';
                            } else {
                                signAfter = true;
                            }
                            // Same rule as the '×' branch below: a whole constant term becomes
                            // "0", while a quotient inside a longer product keeps its value.
                            if (!signBefore || !signAfter) { //nếu bt
                                return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), String.valueOf(quotient));
                            } else {
                                return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "0");
                            }
                        }
                    }
                } else {
                    boolean signBefore;
                    boolean signAfter;
                    IndexedName leftBounds = leftOperand(expr, i);
                    IndexedName rightBounds = rightOperand(expr, i);
                    String left = leftBounds.getName();
                    String right = rightBounds.getName();
                    if (left.contains("X")||left.contains("\u29eb")||left.contains("⊔")||right.contains("⊔")||right.contains("X")|| right.contains("\u29eb")) {
                        String stored = leftBounds.getName()+"÷" + rightBounds.getName();
                        placeholderCount++;
                        placeholderValues.put("⊔" + placeholderCount, stored);
                        return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "⊔" + placeholderCount);
                    } else {
                        BigDecimal num = new BigDecimal(MathUtils.evaluateExpression(left), MathContext.DECIMAL128);
                        num = num.divide(new BigDecimal(MathUtils.evaluateExpression(right), MathContext.DECIMAL128),MathContext.DECIMAL128);
                        if (leftBounds.getIndex() > 0) {
                            char prevChar = expr.charAt(leftBounds.getIndex() - 1);
                            signBefore = prevChar == '-' || prevChar == '+';
                        } else {
                            signBefore = true;
                        }
                        if (rightBounds.getIndex() < expr.length() - 1) {
                            char nextChar = expr.charAt(rightBounds.getIndex() + 1);
                            signAfter = nextChar == '-' || nextChar == '+';
                        } else {
                            signAfter = true;
                        }
                        // Same rule as the '×' branch below, applied to the quotient.
                        if (!signBefore || !signAfter) { //nếu bt
                            return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), String.valueOf(num.toString()));
                        } else {
                            return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "0");
                        }
                    }
                }
            } else {
                // Terms are prepared before the operands are read; the two division branches above
                // read expr as it is.
                expr = MathUtils.prepareTerms(expr);
                IndexedName leftBounds = leftOperand(expr, i);
                IndexedName rightBounds = rightOperand(expr, i);
                String left = leftBounds.getName();
                String right = rightBounds.getName();
                boolean signBefore;
                boolean signAfter;
                if (left.contains("X")||left.contains("\u29eb")||left.contains("⊔")||right.contains("⊔")||right.contains("X")|| right.contains("\u29eb")) {
                    String stored = leftBounds.getName()+"×" + rightBounds.getName();
                    placeholderCount++;
                    placeholderValues.put("⊔" + placeholderCount, stored);
                    return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "⊔" + placeholderCount);
                } else {
                    BigDecimal num = new BigDecimal(MathUtils.evaluateExpression(left), MathContext.DECIMAL128);
                    // Only the operands are read at DECIMAL128 precision; the product itself is
                    // not rounded.
                    num = num.multiply( new BigDecimal(MathUtils.evaluateExpression(right), MathContext.DECIMAL128));
                    if (leftBounds.getIndex() > 0) {
                        char prevChar = expr.charAt(leftBounds.getIndex() - 1);
                        signBefore = prevChar == '-' || prevChar == '+';
                    } else {
                        signBefore = true;
                    }
                    if (rightBounds.getIndex() < expr.length() - 1) {
                        char nextChar = expr.charAt(rightBounds.getIndex() + 1);
                        signAfter = nextChar == '-' || nextChar == '+';
                    } else {
                        signAfter = true;
                    }
                    // When a sign or an end lies on both sides, the product is a whole constant
                    // term, whose derivative is zero, so it becomes "0"; a product that feeds a
                    // larger one keeps its value. Example: in "2×3×X" the first product has 'X'
                    // past its bound, so it becomes "6" and the text becomes "6×X".
                    if (!signBefore || !signAfter) { //nếu bt
                        return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), String.valueOf(num.toString()));
                    } else {
                        return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "0");
                    }
                }
            }
        }
        return expr;
    }
    /**
     * Walks left from the operator and skips whole bracketed groups. It stops after the nearest
     * '+', '-', '÷', '×' or '⋇' and returns the operand text with its start index; it returns from
     * index 0 when no operator is found.
     */
    private static IndexedName leftOperand(String expr, int index) {
        int i = index - 1;
        while (i >= 0) {
            char currentChar = expr.charAt(i);
            // A ')' jumps back to its '(' and a bracket closer jumps back over its whole form, so
            // operators inside groups never become the boundary.
            if (currentChar == ')') {
                i = TextLayoutConfig.findOpeningParen(expr, --i);
            } else if (CharClassifier.isBracketClose(currentChar)) {
                i = TextLayoutConfig.skipBracketBackward(expr, --i);
            } else if (currentChar == '+'||currentChar == '-' || currentChar == '÷' || currentChar == '×' || currentChar == '⋇') {
                // ++i steps past the operator, so the returned start is the first operand
                // character. Example: in "5-2×X" with index 3, the walk stops at '-' and returns
                // "2" starting at 2.
                String value = expr.substring(++i, index);
                if (value.isEmpty()) {
                    value = "";
                }
                return new IndexedName(value, i);
            }
            --i;
        }
        return new IndexedName(expr.substring(0, index), 0);
    }
    /**
     * Walks right and skips function calls and bracketed groups. A '-' right after the operator
     * belongs to the operand, so "2×-3" reads "-3". It also stops at '_' and ',', so operands end
     * at argument separators. The returned index is the stopping character, or the length.
     */
    private static IndexedName rightOperand(String expr, int index) {
        int length = expr.length();
        int start = index + 1;
        int i = start;
        while (i < length) {
            char currentChar = expr.charAt(i);
            if (CharClassifier.isFunctionOpen(currentChar)) {
                i = TextLayoutConfig.findClosingBracket(++i, expr);
            } else if (CharClassifier.isBracketOpen(currentChar)) {
                i = TextLayoutConfig.findBracketEnd(expr, ++i);
            } else if (currentChar == '+' || currentChar == '-' || currentChar == '÷' || currentChar == '×' || currentChar == '⋇' || (currentChar == '_') || (currentChar == ',')) {
                // Example: in "2×-3+1", reading from the '×' at 1 gives "-3" and stops at the '+'
                // at index 4.
                if (!(currentChar == '-' && i == start)) {
                    String value = expr.substring(start, i);
                    if (value.isEmpty()) {
                        value = "";
                    }
                    return new IndexedName(value, i);
                }
            }
            i++;
        }
        return new IndexedName(expr.substring(start), expr.length());
    }
    /**
     * Rewrites the first '×', '÷' or '⋇' with the product or quotient rule and stores the result
     * under a new value key. For u×v it builds (u)×(v')+(v)×(u'). For a quotient it builds a
     * fraction with numerator (v)×(u')-(u)×(v') over (v) squared. An operand that is itself a ⊔
     * key goes through derivativeRestored; any other operand goes to derivativeOperand. Example:
     * "X×X" gives "(X)×(1)+(X)×(1)".
     */
    private String derivativeProduct(String expr) {
        int length = expr.length();
        for (int i = 0; i < length; i++) {
            char character = expr.charAt(i);
            if (character == '×') {
                expr = MathUtils.prepareTerms(expr);
                IndexedName leftBounds = leftOperand(expr, i);
                IndexedName rightBounds = rightOperand(expr, i);
                // The operand texts placed in the result keep their keys, and calculate restores
                // them later, so u and v appear in their original form.
                String leftDerivative = leftBounds.getName().contains("⊔") ? derivativeRestored(leftBounds.getName()) : derivativeOperand(leftBounds.getName());
                String rightDerivative = rightBounds.getName().contains("⊔") ? derivativeRestored(rightBounds.getName()) : derivativeOperand(rightBounds.getName());
                String derivative = "(" + leftBounds.getName() + ")×(" + rightDerivative + ")+(" + rightBounds.getName() + ")×(" + leftDerivative + ")";
                placeholderCount++;
                placeholderValues.put("\u29eb" + placeholderCount, derivative);
                return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "\u29eb" + placeholderCount);
            } else if (character == '÷' || character == '⋇') {
                IndexedName leftBounds = leftOperand(expr, i);
                IndexedName rightBounds = rightOperand(expr, i);
                String leftDerivative = leftBounds.getName().contains("⊔") ? derivativeRestored(leftBounds.getName()) : derivativeOperand(leftBounds.getName());
                String rightDerivative = rightBounds.getName().contains("⊔") ? derivativeRestored(rightBounds.getName()) : derivativeOperand(rightBounds.getName());
                String derivative = "<(" + rightBounds.getName() + ")×(" + leftDerivative + ")-(" +
                        leftBounds.getName() + ")×(" + rightDerivative + ")_(" + rightBounds.getName() + ")\u2ab52\u2ab6>";
                placeholderCount++;
                placeholderValues.put("\u29eb" + placeholderCount, derivative);
                return ExpressionEvaluator.replaceRange(expr, leftBounds.getIndex(), rightBounds.getIndex(), "\u29eb" + placeholderCount);
            }
        }
        // Reached only when no operator is present; the restored ⊔ texts that calculate passes in
        // always hold one.
        return expr;
    }
    /**
     * Used when a factor is a ⊔ key. Example: in "⊔1×X", where ⊔1 holds "1×X", the left factor's
     * derivative comes back as a value key holding "(1)×(1)+(X)×(0)".
     */
    private String derivativeRestored(String expr) {
        return derivativeProduct(restoreBracketPlaceholder(expr));
    }
    /**
     * Picks the rule from the form's leading marker, after the first value key in the text has
     * been expanded. The order of the tests matters. The e^x test uses contains, so it runs before
     * the log and trig tests. The power test runs last, so a function followed by a power reaches
     * its own rule, which passes it on to derivativePower through isFollowedByPower. Text with X
     * that matches no test is returned unchanged.
     */
    private String derivativeOperand(String expr) {
        if (expr.contains("\u29eb")) expr = restoreValuePlaceholder(expr);
        if (!expr.contains("X") && !expr.contains("\u29eb")) {
            return "0";
        } else if (expr.equals("X")) {
            return "1";
        } else if (expr.startsWith("<")) {
            return derivativeFraction(expr);
        } else if (expr.startsWith("⪳")) {
            return derivativeNthRoot(expr);
        } else if (expr.startsWith("⪱")) {
            return derivativeSquareRoot(expr);
        } else if (expr.contains("⪷")) {
            return derivativeExp(expr);
        } else if (expr.startsWith("⇨")) {
            return derivativeLog(expr);
        } else if (expr.startsWith("⇥")) {
            return derivativeLog10(expr);
        } else if (expr.startsWith("⇦")) {
            return derivativeNaturalLog(expr);
        } else if (expr.startsWith("⇟")) {
            return derivativeSin(expr);
        } else if (expr.startsWith("⇡")) {
            return derivativeCos(expr);
        } else if (expr.startsWith("⇣")) {
            return derivativeTan(expr);
        } else if (expr.startsWith("↡")) {
            return derivativeSinh(expr);
        } else if (expr.startsWith("↢")) {
            return derivativeCosh(expr);
        } else if (expr.startsWith("↣")) {
            return derivativeTanh(expr);
        } else if (expr.startsWith("(")) {
            return derivativeParen(expr);
        } else if (expr.contains("\u2ab5")) {
            return derivativePower(expr);
        }
        return expr;
    }
    /**
     * A key is the marker plus the digits after it. An unknown key gets null from the map, and the
     * text "null" is spliced in.
     */
    private String restoreValuePlaceholder(String expr) {
        int index = expr.indexOf("\u29eb");
        if (index < 0) return expr;
        String key = readPlaceholderKey(expr, index);
        return expr.substring(0, index) + placeholderValues.get(key) + expr.substring(index + key.length());
    }
    private String restoreBracketPlaceholder(String expr) {
        // Same as restoreValuePlaceholder for ⊔ keys; each call restores only the first key in the
        // text.
        int index = expr.indexOf("⊔");
        if (index < 0) return expr;
        String key = readPlaceholderKey(expr, index);
        return expr.substring(0, index) + placeholderValues.get(key) + expr.substring(index + key.length());
    }
    /**
     * The key ends at the first non-digit, so a key must never be directly followed by a digit, or
     * that digit becomes part of it.
     */
    private String readPlaceholderKey(String str, int start) {
        int length = str.length();
        // Example: in "⊔12×X" the key read is "⊔12".
        int i = start + 1;
        while (i < length) {
            char character = str.charAt(i);
            if (!CharClassifier.isDigit(character)) return str.substring(start, i);
            i++;
        }
        return str.substring(start);
    }
    /**
     * For a radicand u with X and a degree n, builds u' over n times the n-th root of u raised to
     * n-1, where n-1 comes from getDouble. X in the degree throws, and a constant radicand is
     * evaluated as in evalNthRoot.
     */
    private String derivativeNthRoot(String expr) {
        int i = expr.indexOf((char)10931);
        KeyValue args = TextLayoutConfig.readRootArguments(expr, i + 1);
        String degree= args.getKey();
        String radicand= args.getValue();
        int skip = i + degree.length() + 1 + radicand.length() + 2;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (degree.contains("X")||degree.contains("\u29eb")) {
            throw new IllegalStateException("Can't slove");
        } else {
            if (radicand.contains("X")||radicand.contains("\u29eb")) {
                String derivative = calculate(radicand);
                radicand = "<" + derivative + "_(" + degree + ")×⪳" + degree + "_(" + radicand + ")\u2ab5" +(MathUtils.getDouble(degree)-1)+ "\u2ab6⪴>";
                return ExpressionEvaluator.replaceExactSegment(expr, i, skip, radicand);
            } else {
                radicand = MathUtils.evaluateExpression(radicand);
                double degreeValue = MathUtils.getDouble(MathUtils.evaluateExpression(degree));
                double radicandValue = MathUtils.getDouble(radicand);
                if ((radicandValue <= 1000000000) && (degreeValue <= 1000000000)) {
                    return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.nthRoot(radicandValue, degreeValue));
                }
                throw new IllegalStateException("can too big");
            }
        }
    }
    /**
     * Applies the quotient rule to a fraction of u over v: the numerator is (v)×(u')-(u)×(v') and
     * the denominator is (v) squared. u' and v' come from calculate, which returns "0" for a part
     * without X, so a constant part needs no separate case.
     */
    private String derivativeFraction(String expr) {
        int index = expr.indexOf('<');
        String[] parts = TextLayoutConfig.readFractionParts(expr, index + 1);
        String numerator = parts[0];
        String denominator = parts[1];
        int skip = index + numerator.length() + 1 + denominator.length() + 2;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        String dNumerator = calculate(numerator);
        String dDenominator = calculate(denominator);
        numerator = "<((" + denominator + ")×(" + dNumerator + "))-((" + numerator + ")×(" + dDenominator + "))_(" + denominator + ")\u2ab52\u2ab6>";
        return ExpressionEvaluator.replaceExactSegment(expr, index,skip, numerator);
    }
    /**
     * Builds "<u'_(u)×(ln a)>" for base a. Going through Double.valueOf writes the logarithm in
     * Double form.
     */
    private String derivativeLog(String expr) {
        int index = expr.indexOf('⇨');
        KeyValue args = TextLayoutConfig.readLogArguments(expr, index + 1);
        String base= args.getKey();
        String value= args.getValue();
        if (base.contains("X")||base.contains("\u29eb")) {
            throw new IllegalStateException("Log co so X");
        }
        int skip = index + base.length() + 1 + value.length() + 2;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (value.contains("X")||value.contains("\u29eb")) {
            String derivative = calculate(value);//u’
            value = "<" + derivative + "_(" + value + ")×(" + Double.valueOf(MathUtils.ln(MathUtils.evaluateExpression(base))) + ")>";
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, value);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.log(value, base));
        }
    }
    /**
     * True only when the character at index, just past the form, is the power marker. It also
     * returns false when index is at or past the length.
     */
    private boolean isFollowedByPower(String expr, int index) {
        if (index >= expr.length()) return false;
        return expr.charAt(index) == '\u2ab5';
    }
    /**
     * For the "⇥" form this builds "<u'_(u)×(ln 10)>".
     */
    private String derivativeLog10(String expr) {
        int i = expr.indexOf("⇥");
        String arg = MathUtils.readArgument(expr, i + 1);
        // skip covers the marker, the argument and its ')', so it lands on the character just
        // after the form.
        int skip = i + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        // When a power follows the form, the whole text goes to derivativePower, so the power rule
        // runs before this one.
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            arg = "<" + derivative + "_(" + arg + ")×(" + Double.valueOf(MathUtils.ln("10")) + ")>";
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, arg);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.log(MathUtils.evaluateExpression(arg), "10"));
        }
    }
    /**
     * For the "⇦" form this builds "<u'_u>".
     */
    private String derivativeNaturalLog(String expr) {
        int i = expr.indexOf("⇦");
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = i + arg.length() + 1 + 1;

        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            arg = "<"+derivative+"_" + arg + ">";
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, arg);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.ln(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Builds "(u')×⇡u)". When AppController's degEnabled is set, it is wrapped as a fraction over
     * 180 times Math.PI (3.141592653589793). The closing ")" is added because readArgument leaves
     * it out.
     */
    private String derivativeSin(String expr) {
        int index = expr.indexOf("⇟");
        String arg =  MathUtils.readArgument(expr, index + 1);
        int skip = index + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            String result;
            // degEnabled is read on each call, so the rule follows the current angle mode.
            if (AppController.getInstance().degEnabled){
                // Example in degree mode: for the argument "X", calculate gives "1", and the
                // result is "<(1)×⇡X)×3.141592653589793_180>".
                result = "<("+derivative+")×⇡"+arg+")×"+Math.PI+"_180>";
            }else{
                result = "("+derivative+")×⇡"+arg+")";
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, result);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.sin(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Builds "(u')×↢u)".
     */
    private String derivativeSinh(String expr) {
        int i = expr.indexOf("↡");
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = i + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            arg = "(" + derivative + ")×↢"+ arg+")";
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, arg);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.sinh(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Builds u' times one minus the square of the "↣" form of u, using the power marker with
     * exponent 2. A following power sends the text to derivativePower instead, and a constant
     * argument is replaced by MathUtils.tanh.
     */
    private String derivativeTanh(String expr) {
        int i = expr.indexOf((char)8611);
        String arg = MathUtils.readArgument(expr, i + 1);
        int skip = i + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            arg = "("+derivative+")×(1-↣"+arg+")\u2ab5" + 2 + "\u2ab6)";
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, arg);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.tanh(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Builds "(u')×↡u)".
     */
    private String derivativeCosh(String expr) {
        int i = expr.indexOf("↢");
        String arg =  MathUtils.readArgument(expr, i + 1);
        int skip = i + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            arg = "("+derivative+")×↡"+ arg+")";
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, arg);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.cosh(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * Builds "-(u')×⇟u)", with the same degree handling as derivativeSin.
     */
    private String derivativeCos(String expr) {
        int i = expr.indexOf((char)8673);
        String arg =  MathUtils.readArgument(expr, i + 1);
        int skip = i + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            String result;
            if (AppController.getInstance().degEnabled){
                result = "<-("+derivative+")×⇟"+arg+")×"+Math.PI+"_180>";
            }else{
                result = "-("+derivative+")×⇟"+arg+")";
            }
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, result);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, MathUtils.cos(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * In radians this builds u' over the square of the "⇡" form of u. In degree mode the numerator
     * is also multiplied by Math.PI, and the denominator by 180. A following power sends the text
     * to derivativePower instead.
     */
    private String derivativeTan(String expr) {
        int index = expr.indexOf("⇣");
        String arg =  MathUtils.readArgument(expr, index + 1);
        int skip = index + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (isFollowedByPower(expr, skip)) return derivativePower(expr);
        if (arg.contains("X")||arg.contains("\u29eb")) {
            String derivative = calculate(arg);//u’
            String result;
            if (AppController.getInstance().degEnabled){
                result = "<("+derivative+")×"+Math.PI+"_180×(⇡"+arg+"))\u2ab52\u2ab6>";
            }else{
                result = "<"+derivative+"_(⇡"+arg+"))\u2ab52\u2ab6>";
            }
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, result);
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.tan(MathUtils.evaluateExpression(arg)));
        }
    }
    /**
     * A group with X is replaced by calculate of its contents. A constant group is replaced by its
     * value, and the closing parenthesis is included only when it lies inside the string.
     */
    private String derivativeParen(String expr) {
        int start = expr.indexOf("(");
        int end = TextLayoutConfig.findClosingBracket(start+1, expr);
        if (end > expr.length()) {
            end = expr.length();
        }
        String inner = expr.substring(start+1,end);
        // end+1 is the character after the ')', so a group followed by a power goes to
        // derivativePower.
        if (isFollowedByPower(expr, end + 1)) return derivativePower(expr);
        if (inner.contains("X")||inner.contains("\u29eb")) {
            return ExpressionEvaluator.replaceExactSegment(expr, start, end + 1, calculate(inner));
        } else {
            inner = MathUtils.evaluateExpression(inner);
            int cut = end<expr.length()? end+1:end;
            return ExpressionEvaluator.replaceExactSegment(expr, start, cut, inner);
        }
    }
    /**
     * Builds "<u'_2×⪱u⪲>".
     */
    private String derivativeSquareRoot(String expr) {
        int index = expr.indexOf((char)10929);
        String radicand = TextLayoutConfig.readSquareRootContent(expr, index+1);
        int skip = index + radicand.length()+1+1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (radicand.contains("X")||radicand.contains("\u29eb")) {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, "<" + calculate(radicand) + "_2×⪱" + radicand + "⪲>");
        } else {
            return ExpressionEvaluator.replaceExactSegment(expr, index, skip, MathUtils.root(MathUtils.evaluateExpression(radicand),"2"));
        }
    }
    /**
     * Reads base and exponent as evalExponent does. A constant base a with an exponent v holding X
     * gives (v') times a raised to v times the "⇦" form of a. A base u with X and a constant
     * exponent n gives (n)×(u') times u raised to n-1, with n-1 taken from getDouble. X in both
     * parts throws, and a constant power is evaluated as in evalExponent.
     */
    private String derivativePower(String expr) {
        int index = expr.indexOf("\u2ab5");
        KeyValue operands = TextLayoutConfig.readPowerOperands(expr, index);
        int start = expr.indexOf(operands.getKey() + "\u2ab5" + operands.getValue() + "\u2ab6");
        String left = operands.getKey();
        String right = operands.getValue();
        // cut counts the marker, the exponent and the closing marker from index.
        int cut = index + operands.getValue().length()+2;
        if (right.contains("X")||right.contains("\u29eb")){
            if (left.contains("X")||left.contains("\u29eb")){
                throw new IllegalStateException("Chua X o tren mu");
            }else{
                return ExpressionEvaluator.replaceExactSegment(expr, start, cut, "("+(calculate(right))+")×("+left+")\u2ab5"+right+"\u2ab6×⇦"+left+")");
            }
        }else{
            if (left.contains("X")||left.contains("\u29eb")){
                return ExpressionEvaluator.replaceExactSegment(expr, start, cut, "("+right+")×("+(calculate(left))+")×("+(left)+")\u2ab5"+(MathUtils.getDouble(right)-1)+"\u2ab6");
            }else{
                KeyValue values = MathUtils.evaluatePair(operands);
                return ExpressionEvaluator.replaceExactSegment(expr, start, cut, (!operands.getValue().equals(" ") && operands.getValue().length() >= 1
                        ? MathUtils.power(values.getKey(), values.getValue()) : new BigDecimal(operands.getKey())).toString());
            }
        }
    }
    /**
     * Builds "(u')⪷u⪸".
     */
    private String derivativeExp(String expr) {
        int i = expr.indexOf((char)10935);
        String arg = TextLayoutConfig.readExponentialArgument(expr, i + 1);
        int skip = i + arg.length() + 1 + 1;
        if (skip > expr.length()) {
            skip = expr.length();
        }
        if (arg.contains("X")||arg.contains("\u29eb")) {
            // The derivative of the argument comes from calculate, so the argument "X" gives
            // "(1)⪷X⪸".
            String derivative = calculate(arg);
            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, "("+derivative+")⪷"+ arg + "⪸");
        } else {
            BigDecimal num = MathUtils.exp(MathUtils.evaluateExpression(arg));

            return ExpressionEvaluator.replaceExactSegment(expr, i, skip, num.toString());
        }
    }
}
