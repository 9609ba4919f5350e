package unnamed;

/**
 * Extracts the operand text of each markup operator together with the
 * number of source characters the operator spans.
 */
class TokenParser
{
    /**
     * Each parser returns the joined group text with the same span count as the
     * TextBoundsCalculator measure method that uses the same extractor.
     */
    static TextToken parseFractionToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.readFractionParts(text, start + 1);
        // Example: groups "ab" and "c" give text "abc" and a span of 2 + 1 + 3 = 6.
        String numerator = terms[0], denominator = terms[1];
        int length = numerator.length() + denominator.length() + 3;
        return new TextToken(numerator + denominator, length);
    }

    static TextToken parseMixedNumberToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.readMixedNumberParts(text, start + 1);
        // The text joins the groups in the order 1, 2, 0, not in extraction order.
        String whole = terms[0], numerator = terms[1], denominator = terms[2];
        int length = numerator.length() + denominator.length() + whole.length() + 4;
        return new TextToken(numerator + denominator + whole, length);
    }

    static TextToken parseSummationToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.parseSummationParts(text, start + 1);
        String body = terms[0], from = terms[1], to = terms[2];
        int length = from.length() + to.length() + body.length() + 4;
        return new TextToken(from + to + body, length);
    }

    static TextToken parseIntegralToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.parseIntegralParts(text, start + 1);
        String body = terms[0], from = terms[1], to = terms[2];
        int length = from.length() + to.length() + body.length() + 4;
        return new TextToken(from + to + body, length);
    }

    static TextToken parseDerivativeToken(String text, int start)
    {
        // The span is both parts plus 3 syntax characters, as in measureDerivative.
        KeyValue kv = TextLayoutConfig.parseDerivativeParts(text, start + 1);
        String subScript = kv.getKey(), supScript = kv.getValue();
        return new TextToken(subScript + supScript, kv.getKey().length() + kv.getValue().length() + 3);
    }

    static TextToken parseProductToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.parseProductParts(text, start + 1);
        String body = terms[0], from = terms[1], to = terms[2];
        int length = from.length() + to.length() + body.length() + 4;
        return new TextToken(from + to + body, length);
    }

    static TextToken parseLogToken(String text, int start)
    {
        KeyValue kv = TextLayoutConfig.readLogArguments(text, start + 1);
        String subScript = kv.getKey(), supScript = kv.getValue();
        return new TextToken(subScript + supScript, kv.getKey().length() + kv.getValue().length() + 3);
    }

    /** Parses from {@code start} itself; only the second part counts toward the span. */
    public static TextToken parsePowerToken(String text, int start)
    {
        KeyValue kv = TextLayoutConfig.readPowerOperands(text, start);
        String subScript = kv.getKey(), supScript = kv.getValue();
        return new TextToken(subScript + supScript, kv.getValue().length() + 2);
    }

    static TextToken parseSquareRootToken(String text, int start)
    {
        // The span is the content plus 2 further characters.
        String groupContent = TextLayoutConfig.readSquareRootContent(text, start + 1);
        return new TextToken(groupContent, groupContent.length() + 2);
    }

    static TextToken parseRootToken(String text, int start)
    {
        KeyValue kv = TextLayoutConfig.readRootArguments(text, start + 1);
        String subScript = kv.getKey(), supScript = kv.getValue();
        // Index, body and 3 syntax characters, as in measureRoot.
        return new TextToken(subScript + supScript, kv.getKey().length() + 3 + kv.getValue().length());
    }
}
