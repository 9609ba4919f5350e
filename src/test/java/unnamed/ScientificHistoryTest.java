/*
 * Checks the scientific screen's history list, its prompt for variable values when CALC is
 * pressed, and its favourites, all on the activity opened with two drawer modes in order. press
 * clicks keys in the keyboard view, except the variables A and B, which go straight to the
 * fragment's onValue handler. It settles after each key so that render threads finish before the
 * next one. input reads the formula text with its caret, and historyRow opens the history panel
 * and builds one row through the list adapter, whose buttons the tests then click.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StandCalculatorFragmentTest.find;
import static unnamed.StandCalculatorFragmentTest.open;
import static unnamed.StandCalculatorFragmentTest.settle;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The scientific screen's history, CALC prompt and favourites, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceFrameShadow.class)
public class ScientificHistoryTest {
    private MainActivity activity;
    /**
     * This is the fragment in the shared container, cast so the tests can read its state fields
     * and call onValue.
     */
    private EvalFragment screen;

    @Before
    public void setUp() throws InterruptedException {
        // The second mode is picked only after the first pick has settled.
        activity = open(MenuMode.STAND_CALCULATOR, MenuMode.NORMAL);
        screen = (EvalFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_scientific);
    }

    /** Keys by label id; the variables A, B come in through the screen's variable handler. */
    private void press(int... ids) throws InterruptedException {
        for (int id : ids) {
            if (id == R.string.a_hoa || id == R.string.b_hoa) {
                screen.onValue(id);
            } else {
                find(activity.findViewById(R.id.keyboard), id).performClick();
            }
            // Settling after every key stops the formula views' render threads from overlapping
            // the next key.
            settle();
        }
    }

    private String input() {
        return ((MyMath) activity.findViewById(R.id.draw_eval)).getDrawMath().getText();
    }

    private View historyRow(int position, int child) throws InterruptedException {
        activity.findViewById(R.id.btn_history).performClick();
        settle();
        ListView list = activity.findViewById(R.id.lv_history);
        // getView with a null convertView inflates a fresh row, so its buttons act on the position
        // asked for.
        return list.getAdapter().getView(position, null, list).findViewById(child);
    }

    @Test
    public void historyListsResultsNewestFirstAndEditsAndDeletes() throws Exception {
        press(R.string.hai, R.string.cong, R.string.ba, R.string.next2, R.string.ac,
                R.string.bon, R.string.nhan, R.string.nam, R.string.next2, R.string.ac);
        // Position 1 is the older entry because the list puts the newest first; item 0 holds 20,
        // the later result.
        View edit = historyRow(1, R.id.history_edit);
        ListView list = activity.findViewById(R.id.lv_history);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("20", ((ExtendedDetailBuilder) list.getAdapter().getItem(0)).getDetail());
        edit.performClick();
        settle();
        // Edit loads the entry's expression back into the input, with the caret at its end.
        assertEquals("2+3|", input());
        historyRow(0, R.id.history_delete).performClick();
        list = activity.findViewById(R.id.lv_history);
        assertEquals(1, list.getAdapter().getCount());
        // After the delete only the older result, 5, is left.
        assertEquals("5", ((ExtendedDetailBuilder) list.getAdapter().getItem(0)).getDetail());
        list.getAdapter().getView(0, null, list).findViewById(R.id.history_copy).performClick();
        // The copy button puts the result on the clipboard; concatenating "" turns the
        // CharSequence into a String, and a null text would read as "null".
        assertEquals("5", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText() + "");
        activity.findViewById(R.id.btn_remove_all).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Calculator", shadowOf(dialog).getTitle()); // io.presage.R.string.app_name
        // Only the dialog's positive button clears the list, and settle lets the clear finish
        // before the count is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // list is the same ListView fetched before the clear, so its adapter shows the emptied
        // history.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void calcAsksForEachVariable() throws Exception {
        press(R.string.ba, R.string.a_hoa, R.string.next2, R.string.ac);
        // After AC the screen is out of the variable prompt, even though the expression used a
        // variable.
        assertEquals(EvalFragment.EvalState.NULL, screen.currentEval);
        press(R.string.ba, R.string.a_hoa, R.string.cong, R.string.b_hoa, R.string.next2);
        // With two variables the first CALC press asks for A, and each value confirmed with the
        // same key moves on to the next variable.
        assertEquals(EvalFragment.EvalState.A, screen.currentEval);
        press(R.string.nam, R.string.next2);
        assertEquals(EvalFragment.EvalState.B, screen.currentEval);
        press(R.string.mot, R.string.khong, R.string.next2);
        // Once B is given, the expression is evaluated with both values, and B's value stays
        // readable through MathSymbols afterwards.
        assertEquals("25", screen.resultText);
        assertEquals("10", MathSymbols.getValueB());
    }

    @Test
    public void favouriteIsSavedUsedAndRemoved() throws Exception {
        press(R.string.bay, R.string.tru, R.string.hai);
        activity.findViewById(R.id.btn_save_favorite).performClick();
        press(R.string.ac, R.string.mot);
        activity.findViewById(R.id.btn_save_favorite).performClick();
        activity.findViewById(R.id.btn_favorite).performClick();
        // favoriteAdapter is private, so it is read from the fragment through reflection.
        java.lang.reflect.Field field = EvalFragment.class.getDeclaredField("favoriteAdapter");
        field.setAccessible(true);
        FavoriteAdapter adapter = (FavoriteAdapter) field.get(screen);
        assertEquals(3, adapter.getCount());
        assertEquals("1", ((DataRecord) adapter.getItem(1)).getName()); // newest first
        // Row 2 is the oldest save, and a fresh ListView is enough as the parent for getView to
        // inflate it.
        View row = adapter.getView(2, null, new ListView(activity));
        // The formula view in a favourite row reacts to an ACTION_UP alone, which loads the saved
        // expression into the input.
        row.findViewById(R.id.my_math_fav1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertEquals("7-2|", input());
        row.findViewById(R.id.delete_fav).performClick();
        assertEquals(2, adapter.getCount());
        // Deleting a row updates both the adapter and the store, and the store holds one entry
        // fewer than the adapter has rows.
        assertEquals(1, FavoriteStore.getFavorites().size());
    }
}
