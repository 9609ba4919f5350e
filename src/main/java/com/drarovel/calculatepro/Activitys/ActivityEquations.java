/*
 * Shows one equation or inequality solver, chosen by a code in the launching intent. onCreate
 * follows the converter screen's sequence: it clears isMain, inflates layout_convert, trims the
 * toolbar and themes the background. It then hands the intent's "value" code to showFragment,
 * which builds the matching fragment and swaps it into frag_scientific. The back button sets
 * isMain to true and finishes. The lifecycle overrides pass each resume, pause and destroy on to
 * AppLifecycleHelper.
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
import unnamed.CubicEquationFragment;
import unnamed.InequalityType;
import unnamed.LinearSystem3x3Fragment;
import unnamed.LinearSystemFragment;
import unnamed.MenuMode;
import unnamed.QuadraticEquationFragment;
import unnamed.QuadraticInequalityFragment;
import unnamed.ThemeResources;

public class ActivityEquations extends BaseActivity {
    private BaseTabFragment fragment;
    public CalculatorToolbar toolbarHelper;
    private LinearLayout contentLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Marks the app as away from the main screen until onBackClicked sets it to true again.
        AppController.getInstance().isMain = false;
        setContentView(R.layout.layout_convert);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        toolbarHelper = new CalculatorToolbar(this);
        // Uses the toolbar's GRAPH visibility mode and then hides its menu and settings entries,
        // as the converter screen does.
        toolbarHelper.applyModeVisibility(MenuMode.GRAPH);
        toolbarHelper.hideMenuAndSettings();

        if (intent != null) {
            // A missing extra gives code 1, so by default the screen opens the
            // QuadraticEquationFragment solver.
            int value =  intent.getIntExtra("value", 1);
            String title = intent.getStringExtra("title");

            toolbarHelper.setTitleText(title);

            contentLayout = findViewById(R.id.lineMain);
            contentLayout.setBackgroundResource(ThemeResources.getMainBackground());

            // Reached only with a non-null intent; without one the container stays empty and only
            // the back button is wired.
            showFragment(value);
        }

        findViewById(R.id.btnBack).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View button) {
        AppController.getInstance().isMain = true;
        finish();
    }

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
        // AppLifecycleHelper.destroy runs before the framework teardown in super.onDestroy, the
        // reverse of resume and pause, which call super first.
        AppLifecycleHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {}

    /**
     * Codes 1 to 4 select a solver fragment. Codes 5 to 8 all open QuadraticInequalityFragment with a
     * different inequality symbol. Any other code leaves the fragment field unchanged; on the
     * first call the field is still null, so nothing is committed.
     */
    public void showFragment(int code){
        switch (code) {
            case 1:
                fragment = QuadraticEquationFragment.newInstance();
                break;
            case 2:
                fragment = CubicEquationFragment.newInstance();
                break;
            case 3:
                fragment = LinearSystemFragment.newInstance();
                break;
            case 4:
                fragment = LinearSystem3x3Fragment.newInstance();
                break;
            case 5:
                // Example: code 5 builds QuadraticInequalityFragment with InequalityType.LONHON's
                // symbol; codes 6 to 8 differ only in the enum constant they pass.
                fragment = QuadraticInequalityFragment.newInstance(InequalityType.LONHON.getSymbol());
                break;
            case 6:
                fragment = QuadraticInequalityFragment.newInstance(InequalityType.LONHONBANG.getSymbol());
                break;
            case 7:
                fragment = QuadraticInequalityFragment.newInstance(InequalityType.NHOHON.getSymbol());
                break;
            case 8:
                fragment = QuadraticInequalityFragment.newInstance(InequalityType.NHOHONBANG.getSymbol());
                break;
        }
        if(fragment != null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frag_scientific, fragment);
            // On the back stack, but the system back key never pops it: the fragment's back
            // listener (BaseTabFragment.goBack) finishes the activity on the first press.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
