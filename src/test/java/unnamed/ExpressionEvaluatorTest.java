/*
 * Calls the evaluators directly with markup strings, without any screen.
 * MathUtils.evaluateExpression and ExpressionEvaluator.evaluate return decimal text, and
 * evaluateExact returns the exact form. assertFails treats any RuntimeException as the expected
 * error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.drarovel.calculatepro.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: rules and error paths of the evaluators (the screen's own jobs are in its test). */
@RunWith(RobolectricTestRunner.class)
public class ExpressionEvaluatorTest {

    /**
     * fail throws AssertionError, which is not a RuntimeException. A value returned where an error
     * was wanted therefore escapes the catch and fails the test.
     */
    private static void assertFails(String expr, boolean exact) {
        try {
            String r = exact ? ExpressionEvaluator.evaluateExact(expr) : MathUtils.evaluateExpression(expr);
            fail(expr + " gave " + r);
        } catch (RuntimeException expected) {
            // an error, not a value
        }
    }

    /**
     * DerivativeEvaluator: constant terms drop out, product, quotient and chain rules; a ÷R
     * quotient keeps its whole part in the product rule.
     */
    @Test
    public void derivativeRules() {
        assertEquals("14", MathUtils.evaluateExpression("⩹X⪵3⪶+2X+5_2⩺"));
        assertEquals("12", MathUtils.evaluateExpression("⩹2X×X_3⩺"));
        assertEquals("-0.25", MathUtils.evaluateExpression("⩹<1_X>_2⩺"));
        assertEquals("0.5", MathUtils.evaluateExpression("⩹⇦X)_2⩺"));
        assertEquals("1", MathUtils.evaluateExpression("⩹X÷R2×(X-3)_3⩺"));
    }

    /**
     * Whole quotients, tiny products and powers stay plain numbers; fraction products and cube
     * roots reduce.
     */
    @Test
    public void productsQuotientsAndRoots() {
        // 10% is 0.1, so 20 ÷ 0.1 = 200.
        assertEquals("200", ExpressionEvaluator.evaluate("20÷10%"));
        // Both products equal 10⁻⁷ and must print as plain decimals, not in scientific notation.
        assertEquals("0.0000001", ExpressionEvaluator.evaluate("0.0001×0.001"));
        assertEquals("0.0000001", ExpressionEvaluator.evaluate("0.1^7"));
        assertEquals("<3_8>", ExpressionEvaluator.evaluateExact("<1_2>×<3_4>"));
        assertEquals("5", ExpressionEvaluator.evaluateExact("⪳3_125⪴"));
    }

    /** Each function glyph computes the keypad's function, in the exact form too. */
    @Test
    public void glyphsAndPrecedence() {
        // Degree mode is set first because the trig cases assume degrees, and the flag is shared
        // with every other test.
        AppController.getInstance().degEnabled = true;
        assertEquals("-1", ExpressionEvaluator.evaluateExact("⇡180)"));
        assertEquals("1", ExpressionEvaluator.evaluateExact("↢0)"));
        assertEquals("30", MathUtils.evaluateExpression("⇠0.5)"));
        assertEquals("-4", MathUtils.evaluateExpression("-2⪵2⪶"));
        // 5C2 counts combinations: 5 × 4 / 2 = 10.
        assertEquals("10", MathUtils.evaluateExpression("5C2"));
        assertEquals("6", MathUtils.evaluateExpression("⫏12,18)"));
        assertEquals("<3_2>", ExpressionEvaluator.evaluateExact("2×<3_4>"));
        // A parenthesized negative subtracts as 3 + 2.
        assertEquals("5", ExpressionEvaluator.evaluate("3-(-2)"));
    }

    /** Mistakes throw; a value with no exact form has none. */
    @Test
    public void errors() {
        // Degree mode matters for the trig cases in this list.
        AppController.getInstance().degEnabled = true;
        assertFails("2×(", false);
        assertFails("⇣90)", false);
        assertFails("⪱-4⪲", false);
        // 5 ÷ 0 must throw in the exact path as well.
        assertFails("5÷0", true);
        assertFails("⪱2⪲+1", true);
        assertFails("⇡60)", true);
    }
}
