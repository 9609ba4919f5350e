/*
 * Lists fourteen fixed interface languages and keeps at most one marked as enabled, drawn in full
 * white while the others use white_66. The constructor builds the list and then enables the entry
 * whose code equals the stored language from LanguagePrefs. selectLanguage moves the flag by id
 * and redraws, and getSelectedLanguage reads it back.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovel.calculatepro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends BaseAdapter {
    static class ViewHolder {
        public TextView textView;

        private ViewHolder() {}
    }

    private final Context context;
    private List<LocaleInfo> languages;

    public LanguageAdapter(Context context) {
        this.context = context;
        loadLanguages();
        selectCurrentLanguage(context);
    }

    /**
     * Every entry is set, so the default true on "en" is cleared when the stored code is another;
     * a code that matches none leaves all entries disabled.
     */
    private void selectCurrentLanguage(Context context) {
        String currentLanguage = LanguagePrefs.getLanguage(context);
        for (LocaleInfo language : languages) {
            if (language.getCode().equals(currentLanguage)) {
                language.setEnabled(true);
            } else {
                language.setEnabled(false);
            }
        }
    }

    /**
     * Ids equal list positions here, so selectLanguage(id) and a position pick the same entry.
     */
    private void loadLanguages() {
        languages = new ArrayList<>();
        languages.add(new LocaleInfo(0, "en", Locale.US, true));
        languages.add(new LocaleInfo(1, "de", Locale.GERMANY, false));
        languages.add(new LocaleInfo(2, "es", Locale.US, false));
        languages.add(new LocaleInfo(3, "fr", Locale.FRANCE, false));
        languages.add(new LocaleInfo(4, "hr", Locale.US, false));
        languages.add(new LocaleInfo(5, "hu", Locale.US, false));
        languages.add(new LocaleInfo(6, "id", Locale.US, false));
        languages.add(new LocaleInfo(7, "ja", Locale.JAPAN, false));
        languages.add(new LocaleInfo(8, "ms", Locale.US, false));
        languages.add(new LocaleInfo(9, "pt", Locale.US, false));
        languages.add(new LocaleInfo(10, "ru", Locale.US, false));
        languages.add(new LocaleInfo(11, "tr", Locale.US, false));
        languages.add(new LocaleInfo(12, "vi", Locale.US, false));
        languages.add(new LocaleInfo(13, "zh", Locale.SIMPLIFIED_CHINESE, false));
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0; the LocaleInfo tag and its own id identify a language.
        return 0;
    }

    public LocaleInfo getItemAt(int position) {
        return languages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocaleInfo language;
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.sigle_language, parent, false);
            viewHolder.textView = view.findViewById(R.id.tv_language);
            view.setTag(R.id.id_send_view, viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
        }
        Log.i("TAG", "Jdoe: position: " + position);
        language = getItemAt(position);
        if (language.isEnabled()) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white_66));
        }

        // Names the code's language in the entry's Locale: "de" with Locale.GERMANY shows the
        // German name of German, while entries with Locale.US get English names, so "es" gives
        // "Spanish".
        viewHolder.textView.setText(new Locale(language.getCode())
                .getDisplayName(language.getLocale()));

        view.setTag(R.id.id_send_object, language);
        return view;
    }

    public LocaleInfo getSelectedLanguage() {
        for (LocaleInfo language : languages) {
            if (language.isEnabled()) {
                return language;
            }
        }
        // With no entry enabled, falls back to the first entry, "en".
        return languages.get(0);
    }

    public void selectLanguage(int id) {
        for (LocaleInfo language : languages) {
            // An id that matches no entry disables every language, and getSelectedLanguage then
            // returns "en".
            if (language.getId() == id) {
                language.setEnabled(true);
            } else {
                language.setEnabled(false);
            }
        }
        // Redraws the rows so the colours follow the new selection.
        notifyDataSetChanged();
    }
}
