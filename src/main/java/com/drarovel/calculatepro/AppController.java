/*
 * Application singleton that holds app-wide feedback state: the sound, vibration and degree flags,
 * a SoundPool with two clips, and the vibrator. onCreate records the instance, initializes
 * PrefsManager and starts SettingsLoadTask on the thread pool. That task runs loadSettings, which
 * reads the flags and text sizes, builds the sound pool, opens the history databases, runs a
 * one-time migration and sets up the device key. Activities reach the singleton through
 * getInstance for the isMain flag, click feedback and the ad-pacing check.
 */
package com.drarovel.calculatepro;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;

import java.lang.ref.WeakReference;
import java.util.Random;

import unnamed.InterstitialHelper;
import unnamed.LanguagePrefs;
import unnamed.MathUtils;
import unnamed.FavoriteStore;
import unnamed.HistoryDatabase;
import unnamed.StandardHistoryDatabase;
import unnamed.PrefsManager;
import unnamed.TextLayoutConfig;

public class AppController extends Application {

    private Context mContext;

    /**
     * Set to false by the converter and equation screens when they open, and set back to true by
     * their back buttons.
     */
    public boolean isMain = true;
    // Volatile: the settings task sets the flags and the pool on a pool thread; clicks read them.
    public volatile boolean degEnabled = true, vibrateEnabled = true, soundEnabled = true, loaded = false;

    /**
     * Null until loadSettings runs on the background task; playClick and playVutSound check loaded
     * first, and loaded stays false until a sample has finished loading in this pool.
     */
    private volatile SoundPool soundPool;
    private int clickSoundId;
    private int vutSoundId;
    private Vibrator vibrator;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LanguagePrefs.applyLocale(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguagePrefs.applyLocale(this);
    }

    public Context getContext() {
        return mContext;
    }

    private static AppController instance;
    public static AppController getInstance() {
        // Valid only after onCreate has assigned instance; any earlier call throws
        // IllegalStateException.
        if(instance == null)
            throw new IllegalStateException("nullponter exception");
        return instance;
    }

    // Gọi phản hồi chạm đầy đủ
    public void playFeedback() {
        // Vibration and sound are each gated by their own flag, so either one can run alone.
        vibrate();         // rung
        playClick();       // phát âm thanh
    }

    // Gọi rung riêng
    private void vibrate() {
        if (vibrateEnabled) {
            // Vibrator.vibrate takes milliseconds; loadSettings sets vibrateLevel from the
            // "vibrate" preference, 30 by default.
            vibrator.vibrate(TextLayoutConfig.vibrateLevel);
        }
    }

    // Gọi âm thanh riêng
    public void playClick() {
        if(soundEnabled && loaded) {
            try {
                // Uses the same volume on both channels (soundVolume, 0.05 by default), priority
                // 1, loop 0 for a single play and rate 1.0 for normal speed.
                soundPool.play(clickSoundId, TextLayoutConfig.soundVolume, TextLayoutConfig.soundVolume, 1, 0, 1.0f);
            }catch (Exception ignored){
                MathUtils.logError("Error: " + ignored.getMessage());
            }
        }
    }

    public void playVutSound() {
        if(soundEnabled && loaded) {
            soundPool.play(vutSoundId, TextLayoutConfig.soundVolume, TextLayoutConfig.soundVolume, 1, 0, 1.0f);
        }
    }

    private void initSounds() {
        // Thiết lập SoundPool (dùng API mới nếu hỗ trợ)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttributes).setMaxStreams(20);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        // Any completion callback sets loaded regardless of sample id, so the flag turns on when
        // the first of the two clips reports.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> loaded = true);
        clickSoundId = soundPool.load(this, R.raw.typetouch, 1);
        vutSoundId = soundPool.load(this, R.raw.vut, 1);
    }

    private long lastActionTime = 0;
    /**
     * 120000 ms must pass between two true results of shouldShowAd.
     */
    private long minInterval = 2 * 60 * 1000; // 2 phút (đơn vị: milliseconds)

    public void updateLastActionTime() {
        lastActionTime = System.currentTimeMillis();
    }

    public Boolean shouldShowAd() {
        Random random = new Random();
        // nextInt(100) returns 0..99; the <= 20 test passes for 21 of those values, a 21% chance.
        int chance = random.nextInt(100); // 0 đến 99

        if (chance <= 20) {
            // lastActionTime starts at 0, so the first passing roll after launch returns true.
            // Each true result restamps the time, which blocks the next true result for two
            // minutes.
            if (System.currentTimeMillis() - lastActionTime > minInterval) {
                updateLastActionTime();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance works for everything started below, including the
        // background task.
        instance = this;
        mContext = getApplicationContext();

        InterstitialHelper.loadAdConfigs();

        // Must come before the task starts, because loadSettings reads every setting through
        // PrefsManager.getInstance().
        PrefsManager.initialize(getApplicationContext());

        new SettingsLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    public void loadSettings(){
        soundEnabled = PrefsManager.getInstance().getBoolean("savestatesound", true);
        vibrateEnabled = PrefsManager.getInstance().getBoolean("savestatevibrate", true);
        degEnabled = PrefsManager.getInstance().getBoolean("savestatedeg", true);
        TextLayoutConfig.soundVolume = PrefsManager.getInstance().getFloat("soundvl", 0.05f);
        TextLayoutConfig.vibrateLevel = PrefsManager.getInstance().getInt("vibrate", 30);

        // The sound pool is created only after the volume and the flags have been read.
        initSounds();

        HistoryDatabase.initialize(getApplicationContext());
        StandardHistoryDatabase.initialize(getApplicationContext());

        // Runs after HistoryDatabase.initialize because the migration clears history through
        // HistoryDatabase.getInstance().
        migrateOldVersion();    // làm mới lịch sử

        TextLayoutConfig.loadTextSizes(getApplicationContext());

        // A missing "keydevice" entry reads as "default". On that first run the current time in
        // milliseconds is stored as the key and the method returns. A stored key containing "-" is
        // replaced in the same way; any other key is kept.
        final String key = PrefsManager.getInstance().getString("keydevice", "default");

        MathUtils.mainTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // Kiểm tra xem đây có phải là lần đầu tiên hay không
        if (key.equals("default")) {
            // Nếu là lần đầu, thì tạo mới key cho thiết bị
            PrefsManager.getInstance().putValue("keydevice", String.valueOf(System.currentTimeMillis()));
            return;
        }

        if(key.contains("-"))
            PrefsManager.getInstance().putValue("keydevice", String.valueOf(System.currentTimeMillis()));
    }

    private void migrateOldVersion() {
        // Runs at most once: the flag is written as true, then history and favourites are cleared,
        // save_working is reset to "|" and save_local_contro to 1.
        if (!PrefsManager.getInstance().getBoolean("isversionbefore70", false)) {
            PrefsManager.getInstance().putValue("isversionbefore70", true);
            HistoryDatabase.getInstance().clearHistory();
            FavoriteStore.clearFavorites();
            PrefsManager.getInstance().putValue("save_working", "|");
            PrefsManager.getInstance().putValue("save_local_contro", 1);
        }
    }


    static class SettingsLoadTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<AppController> controllerRef;

        SettingsLoadTask(AppController controller) {
            // Holds the application only weakly; doInBackground calls loadSettings on a
            // thread-pool thread, which is why the flags and the pool field are volatile.
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public Void doInBackground(Void... voids) {
            controllerRef.get().loadSettings();
            return null;
        }
    }
}
