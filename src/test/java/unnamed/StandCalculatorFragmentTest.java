/*
 * Drives the standard calculator through its own keys and holds the helpers the other screen tests
 * share. open starts the activity and picks drawer modes, find locates a key view by its tag, tap
 * and hold send touches to DEL, and settle drains the main looper and waits for render threads to
 * end. press here clicks each key, settles, and returns the result view's text, or null when that
 * view is absent. The tests cover equals, Ans, paste, percent, memory, undo, history, leaving the
 * mode and coming back, fast typing, cursor touches and a held DEL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMathStand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Standard calculator reached from the drawer, driven by its own keys. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceFrameShadow.class)
public class StandCalculatorFragmentTest {
    private MainActivity activity;

    /**
     * Runs the main looper until the input views' render threads ("loadBitmapFromFileAndRun") have
     * ended and nothing they posted is left; AsyncTasks already run in place (InPlaceTasksApp).
     */
    public static void settle() throws InterruptedException {
        // The pass repeats because idling can start new render threads and a finished thread can
        // post work back; the loop stops only after a pass finds no thread with that name.
        for (boolean waited = true; waited; ) {
            shadowOf(Looper.getMainLooper()).idle();
            waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("loadBitmapFromFileAndRun")) {
                    // Each join is capped at 60 seconds, and a thread still alive after that fails
                    // the test instead of blocking it.
                    thread.join(60000);
                    assertFalse("render thread hangs", thread.isAlive());
                    waited = true;
                }
            }
        }
    }

    /** Starts the app and picks each mode in turn from the drawer. */
    static MainActivity open(MenuMode... modes) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible, so the drawer list
        // exists before any mode is picked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = activity.findViewById(R.id.lv_menu);
        for (MenuMode mode : modes) {
            // Every row is built with getView just to read its tag; a mode missing from the menu
            // is passed over silently, and a mode on two rows is clicked twice.
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                View row = menu.getAdapter().getView(i, null, menu);
                if (row.getTag(R.id.id_send_object) == mode) {
                    menu.performItemClick(row, i, i);
                }
            }
            // Settling after each pick lets the new screen finish building before the next mode or
            // the test touches it.
            settle();
        }
        return activity;
    }

    /** The view whose tag, key id or key size (of the formula keypads) is the given key. */
    static View find(View v, Object tag) {
        Object t = v.getTag(R.id.id_send_object);
        // Formula-keypad keys carry a SizeSpec, so the comparison uses its code.
        t = t instanceof SizeSpec ? (Object) ((SizeSpec) t).getCode() : t;
        // Programmer keys carry a KeyTag, and its keyId is compared. equals is called on the
        // argument, so a view with no tag never matches, and boxed Integer ids compare by value.
        if (tag.equals(t instanceof ProgrammerFragment.KeyTag ? ((ProgrammerFragment.KeyTag) t).keyId : t)) {
            return v;
        }
        // The search is depth-first, and the first match in child order wins; for a view that is
        // not a group the loop condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        // null means no view in the subtree matched; callers click the result without checking it.
        return null;
    }

    /** DEL repeats while held, so it takes touches, not clicks. */
    static void tap(View key) {
        // Both events use zero times and the point (1,1) inside the view, so the key sees a press
        // and a release in one place.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Holds DEL for ms while the UI thread runs the repeats it is handed. */
    static void hold(View key, long ms) throws InterruptedException {
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Sleeping in 10 ms steps and idling the main looper after each lets repeat callbacks
        // posted by the pressed key run while real time passes.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Before
    public void setUp() throws InterruptedException {
        activity = open(MenuMode.STAND_CALCULATOR);
    }

    private String press(int... keys) throws InterruptedException {
        for (int key : keys) {
            View view = find(activity.findViewById(R.id.frag_scientific), key);
            // DEL is touched because it repeats while held, and every other key is clicked.
            if (key == R.string.del) tap(view); else view.performClick();
            settle();
        }
        TextView result = activity.findViewById(R.id.tv_ketqua);
        // Concatenating "" turns the text into a String, and a screen without the result view
        // gives null.
        return result == null ? null : result.getText() + "";
    }

    @Test
    public void addsOnEquals() throws Exception {
        // 19 comes from the first equals; the second line adds Ans to itself, so 19 doubles to 38.
        assertEquals("19", press(R.string.mot, R.string.hai, R.string.cong, R.string.bay, R.string.bang));
        assertEquals("38", press(R.string.cong, R.string.ans, R.string.bang));
        // The positive button of the dialog opened by a result click copies the result, which the
        // later paste reads.
        activity.findViewById(R.id.tv_ketqua).performClick(); // the copy dialog
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After AC the paste brings 38 back as the expression, and equals gives the same value.
        assertEquals("38", press(R.string.ac, R.string.paste, R.string.bang));
        // Left moves the caret back one place, DEL removes the digit before it and the new key
        // goes in its place. Right returns the caret to the end, and the live preview gives 35
        // without equals.
        assertEquals("35", press(R.string.ac, R.string.mot, R.string.hai, R.string.left, R.string.del, R.string.ba,
                R.string.right, R.string.cong, R.string.ba)); // caret, DEL and the live preview
    }

    @Test
    public void percentOfFactorAndOfSum() throws Exception {
        // This expression appears as 2×50% in the history check below, so a percent taken on a
        // factor gives 1.
        assertEquals("1", press(R.string.hai, R.string.nhan, R.string.nam, R.string.khong, R.string.phan_tram, R.string.bang));
        // A percent after a plus is checked on its own, apart from a percent after a times, and
        // 220 is expected here.
        assertEquals("220", press(R.string.hai, R.string.khong_khong, R.string.cong, R.string.mot, R.string.khong,
                R.string.phan_tram, R.string.bang));
    }

    @Test
    public void divisionByZeroShowsError() throws Exception {
        // An undefined division leaves the word Error in the result view in place of a number.
        assertEquals("Error", press(R.string.bay, R.string.chia, R.string.khong, R.string.bang));
    }

    @Test
    public void expressionKeptAcrossPauseAndResume() throws Exception {
        press(R.string.mot, R.string.hai, R.string.cong, R.string.bay);
        // Switching to another mode and back pauses and resumes the calculator; the unfinished
        // expression must survive, so equals still gives 19.
        activity.switchMode(MenuMode.TABLE, true);
        settle();
        activity.switchMode(MenuMode.STAND_CALCULATOR, true);
        settle();
        assertEquals("19", press(R.string.bang));
    }

    @Test
    public void memoryAddsTwiceAndRecalls() throws Exception {
        // Two M+ presses with the same value double the memory to 10; one M- brings it to 5, and
        // MC clears it so that MR shows 0.
        assertEquals("10", press(R.string.nam, R.string.m_cong_stard, R.string.m_cong_stard, R.string.mr_stard));
        assertEquals("5", press(R.string.nam, R.string.m_tru_stard, R.string.mr_stard));
        assertEquals("0", press(R.string.mc_stard, R.string.mr_stard));
    }

    @Test
    public void undoBringsBackPreviousExpression() throws Exception {
        // Undo takes back the last key, the plus, so equals evaluates the earlier number alone,
        // 12.
        assertEquals("12", press(R.string.mot, R.string.hai, R.string.cong, R.string.undo, R.string.bang));
    }

    @Test
    public void historyListsEditsDeletesAndClears() throws Exception {
        press(R.string.mot, R.string.hai, R.string.cong, R.string.bay, R.string.bang);
        press(R.string.hai, R.string.nhan, R.string.nam, R.string.khong, R.string.phan_tram, R.string.bang, R.string.his_stard);
        ListView list = activity.findViewById(R.id.lv_his);
        // The row count is read instead of fixed, and the later counts are checked against it.
        int rows = list.getAdapter().getCount();
        // Item 0 is the newer expression, as the list puts the newest first.
        assertEquals("2×50%", ((DetailBuilder) list.getAdapter().getItem(0)).getLabel());
        assertEquals("12+7", ((DetailBuilder) list.getAdapter().getItem(1)).getLabel());
        // A row's M+ / M− add / subtract its result to memory, its copy puts the result on the clipboard.
        list.getAdapter().getView(1, null, list).findViewById(R.id.his_mcong).performClick();
        // Row 1's M+ adds 19 and row 0's M- takes away its result, 1, leaving 18 for the MR below.
        list.getAdapter().getView(0, null, list).findViewById(R.id.his_mtru).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.his_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied result is the clip's first item.
        assertEquals("19", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Edit loads 12+7 back into the input, so equals gives 19 again and adds another history
        // row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.his_edit).performClick();
        settle();
        assertEquals("19", press(R.string.bang));
        assertEquals("18", press(R.string.mr_stard));
        press(R.string.his_stard);
        list = activity.findViewById(R.id.lv_his);
        // Reopening the history shows the row that equals just added.
        assertEquals(rows + 1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.his_delete).performClick();
        assertEquals(rows, list.getAdapter().getCount());
        activity.findViewById(R.id.btn_remove_all).performClick();
        // The clear-all confirmation only takes effect through its positive button, and settle
        // lets the clear finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void keysTypedFasterThanTheScreenRedrawsAllCount() throws Exception {
        View one = find(activity.findViewById(R.id.frag_scientific), R.string.mot);
        View plus = find(activity.findViewById(R.id.frag_scientific), R.string.cong);
        // The 300 pairs of clicks run with no settle between them, so every key must be kept even
        // while the input is still redrawing.
        for (int i = 0; i < 300; i++) {
            one.performClick();
            plus.performClick();
        }
        settle();
        // The expression ends with a plus, yet equals still gives the full sum, 300.
        assertEquals("300", press(R.string.bang));
    }

    @Test
    public void touchRightOfTheCursorPutsItBeforeTheTouchedDigit() throws Exception {
        press(R.string.mot, R.string.hai, R.string.left, R.string.left);
        MyMathStand stand = activity.findViewById(R.id.draw_calculation_stand);
        // Drawing onto a 500x500 bitmap lays out the formula and fills the point list that touches
        // are matched against.
        stand.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
        // Point 1 is the second character's position. Touching it puts the caret before that
        // digit, so the next key lands between the two typed digits, giving 132.
        PointF two = stand.getListPoint().get(1);
        stand.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, two.x, two.y, 0));
        stand.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, two.x, two.y, 0));
        settle();
        assertEquals("132", press(R.string.ba, R.string.bang));
    }

    @Test
    public void heldDeleteRightAfterATapRepeatsAtOneRate() throws Exception {
        press(R.string.mot, R.string.hai, R.string.ba, R.string.bon, R.string.nam, R.string.sau);
        View del = find(activity.findViewById(R.id.frag_scientific), R.string.del);
        tap(del);
        hold(del, 500);
        // The wait after release and the settle let any repeat posted during the hold run before
        // the result is read, so an extra delete would show.
        Thread.sleep(600);
        settle();
        // the tap, one repeat about 400 ms into the hold, and the release
        assertEquals("123", press(R.string.bang));
    }
}
