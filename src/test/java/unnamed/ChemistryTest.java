/*
 * Robolectric tests of the chemistry reactions screen, opened through
 * StandCalculatorFragmentTest.open with FORMULA_HOAHOC. They read the adapter of lv_ptpu, which is
 * expected to hold 10 lines, and type into seach_ptpu. Searches run as AsyncTasks, so settle is
 * called after every text change before the count is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Chemistry reactions from the drawer: the list read from hoahoc.json and its search field. */
@RunWith(RobolectricTestRunner.class)
public class ChemistryTest {

    @Test
    public void listShowsEveryLine() throws Exception {
        MainActivity main = StandCalculatorFragmentTest.open(MenuMode.FORMULA_HOAHOC);
        assertEquals(10, ((ListView) main.findViewById(R.id.lv_ptpu)).getAdapter().getCount());
    }

    @Test
    public void searchKeepsTheMatchingLinesAndEmptyShowsAll() throws Exception {
        MainActivity main = StandCalculatorFragmentTest.open(MenuMode.FORMULA_HOAHOC);
        ListAdapter list = ((ListView) main.findViewById(R.id.lv_ptpu)).getAdapter();
        EditText search = main.findViewById(R.id.seach_ptpu);
        // "h2o" keeps the 4 lines containing "H2O", so matching ignores case.
        search.setText("h2o");
        StandCalculatorFragmentTest.settle();
        assertEquals(4, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(((String) list.getItem(i)).contains("H2O"));
        }
        // "H2 o" gives the same 4 lines, so spaces in the query are ignored.
        search.setText("H2 o");
        StandCalculatorFragmentTest.settle();
        assertEquals(4, list.getCount());

        search.setText("");
        StandCalculatorFragmentTest.settle();
        assertEquals(10, list.getCount());
    }

    @Test
    public void aSearchFinishingAfterTheNewerOneIsDropped() throws Exception {
        MainActivity main = StandCalculatorFragmentTest.open(MenuMode.FORMULA_HOAHOC);
        ListAdapter list = ((ListView) main.findViewById(R.id.lv_ptpu)).getAdapter();
        EditText search = main.findViewById(R.id.seach_ptpu);
        List<Runnable> pool = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pool::add);
        // Both tasks are queued; after the reverse the newer empty query runs first and the older
        // "h2o" result arrives last, where it must be dropped, leaving all 10.
        search.setText("h2o");
        search.setText("");
        Collections.reverse(pool); // the pool ends the newer search first
        pool.forEach(Runnable::run);
        StandCalculatorFragmentTest.settle();
        assertEquals(10, list.getCount());
    }

    @Test
    public void filterTaskOfACollectedScreenStops() {
        // The fragment has no activity; once its only strong reference is cleared, the task can
        // hold it only weakly.
        ChemistryFragment screen = new ChemistryFragment();
        WeakReference<ChemistryFragment> gone = new WeakReference<>(screen);
        ChemistryFragment.FilterTask task = new ChemistryFragment.FilterTask(screen);
        screen = null;
        // Garbage collection is tried at most 50 times; if the fragment is never collected,
        // assertNull fails.
        for (int i = 0; i < 50 && gone.get() != null; i++) System.gc();
        assertNull(gone.get());
        // Both task steps are called directly, and the test passes if no exception is thrown after
        // the screen is gone.
        task.onPostExecute(task.doInBackground("h2o"));
    }
}
