/*
 * Shows the currency converter screen. onCreate marks the app as away from the main screen and
 * inflates layout_convert. It then sets up the toolbar and places a CurrencyConverterFragment,
 * built from the intent's "value" extra, into frag_scientific. The toolbar back button sets the
 * flag back and finishes. initContent stays empty because all setup happens in onCreate after
 * BaseActivity.onCreate has returned, so the no-title window feature is requested before
 * setContentView runs.
 */
package com.drarovel.calculatepro.Activitys;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

import unnamed.AppLifecycleHelper;
import unnamed.BaseTabFragment;
import unnamed.CalculatorToolbar;
import unnamed.CurrencyConverterFragment;
import unnamed.MenuMode;
import unnamed.ThemeResources;

public class ActivityConvert extends BaseActivity {
    private BaseTabFragment fragment;
    public CalculatorToolbar toolbarHelper;
    private LinearLayout contentLayout;

    @Override
    public void onResume() {
        super.onResume();
        AppLifecycleHelper.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLifecycleHelper.pause();
    }

    @Override
    public void onDestroy() {
        AppLifecycleHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Cleared when the screen opens; in this class only onBackClicked sets it back to true.
        AppController.getInstance().isMain = false;
        setContentView(R.layout.layout_convert);
        // The hardware volume keys on this screen change STREAM_MUSIC rather than the default
        // stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        toolbarHelper = new CalculatorToolbar(this);
        toolbarHelper.applyModeVisibility(MenuMode.GRAPH);
        toolbarHelper.hideMenuAndSettings();

        if (intent != null) {
            // A missing "value" extra falls back to 1, which is passed on as the converter's group
            // id.
            int groupId =  intent.getIntExtra("value", 1);
            String title = intent.getStringExtra("title");

            toolbarHelper.setTitleText(title);

            contentLayout = findViewById(R.id.lineMain);
            contentLayout.setBackgroundResource(ThemeResources.getMainBackground());

            fragment = CurrencyConverterFragment.newInstance(groupId);
            if (fragment != null) {
                // Mở Fragment đơn vị tiền
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frag_scientific, fragment);
                // The system back key does not pop it: BaseActivity hands the key to the fragment's
                // goBack, which finishes the activity as the toolbar back button does.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }

        findViewById(R.id.btnBack).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View button) {
        AppController.getInstance().isMain = true;
        finish();
    }
}
