/*
 * Robolectric tests of ActivityConvert. open switches MainActivity to CONVERT mode, clicks a
 * category button and takes the recorded Intent, because Robolectric only records activities that
 * are started. It then builds ActivityConvert from that Intent. type presses keypad keys found in
 * frag_scientific and reads tv_value_to through MathUtils.toCopyText, so results compare without
 * grouping. Each open replaces the activity and screen fields, while choices stored by an earlier
 * ActivityConvert, such as the picked unit or currency table, carry into the next open.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.ActivityConvert;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Unit and currency converter: drawer CONVERT, a category button, then its keypad. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    private ActivityConvert activity;
    private ActivityController<ActivityConvert> screen;

    private void open(int button) throws InterruptedException {
        MainActivity main = StandCalculatorFragmentTest.open(MenuMode.CONVERT);
        main.findViewById(button).performClick();
        // Takes the Intent the category button recorded and removes it from the queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActivityConvert.class, intent).setup();
        activity = screen.get();
        StandCalculatorFragmentTest.settle();
    }

    /** Types the keys and returns the converted value without grouping. */
    private String type(int... keys) {
        // With no keys, this only reads the current converted value.
        for (int key : keys) {
            StandCalculatorFragmentTest.find(activity.findViewById(R.id.frag_scientific), key).performClick();
        }
        return MathUtils.toCopyText(((TextView) activity.findViewById(R.id.tv_value_to)).getText().toString());
    }

    @Test
    public void lengthAndSwap() throws Exception {
        open(R.id.CONVERT_LEGHT);
        // One key press gives 1000 for the first length pair.
        assertEquals("1000", type(R.string.mot));
        ImageView swap = activity.findViewById(R.id.btn_convert);
        // The swap button reacts to touch down and up, not to a click; afterwards the same input
        // gives 0.001, the reverse of 1000, and the button must be back at full alpha.
        swap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        swap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("0.001", type());
        assertEquals(1f, swap.getAlpha(), 0);
        assertEquals(255, swap.getImageAlpha());
    }

    @Test
    public void heldDeleteRepeatsEvery200msAndStopsAtItsRelease() throws Exception {
        open(R.id.CONVERT_LEGHT);
        type(R.string.mot, R.string.hai, R.string.ba, R.string.bon, R.string.nam, R.string.sau, R.string.bay,
                R.string.tam, R.string.chin);
        // Nine digits are typed; the four deletions described next leave five, "12345".
        View del = StandCalculatorFragmentTest.find(activity.findViewById(R.id.frag_scientific), R.string.del);
        // A tap, then at once a 700 ms hold: one for the tap, repeats at 400 and 600 ms, one at release.
        StandCalculatorFragmentTest.hold(del, 50);
        StandCalculatorFragmentTest.hold(del, 700);
        // Waits real time after the release so any repeat still scheduled would run; the count
        // must stay at four.
        Thread.sleep(600);
        StandCalculatorFragmentTest.settle();
        assertEquals("12345", MathUtils.toCopyText(((TextView) activity.findViewById(R.id.valueFrom)).getText().toString()));
    }

    @Test
    public void timeTypedSumOfHoursInSeconds() throws Exception {
        open(R.id.CONVERT_TIME);
        // The keyed sum is evaluated before converting, and the result is shown in seconds.
        assertEquals("18000", type(R.string.hai, R.string.cong, R.string.ba));
    }

    @Test
    public void storageGigabyteInMegabytesCopiedAndPastedBack() throws Exception {
        open(R.id.CONVERT_STORAGE);
        assertEquals("1024", type(R.string.mot));
        // Tapping the result and confirming copies it; tapping the input and confirming pastes it
        // back, so 1024 becomes the input and the output is 1024 × 1024 = 1048576.
        activity.findViewById(R.id.tv_value_to).performClick();
        pressDialogButton();
        activity.findViewById(R.id.valueFrom).performClick();
        pressDialogButton();
        assertEquals("1048576", type());
    }

    /**
     * Casts to the support AlertDialog, so a framework dialog here would throw ClassCastException.
     */
    private void pressDialogButton() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandCalculatorFragmentTest.settle();
    }

    @Test
    public void temperatureZeroBoilingAndPickedKelvin() throws Exception {
        open(R.id.CONVERT_TEMPERATURE);
        // Empty input counts as zero and gives 32; the following entry gives 212.
        assertEquals("32", type());
        assertEquals("212", type(R.string.mot, R.string.khong, R.string.khong));
        activity.findViewById(R.id.header_popup2).performClick();
        ListPopupWindow picker = ShadowListPopupWindow.getLatestListPopupWindow();
        // Row 3 of the target popup is expected to be kelvin, turning the same input into 373.15.
        picker.getListView().getAdapter().getView(3, null, picker.getListView()).performClick();
        assertEquals("373.15", type());
        // Pausing and stopping is expected to store the picked unit, so the next open still
        // converts to kelvin.
        screen.pause().stop();
        open(R.id.CONVERT_TEMPERATURE);
        assertEquals("373.15", type(R.string.mot, R.string.khong, R.string.khong));
    }

    @Test
    public void otherCategoriesFromTheirFirstPair() throws Exception {
        // buttons and ones are parallel arrays, and each open replaces the activity before one key
        // is typed.
        int[] buttons = {R.id.CONVERT_AREA, R.id.CONVERT_COOKING, R.id.CONVERT_ENERGY, R.id.CONVERT_WEIGHT,
                R.id.CONVERT_POWER, R.id.CONVERT_PRESSURE, R.id.CONVERT_SPEED, R.id.CONVERT_VOLUME};
        String[] ones = {"10.763910417", "236.5882365", "0.000239006", "2.204622622", "1.34102209",
                "14.695948776", "0.621371192", "0.264172052"};
        for (int i = 0; i < buttons.length; i++) {
            open(buttons[i]);
            assertEquals(ones[i], type(R.string.mot));
        }
    }

    @Test
    public void fuelReciprocalUnit() throws Exception {
        open(R.id.CONVERT_FUEL);
        assertEquals("20", type(R.string.nam));
        // Fuel uses a reciprocal unit, so scaling the input scales the output inversely: 20
        // becomes 13.333333333, which is 20 divided by 1.5.
        assertEquals("13.333333333", type(R.string.nhan, R.string.mot, R.string.cham, R.string.nam));
    }

    @Test
    public void currencyFromBuiltInRates() throws Exception {
        open(R.id.CONVERT_CURRENCY);
        // Uses the built-in rate table, and both currency flags must be drawn.
        assertEquals("9.069472157", type(R.string.mot, R.string.khong));
        assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.image2)).getDrawable());
        // A stored save_currency table is the one used; TRY can't be a drawable name, so it gets no flag.
        PrefsManager.getInstance().putValue("save_currency",
                "[{\"id\":\"1\",\"country\":\"USD\",\"price\":\"2\"},{\"id\":\"2\",\"country\":\"TRY\",\"price\":\"4\"},]");
        // Reopened so the stored table is read instead of the built-in rates.
        open(R.id.CONVERT_CURRENCY);
        activity.findViewById(R.id.header_popup2).performClick();
        ListPopupWindow picker = ShadowListPopupWindow.getLatestListPopupWindow();
        assertEquals(4, picker.getListView().getAdapter().getCount()); // header, EUR, USD, TRY
        picker.getListView().getAdapter().getView(3, null, picker.getListView()).performClick();
        // 16 follows from the stored prices: TRY 4 over USD 2 is a factor of 2.
        assertEquals("16", type(R.string.tam));
        assertEquals("TRY", ((TextView) activity.findViewById(R.id.tv_vettat2)).getText().toString());
        assertNull(((ImageView) activity.findViewById(R.id.image2)).getDrawable());
    }
}
