/*
 * Global, mutable static settings and helpers for drawing and reading the keypad's formula text.
 * Sizes, sound and vibration live in static fields; loadTextSizes rescales them to the screen, and
 * the two setters also write the value to PrefsManager. The markup readers all rest on two
 * depth-counting scanners, closeAfter and openBefore, that find the marker closing or opening the
 * group next to a position. The operand finders and part readers build on them: they skip whole
 * groups, split a form's content at its own "_" separators, and pad the result so callers can
 * index it safely. The last two helpers read an asset's text and parse a JSON list of strings,
 * falling back to empty results.
 */
package unnamed;

public class TextLayoutConfig {

    // Text sizes, dimensions, sound and vibration

    /** Key label sizes in sp (MyText.setTS). */
    public static int textSizeExtraSmall = 12;
    public static int textSizeSmall = 16;
    public static int textSizeMedium = 20;
    public static int textSizeLarge = 26;

    /** Formula text size in pixels; savedTextSize is the zoom step added to it (-15..15, "biendotextsize"). */
    public static float resultTextSize = 48;
    /**
     * Defaults to 0 (no zoom step) until loadTextSizes reads the saved value.
     */
    public static int savedTextSize = 0;

    /** Formula drawing dimensions in pixels. */
    public static float dimenMargin = 6;
    public static float dimenMarginLarge = 12;
    public static float dimenSpacingSmall = 4;
    public static float strokeWidth = 3;
    /**
     * Recomputed by loadTextSizes as 120 dp, e.g. density 3.0 gives 360, the same as this default.
     */
    public static int maxWrapHeight = 360;

    /** Click volume 0..1 ("soundvl") and vibration length in ms ("vibrate"). */
    public static float soundVolume = 0.05f;
    public static int vibrateLevel = 30;

    /**
     * Maps a 0..100 slider value to 0..1, e.g. 5 gives 0.05, the default. The field changes before
     * the write, so readers see the new volume at once.
     */
    public static void setSoundVolume(int progress) {
        soundVolume = progress / 100f;
        PrefsManager.getInstance().putValue(PrefsManager.PrefKeys.SOUND_VL, soundVolume);
    }

    /**
     * The level is kept and stored unchanged, in milliseconds.
     */
    public static void setVibrateLevel(int level) {
        vibrateLevel = level;
        PrefsManager.getInstance().putValue(PrefsManager.PrefKeys.VIBRATE, level);
    }

    /** Scales the pixel sizes to the screen density and restores the saved zoom step. */
    public static void loadTextSizes(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses scaledDensity so the formula text follows the user's font scale; e.g. scaledDensity
        // 2.4 gives 48 px, the default. The margins and stroke below use density and do not follow
        // the font scale.
        resultTextSize = 20 * metrics.scaledDensity;
        dimenMargin = 2 * metrics.density;
        dimenMarginLarge = 4 * metrics.density;
        dimenSpacingSmall = 1.5f * metrics.density;
        strokeWidth = metrics.density;
        // The cast truncates, e.g. density 2.625 gives 315.
        maxWrapHeight = (int) (120 * metrics.density);
        // Read after the sizes so a missing key leaves the zoom step at 0.
        savedTextSize = PrefsManager.getInstance().getInt(PrefsManager.PrefKeys.BIEN_DO_TEXT_SIZE, 0);
    }

    // Readers of the keypad's markup

    /**
     * The character at index, or ' ' when index lies outside the text.
     */
    public static char charAtSafe(String text, int index) {
        // Lets callers peek at a neighbour, such as the character after an operator, without
        // bounds checks.
        if (text == null || index < 0 || index >= text.length()) {
            return ' ';
        }
        return text.charAt(index);
    }

    /**
     * Index of the close character matching an open character that stands just before from;
     * nested pairs of the same characters are skipped. text.length() when there is none.
     */
    public static int findMatchingClose(char open, char close, String text, int from) {
        // Example: in "(a(b)c)" with from 1, the "(" at 2 raises the depth, the ")" at 4 lowers
        // it, and the ")" at 6 is returned.
        return closeAfter(text, from, c -> c == open, c -> c == close);
    }

