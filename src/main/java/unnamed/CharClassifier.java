/*
 * Static helpers that expression scanners call on single characters and short texts. The three
 * marker tables say whether a character opens a bracketed form, closes one, or opens a function
 * call. The number helpers decide whether a text or a double is whole, and turn a text into a
 * BigDecimal. The tables are searched with indexOf, so only membership counts and the order of
 * characters within them is never used.
 */
package unnamed;

public class CharClassifier {

    /**
     * Opening markers of the bracketed forms (fraction, mixed fraction, roots, powers, e^x, log_n,
     * Σ, Π, ∫, d/dx, abs); each is skipped as a whole with its closer.
     */
    private static final String bracketOpens = "<\u2abb\u2ab1\u2ab3\u2ab5\u2ab7\u21e8\u2aaa\u2aac\u2ab9\u2a79\u2923";
    /**
     * Tested on membership only; no method here pairs a closer with its opener by position, so the
     * two tables do not have to line up.
     */
    private static final String bracketCloses = ">\u2abc\u2ab2\u2ab4\u2ab6\u2ab8\u2aae\u2aab\u2aad\u2aba\u2a7a\u2924";
    /**
     * Function markers whose argument runs up to the next ")": trig, inverse and hyperbolic
     * functions, log, ln, GCD, LCM, Int, Intg, RanInt, Pol, Rec and Rnd.
     */
    private static final String functionOpens = "\u21df\u21e1\u21e3\u21e0\u21e2\u21e4\u21a1\u21a2\u21a3\u21a4\u21a5\u21a6\u21e5\u21e6\u2acf\u2ad0\u21ef\u21f0\u21ee\u294e\u2950\u21eb";

    public static boolean isDigit(char c) {
        // Only ASCII 0 to 9 pass; other Unicode digits return false.
        return c >= '0' && c <= '9';
    }

    /**
     * Null-safe: null, "" and whitespace-only texts are blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * An array of texts is blank when it holds no text that is not blank.
     */
    public static boolean isBlank(String[] texts) {
        for (String text : texts) {
            if (!isBlank(text)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBracketOpen(char c) {
        return bracketOpens.indexOf(c) >= 0;
    }

    public static boolean isBracketClose(char c) {
        return bracketCloses.indexOf(c) >= 0;
    }

    public static boolean isFunctionOpen(char c) {
        return functionOpens.indexOf(c) >= 0;
    }

    /**
     * True when the text holds a bracketed form that must be laid out in parts.
     */
    public static boolean containsOperator(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isBracketOpen(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A number text with no fractional part, such as "12", "-3" or "4.0".
     */
    public static boolean isWholeString(String text) {
        try {
            // stripTrailingZeros gives "4.0" scale 0 and "1E+3" a negative scale, so both count as
            // whole, while "1.5" keeps scale 1. A null text fails in trim and also returns false.
            return new java.math.BigDecimal(text.trim()).stripTrailingZeros().scale() <= 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isIntegral(double value) {
        // Infinity must be ruled out first, because rint returns it unchanged and the equality
        // alone would pass.
        return !Double.isInfinite(value) && !Double.isNaN(value) && value == Math.rint(value);
    }

    public static java.math.BigDecimal toDecimal(String text) {
        return new java.math.BigDecimal(text.trim().replace('\u29ba', '-'));
    }
}
