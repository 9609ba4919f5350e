package unnamed;

/**
 * Extracts the operand text of each markup operator together with the
 * number of source characters the operator spans.
 */
class TokenParser
{
    /**
     * Each parser returns the joined group text with the same span count as the
     * TextBoundsCalculator measureTag method that uses the same extractor.
     */
    static TextToken parseBinaryToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.readFractionParts(text, start + 1);
        // Example: groups "ab" and "c" give text "abc" and a span of 2 + 1 + 3 = 6.
        String rightVar = terms[0], leftVar = terms[1];
        int length = rightVar.length() + leftVar.length() + 3;
        return new TextToken(rightVar + leftVar, length);
    }

    static TextToken parseTernaryToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.readMixedNumberParts(text, start + 1);
        // The text joins the groups in the order 1, 2, 0, not in extraction order.
        String base = terms[0], exp = terms[1], sup = terms[2];
        int length = exp.length() + sup.length() + base.length() + 4;
        return new TextToken(exp + sup + base, length);
    }

    static TextToken parseLeftToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.parseSummationParts(text, start + 1);
        String rest = terms[0], base = terms[1], sup = terms[2];
        int length = base.length() + sup.length() + rest.length() + 4;
        return new TextToken(base + sup + rest, length);
    }

    static TextToken parseMiddleToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.parseIntegralParts(text, start + 1);
        String rest = terms[0], base = terms[1], sup = terms[2];
        int length = base.length() + sup.length() + rest.length() + 4;
        return new TextToken(base + sup + rest, length);
    }

    static TextToken parseKeyToken(String text, int start)
    {
        // The span is both parts plus 3 syntax characters, as in measureDerivative.
        KeyValue kv = TextLayoutConfig.parseDerivativeParts(text, start + 1);
        String subScript = kv.getKey(), supScript = kv.getValue();
        return new TextToken(subScript + supScript, kv.getKey().length() + kv.getValue().length() + 3);
    }

    static TextToken parseNestedToken(String text, int start)
    {
        String[] terms = TextLayoutConfig.parseProductParts(text, start + 1);
        String rest = terms[0], base = terms[1], sup = terms[2];
        int length = base.length() + sup.length() + rest.length() + 4;
        return new TextToken(base + sup + rest, length);
    }

    static TextToken parseJoinToken(String text, int start)
    {
        KeyValue kv = TextLayoutConfig.readLogArguments(text, start + 1);
        String subScript = kv.getKey(), supScript = kv.getValue();
        return new TextToken(subScript + supScript, kv.getKey().length() + kv.getValue().length() + 3);
    }

    /** Parses from {@code start} itself; only the second part counts toward the span. */
    public static TextToken parseQuoteToken(String text, int start)
    {
        KeyValue kv = TextLayoutConfig.readPowerOperands(text, start);
        String subScript = kv.getKey(), supScript = kv.getValue();
        return new TextToken(subScript + supScript, kv.getValue().length() + 2);
    }

    static TextToken parseGroupToken(String text, int start)
    {
        // The span is the content plus 2 further characters.
        String groupContent = TextLayoutConfig.readSquareRootContent(text, start + 1);
        return new TextToken(groupContent, groupContent.length() + 2);
    }

    static TextToken parseIndexToken(String text, int start)
    {
        KeyValue kv = TextLayoutConfig.readRootArguments(text, start + 1);
        String subScript = kv.getKey(), supScript = kv.getValue();
        // Index, body and 3 syntax characters, as in measureRoot.
        return new TextToken(subScript + supScript, kv.getKey().length() + 3 + kv.getValue().length());
    }
}