    /**
     * Index of the closing marker of the bracketed form whose opening marker stands just before
     * from (any nested form is skipped whole). text.length() when there is none.
     */
    public static int findBracketEnd(String text, int from) {
        return closeAfter(text, from, CharClassifier::isBracketOpen, CharClassifier::isBracketClose);
    }

    /**
     * Walks left from from (inclusive) and returns the index of the opening marker of the
     * bracketed form whose closing marker stands just after from; 0 when there is none.
     */
    public static int skipBracketBackward(String text, int from) {
        // A missing opener is turned into 0, so a caller cannot tell it apart from an opener at
        // index 0.
        int open = openBefore(text, from, CharClassifier::isBracketClose, CharClassifier::isBracketOpen);
        return open == -1 ? 0 : open;
    }

    /**
     * Index of the ")" closing a "(" or a function marker that stands just before from; nested
     * groups are skipped. text.length() when there is none.
     */
    public static int findClosingBracket(int from, String text) {
        return closeAfter(text, from, TextLayoutConfig::isParenOpen, c -> c == ')');
    }

    /**
     * Walks left from from (inclusive) and returns the index of the "(" or function marker that
     * the ")" just after from closes; -1 when there is none.
     */
    public static int findOpeningParen(String text, int from) {
        // Unlike skipBracketBackward, -1 is kept, so callers must handle it.
        return openBefore(text, from, c -> c == ')', TextLayoutConfig::isParenOpen);
    }

    /**
     * A function marker counts as an opener because its group is closed by a plain ")".
     */
    private static boolean isParenOpen(char c) {
        return c == '(' || CharClassifier.isFunctionOpen(c);
    }

    /** Scans right from from for the close that is not matched by an open on the way. */
    private static int closeAfter(String text, int from, CharTest open, CharTest close) {
        // depth counts openers met since from; the first closer met at depth 0 is the match. A
        // negative from starts at 0.
        int depth = 0;
        for (int i = Math.max(from, 0); i < text.length(); i++) {
            char c = text.charAt(i);
            if (open.test(c)) {
                depth++;
            } else if (close.test(c)) {
                if (depth == 0) {
                    return i;
                }
                depth--;
            }
        }
        // Returning the length for an unmatched opener lets substring(start, end) take the rest of
        // the text.
        return text.length();
    }

    /** Scans left from from (inclusive) for the open that is not matched by a close on the way; -1 when none. */
    private static int openBefore(String text, int from, CharTest close, CharTest open) {
        int depth = 0;
        // from is clamped to the last index; on empty text the loop never runs and -1 is returned.
        for (int i = Math.min(from, text.length() - 1); i >= 0; i--) {
            char c = text.charAt(i);
            if (close.test(c)) {
                depth++;
            } else if (open.test(c)) {
                if (depth == 0) {
                    return i;
                }
                depth--;
            }
        }
        return -1;
    }

    /**
     * Takes a primitive char, so the scanners need no boxing as a Predicate<Character> would.
     */
    private interface CharTest {
        boolean test(char c);
    }

    /**
     * Characters that end an operand. Uppercase "P" and "C" are included, so "5C2" splits at the
     * "C".
     */
    private static boolean isOperandBreak(char c) {
        return c == '+' || c == '-' || c == '\u00d7' || c == '\u00f7' || c == '\u22c7' || c == ':'
                || c == ',' || c == '_' || c == 'P' || c == 'C';
    }

