/*
 * Loads a list of lines from the "hoahoc.json" asset and filters it as the user types, ignoring
 * case and spaces. Each text change starts a FilterTask, which runs filter over the full wordList
 * on a background thread and hands the matches to wordAdapter on the UI thread. The task reaches
 * the fragment only through a weak reference. wordList always keeps the unfiltered list, so each
 * search starts again from every line rather than from the previous result. loadWords, called from
 * init, must have filled wordList before the first task runs.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarovel.calculatepro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChemistryFragment extends BaseTabFragment {

    /**
     * Holds the full parsed list, and no filter result replaces it; the adapter is the only place
     * that shows a subset.
     */
    public List<String> wordList;
    public SimpleTextAdapter wordAdapter;
    /**
     * Holds the most recent task so the next text change can cancel it; it stays null until the
     * first edit.
     */
    private FilterTask filterTask;

    public static ChemistryFragment newInstance() {
        return new ChemistryFragment();
    }

    @Override
    public void setupViews(View rootView)
    {
        init(rootView);
    }

    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.frag_hoahoc, container, false);
    }

    private void init(View rootView) {

        ImageView searchButton = rootView.findViewById(R.id.btn_seach);

        final EditText searchView = rootView.findViewById(R.id.seach_ptpu);
        searchView.setHintTextColor(ThemeResources.getOverlayColor());
        // The search icon does no search itself; it only moves focus to the text field.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.requestFocus();
            }
        });
        searchButton.setImageResource(ThemeIcons.getSearchIcon());
        searchView.setBackgroundResource(ThemeResources.getEditTextBackground());
        ListView wordListView = rootView.findViewById(R.id.lv_ptpu);
        // loadWords also sets wordList, so the adapter and later filter tasks start from the same
        // list.
        wordAdapter = new SimpleTextAdapter(getActivity(), loadWords());
        wordListView.setAdapter(wordAdapter);

        searchView.setTextColor(ThemeResources.getPrimaryTextColor());
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change starts a new task on the shared thread pool with the full
                // current text, and cancels the one before so an older search can't finish last.
                if (filterTask != null) filterTask.cancel(false);
                filterTask = new FilterTask(ChemistryFragment.this);
                filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s.toString());
            }
        });


    }

    @Override
    public void refreshInput() {

    }

    private List<String> loadWords()
    {
        String json = TextLayoutConfig.readAssetText(getActivity(), "hoahoc.json");
        wordList = TextLayoutConfig.parseJsonPtpuList(json);
        return wordList;
    }

    static class FilterTask extends AsyncTask<String, Void, List<String>> {

        /**
         * A weak reference lets a pending task outlive the fragment without keeping it in memory;
         * both background and UI-thread steps check it for null.
         */
        private final WeakReference<ChemistryFragment> fragmentRef;

        FilterTask(ChemistryFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        public List<String> doInBackground(String... charSequences) {
            return runFilter(charSequences);
        }

        public List<String> runFilter(String... charSequences)
        {
            // A fragment already collected has no list left to fill, so the task stops.
            ChemistryFragment f = fragmentRef.get();
            if (f == null) return null;
            return f.filter(charSequences[0], f.wordList);
        }

        @Override
        public void onPostExecute(List<String> results) {
            super.onPostExecute(results);
            // A task cancelled with cancel(false) may still finish its background work, but
            // AsyncTask skips onPostExecute for it, so its stale result never reaches the adapter.
            publishResults(results);
        }

        public void publishResults(List<String> results)
        {
            ChemistryFragment f = fragmentRef.get();
            if (f != null) f.wordAdapter.setItems(results);
        }
    }

    /**
     * A blank query returns the same list object it was given, not a copy. Otherwise both the
     * query and each line are uppercased and compared with spaces removed, and the original lines
     * are kept in their order. For example, "h2 o" becomes "H2O" and keeps a line such as "2H2 +
     * O2 -> 2H2O", because that line contains "H2O" once its spaces are removed.
     */
    public List<String> filter(String text, List<String> list) {

        if (CharClassifier.isBlank(text)) {

            return list;
        } else {
            text = text.toUpperCase();
            ArrayList<String> filteredList = new ArrayList<>();

            for (String s : list) {
                if (matches(s.toUpperCase(), text)) {
                    filteredList.add(s);
                }
            }
            return filteredList;
        }

    }

    private boolean matches(String line, String input)
    {
        String lineData = removeSpaces(line);
        String inputData = removeSpaces(input);

        return lineData.contains(inputData);
    }

    /**
     * Strips every space character one at a time until none are left; for example, "a b c" becomes
     * "ab c" and then "abc". Only the ' ' character is removed, and tabs or other whitespace stay.
     */
    private String removeSpaces(String input)
    {
        String data = "" + input;
        while (true)
        {
            if (data.contains(" "))
            {
                data = removeFirstSpace(data);
            }
            else break;
        }

        return data;
    }

    private String removeFirstSpace(String input)
    {
        // The index is never -1 here, because removeSpaces calls this only after contains(" ") is
        // true.
        int i = input.indexOf(" ");
        return input.substring(0, i) + input.substring(i + 1);
    }
}
