package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarovel.calculatepro.AppController;

/**
 * One shared wrapper around the SharedPreferences file "referenapp", opened with mode 0, which is
 * Context.MODE_PRIVATE.
 */
public class PrefsManager {
    private static final String NAME = "referenapp";
    private static PrefsManager instance;
    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // The file name is repeated here as a literal. It must stay equal to NAME, or reads and
        // writes would go to different files.
        this.preferences = context.getSharedPreferences("referenapp", 0);
    }

    /**
     * Replaces any existing instance without checking. A caller that kept the old instance still
     * reads and writes the same file.
     */
    public static PrefsManager initialize(Context context) {
        instance = new PrefsManager(context);
        return instance;
    }

    /**
     * Falls back to the AppController context when initialize was never called. There is no
     * locking, so concurrent first calls may each create an instance. Both wrap the same file.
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

    private SharedPreferences.Editor edit() {
        return this.preferences.edit();
    }

    /**
     * Returns the stored object of whatever type, or null when the key is absent.
     */
    public Object getValue(String str) {
        return this.preferences.getAll().get(str);
    }

    public boolean getBoolean(String str, boolean z) {
        return this.preferences.getBoolean(str, z);
    }

    public String getString(String str, String str2) {
        return this.preferences.getString(str, str2);
    }

    /**
     * A missing key returns the empty string rather than null.
     */
    public String getString(String str) {
        return getString(str, "");
    }

    /**
     * The default is a boxed Long that is unboxed for the call, so passing null throws
     * NullPointerException.
     */
    public long getLong(String str, Long l) {
        return this.preferences.getLong(str, l);
    }

    public int getInt(String str, int i) {
        return this.preferences.getInt(str, i);
    }

    /**
     * Reads OPEN_APP, which is stored separately from COUNT_OPEN_APP.
     */
    public int getOpenAppCount() {
        return this.preferences.getInt(PrefKeys.OPEN_APP, 0);
    }

    public void setOpenAppCount(int i) {
        // apply updates memory at once and writes to disk asynchronously, unlike putValue, which
        // uses commit.
        edit().putInt(PrefKeys.OPEN_APP, i).apply();
    }

    public void markRated() {
        edit().putBoolean(PrefKeys.RATING, true).apply();
    }

    public boolean isRated() {
        return this.preferences.getBoolean(PrefKeys.RATING, false);
    }

    public float getFloat(String str, float f) {
        return this.preferences.getFloat(str, f);
    }

    /**
     * null removes the key. Only Boolean, String, Float, Integer and Long are written. Any other
     * type, e.g. Double, stores nothing, yet commit still runs. Typed getters throw
     * ClassCastException when the stored type differs, so default_result must be written as an
     * Integer for getInt to read it.
     */
    public void putValue(String str, Object obj) {
        SharedPreferences.Editor edit = edit();
        if (obj == null) {
            edit.remove(str);
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof String) {
            edit.putString(str, String.valueOf(obj));
        } else if (obj instanceof Float) {
            edit.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof Integer) {
            edit.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof Long) {
            edit.putLong(str, ((Long) obj).longValue());
        }
        // commit blocks until the write finishes, so the new value is on disk when this returns.
        edit.commit();
    }

    /**
     * These values are stored keys. Changing one loses access to data already saved under the old
     * string. ResultDialog uses the literal "default_result", which must stay equal to
     * DEFAULT_RESULT.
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
        public static final String RATING = "rating";
        public static final String OPEN_APP = "openapp";
        public static final String BIEN_DO_TEXT_SIZE = "biendotextsize";
        public static final String CAN_DOWNLOAD_MATH = "candownload_math";
        public static final String CAN_DOWNLOAD_PHYSICAL = "candownload_physical";
        public static final String CLICK_RATE_APP = "click_rate_app";
        public static final String COUNT_OPEN_APP = "countopen_app";
        public static final String DECIMALS_NUMBERS = "decimals_numbers";
        public static final String DECIMALS_SEPARATOR = "decimals_secparator";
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