    /**
     * Start of the operand that ends just before opIndex (a postfix sign such as "!", "%", "°"
     * or the power marker): walks left over whole groups and stops after an operator or an
     * opening marker; 0 when the operand starts the text.
     */
    public static int findPostfixOperandStart(String text, int opIndex) {
        // Starts one left of the operator; clamping lets opIndex equal or exceed the length.
        int i = Math.min(opIndex, text.length()) - 1;
        while (i >= 0) {
            char c = text.charAt(i);
            if (c == ')') {
                // Jumps to the group's opener, and the i-- below then moves past it, so the whole
                // group joins the operand. Example: in "2+(3+4)!" with opIndex 7, the ")" at 6
                // jumps to the "(" at 2, the "+" at 1 stops the walk, and 2 is returned. With no
                // opener, -1 becomes -2, the loop ends and 0 is returned.
                i = findOpeningParen(text, i - 1);
            } else if (CharClassifier.isBracketClose(c)) {
                // Returns 0 when there is no opener, so the walk ends and the operand starts at 0.
                i = skipBracketBackward(text, i - 1);
            } else if (isOperandBreak(c) || c == '(' || CharClassifier.isBracketOpen(c)
                    || CharClassifier.isFunctionOpen(c)) {
                return i + 1;
            }
            i--;
        }
        return 0;
    }

