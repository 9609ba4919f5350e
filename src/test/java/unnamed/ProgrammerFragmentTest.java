/*
 * Drives the programmer calculator through its own keypad and base tabs, then checks the decimal,
 * hex, octal and binary readouts. setUp opens the activity with only this mode picked from the
 * drawer, so every test starts from an empty expression in decimal input. press finds each key by
 * its label id inside the fragment container and clicks it, and shown reads a TextView's text.
 * Results are read straight after the clicks, with no settle step between them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Programmer calculator reached from the drawer, driven by its own keys and tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammerFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        // open is the shared drawer helper in StandCalculatorFragmentTest, and it returns only
        // after the looper has settled.
        activity = StandCalculatorFragmentTest.open(MenuMode.PROGRAMER);
    }

    private void press(int... keys) {
        for (int key : keys) {
            // find searches the whole fragment container again for each key and returns null when
            // no view carries the key, so a missing key fails here with a NullPointerException.
            StandCalculatorFragmentTest.find(activity.findViewById(R.id.frag_scientific), key).performClick();
        }
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hexBelowTwoToThe31StaysPositive() {
        // The hex tab is clicked before any key is typed so that letter keys are accepted; in
        // decimal input they are dropped, as hexLetterIgnoredInDecimal shows.
        activity.findViewById(R.id.tv_hex).performClick();
        press(R.string.mot, R.string.d_hoa2, R.string.c_hoa2, R.string.d_hoa2, R.string.sau, R.string.nam,
                R.string.khong, R.string.khong);
        // 500000000 is 0x1DCD6500, which is below 2^31 = 2147483648, so a signed 32-bit reading of
        // the value must not turn it negative.
        assertEquals("500000000", shown(R.id.tv_pro_dec));
        assertEquals("1DCD6500", shown(R.id.tv_pro_hex));
    }

    @Test
    public void binaryAnd() {
        activity.findViewById(R.id.tv_bin).performClick();
        press(R.string.mot, R.string.khong, R.string.mot, R.string.khong, R.string.and,
                R.string.khong, R.string.mot, R.string.mot, R.string.khong);
        // Both readouts show one result and must agree: binary 10 is decimal 2.
        assertEquals("10", shown(R.id.tv_pro_bin));
        assertEquals("2", shown(R.id.tv_pro_dec));
    }

    @Test
    public void decimalSum() {
        press(R.string.mot, R.string.hai, R.string.cong, R.string.ba, R.string.khong);
        // The decimal readout is a live preview that updates after the last operand key, with no
        // equals key pressed.
        assertEquals("42", shown(R.id.tv_pro_dec));
        press(R.string.chia, R.string.tam);
        // Only the hex readout is checked for the Error text once the expression is extended by
        // these two keys.
        assertEquals("Error", shown(R.id.tv_pro_hex));
    }

    @Test
    public void hexLetterIgnoredInDecimal() {
        press(R.string.mot, R.string.a_hoa2);
        // The letter key is dropped in decimal input, so the expression line holds only the digit
        // and the caret mark |.
        assertEquals("1|", shown(R.id.tv_pro_math));
        // DEL is found in the same container but driven by touch events, for the reason given on
        // StandCalculatorFragmentTest.tap.
        View del = StandCalculatorFragmentTest.find(activity.findViewById(R.id.frag_scientific), R.string.del);
        del.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        del.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // One touch removes the one digit and leaves only the caret.
        assertEquals("|", shown(R.id.tv_pro_math));
    }

    @Test
    public void decimalShownInAllBasesAndResultLineSwitchesBase() {
        press(R.string.hai, R.string.nam, R.string.nam);
        // FF, 377 and 11111111 are all 255, so one decimal input updates every base's readout.
        assertEquals("FF", shown(R.id.tv_pro_hex));
        assertEquals("377", shown(R.id.tv_pro_oct));
        assertEquals("11111111", shown(R.id.tv_pro_bin));
        // Clicking a base's result line switches input to that base and loads its text as the new
        // expression, with the caret at the end.
        activity.findViewById(R.id.tv_pro_hex).performClick();
        assertEquals("FF|", shown(R.id.tv_pro_math));
        press(R.string.nhan, R.string.hai);
        // 510 is twice 0xFF, so the loaded text FF is read as a hex number and not as digits of
        // another base.
        assertEquals("510", shown(R.id.tv_pro_dec));
    }

    @Test
    public void binaryBracketsTakeBitwiseOperatorsAndNotAndMayStayOpen() {
        activity.findViewById(R.id.tv_bin).performClick();
        press(R.string.ngoac_left, R.string.mot, R.string.mot, R.string.khong, R.string.and, R.string.khong,
                R.string.mot, R.string.mot, R.string.ngoac_phai);
        // A closed bracket alone already gives a live result, with no equals key.
        assertEquals("2", shown(R.id.tv_pro_dec));
        // OR and NOT are accepted inside brackets in binary input, and the result is read before
        // the new bracket is closed.
        press(R.string.or, R.string.ngoac_left, R.string.not, R.string.mot, R.string.khong, R.string.ngoac_phai);
        assertEquals("3", shown(R.id.tv_pro_dec)); // 010 OR (NOT 10), the last bracket not yet closed
        press(R.string.ngoac_phai, R.string.and, R.string.not, R.string.khong, R.string.ngoac_phai);
        assertEquals("1", shown(R.id.tv_pro_dec)); // 011 AND (NOT 0), one bit wide: 1
    }

    @Test
    public void productWithANegativeFactor() {
        press(R.string.ba, R.string.nhan, R.string.tru, R.string.hai, R.string.cong, R.string.mot);
        // The minus typed right after the multiplication key makes the next operand negative
        // instead of starting a subtraction, which is what the -5 expects.
        assertEquals("-5", shown(R.id.tv_pro_dec));
        // Switching to binary keeps the running expression, and dividing it by a negative operand
        // flips its sign to 5.
        activity.findViewById(R.id.tv_bin).performClick();
        press(R.string.chia, R.string.tru, R.string.mot);
        assertEquals("5", shown(R.id.tv_pro_dec));
    }

    @Test
    public void negativeResultCarriedOnAsTheExpression() {
        press(R.string.hai, R.string.tru, R.string.nam);
        // Clicking the decimal result line replaces the expression with the negative result, so
        // the next keys extend it.
        activity.findViewById(R.id.tv_pro_dec).performClick();
        press(R.string.cong, R.string.nam);
        // Adding to the carried negative value gives 2; the comment below writes that part as
        // -3+5.
        assertEquals("2", shown(R.id.tv_pro_dec));
        press(R.string.nhan, R.string.ngoac_left, R.string.tru, R.string.ba, R.string.ngoac_phai);
        assertEquals("-18", shown(R.id.tv_pro_dec)); // -3+5×(-3)
    }
}
