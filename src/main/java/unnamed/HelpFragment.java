/*
 * Shows the calculator's help as one HTML page in a WebView and narrows it to the entries whose
 * search key contains the text in a search box. The entry list is built once during view setup,
 * and buildHtml joins the HTML fragment of each entry under one shared style sheet. Each edit of
 * the box, or a tap on the search button, either reloads all entries when the text is blank or
 * starts a SearchTask. That task filters keys on a pool thread and hands the matches to
 * showEntries on the main thread, and each new search or full reload cancels the task before it.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Both listeners reach the page only through showEntries and search. These use webView and
 * entries, so initWebView must have run before the first edit or tap, which init ensures by
 * calling it during setup.
 */
public class HelpFragment extends BaseTabFragment {
    /**
     * Assigned in initWebView from the inflated layout. showEntries writes every later page into
     * this same view.
     */
    private WebView webView;
    /**
     * Stays an empty list until initWebView fills it from createEntries. Later assignments do not
     * replace it, so it always holds the full set that every search filters, read by the worker
     * thread as well as the main thread.
     */
    public List<KeyValue> entries = new ArrayList<>();
    /**
     * The most recently started search. It is not cleared when it finishes, so the next search or
     * showEntries may cancel a task that has already completed; AsyncTask.cancel then does
     * nothing.
     */
    private SearchTask searchTask;


    /**
     * Builds the fragment with no arguments; all state is created later when the views are set up.
     */
    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public void setupViews(View v) {
        // Expects v to be the layout inflated by createContentView, since init looks up its search
        // box, search button and WebView by id and uses them straight away.
        init(v);
    }

