/*
 * First-run screen: it stores the display size, lists languages, and shows the start layout. On
 * "next" it applies the chosen language if that changed, records the start count and switches the
 * main activity to the standard calculator.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

public class StartFragment extends BaseTabFragment {

    private RelativeLayout startLayout;
    public LanguageAdapter languageAdapter;
    private int selectedIndex = -1;

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    public void setupViews(View view) {
        init(view);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frag_start, parent, false);
    }

    @Override
    public void refreshInput() {

    }

    private void init(View rootView) {

        // Width and height in pixels are written to preferences under "width" and "height" for
        // other screens to read.
        saveScreenSize();

        startLayout = rootView.findViewById(R.id.start_1);

        setupLanguageList(rootView);

        showStartLayout();

        // The first theme is applied each time this screen is set up.
        MathUtils.applyTheme(ThemeId.THEME1);

        rootView.findViewById(R.id.btn_start_next1).setOnClickListener(v -> {
            onStartNextClick(v);
        });
    }

    private void onStartNextClick(View v) {
        startLayout.setVisibility(View.GONE);

        finishStart();
    }

    private void setupLanguageList(View rootView) {
        ListView lviewLanguage = rootView.findViewById(R.id.lv_language);
        languageAdapter = new LanguageAdapter(getActivity());
        lviewLanguage.setAdapter(languageAdapter);
        // The selected language's id is used as its list position.
        lviewLanguage.setSelection(languageAdapter.getSelectedLanguage().getId());
        lviewLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row carries its language in the view tag; a row without one is ignored.
                LocaleInfo localeInfo = (LocaleInfo) view.getTag(R.id.id_send_object);
                if (localeInfo != null) {
                    languageAdapter.selectLanguage(localeInfo.getId());
                }
            }
        });
    }

    /**
     * Both the start layout and finishStart write 2 here.
     */
    private void saveStartCount(int count) {
        PrefsManager.getInstance().putValue("start_count", count);
    }

    private void finishStart() {
        // The locale is changed, and the activity recreated, only when the chosen code differs
        // from the saved one, compared ignoring case. selectMode still runs after recreate() has
        // been requested.
        if (!languageAdapter.getSelectedLanguage().getCode()
                .equalsIgnoreCase(LanguagePrefs.getLanguage(getActivity()))) {
            Context context = AppController.getInstance().getContext();
            LanguagePrefs.setLanguage(context, languageAdapter.getSelectedLanguage().getCode());
            getActivity().recreate();
        }

        saveStartCount(2);

        ((MainActivity) getActivity()).selectMode(MenuMode.STAND_CALCULATOR);
    }


    private void showStartLayout() {

        saveStartCount(2);

        startLayout.setVisibility(View.VISIBLE);
    }

    private void saveScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        PrefsManager.getInstance().putValue("width", metrics.widthPixels);
        PrefsManager.getInstance().putValue("height", metrics.heightPixels);
    }
}
