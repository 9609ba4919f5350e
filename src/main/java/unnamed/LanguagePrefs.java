/*
 * Keeps one language code in the private "referenapp" preferences (mode 0 is Context.MODE_PRIVATE)
 * and applies it as the locale of a context's resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The language chosen by the user, kept in the "referenapp" preferences. It reads them through the
 * given context, because applyLocale already runs in AppController.attachBaseContext, before
 * AppController and PrefsManager can be used.
 */
public class LanguagePrefs {
    private static final String KEY_LANGUAGE = "language";

    /** The saved language code, "en" when none is saved. */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences("referenapp", 0).getString(KEY_LANGUAGE, "en");
    }

    public static void setLanguage(Context context, String language) {
        // commit writes synchronously, so an applyLocale that follows already sees the new code.
        context.getSharedPreferences("referenapp", 0).edit().putString(KEY_LANGUAGE, language).commit();
    }

    /**
     * Sets the saved language on the context's resources and returns a context whose
     * configuration has that locale.
     */
    public static Context applyLocale(Context context) {
        Locale locale = new Locale(getLanguage(context));
        Resources resources = context.getResources();
        // The current configuration is copied so only its locale changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // createConfigurationContext exists from API 17. Older devices get the original context
        // back and rely on the updateConfiguration call above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(configuration);
        }
        return context;
    }
}