    @Override
    public void refreshInput() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot returns the inflated root itself, so parent only supplies
        // layout parameters and attaching the view is left to the caller.
        return inflater.inflate(R.layout.frag_document, parent, false);
    }


    private void init(View v) {
        // These ids are used as they are in the layout; a view missing from it makes findViewById
        // return null, and the listener setup below would then throw.
        ImageView btnSearch = v.findViewById(R.id.btn_seach_document);
        EditText edtSearch = v.findViewById(R.id.edt_seach_document);

        // Only afterTextChanged acts, once per edit with the final text. Typing "sin" therefore
        // starts searches for "s", "si" and "sin" in turn, and each one cancels the one before.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When CharClassifier.isBlank accepts the text, the current full list is shown
                // again rather than filtered. Otherwise the raw text, untrimmed, goes to search,
                // so a trailing space has to occur in a key for that key to match.
                if (CharClassifier.isBlank(editable.toString())) {
                    showEntries(entries);
                } else search(editable.toString());
            }
        });
        // Repeats the edit handling for an explicit tap. On blank input it also moves focus back
        // to the box so the user can type a query.
        btnSearch.setOnClickListener(view -> {
            String query = edtSearch.getText().toString();
            if (CharClassifier.isBlank(query)) {
                showEntries(entries);
                edtSearch.requestFocus();
            } else search(query);
        });

        initWebView(v);
    }

    private void initWebView(View v) {
        webView = v.findViewById(R.id.wv1);
        // The field is set before the first page is built. A search started afterwards therefore
        // filters the complete list instead of the initial empty one.
        entries = createEntries();
        // The first page shows every entry in the order createEntries adds them. A base URL load
        // keeps the '#' and '%' of the styles as page text instead of data-URL syntax.
        webView.loadDataWithBaseURL(null, buildHtml(entries), "text/html", "UTF-8", null);
    }

    /**
     * Replaces the whole page with the given entries. An empty list gives a page with only the
     * styles and an empty body. A search still in flight is cancelled, so it can't replace this
     * page.
     */
    public void showEntries(List<KeyValue> entries) {
        // cancel(false) does not interrupt a running filter. It does stop AsyncTask from calling
        // onPostExecute for that task, so its deliverResults never runs and older matches cannot
        // overwrite this page.
        if (searchTask != null) searchTask.cancel(false);
        // The parameter shadows the field of the same name. Showing filtered matches leaves the
        // field holding every entry, so the next query filters all entries again rather than only
        // the last results.
        webView.loadDataWithBaseURL(null, buildHtml(entries), "text/html", "UTF-8", null);
        webView.reload();
    }

    public void search(String query) {
        // Cancelling before the new task is created keeps at most one task able to deliver.
        // Cancelling a null reference is avoided, since no search has run yet on the first query.
        if (searchTask != null) searchTask.cancel(false);
        SearchTask task = new SearchTask(this);
        // Tasks run in parallel on the shared pool rather than one after another. The older one
        // is cancelled above, so only the latest query sets the page, whichever finishes last.
        searchTask = task;
        // The query becomes args[0] in doInBackground; any further strings passed to execute would
        // be ignored by filter.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }

    /**
     * Assumes the host activity is MainActivity; hosting the fragment in any other activity makes
     * this cast throw ClassCastException.
     */
    @Override
    public void goBack() {
        ((MainActivity) getActivity()).onBackPress();
    }


    /**
     * Filters the help entries by key in the background and shows the matches.
     */
    static class SearchTask extends AsyncTask<String, Integer, List<KeyValue>> {

        /**
         * A static nested class holds no hidden reference to the fragment, and the weak reference
         * lets the fragment be collected while a search is still running.
         */
        final WeakReference<HelpFragment> fragmentRef;

        SearchTask(HelpFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        protected List<KeyValue> doInBackground(String... args) {
            // Runs on a pool thread, so filter must touch no views; it only reads the fragment's
            // entry list.
            return filter(args);
        }

        @Override
        protected void onPostExecute(List<KeyValue> entries) {
            // Runs on the main thread and only for tasks not cancelled, which is what lets
            // deliverResults safely touch the WebView.
            deliverResults(entries);
        }

        public List<KeyValue> filter(String... args) {
            // Both the query and each key are lowercased with the default locale, so matching
            // ignores case. For example, the query "LOG" becomes "log" and finds the key
            // "Logarithmic, log".
            String query = args[0].toLowerCase();
            List<KeyValue> filtered = new ArrayList<>();
            // A fragment already collected has no page left to fill, so the search stops.
            HelpFragment f = fragmentRef.get();
            if (f == null) return filtered;
            // Matching is by plain substring on the key only, never on the HTML content. For
            // example, "tan" finds "sin, cos, tan", both "tan" entries, "sinh, cosh, tanh", both
            // "tanh" entries and "constants", while "Newton" finds nothing although the SOLVE text
            // contains it.
            for (KeyValue entry : f.entries) {
                // Null entries are passed over instead of failing the whole search; the list order
                // is kept, so matches appear in the same order as on the full page.
                if (entry == null) continue;
                if (entry.getKey().toLowerCase().contains(query))
                    filtered.add(entry);
            }
            return filtered;
        }

        /**
         * Shared tail of onPostExecute. If the fragment has been collected, the matches are
         * dropped and nothing is shown. Otherwise they replace the page, and an empty result gives
         * a page with only the styles.
         */
        public void deliverResults(List<KeyValue> entries) {
            super.onPostExecute(entries);
            HelpFragment f = fragmentRef.get();
            if (f != null) f.showEntries(entries);
        }
    }

    private String buildHtml(List<KeyValue> entries) {
        // The size is read once, so the list must not change while the page is built; both callers
        // pass lists that no other code adds to during the call.
        int size = entries.size();
        StringBuilder builder = new StringBuilder();
        // These class names are the ones the entry fragments use: button for keys, line for
        // headings, exp for examples and inset for display readouts. Renaming a class here means
        // changing every entry that uses it.
        builder.append("<!DOCTYPE html>" +
                "<html>" +
                "<head>\n" +
                "<style>\n" +

                ".button {\n" +
                "border-radius: 18%;" +
                "padding: 5px;" +
                "text-align: center;" +
                "background-color: #ffffff;\n" +
                "color: black;\n" +
                "border: 2px solid #000000;" +
                "}" +

                "p.inset {" +
                "border-style: inset;" +
                "background-color: #e8f4e7;\n" +
                "padding: 5px;" +
                "color: #000000;\n" +
                "}" +

                "h2.line {" +
                "text-align: center;" +
                "background-color: #E3F2FD;" +
                "padding: 5px;" +
                "}" +

                "p.exp {" +
                "background-color: #EEEEEE;" +
                "padding: 5px;" +
                "}" +

                "</style>\n" +
                "</head>" +
                "<body>");
        // Each value is inserted as raw HTML, not escaped, and followed by a line break. Two
        // entries give head, first fragment, br, second fragment, br, then the closing tags.
        for (int i = 0; i < size; i++) {
            builder.append(entries.get(i).getValue());
            builder.append("<br>");
        }
        builder.append("</body></html>");
        return builder.toString();
    }

    private List<KeyValue> createEntries() {
        // Insertion order is the page order and also the order of search results, so a new entry
        // placed here appears at that point in both.
        List<KeyValue> tempEntries = new ArrayList<>();

        // Keys are search terms, not titles: the text after the key is what the page shows, and
        // only the key is compared with a query.
        tempEntries.add(createEntry("shift", "<h2 class=\"line\">Shift</h2>" +
                "<p>Compact layout has some functions accessible via <button class=\"button\">Shift</button> key. Symbols of these secondary functions are displayed above their keys</p>" +
                "<p class=\"exp\">Enter π constant in compact layout:<br><br><button class=\"button\">Shift</button> → <button class=\"button\">π</button></p>"));
        tempEntries.add(createEntry("alpha", "<h2 class=\"line\">Alpha</h2>" +
                "<p>Pressing the <button class=\"button\">Alpha</button> key followed by a second perform the alternate function of the second key</p>" +
                "<p class=\"exp\">Enter X constant in compact layout:<br><br><button class=\"button\">Alpha</button> → <button class=\"button\">X</button></p>"));
        tempEntries.add(createEntry("favorite", "<h2 class=\"line\">Favorite (▤)</h2>" +
                "<p>Create favorite calculations that make calculations faster</p>" +
                "<h4>1) Save</h4>" +
                "<p> Enter the calculation you want to save. Then, click the <button class=\"button\">Shift</button> → <button class=\"button\">Save</button>to save the calculation to your favorite calculation list." +
                "<h4>2) Use</h4>" +
                "<p>Click the calculation you want to use. To remove the calculation, click the trash can icon.</p>"));
        tempEntries.add(createEntry("undo", "<h2 class=\"line\">Undo</h2>" +
                "<p>If youo were to write or deleted something and made a mistake you could reverse (undo) the mistake</p>"));
        tempEntries.add(createEntry("calc", "<h2 class=\"line\">CALC</h2>" +
                "<p>CALC lets you save calculation expressions that contain variables. The following describes the types of expressions you can save with CALC.</p>" +
                "• Expressions: 2X + 3Y, 2AX + 3BY + C, A + Bi<br>" +
                "• Multi-statements: X + Y : X (X + Y)<br>" +
                "• Equalities with a single variable on the left and an expression including<br>" +
                "variables on the right: A = B + C, Y = X2 + X + 3<br>" +
                "(Use <button class=\"button\">Alpha</button> → <button class=\"button\">=</button> to input the equals sign of the equality.)" +
                "<p class=\"exp\">To store 3A + B and then substitute the following values to perform the calculation: (A, B) = (5, 10), (7, 20):<br><br>" +
                "<button class=\"button\">3</button> <button class=\"button\">Alpha</button> <button class=\"button\">A</button> <button class=\"button\">+</button> <button class=\"button\">B</button> <button class=\"button\">CALC</button></p>" +
                "<p class=\"inset\">A?<br><br>0</p>\n" +
                "<p >Prompts for input of a value for A and current value of A</p>\n" +
                "<p class=\"exp\"> 5 <button class=\"button\">=</button> 10 <button class=\"button\">=</button><br></p>" +
                "<p>To exit CALC: <button class=\"button\">AC</button></p>"));
        // A key can hold several comma-separated terms because matching is a substring test on the
        // whole key. Here either "solve" or "fx" finds this entry.
        tempEntries.add(createEntry("solve, fx", "<h2 class=\"line\">SOLVE</h2>" +
                "<p>\n" +
                "SOLVE uses Newton’s Law to approximate the solution of equations." +
                "The following describes the types of equations whose solutions can be obtained using SOLVE.<br>" +
                "SOLVE solves for X. An expression like X2 + 2X – 2 is treated as X2 + 2X – 2 = 0.</p>" +
                "<p class=\"exp\">To solve x2 + 2 = 0 :<br><br><button class=\"button\">Alpha</button> <button class=\"button\">X</button> <button class=\"button\">□<sup><small>2</small></sup></button> <button class=\"button\">-</button> <b>2</b>" +
                " <button class=\"button\">Shift</button> <button class=\"button\">SOLVE</button> </p>" +
                "<p class=\"inset\">Solve for X?<br><br>0</p>\n" +
                "<p>Input an initial value for X (Here, input 1): <b>1</b> <button class=\"button\">=</button></p>" +
                "<p>To exit SOLVE: <button class=\"button\">AC</button></p>" +
                "<p><b>Note</b>: During the time from when you press <button class=\"button\">Shift</button> <button class=\"button\">SOLVE</button> until you exit SOLVE by " +
                "pressing <button class=\"button\">AC</button>, you should use Linear Display input procedures for input.</p>" +
                "<p><b>Important</b>: • Depending on what you input for the initial value for X (solution variable), SOLVE may not be able to obtain solutions. If this happens, try changing the initial value so " +
                "they are closer to the solution. • SOLVE may not be able to determine the correct solution, even when one exists. • SOLVE uses Newton’s Law, so even if there are multiple solutions, only one of them will be returned." +
                "  • Due to limitations in Newton’s Law, solutions tend to be difficult to obtain for equations like the following: y = sin(x), y = e<sup><small>x</small></sup>, y = √x .</p>" +
                ""));
        tempEntries.add(createEntry("integral", "<h2 class=\"line\">Integration</h2>" +
                "<p>Function for performing numerical integration using the Gauss-Kronrod method. tol specifies tolerance, which becomes 1 x 10–5 when nothing is input for tol. Also see “Integration and Differential Calculation Precautions” and " +
                "“Tips for Successful Integration Calculations” for more information</p>" +
                "" +
                ""));
        tempEntries.add(createEntry("zoom", "<h2 class=\"line\"><button class=\"button\">Zoom+</button>, <button class=\"button\"> Zoom-</button></h2>" +
                "<p>to adjust the size text seems to be bigger and closer —often + on</p>" +
                "" +
                ""));
        tempEntries.add(createEntry("factorial", "<h2 class=\"line\">Factorial <button class=\"button\">(□!)</button></h2>" +
                "<p>Factorial function</p>" +
                "" +
                ""));
        // A long key widens what finds an entry. "root", "power" and "recip" all match it, though
        // none of them is a whole key on its own.
        tempEntries.add(createEntry("powers, power roots, and reciprocals", "<h2 class=\"line\">Powers, power roots, and reciprocals</h2>" +
                "<p>" +
                "□<sup><small>2</small></sup>," +
                " □<sup><small>3</small></sup>," +
                " □<sup><small>■</small></sup>," +
                " √■," +
                " <sup><small>3</small></sup>√■," +
                " <sup><small>■</small></sup>√□," +
                " x<sup><small>-1</small></sup>: Powers, power roots, and reciprocals. </p>" +
                "" +
                ""));
        tempEntries.add(createEntry("sum", "<h2 class=\"line\">Sum</h2>" +
                "<p>Function that, for a specified range of f(x). \u2211(f(x), a, b) = f(a) + f(a+1) + f(a+2) + ...+ f(b) a and b are integers</p>" +
                "" +
                "" +
                ""));
        tempEntries.add(createEntry("product", "<h2 class=\"line\">Product</h2>" +
                "<p>Function that, for a specified range of f(x). \u220f(f(x), a, b) = f(a) × f(a+1) × f(a+2) × ...× f(b) a and b are integers</p>" +
                "" +
                ""));
        // The capital L in the key does not matter, since filter lowercases keys before comparing.
        tempEntries.add(createEntry("Logarithmic, log", "<h2 class=\"line\">Logarithmic</h2>" +
                "<p>Logarithmic function. Use the <button class=\"button\">Log</button> key to input log<sub><small>a</small></sub>b as log (a, b). Base 10 is the default setting if you do not input anything for a. " +
                "The <button class=\"button\">log<sub><small>■</small></sub>□</button> key also can be used for input, but only while Natural Display is selected. In this case, you must input a value for the base</p>" +
                "" +
                ""));
        tempEntries.add(createEntry("fraction", "<h2 class=\"line\">Fraction Calculations</h2>" +
                "<p>To calculation 1/2 + 2/3:</p>" +
                "" +
                "<button class=\"button\">1</button> <button class=\"button\">\u2100</button> <button class=\"button\">2</button>" +
                " <button class=\"button\">+</button> <button class=\"button\">2</button> <button class=\"button\">\u2100</button> " +
                " <button class=\"button\">3</button> " +
                ""));
        // Symbols work as search terms too; typing "%" matches this key, because matching compares
        // plain text with no pattern syntax.
        tempEntries.add(createEntry("percent, %", "<h2 class=\"line\">Percent Calculations</h2>" +
                "<p>Inputting a value and pressing <button class=\"button\">Shift</button> <button class=\"button\">%</button> causes the input value to become a percent.</p>" +
                "" +
                "<p class=\"exp\">150 x 20% = 30  <b>150</b><button class=\"button\">x</button> <b>20</b> <button class=\"button\">Shift</button> <button class=\"button\">%</button> <button class=\"button\">=</button>" +
                " <b>30</b></p>" +
                "" +
                "<p class=\"exp\">Increase 2500 by 15%. (2875)<br><br>" +
                "<b>2500</b><button class=\"button\">+</button> <b>2500</b> <button class=\"button\">x</button> <b>15</b> <button class=\"button\">Shift</button> <button class=\"button\">%</button>" +
                " <button class=\"button\">=</button>" +
                " <b>2875</b></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("degree, minute, second", "<h2 class=\"line\">Degree, Minute, Second (Sexagesimal) Calculations</h2>" +
                "<p>Performing an addition or subtraction operation between sexagesimal values, or a multiplication or division operation between a sexagesimal value and a decimal value will" +
                " cause the result to be displayed as a sexagesimal value. You also can convert between sexagesimal and decimal. The following is the input format for a sexagesimal value: " +
                "{degrees} <button class=\"button\">°’’’</button> {minutes} <button class=\"button\">°’’’</button> {seconds} <button class=\"button\">°’’’</button>.</p>" +
                "" +
                "<p class=\"exp\">2°20'30\" + 39'30\" = 3°00'00\" <br><br>" +
                " <b>2</b><button class=\"button\">°’’’</button><b>20</b> <button class=\"button\">°’’’</button> <b>30</b> <button class=\"button\">°’’’</button>" +
                " <button class=\"button\">+</button>" +
                " <b>0</b> <button class=\"button\">°’’’</button> <b>39</b> <button class=\"button\">°’’’</button> <b>30</b> <button class=\"button\">°’’’</button>" +
                " <button class=\"button\">=</button> <b>3°00'00\"</b> </p>" +
                "" +
                ""));
        tempEntries.add(createEntry("variables", "<h2 class=\"line\">Variables (A, B, C, D, E, F, X, Y)</h2>" +
                "<p>Your calculator has eight preset variables named A, B, C, D, E, F, X, and Y. You can assign values to variables and also use the variables in calculations.</p>" +
                "" +
                "" +
                "<p class=\"exp\">To assign the result of 3 + 5 to variable A <br><br><b>3</b> <button class=\"button\">+</button> <b>5</b>" +
                " <button class=\"button\">Shift</button>" +
                " <button class=\"button\">STO</button>" +
                " select A</p>" +
                ""));
        tempEntries.add(createEntry("independent memory m+, m-", "<h2 class=\"line\">Independent Memory (M)</h2>" +
                "<p>You can add calculation results to or subtract results from independent memory. The “M” appears on the display when there is any value other than zero stored in independent memory.</p>" +
                "" +
                "<p class=\"exp\">To clear the contents of M <br><br><b>0</b> <button class=\"button\">RCL</button> select M</p>" +
                "" +
                "<p class=\"exp\">To add the result of 10 x 5 to M <br><br> <b>10</b> <button class=\"button\">+</button> <b>5</b> <button class=\"button\">M+</button></p>" +
                "" +
                "<p class=\"exp\">To subtract the result of 10 + 5 from M <br><br> <b>10</b> <button class=\"button\">+</button> <b>5</b> <button class=\"button\">Shift-</button> <button class=\"button\">M-</button></p>" +
                "" +
                "<p class=\"exp\">To recall the contents of M <br><br> <button class=\"button\">RCL</button> select M</p>" +
                ""+
                "<p><b>Note:</b> Variable M is used for independent memory.</p>" +
                ""));
        tempEntries.add(createEntry("pi", "<h2 class=\"line\">Pi (π)</h2>" +
                "<p>π is displayed as 3.141592654, but π = 3.14159265358980 is used for internal calculations.</p>" +
                "" +
                "<p class=\"exp\">To get pi   <button class=\"button\">Shift</button>  <button class=\"button\">π</button> </p>" +
                ""));
        tempEntries.add(createEntry("e", "<h2 class=\"line\">mathematical constant (ℯ)</h2>" +
                "<p>e is displayed as 2.718281828, but e = 2.71828182845904 is used for internal calculations.</p>" +
                "" +
                ""));
        // This summary entry shares terms with the separate sin, cos and tan entries below, so a
        // query such as "cos" shows it together with each entry whose key contains "cos".
        tempEntries.add(createEntry("sin, cos, tan", "<h2 class=\"line\">sin, cos, tan, sin<sup><small>-1</small></sup>, cos<sup><small>-1</small></sup>, tan<sup><small>-1</small></sup></h2>" +
                "<p>Trigonometric functions. Specify the angle unit before performing calculations</p>" +
                ""));
        // The next keys repeat names used here, so each query finds the direct function and its
        // inverse together. For example, "sin" shows this entry and the sin-inverse entry below,
        // as well as every hyperbolic key that contains "sin".
        tempEntries.add(createEntry("sin", "<h2 class=\"line\">Sin</h2>" +
                "<p class=\"exp\">Exp: sin(60) : <button class=\"button\">Sin</button> <b>60</b> <button class=\"button\">=</button></p>" +
                ""));
        tempEntries.add(createEntry("cos", "<h2 class=\"line\">Cos</h2>" +
                "<p class=\"exp\">Exp: cos(60) : <button class=\"button\">Cos</button> <b>60</b> <button class=\"button\">=</button></p>" +
                ""));
        tempEntries.add(createEntry("tan", "<h2 class=\"line\">Tan</h2>" +
                "<p class=\"exp\">Exp: tan(60) : <button class=\"button\">Tan</button> <b>60</b> <button class=\"button\">=</button></p>" +
                ""));
        // The key is the same as the entry above; the list keeps both, and they are told apart
        // only by their content.
        tempEntries.add(createEntry("sin", "<h2 class=\"line\">sin<sup><small>-1</small></sup></h2>" +
                "<p class=\"exp\">Exp: sin<sup><small>-1</small></sup>(0.5) : <button class=\"button\">sin<sup><small>-1</small></sup></button> <b>0.5</b> <button class=\"button\">=</button></p>" +
                ""));
        tempEntries.add(createEntry("cos", "<h2 class=\"line\">cos<sup><small>-1</small></sup></h2>" +
                "<p class=\"exp\">Exp: cos<sup><small>-1</small></sup>(0.5) : <button class=\"button\">cos<sup><small>-1</small></sup></button> <b>0.5</b> <button class=\"button\">=</button></p>" +
                ""));
        tempEntries.add(createEntry("tan", "<h2 class=\"line\">tan<sup><small>-1</small></sup></h2>" +
                "<p class=\"exp\">Exp: tan<sup><small>-1</small></sup>(0.6) : <button class=\"button\">tan<sup><small>-1</small></sup></button> <b>0.6</b> <button class=\"button\">=</button></p>" +
                ""));
        // Because "sinh" contains "sin", this summary and the hyperbolic entries after it also
        // appear for the plain queries "sin", "cos" and "tan".
        tempEntries.add(createEntry("sinh, cosh, tanh", "<h2 class=\"line\">sinh, cosh, tanh, sinh<sup><small>-1</small></sup>, cosh<sup><small>-1</small></sup>, tanh<sup><small>-1</small></sup></h2>" +
                "<p>Hyperbolic functions. Input a function from the menu that appears when you press <button class=\"button\">hyp</button>." +
                " The angle unit setting does not affect calculations.</p>" +
                "" +
                ""));
        tempEntries.add(createEntry("sinh", "<h2 class=\"line\">Sinh</h2>" +
                "<p class=\"exp\">Exp: sinh(60) : <button class=\"button\">hyp</button> select <b>Sinh</b> <b>60</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("cosh", "<h2 class=\"line\">Cosh</h2>" +
                "<p class=\"exp\">Exp: cosh(60) : <button class=\"button\">hyp</button> select <b>Cosh</b>  <b>60</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("tanh", "<h2 class=\"line\">Tanh</h2>" +
                "<p class=\"exp\">Exp: tanh(60) : <button class=\"button\">hyp</button> select <b>Tanh</b>  <b>60</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        // As with the circular functions, the inverse shares its key with the direct hyperbolic
        // entry, so one query returns both.
        tempEntries.add(createEntry("sinh", "<h2 class=\"line\">sinh<sup><small>-1</small></sup></h2>" +
                "<p class=\"exp\">Exp: sinh<sup><small>-1</small></sup>(0.5) : <button class=\"button\">hyp</button> select <b>Sinh</b><sup><small>-1</small></sup> <b>0.5</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("cosh", "<h2 class=\"line\">cosh<sup><small>-1</small></sup></h2>" +
                "<p class=\"exp\">Exp: cosh<sup><small>-1</small></sup>(0.5) : <button class=\"button\">hyp</button> select <b>Cosh</b><sup><small>-1</small></sup> <b>0.5</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("tanh", "<h2 class=\"line\">tanh<sup><small>-1</small></sup></h2>" +
                "<p class=\"exp\">Exp: tanh<sup><small>-1</small></sup>(0.5) : <button class=\"button\">hyp</button> select <b>Tanh</b><sup><small>-1</small></sup> <b>0.5</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("angle unit", "<h2 class=\"line\">°, <sup><small>r</small></sup>,<sup><small>g</small></sup></h2>" +
                "<p>°, <sup><small>r</small></sup>,<sup><small>g</small></sup> : These functions specify the angle unit. " +
                "° specifies degrees, r radians, and g grads. Input a function from the menu that appears when you perform the following key operation: <button class=\"button\">Shift</button> <button class=\"button\">Drg></button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("abs, absolute", "<h2 class=\"line\">Abs</h2>" +
                "<p>Absolute value function.</p>" +
                "" +
                ""));
        // "ran" matches both this key and "ranint#", but "ran#" matches only this one, since the
        // later key has "int" between "ran" and "#".
        tempEntries.add(createEntry("ran#", "<h2 class=\"line\">Ran#</h2>" +
                "<p>Generates a 3-digit pseudo random number that is less than 1.</p>" +
                "" +
                ""));
        tempEntries.add(createEntry("ranint#", "<h2 class=\"line\">RanInt#(a, b)</h2>" +
                "<p>For input of the function of the form RanInt#(a, b), which generates a random integer within the range of a to b</p>" +
                "" +
                ""));
        // Four terms in one key let either the short symbols or the full words find this entry.
        tempEntries.add(createEntry("nPr, nCr, permutation, combination", "<h2 class=\"line\">nPr, nCr</h2>" +
                "<p>nPr, nCr : Permutation (nPr) and combination (nCr) functions</p>" +
                "" +
                "<p class=\"exp\">Exp: 9P6 ? : <b>9</b> <button class=\"button\">Shift</button> <button class=\"button\">nPr</button> <b>6</b> <button class=\"button\">=</button></p>" +
                "" +
                "" +
                "<p class=\"exp\">Exp: 8P5 ? : <b>8</b> <button class=\"button\">Shift</button> <button class=\"button\">nCr</button> <b>5</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("last common multiple, lcm", "<h2 class=\"line\">LCM</h2>" +
                "<p>Find the last common multiple for multiple numbers</p>" +
                "" +
                "<p class=\"exp\">Exp: LCM(5, 7) ? : <button class=\"button\">Alpha</button> <button class=\"button\">LCM</button> <b>5</b> <button class=\"button\">Shift</button> <button class=\"button\">,</button> <b>7</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("greatest common divisor, gcd", "<h2 class=\"line\">GCD</h2>" +
                "<p>Find the greatest common divisor for multiple numbers</p>" +
                "" +
                "<p class=\"exp\">Exp: GCD(8, 6) ? : <button class=\"button\">Alpha</button> <button class=\"button\">GCD</button> <b>8</b> <button class=\"button\">Shift</button> <button class=\"button\">,</button> <b>6</b> <button class=\"button\">=</button></p>" +
                "" +
                ""));
        tempEntries.add(createEntry("copy, paste, clipboard", "<h2 class=\"line\">COPY, PASTE</h2>" +
                "<p>Use clipboard to copy or paste</p>" +
                "" +
                "<p class=\"exp\">Click : <button class=\"button\">Shift</button> <button class=\"button\">Copy</button> (1) or <button class=\"button\">Paste</button> (2)</p>" +
                ""));
        tempEntries.add(createEntry("div", "<h2 class=\"line\">Div</h2>" +
                "" +
                "" +
                "<p class=\"exp\">Calculate 23 div 5 : <b>23</b> <button class=\"button\">Alpha</button> <button class=\"button\">÷R</button> <b>5</b></p>" +
                ""));
        tempEntries.add(createEntry("prime factorization", "<h2 class=\"line\">Prime factorization</h2>" +
                "<p>You can factor a integer number into prime factors</p>" +
                "" +
                "<p class=\"exp\">to perform prime factorization on 1286 : <b>1286</b> <button class=\"button\">Shift</button> <button class=\"button\">FACT</button></p>" +
                ""));
        // This key contains "tan", so trigonometric searches for "tan" also list this entry.
        tempEntries.add(createEntry("constants", "<h2 class=\"line\">Constants</h2>" +
                "<p>Your calculator comes with 40 buil-in scientific constants that can be used.</p>" +
                "" +
                "<p class=\"exp\">to input a scientific constant into a calculation :" +
                "<button class=\"button\">Shift</button> <button class=\"button\">CONST</button> select the constant you want.</p>" +
                ""));
        // The last entry added, so it ends both the full page and any result list that includes
        // it.
        tempEntries.add(createEntry("history", "<h2 class=\"line\">History</h2>" +
                "" +
                "<p>Press <button class=\"button\">His</button> to open history</p>" +
                ""));

        return tempEntries;
    }

    /**
     * The first argument becomes the key that filter reads through getKey. The second becomes the
     * HTML that buildHtml reads through getValue.
     */
    private KeyValue createEntry(String key, String content) {
        return new KeyValue(key, content);
    }
}
