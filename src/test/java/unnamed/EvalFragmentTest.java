/*
 * Exercises the scientific calculator screen through its real keypad views. setUp opens it from
 * the drawer and turns degree mode on in the AppController singleton. press finds each key by the
 * SizeSpec tag on its view and clicks it, and the result text or drawn expression is compared as a
 * markup string. Other helpers reach private state by reflection, replay touch gestures on the
 * formula view, or store a saved expression and reopen the screen to check how it is drawn.
 * Drawing runs on a daemon thread with a timeout, so a layout loop fails the test instead of
 * hanging it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.StandCalculatorFragmentTest.open;
import static unnamed.StandCalculatorFragmentTest.settle;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMath;
import com.drarovel.calculatepro.grapfic.MyMathResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Scientific calculator reached from the drawer, typed on its own keypad. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceFrameShadow.class)
public class EvalFragmentTest {
    private MainActivity activity;
    private EvalFragment screen;

    @Before
    public void setUp() throws InterruptedException {
        // NORMAL is the current mode on the intro screen, so another mode is picked first
        activity = open(MenuMode.STAND_CALCULATOR, MenuMode.NORMAL);
        // The calculator fragment lives in frag_scientific. Tests read its fields and call its
        // handlers directly.
        screen = (EvalFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_scientific);
        // Degree mode lives in a process-wide singleton, so it is set on every run rather than
        // taken from whatever an earlier test left.
        AppController.getInstance().degEnabled = true;
    }

    /**
     * Depth-first search for the first view whose SizeSpec tag has id as its plain code, or as its
     * shift code when shifted is true. Returns null if no view matches.
     */
    private static View key(View v, int id, boolean shifted) {
        Object tag = v.getTag(R.id.id_send_object);
        if (tag instanceof SizeSpec && (shifted ? ((SizeSpec) tag).getShiftCode() : ((SizeSpec) tag).getCode()) == id) {
            return v;
        }
        // Only ViewGroups have children, so the loop condition ends the search at leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = key(((ViewGroup) v).getChildAt(i), id, shifted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks a row of the popup that is open. */
    private void pick(int row) throws Exception {
        // The popup is a private field. Its ListView exists only while the popup is showing, so
        // pick must follow the click that opens it.
        java.lang.reflect.Field field = EvalFragment.class.getDeclaredField("popup");
        field.setAccessible(true);
        ListView rows = ((ListPopupWindow) field.get(screen)).getListView();
        // The row view is built from the adapter and clicked directly. This triggers a click
        // listener on the row itself, not the ListView's item-click listener.
        rows.getAdapter().getView(row, null, rows).performClick();
        settle();
    }

    /** Clicks each key (with Shift first for a shifted label); X comes from the variable popup. */
    private String press(int... ids) throws Exception {
        View keyboard = activity.findViewById(R.id.keyboard);
        for (int id : ids) {
            // X has no key of its own. The variable button opens the popup, and row 1 supplies X.
            if (id == R.string.x_hoa) {
                activity.findViewById(R.id.btn_var).performClick();
                pick(1);
            } else if (id == R.string.del) {
                StandCalculatorFragmentTest.tap(key(keyboard, id, false));
            } else if (key(keyboard, id, false) != null) {
                key(keyboard, id, false).performClick();
            } else {
                ((ViewGroup) activity.findViewById(R.id.row7_keyboard)).getChildAt(0).performClick(); // Shift
                key(keyboard, id, true).performClick();
            }
            // Settling after every key keeps posted work in step with the next press.
            settle();
        }
        // Returns the result text as of the last key, so a sequence ending in = gives the computed
        // value.
        return screen.resultText;
    }

    @Test
    public void entersMarkupWithTheCaret() throws Exception {
        press(R.string.sin, R.string.ba, R.string.khong, R.string.ngoac_phai, R.string.cong,
                R.string.mot, R.string.phanso, R.string.ba, R.string.right, R.string.log, R.string.left);
        // The drawn text is markup with | as the caret. The assertion checks both the structure
        // and where ◁ left the caret.
        assertEquals("⇟30)+<1_3>|⇥", ((MyMath) activity.findViewById(R.id.draw_eval)).getDrawMath().getText());
        // AC clears, 7 and 8 are typed, and DEL removes the 8 before the hyp popup opens.
        press(R.string.ac, R.string.bay, R.string.tam, R.string.del, R.string.hyp);
        pick(1); // sinh
        // The angle-unit popup then adds the unit mark from its row 1.
        activity.findViewById(R.id.btn_drg).performClick();
        pick(1);
        assertEquals("7↡°|", ((MyMath) activity.findViewById(R.id.draw_eval)).getDrawMath().getText());
        // Switching to TABLE and back rebuilds the screen. Seeing the same markup afterwards shows
        // the working expression is kept.
        activity.switchMode(MenuMode.TABLE, true);
        settle();
        activity.switchMode(MenuMode.NORMAL, true);
        settle();
        assertEquals("7↡°|", ((MyMath) activity.findViewById(R.id.draw_eval)).getDrawMath().getText());
    }

    @Test
    public void evaluatesOnEquals() throws Exception {
        // 14 rather than 20 shows that × is applied before +.
        assertEquals("14", press(R.string.hai, R.string.cong, R.string.ba, R.string.nhan, R.string.bon, R.string.next2));
        // Each later case starts with AC, so the previous expression and result do not feed into
        // it.
        assertEquals("120", press(R.string.ac, R.string.nam, R.string.giaithua, R.string.next2));
        assertEquals("32", press(R.string.ac, R.string.hai, R.string.mu_n, R.string.nam, R.string.next2));
        assertEquals("2", press(R.string.ac, R.string.log, R.string.mot, R.string.khong, R.string.khong,
                R.string.ngoac_phai, R.string.next2));
        assertEquals("1", press(R.string.ac, R.string.ln, R.string.e_mu, R.string.mot, R.string.right,
                R.string.ngoac_phai, R.string.next2));
        // The three template cases step between the template's slots with ▷ and take X from the
        // variable popup.
        assertEquals("6", press(R.string.ac, R.string.daoham, R.string.x_hoa, R.string.mu_2, R.string.right,
                R.string.ba, R.string.next2));
        assertEquals("10", press(R.string.ac, R.string.tong_day, R.string.x_hoa, R.string.right, R.string.mot,
                R.string.right, R.string.bon, R.string.next2));
        assertEquals("2", press(R.string.ac, R.string.tichphan, R.string.x_hoa, R.string.right, R.string.khong,
                R.string.right, R.string.hai, R.string.next2));
        // Division by zero shows the localized math_error string instead of a number, and no
        // exception escapes.
        assertEquals(activity.getString(R.string.math_error),
                press(R.string.ac, R.string.nam, R.string.chia, R.string.khong, R.string.next2));
        // ac_model switches the angle unit. In radians, the cosine of π is −1.
        activity.findViewById(R.id.ac_model).performClick(); // radians
        assertEquals("-1", press(R.string.ac, R.string.cos, R.string.pi, R.string.ngoac_phai, R.string.next2));
    }

    @Test
    public void switchesExactAndDecimal() throws Exception {
        // 3 ÷ 4 gives 0.75. Each S⇔D press toggles the shown form between the exact fraction and
        // the decimal.
        assertEquals("0.75", press(R.string.ba, R.string.chia, R.string.bon, R.string.next2));
        assertEquals("<3_4>", press(R.string.s_to_d));
        assertEquals("0.75", press(R.string.s_to_d));
        // 3.464101615 is √12 to ten significant digits. S⇔D then gives its exact form.
        assertEquals("3.464101615", press(R.string.ac, R.string.can, R.string.mot, R.string.hai, R.string.next2));
        assertEquals("2⪱3⪲", press(R.string.s_to_d));
        // a sum of fractions has no exact form here: S⇔D keeps the decimal
        assertEquals("0.5", press(R.string.ac, R.string.mot, R.string.phanso, R.string.ba, R.string.right, R.string.cong,
                R.string.mot, R.string.phanso, R.string.sau, R.string.right, R.string.next2));
        assertEquals("0.5", press(R.string.s_to_d));
    }

    private static String drawn(Dialog dialog, int id) throws Exception {
        java.lang.reflect.Field field = MyMathResult.class.getDeclaredField("drawResult");
        field.setAccessible(true);
        MathTextRenderer renderer = (MathTextRenderer) field.get(dialog.findViewById(id));
        // A MyMathResult that was never given a renderer is read here as an empty string.
        return renderer == null ? "" : renderer.getText();
    }

    private Dialog resultDialog() {
        View result = activity.findViewById(R.id.result_eval);
        // A down and an up at the same point (5, 5) make a tap. The dialog it opens is the latest
        // one Robolectric recorded.
        result.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        result.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        return ShadowDialog.getLatestDialog();
    }

    /** A tap on the result opens its forms: decimal, fraction, mixed number and degrees; picking the fraction makes it the default. */
    @Test
    public void resultDialogShowsEveryForm() throws Exception {
        // 7 ÷ 4 = 1.75. As a mixed number that is 1 and 3/4, and read as degrees it is 1°45',
        // since 0.75 × 60 = 45.
        press(R.string.bay, R.string.chia, R.string.bon, R.string.next2);
        Dialog dialog = resultDialog();
        assertEquals("1.75", ((TextView) dialog.findViewById(R.id.vl_decimal)).getText().toString());
        assertEquals("<7_4>", drawn(dialog, R.id.vl_expression));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ly_select_mixed).getVisibility());
        assertEquals("⪻1_3_4⪼", drawn(dialog, R.id.vl_mixed));
        assertEquals("1°45'00\"", ((TextView) dialog.findViewById(R.id.vl_dms)).getText().toString());
        // Choosing the fraction radio button changes the main result text at once.
        dialog.findViewById(R.id.rd_expression).performClick();
        assertEquals("<7_4>", screen.resultText);
        press(R.string.ac, R.string.hai, R.string.cong, R.string.ba, R.string.next2);
        dialog = resultDialog();
        // 5 is whole, so the mixed-number row is hidden and the degrees read 5°00'00".
        assertEquals(View.GONE, dialog.findViewById(R.id.ly_select_mixed).getVisibility());
        assertEquals("5°00'00\"", ((TextView) dialog.findViewById(R.id.vl_dms)).getText().toString());
    }

    private String drawnInput() {
        return ((MyMath) activity.findViewById(R.id.draw_eval)).getDrawMath().getText();
    }

    /** Leaves the screen, stores the working expression as onPause does, comes back and draws it on a thread, so a hang fails. */
    private List<PositionedGlyph> reopenAndDraw(String working) throws Exception {
        // The value is written while the screen is away. Otherwise saving on leave would overwrite
        // it, and the return would load something else.
        activity.switchMode(MenuMode.TABLE, true);
        settle();
        PrefsManager.getInstance().putValue(PrefsManager.PrefKeys.SAVE_WORKING, working);
        activity.switchMode(MenuMode.NORMAL, true);
        settle();
        final MyMath view = activity.findViewById(R.id.draw_eval);
        // A 1080 × 400 bitmap gives the view a real canvas to lay out on.
        Thread thread = new Thread(() -> view.draw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888))));
        thread.setDaemon(true);
        thread.start();
        // join waits up to 20 s. The thread is a daemon, so a stuck draw does not keep the JVM
        // alive afterwards.
        thread.join(20000);
        assertFalse("drawing never ends", thread.isAlive());
        // getListPoint returns the glyph positions that draw computed.
        return view.getListPoint();
    }

    /**
     * Returns the y of the first + drawn, used as the height of the main line. Throws
     * AssertionError if no + was drawn.
     */
    private static float firstPlusY(List<PositionedGlyph> glyphs) {
        for (PositionedGlyph glyph : glyphs) {
            if (glyph.getCharacter() == '+') {
                return glyph.getY();
            }
        }
        throw new AssertionError("no + drawn");
    }

    /** Braces are stepped over; a tall fraction after plain characters lowers the line as much as one before them. */
    @Test
    public void drawsBracesAndTallFractionsAnywhere() throws Exception {
        // The braced expression must draw without hanging and survive the round trip unchanged.
        reopenAndDraw("{2}+1|");
        assertEquals("{2}+1|", drawnInput());
        // The same nested fraction placed before or after the plain terms must put the + at the
        // same height, within 0.01 px.
        assertEquals(firstPlusY(reopenAndDraw("<<1_2>_3>+12+<1_2>|")),
                firstPlusY(reopenAndDraw("<1_2>+12+<<1_2>_3>|")), 0.01);
    }

    /** One finger per x, all at y 50, on the formula. */
    private void touch(int action, float... xs) {
        // Pointer ids run from 0 to n − 1 and the count equals xs.length, so a POINTER action must
        // carry an index below that count.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 50;
        }
        activity.findViewById(R.id.draw_eval).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A gesture the parent takes over (cancel) places no caret; lifting one finger of two and moving on pans only from there. */
    @Test
    public void formulaTouchActsOnlyOnItsOwnGesture() throws Exception {
        press(R.string.mot, R.string.hai, R.string.left);
        // A down followed by a cancel at x = 1000 is a gesture taken over by the parent. The caret
        // must stay at 1|2.
        touch(MotionEvent.ACTION_DOWN, 1000);
        touch(MotionEvent.ACTION_CANCEL, 1000);
        settle();
        assertEquals("1|2", drawnInput());
        CanvasViewport viewport = ((MyMath) activity.findViewById(R.id.draw_eval)).getDrawMath().getListener();
        // Pointer index 1 is shifted into the action bits, so the POINTER_DOWN and POINTER_UP
        // below refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 150, 250);
        touch(MotionEvent.ACTION_POINTER_UP | second, 150, 250);
        // After the second finger lifts, the move to 160 only sets a new start. The move to 200
        // then pans by 200 − 160 = 40, and the jump from 150 to 160 is not counted.
        touch(MotionEvent.ACTION_MOVE, 160);
        touch(MotionEvent.ACTION_MOVE, 200);
        assertEquals(40, viewport.getOffsetX(), 0.01);
    }

    /** A touch on a digit right of the caret puts the caret before that digit. */
    @Test
    public void touchRightOfTheCaretPutsItBeforeTheTouchedDigit() throws Exception {
        press(R.string.mot, R.string.hai, R.string.ba, R.string.left, R.string.left, R.string.left); // |123
        settle();
        MyMath view = activity.findViewById(R.id.draw_eval);
        // One draw runs first so glyph positions exist before the touch is aimed at the 3.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)));
        for (PositionedGlyph glyph : view.getListPoint()) {
            if (glyph.getCharacter() == '3') {
                // A down and an up at the glyph's x, at y 50, form a tap on the digit right of the
                // caret.
                touch(MotionEvent.ACTION_DOWN, glyph.getX());
                touch(MotionEvent.ACTION_UP, glyph.getX());
            }
        }
        settle();
        assertEquals("12|3", drawnInput());
    }

    /** Released and pressed again at once, DEL repeats from the new press alone and stops at the release. */
    @Test
    public void deleteHeldAgainRepeatsOnce() throws Exception {
        // Seven digits leave room to count deletions.
        press(R.string.mot, R.string.hai, R.string.ba, R.string.bon, R.string.nam, R.string.sau, R.string.bay);
        View del = key(activity.findViewById(R.id.keyboard), R.string.del, false);
        // The tap removes the 7, leaving 123456.
        StandCalculatorFragmentTest.tap(del);
        StandCalculatorFragmentTest.hold(del, 500); // one repeat, at 400 ms
        Thread.sleep(400);
        settle();
        // The hold's press removes the 6 and its one repeat removes the 5. After the sleep, no
        // further repeat has removed the 4.
        assertEquals("1234|", drawnInput());
    }

    /** Each constant row shows its name and its value. */
    @Test
    public void constantRowShowsItsValue() {
        // The bare ListView only serves as the parent for getView. A null convertView makes the
        // adapter build a new row.
        ListView list = new ListView(activity);
        View row = new ConstantListAdapter(activity, PhysicalConstant.getAll()).getView(28, null, list);
        // Row 28's item_const2 holds the constant's value text.
        assertEquals("299792458", ((TextView) row.findViewById(R.id.item_const2)).getText().toString());
    }
}
