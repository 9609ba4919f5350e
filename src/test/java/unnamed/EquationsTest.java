/*
 * Drives the equation solvers end to end under Robolectric. open starts the main screen, picks the
 * Equations item in the drawer and clicks a solver button. It then builds ActivityEquations from
 * the Intent that button fires and returns its keypad fragment. enter types coefficients through
 * the KeypadListener calls. shown reads the solver's private result renderers by reflection so
 * their text can be compared. Each test builds its own activities, and settle is called after each
 * screen change so the next lookup sees the finished state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StandCalculatorFragmentTest.settle;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.ActivityEquations;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Each solver opened from the drawer's Equations screen, its coefficients typed on the keypad. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceFrameShadow.class)
public class EquationsTest {

    /** Drawer → Equations → the button → the Intent it starts → ActivityEquations' solver. */
    private static KeypadListener open(int button, int slot) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.lv_menu);
        // Rows are built fresh through the adapter and matched by their id_send_object tag, not by
        // position, so the lookup does not depend on the drawer's order.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (item.getTag(R.id.id_send_object) == MenuMode.Equations) menu.performItemClick(item, i, 0);
        }
        // The drawer's switch to the Equations screen must finish before the solver button is
        // searched for in the activity.
        settle();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The solver kind travels as the int extra "value". A missing extra reads as 0, which no
        // test expects, so a button that starts no kind fails here.
        assertEquals(slot, intent.getIntExtra("value", 0));
        ActivityEquations activity = Robolectric.buildActivity(ActivityEquations.class, intent).setup().get();
        settle();
        // The solver fragment sits in frag_scientific and answers the keypad calls itself, so the
        // cast gives the test the same entry points the keypad uses.
        return (KeypadListener) activity.getSupportFragmentManager().findFragmentById(R.id.frag_scientific);
    }

    /** Types each coefficient (key ids) and presses "=" after it; the last "=" solves. */
    private static void enter(KeypadListener pad, int[]... coefficients) throws InterruptedException {
        // Pressing = after each coefficient moves input to the next cell. For x² − 5x + 6, the
        // groups ONE, minus five and SIX fill three cells, and the third = solves.
        for (int[] keys : coefficients) {
            for (int key : keys) pad.onValue(key);
            pad.onEqualsKey();
        }
        settle();
    }

    private static String[] shown(Object screen, String... renderers) throws Exception {
        String[] texts = new String[renderers.length];
        for (int i = 0; i < renderers.length; i++) {
            // getDeclaredField sees only fields declared on the runtime class itself, so a
            // renderer held in a superclass would raise NoSuchFieldException.
            Field field = screen.getClass().getDeclaredField(renderers[i]);
            field.setAccessible(true);
            texts[i] = ((MathTextRenderer) field.get(screen)).getText();
        }
        return texts;
    }

    /**
     * Key sequences for small coefficients. A negative number is the minus key followed by its
     * digit.
     */
    private static final int[] ONE = {R.string.mot}, MINUS_ONE = {R.string.tru, R.string.mot},
            TWO = {R.string.hai}, THREE = {R.string.ba}, SIX = {R.string.sau}, ZERO = {R.string.khong};

    @Test
    public void quadraticEquation() throws Exception {
        KeypadListener pad = open(R.id.ptb2, 1);
        // x² − 5x + 6 factors as (x − 3)(x − 2), so the roots read 3 and 2.
        enter(pad, ONE, new int[]{R.string.tru, R.string.nam}, SIX);
        assertArrayEquals(new String[]{"x1 = 3", "x2 = 2"}, shown(pad, "resultDrawerX1", "resultDrawerX2"));
        // A last coefficient that doesn't evaluate ("6+") is solved as 0, and its cell shows 0 too.
        pad.onValue(R.string.cong);
        enter(pad, new int[]{R.string.cong});
        // With c taken as 0, the equation becomes x² − 5x = 0, whose roots are 5 and 0.
        assertArrayEquals(new String[]{"x1 = 5", "x2 = 0"}, shown(pad, "resultDrawerX1", "resultDrawerX2"));
        assertEquals("0", ((TextView) ((QuadraticEquationFragment) pad).getView().findViewById(R.id.bac2_c)).getText().toString());
        pad.onClearKey();
        // x² + 1 has discriminant 0 − 4 = −4, so there is no real root and only the first renderer
        // is checked.
        enter(pad, ONE, ZERO, ONE);
        assertEquals("No real roots", shown(pad, "resultDrawerX1")[0]);
        // x² − 2 = 0: S⇔D turns the exact roots into decimals.
        pad.onClearKey();
        enter(pad, ONE, ZERO, new int[]{R.string.tru, R.string.hai});
        pad.onSwitchKey();
        // The decimal is √2 rounded to ten significant digits.
        assertEquals("x1 = 1.414213562", shown(pad, "resultDrawerX1")[0]);
    }

    @Test
    public void cubicEquation() throws Exception {
        KeypadListener pad = open(R.id.ptb3, 2);
        // x³ − 6x² + 11x − 6 = (x − 1)(x − 2)(x − 3). The eleven is typed as two ONE keys.
        enter(pad, ONE, new int[]{R.string.tru, R.string.sau}, new int[]{R.string.mot, R.string.mot},
                new int[]{R.string.tru, R.string.sau});
        assertArrayEquals(new String[]{"x1 = 1", "x2 = 2", "x3 = 3"},
                shown(pad, "resultDrawerX1", "resultDrawerX2", "resultDrawerX3"));
    }

    @Test
    public void systemOfTwo() throws Exception {
        KeypadListener pad = open(R.id.he2, 3);
        // DEL deletes the "2" here too (it used to step to the previous cell instead).
        pad.onValue(R.string.hai);
        pad.onDeleteKey();
        // A tapped cell takes the typing; ◁ at its start and DEL on an empty cell step back, ▷ at its end on.
        LinearSystemFragment screen = (LinearSystemFragment) pad;
        // Tapping b2 makes it the selected cell, which the first assert below shows as index 4.
        screen.getView().findViewById(R.id.he2_b2).performClick();
        pad.onValue(R.string.hai);
        pad.onLeftKey();
        // The first ◁ only moves the caret to the start of "2", so the selection stays on 4. The
        // second ◁, at the start, steps to 3.
        assertEquals(4, screen.selectedIndex);
        pad.onLeftKey();
        assertEquals(3, screen.selectedIndex);
        // Leaving a cell keeps its text.
        assertEquals("2", ((TextView) screen.getView().findViewById(R.id.he2_b2)).getText().toString());
        pad.onDeleteKey();
        assertEquals(2, screen.selectedIndex);
        pad.onRightKey();
        assertEquals(3, screen.selectedIndex);
        pad.onClearKey();
        // x + y = 3 and x − y = 1 add to 2x = 4, so x = 2 and y = 1.
        enter(pad, ONE, ONE, THREE, ONE, MINUS_ONE, ONE);
        assertArrayEquals(new String[]{"x = 2", "y = 1"}, shown(pad, "resultXRenderer", "resultYRenderer"));
    }

    @Test
    public void systemOfThree() throws Exception {
        KeypadListener pad = open(R.id.he3, 4);
        // The rows are x + y + z = 6, x − y + z = 2 and 2x + y − z = 1. Subtracting the second
        // from the first gives 2y = 4, so y = 2. Then x + z = 4 and 2x − z = −1 give x = 1 and z =
        // 3.
        enter(pad, ONE, ONE, ONE, SIX, ONE, MINUS_ONE, ONE, TWO, TWO, ONE, MINUS_ONE, ONE);
        assertArrayEquals(new String[]{"x = 1", "y = 2", "z = 3"},
                shown(pad, "resultXRenderer", "resultYRenderer", "resultZRenderer"));
    }

    @Test
    public void inequalityGreaterThanZero() throws Exception {
        KeypadListener pad = open(R.id.bpt1, 5);
        enter(pad, ONE, new int[]{R.string.tru, R.string.nam}, SIX);
        // x² − 5x + 6 has roots 2 and 3, so the answer comes as two intervals bounded by them, one
        // per renderer.
        assertArrayEquals(new String[]{"x ⪕ 2", "or x ⪖ 3"}, shown(pad, "resultDrawer1", "resultDrawer2"));
    }
}
