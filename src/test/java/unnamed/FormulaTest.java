/*
 * Checks the formula browsers through their real views with native graphics. open switches the
 * main screen to a formula mode and records its group list. section expands a group by tapping its
 * header and opens one section's dialog, and image pulls a row's bitmap. Adapter views are fetched
 * again after each tap, so the tests rely on the adapter reflecting the expanded state. The
 * language test changes the saved language through the dialog's picker, then reopens the screen to
 * see a different image load.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Math and physics formula browsers from the drawer: groups, a section's dialog, the language swap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormulaTest {
    private ListView list;

    private MainActivity open(MenuMode mode, int groups) throws InterruptedException {
        MainActivity main = StandCalculatorFragmentTest.open(mode);
        // The list is kept in a field so section works on the group list opened last.
        list = main.findViewById(R.id.lv_formulas_title);
        assertEquals(groups, list.getAdapter().getCount());
        return main;
    }

    /** Opens group g with a tap on its title, taps its section s and returns the dialog's rows. */
    private LinearLayout section(int g, int s, int sections) {
        list.getAdapter().getView(g, null, list).findViewById(R.id.header_item).performClick();
        // The row is fetched again after the tap so it reflects the expanded layout_drop. Its
        // child count is the number of sections in the group.
        LinearLayout drop = list.getAdapter().getView(g, null, list).findViewById(R.id.layout_drop);
        assertEquals(sections, drop.getChildCount());
        drop.getChildAt(s).performClick();
        // The section's rows come from the latest dialog, the one the section click opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.ly_formulas);
    }

    private Bitmap image(LinearLayout rows, int row) {
        ImageView view = rows.getChildAt(row).findViewById(R.id.img_formulas);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Every slide is expected to decode at 24 px wide, so a missing or wrong asset fails here.
        assertEquals(24, bitmap.getWidth());
        return bitmap;
    }

    @Test
    public void mathGroupOpensAndSectionShowsCaptionsWithImages() throws Exception {
        open(MenuMode.FORMULA_TOAN, 10);
        // Geometry, its first section (right triangle): every row with its picture from the assets.
        LinearLayout rows = section(0, 0, 24);
        assertTrue(rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            image(rows, i);
        }
        // The back button must dismiss the detail dialog. A second tap on the group header then
        // collapses the drop-down again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_back_detail_formulas).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        list.getAdapter().getView(0, null, list).findViewById(R.id.header_item).performClick();
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.layout_drop).getVisibility());
    }

    @Test
    public void physicsSectionShowsCaptionAndImage() throws Exception {
        open(MenuMode.FORMULA_VATLY, 7);
        // Mechanics, sliding motion on an inclined plane: two captioned rows.
        LinearLayout rows = section(0, 11, 45);
        assertEquals(2, rows.getChildCount());
        assertEquals("Sliding motion on an inclined plane 2",
                ((TextView) rows.getChildAt(1).findViewById(R.id.title_formulas)).getText().toString());
        image(rows, 1);
    }

    @Test
    public void germanChosenInDialogLoadsTheDeSlide() throws Exception {
        MainActivity main = open(MenuMode.FORMULA_TOAN, 10);
        // Algebra, complex plane: its slide f2Slide08en.png is blue in English.
        assertEquals(0xFF1565C0, image(section(1, 14, 16), 0).getPixel(12, 6));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_language).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the picker is chosen and confirmed with the positive button, after which the
        // saved language reads de.
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandCalculatorFragmentTest.settle();
        assertEquals("de", LanguagePrefs.getLanguage(main));
        // The screen built again in German takes the slide from f2Slide08de.png (orange).
        open(MenuMode.FORMULA_TOAN, 10);
        assertEquals(0xFFEF6C00, image(section(1, 14, 16), 0).getPixel(12, 6));
    }
}