    /**
     * Index of the first operator, "_" or closing marker from from on, outside any group; the
     * operand starting at from ends there. text.length() when there is none.
     */
    public static int findNextOperator(String text, int from) {
        // Mirror of findPostfixOperandStart, walking right.
        int i = Math.max(from, 0);
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '(' || CharClassifier.isFunctionOpen(c)) {
                // Lands on the ")" and the i++ steps past it. An unmatched group gives the length,
                // which ends the loop. Example: "(1+2)×4" from 0 skips to the ")" at 4, then
                // returns 5.
                i = findClosingBracket(i + 1, text);
            } else if (CharClassifier.isBracketOpen(c)) {
                i = findBracketEnd(text, i + 1);
            } else if (isOperandBreak(c) || c == ')' || CharClassifier.isBracketClose(c)) {
                // A closer at this level means the enclosing group ends here, so the operand ends
                // too.
                return i;
            }
            i++;
        }
        return text.length();
    }

    /**
     * Splits the content of a bracketed form at its own "_" separators (those of nested forms
     * are kept), into at least five parts; missing parts are "".
     */
    public static String[] splitFiveParts(String content) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        // Only bracket markers change depth, so a "_" inside a nested form is kept in its part.
        int depth = 0;
        int start = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (CharClassifier.isBracketOpen(c)) {
                depth++;
            } else if (CharClassifier.isBracketClose(c)) {
                depth--;
            } else if (c == '_' && depth == 0) {
                parts.add(content.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last separator is always added, so "" gives one empty part and "a_b"
        // gives "a" and "b".
        parts.add(content.substring(start));
        // Padding lets callers index parts 0..4 without a length check; more than five parts are
        // kept as they are.
        while (parts.size() < 5) {
            parts.add("");
        }
        return parts.toArray(new String[0]);
    }

    /**
     * The parts of the bracketed form whose opening marker stands just before from.
     */
    private static String[] readParts(String text, int from) {
        return splitFiveParts(readContent(text, from));
    }

    private static String readContent(String text, int from) {
        // Clamping keeps substring in range; a from at or past the end gives "".
        int start = Math.min(Math.max(from, 0), text.length());
        // The content excludes both markers and runs to the end of the text when the closer is
        // missing.
        return text.substring(start, findBracketEnd(text, start));
    }

    /** Numerator and denominator of "<" a "_" b ">". */
    public static String[] readFractionParts(String text, int from) {
        String[] parts = readParts(text, from);
        // Only the first two parts are used; any further parts are dropped.
        return new String[]{parts[0], parts[1]};
    }

    /** Whole part, numerator and denominator of "⪻" i "_" n "_" d "⪼". */
    public static String[] readMixedNumberParts(String text, int from) {
        String[] parts = readParts(text, from);
        return new String[]{parts[0], parts[1], parts[2]};
    }

    /** Radicand of "⪱" x "⪲". */
    public static String readSquareRootContent(String text, int from) {
        return readContent(text, from);
    }

    /** Exponent of "⪷" e "⪸" (ℯ to the e). */
    public static String readExponentialArgument(String text, int from) {
        return readContent(text, from);
    }

    /** Index (key) and radicand (value) of "⪳" n "_" x "⪴". */
    public static KeyValue readRootArguments(String text, int from) {
        String[] parts = readParts(text, from);
        return new KeyValue(parts[0], parts[1]);
    }

    /** Base (key) and argument (value) of "⇨" b "_" x "⪮". */
    public static KeyValue readLogArguments(String text, int from) {
        String[] parts = readParts(text, from);
        return new KeyValue(parts[0], parts[1]);
    }

    /** Function (key) and point (value) of "⩹" f "_" x "⩺". */
    public static KeyValue parseDerivativeParts(String text, int from) {
        String[] parts = readParts(text, from);
        return new KeyValue(parts[0], parts[1]);
    }

    /** Body, lower and upper limit of "⪪" body "_" lower "_" upper "⪫" (Σ). */
    public static String[] parseSummationParts(String text, int from) {
        // Sums, integrals and products share the three-part layout of a mixed number, so they
        // reuse its reader.
        return readMixedNumberParts(text, from);
    }

    /** Body, lower and upper limit of "⪹" body "_" lower "_" upper "⪺" (∫). */
    public static String[] parseIntegralParts(String text, int from) {
        return readMixedNumberParts(text, from);
    }

    /** Body, lower and upper limit of "⪬" body "_" lower "_" upper "⪭" (Π). */
    public static String[] parseProductParts(String text, int from) {
        return readMixedNumberParts(text, from);
    }

    /**
     * Base (key: the operand just before the power marker at markerIndex) and exponent (value:
     * the content of "⪵" e "⪶").
     */
    public static KeyValue readPowerOperands(String text, int markerIndex) {
        // Math.max keeps the end index from going below 0. The exponent is read from just after
        // the marker at markerIndex, which opens the exponent form.
        String base = text.substring(findPostfixOperandStart(text, markerIndex), Math.max(markerIndex, 0));
        return new KeyValue(base, readContent(text, markerIndex + 1));
    }

    /** Left and right operand of the first "C" (nCr). */
    public static KeyValue splitCombination(String text) {
        // The text must contain "C": with indexOf giving -1, the substring in splitBinary throws.
        return splitBinary(text, text.indexOf('C'));
    }

    /** Left and right operand of the first "P" (nPr). */
    public static KeyValue splitPermutation(String text) {
        return splitBinary(text, text.indexOf('P'));
    }

    /**
     * Example: "5C2" has opIndex 1, giving the left operand "5"; from is 2, the scan reaches the
     * end, and the right operand is "2".
     */
    private static KeyValue splitBinary(String text, int opIndex) {
        String left = text.substring(findPostfixOperandStart(text, opIndex), opIndex);
        int from = opIndex + 1;
        // a sign right after the operator belongs to the right operand
        int end = findNextOperator(text, charAtSafe(text, from) == '-' ? from + 1 : from);
        return new KeyValue(left, text.substring(from, end));
    }

    // Assets and data

    /**
     * Whole text of an asset file (UTF-8), or "" when it cannot be read.
     */
    public static String readAssetText(android.content.Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                context.getAssets().open(fileName), java.nio.charset.StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line ends, so every line, the last one included, ends with a
                // single "\n", and "\r\n" becomes "\n".
                builder.append(line).append('\n');
            }
        } catch (java.io.IOException e) {
            // A failure on open gives ""; a failure part way through keeps the lines already read.
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Reads a JSON array of reaction lines, e.g. ["2H2 + O2 = 2H2O", ...]; an empty or bad text gives an empty list.
     */
    public static java.util.List<String> parseJsonPtpuList(String json) {
        java.util.List<String> list = null;
        try {
            // The anonymous TypeToken subclass keeps the List<String> type that erasure would
            // otherwise lose.
            java.lang.reflect.Type typeToken = new com.google.gson.reflect.TypeToken<java.util.List<String>>() {
            }.getType();
            // Gson gives null for empty input and throws a RuntimeException subclass for malformed
            // JSON; both end in the empty list below.
            list = new com.google.gson.Gson().fromJson(json, typeToken);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The caller always gets a non-null list.
        return list == null ? new java.util.ArrayList<String>() : list;
    }
}
