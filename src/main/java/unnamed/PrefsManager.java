/*
 * Reads and writes app settings through a single static instance, and PrefKeys lists the key
 * strings that callers pass in. getInstance builds the instance lazily from AppController's
 * context when initialize has not run first, and initialize replaces any instance that already
 * exists. The typed getters fall back to the caller's default. putValue chooses the editor call by
 * the value's runtime type and writes synchronously with commit, while the open-count and rating
 * helpers write asynchronously with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarovel.calculatepro.AppController;

/**
 * One shared wrapper around the SharedPreferences file "referenapp", opened with
 * Context.MODE_PRIVATE.
 */
public class PrefsManager {
    private static final String NAME = "referenapp";
    /**
     * Set by initialize or by the first getInstance call. Every later getInstance returns this
     * object until initialize is called again.
     */
    private static PrefsManager instance;
    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces the instance unconditionally, so a second call drops the first wrapper. Both
     * wrappers open the same named file, so the stored values are unaffected.
     */
    public static PrefsManager initialize(Context context) {
        instance = new PrefsManager(context);
        return instance;
    }

    /**
     * When initialize was never called, this falls back to AppController's context, so
     * AppController must already hold a context by then.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(AppController.getInstance().getContext());
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * Each write method takes its own editor here, so it applies or commits only the changes it
     * made itself.
     */
    private SharedPreferences.Editor edit() {
        return this.preferences.edit();
    }

    /**
     * getAll builds a map of every entry, so this costs more than the typed getters. It returns
     * null for a missing key and otherwise the value in whatever type was stored.
     */
    public Object getValue(String key) {
        return this.preferences.getAll().get(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    /**
     * A missing key yields the empty string rather than null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * defValue is a boxed Long that is unboxed for the call, so passing null throws
     * NullPointerException even when the key exists.
     */
    public long getLong(String key, Long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    /**
     * Shares PrefKeys.OPEN_APP with setOpenAppCount and returns 0 before the first write.
     */
    public int getOpenAppCount() {
        return this.preferences.getInt(PrefKeys.OPEN_APP, 0);
    }

    /**
     * apply updates the in-memory value at once, so an immediate getOpenAppCount already sees the
     * new count while the disk write finishes in the background.
     */
    public void setOpenAppCount(int count) {
        edit().putInt(PrefKeys.OPEN_APP, count).apply();
    }

    public void markRated() {
        edit().putBoolean(PrefKeys.RATING, true).apply();
    }

    /**
     * Stays false until markRated runs. Only putValue(RATING, false) or putValue(RATING, null) can
     * reset it here.
     */
    public boolean isRated() {
        return this.preferences.getBoolean(PrefKeys.RATING, false);
    }

    public float getFloat(String key, float defValue) {
        return this.preferences.getFloat(key, defValue);
    }

    /**
     * A null value removes the key. Any type other than the five checked, such as Double, matches
     * no branch, so commit runs with no change and the old value stays.
     */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // commit blocks until the write reaches storage, so a caller such as saveSelection in
        // ResultDialog can rely on the value being stored when this returns.
        editor.commit();
    }

    /**
     * Each constant is the exact string stored in the file. Renaming a value leaves data saved
     * under the old string unreachable.
     */
    public class PrefKeys {
        public static final String VIBRATE = "vibrate";
        public static final String SAVE_WORKING = "save_working";
        public static final String SAVE_WORKING2 = "save_working2";
        public static final String SAVE_WORKING_TABLE = "save_working_table";
        public static final String SIGNIFICAND = "significand";
        public static final String SOUND_VL = "soundvl";
        public static final String START_COUNT = "start_count";
        public static final String THOUSAND_SEPARATOR = "thousand_secparator";
        public static final String VALUE_A = "value_a";
        public static final String VALUE_B = "value_b";
        public static final String VALUE_C = "value_c";
        public static final String VALUE_D = "value_d";
        public static final String VALUE_E = "value_e";
        public static final String VALUE_F = "value_f";
        public static final String VALUE_M = "value_m";
        public static final String VALUE_X = "value_x";
        public static final String VALUE_Y = "value_y";
        /**
         * RATING and OPEN_APP back the markRated/isRated and open-count helpers above.
         */
        public static final String RATING = "rating";
        public static final String OPEN_APP = "openapp";
        public static final String BIEN_DO_TEXT_SIZE = "biendotextsize";
        public static final String CAN_DOWNLOAD_MATH = "candownload_math";
        public static final String CAN_DOWNLOAD_PHYSICAL = "candownload_physical";
        public static final String CLICK_RATE_APP = "click_rate_app";
        public static final String COUNT_OPEN_APP = "countopen_app";
        public static final String DECIMALS_NUMBERS = "decimals_numbers";
        public static final String DECIMALS_SEPARATOR = "decimals_secparator";
        /**
         * ResultDialog reads and writes this key as the literal "default_result": 0 means decimal
         * and 1 means expression.
         */
        public static final String DEFAULT_RESULT = "default_result";
        public static final String DOWNLOAD_MATH = "downloadmath";
        public static final String DOWNLOAD_PHYSICAL = "download_physical";
        public static final String IS_REMOVE_ADS = "isremoveads";
        public static final String IS_SAVE_WORKING = "issaveworking";
        public static final String IS_SAVE_WORKING2 = "issaveworking2";
        public static final String IS_VERSION_BEFORE_70 = "isversionbefore70";
        public static final String KEY_DEVICE = "keydevice";
        public static final String LAST_UPDATE_CURRENCY = "lastupdatecurrency";
        public static final String OPEN_SCIENTIFIC_CALCULATOR = "opencientificcalculator";
        public static final String SAVE_STATE_DEG = "savestatedeg";
        public static final String SAVE_STATE_VIBRATE = "savestatevibrate";
        public static final String SAVE_CURRENCY = "save_currency";
        public static final String SAVE_LIST_FAVORITE = "savelistfavorite";
        public static final String SAVE_LOCAL_CONTROL = "save_local_contro";
        public static final String SAVE_M = "savem";
        public static final String SAVE_STATE_SOUND = "savestatesound";
        public static final String SAVE_THEME = "savetheme";
        public static final String SAVE_TYPE = "savetype";
    }
}
