/*
 * Base for the app's activities. It installs the context returned by LanguagePrefs.applyLocale as
 * the base context and forces a title-less portrait window. It calls the subclass's initContent at
 * the end of onCreate, so a subclass that builds its UI there runs after those window settings. A
 * BackPressListener registered through setBackListener takes over the back key entirely.
 */
package com.drarovel.calculatepro.Activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import unnamed.LanguagePrefs;

/*
 * @noinspection ALL
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {
    private BackPressListener backListener;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguagePrefs.applyLocale(newBase));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any subclass content: both initContent and the subclasses' own onCreate
        // bodies call setContentView after this point, which the window feature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initContent(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (backListener == null) {
            super.onBackPressed();
        } else {
            backListener.handleBack();
        }
    }

    public void back() {
        // Calls the framework handling directly and skips backListener, so a listener's handleBack
        // can fall through to the default without calling itself again.
        super.onBackPressed();
    }


    public void setBackListener(BackPressListener backListener) {
        this.backListener = backListener;
    }

    public abstract void initContent(Bundle savedInstanceState);

    public interface BackPressListener {
        void handleBack();
    }
}
