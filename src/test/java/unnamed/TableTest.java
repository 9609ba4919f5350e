/*
 * Exercises the table-of-values screen: functions are added, edited and deleted with the editor's
 * keypad, then start, end and step are filled in and the table is built. The tests also check that
 * this state survives a switch to another mode and back. keys clicks each key found inside the
 * table layout and settles; range writes the three fields, presses show and settles; column joins
 * one function's cells. setUp opens the activity with only this mode picked, and the tests expect
 * one function to exist at that point.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Table of values from the drawer: its functions, the editor's keypad, the table and the saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceFrameShadow.class)
public class TableTest {
    private MainActivity main;

    @Before
    public void setUp() throws InterruptedException {
        main = StandCalculatorFragmentTest.open(MenuMode.TABLE);
    }

    private void keys(int... keys) throws InterruptedException {
        for (int key : keys) {
            // Keys are searched inside the table layout, which holds the editor's keypad, rather
            // than inside the fragment container.
            StandCalculatorFragmentTest.find(main.findViewById(R.id.layout_table), key).performClick();
            StandCalculatorFragmentTest.settle();
        }
    }

    private LinearLayout functions() {
        return main.findViewById(R.id.ly_equation_table);
    }

    private void range(String start, String end, String step) throws InterruptedException {
        ((EditText) main.findViewById(R.id.edt_start_table)).setText(start);
        ((EditText) main.findViewById(R.id.edt_end_table)).setText(end);
        ((EditText) main.findViewById(R.id.edt_step_table)).setText(step);
        // The fields are set directly, with no keypad input, and are read only when the show
        // button is clicked.
        main.findViewById(R.id.btn_show_table_content).performClick();
        StandCalculatorFragmentTest.settle();
    }

    private String column(int f) {
        // Each child of the centre content is one function's column, in the same order as the
        // function list.
        LinearLayout cells = (LinearLayout) ((ViewGroup) main.findViewById(R.id.ly_centre_content_table)).getChildAt(f);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            sb.append(((TextView) cells.getChildAt(i).findViewById(R.id.item_content_table)).getText()).append(' ');
        }
        // Cells are joined with single spaces, and the trailing space is trimmed.
        return sb.toString().trim();
    }

    /** F0 edited to X²+1, F1 typed as 2X with the X key: their columns from 0 to 3 step 1; a cell tap shows its value. */
    @Test
    public void twoFunctionsTabled() throws Exception {
        // The edit button on the first function opens the keypad, and the confirm key stores what
        // was typed.
        functions().getChildAt(0).findViewById(R.id.btn_edit_equation).performClick();
        keys(R.string.mu_2, R.string.cong, R.string.mot, R.string.next2);
        main.findViewById(R.id.btn_add_equation).performClick();
        // AC clears whatever the new function starts with before the 2X is typed.
        keys(R.string.ac, R.string.hai, R.string.x_hoa, R.string.next2);
        assertEquals(2, functions().getChildCount());
        range("0", "3", "1");
        // The header row holds one label per function, and child 1 belongs to F1.
        assertEquals("F1(x)", ((TextView) ((ViewGroup) main.findViewById(R.id.ly_horizontal_content_table))
                .getChildAt(1).findViewById(R.id.item_content_table)).getText().toString());
        // The bounds are inclusive: from 0 to 3 with step 1 gives four rows, so X²+1 gives 1 2 5
        // 10 and 2X gives 0 2 4 6.
        assertEquals("1 2 5 10", column(0));
        assertEquals("0 2 4 6", column(1));
        ((LinearLayout) ((ViewGroup) main.findViewById(R.id.ly_centre_content_table)).getChildAt(0))
                .getChildAt(3).findViewById(R.id.item_content_table).performClick();
        assertEquals("10", ((TextView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
    }

    @Test
    public void stepZeroAndStartAfterEndGiveTheMessages() throws Exception {
        range("0", "3", "0");
        // Only the latest toast is read, so each message is checked right after the range that
        // causes it.
        assertEquals("Error: Step = 0", ShadowToast.getTextOfLatestToast());
        range("3", "0", "1");
        assertEquals("Error: Start > End", ShadowToast.getTextOfLatestToast());
    }

    /** In the editor DEL (touched, as it repeats while held) removes one character and AC clears; an emptied function is removed. */
    @Test
    public void editorDelAndAcThenDeleteButton() throws Exception {
        main.findViewById(R.id.btn_add_equation).performClick();
        keys(R.string.ac, R.string.ba, R.string.x_hoa, R.string.cong, R.string.mot);
        // Two DEL touches remove the last two characters.
        for (int i = 0; i < 2; i++) {
            StandCalculatorFragmentTest.tap(StandCalculatorFragmentTest.find(main.findViewById(R.id.layout_table), R.string.del));
        }
        keys(R.string.tru, R.string.bon);
        TableFragment table = (TableFragment) main.getSupportFragmentManager().findFragmentById(R.id.frag_scientific);
        // removeCursor strips the caret mark so the text compares as typed: the deletes removed
        // the plus and its operand, and the new keys made it end in -4.
        assertEquals("3X-4", MathUtils.removeCursor(table.keypadController.getValue()));
        keys(R.string.next2);
        assertEquals(2, functions().getChildCount());
        main.findViewById(R.id.btn_add_equation).performClick();
        keys(R.string.hai, R.string.ac, R.string.next2);
        // A new function that was cleared with AC before confirming is not added, so the count
        // stays at 2.
        assertEquals(2, functions().getChildCount());
        functions().getChildAt(1).findViewById(R.id.btn_delete_equation).performClick();
        assertEquals(1, functions().getChildCount());
        // With one function left, its delete button is hidden, so the last function cannot be
        // removed.
        assertEquals(View.GONE, functions().getChildAt(0).findViewById(R.id.btn_delete_equation).getVisibility());
    }

    @Test
    public void functionsAndRangeKeptAfterLeaving() throws Exception {
        main.findViewById(R.id.btn_add_equation).performClick();
        keys(R.string.hai, R.string.next2);
        ((EditText) main.findViewById(R.id.edt_end_table)).setText("7");
        ((EditText) main.findViewById(R.id.edt_step_table)).setText("");
        // Leaving the mode and coming back rebuilds the screen; the function count and the field
        // texts must return as they were left.
        main.switchMode(MenuMode.STAND_CALCULATOR, true);
        StandCalculatorFragmentTest.settle();
        main.switchMode(MenuMode.TABLE, true);
        StandCalculatorFragmentTest.settle();
        assertEquals(2, functions().getChildCount());
        assertEquals("7", ((EditText) main.findViewById(R.id.edt_end_table)).getText().toString());
        assertEquals("", ((EditText) main.findViewById(R.id.edt_step_table)).getText().toString());
    }
}
