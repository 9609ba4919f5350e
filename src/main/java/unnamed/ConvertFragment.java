/*
 * Shows the unit-converter menu as a tab: it inflates a layout of category buttons and opens
 * ActivityConvert for the category that was tapped. setupViews wires every button through
 * initButtons, and each click handler calls openConverter with a fixed UnitGroup constant and a
 * display title. openConverter sends both to the new activity as intent extras. The fragment keeps
 * no state between calls, so refreshInput has nothing to do.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarovel.calculatepro.Activitys.ActivityConvert;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

public class ConvertFragment extends BaseTabFragment {
    public static ConvertFragment newInstance() {
        return new ConvertFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_convert, container, false);
    }

    @Override
    public void setupViews(View contentView) {
        initButtons(contentView);
    }

    /**
     * This tab has no input or list to rebuild, so the refresh hook is left empty.
     */
    @Override
    public void refreshInput() {
    }

    /**
     * The host activity must be a MainActivity, or the cast throws ClassCastException. The menu
     * mode is set before the fourteen category views get their click handlers.
     */
    public void initButtons(View vContent) {
        //Set menu
        ((MainActivity) getActivity()).toolbarHelper.applyModeVisibility(MenuMode.GRAPH);
        vContent.findViewById(R.id.CONVERT_AREA).setOnClickListener(this::openArea);
        vContent.findViewById(R.id.CONVERT_COOKING).setOnClickListener(this::openCooking);
        vContent.findViewById(R.id.CONVERT_STORAGE).setOnClickListener(this::openStorage);
        vContent.findViewById(R.id.CONVERT_ENERGY).setOnClickListener(this::openEnergy);
        vContent.findViewById(R.id.CONVERT_FUEL).setOnClickListener(this::openFuel);
        vContent.findViewById(R.id.CONVERT_LEGHT).setOnClickListener(this::openLength);
        vContent.findViewById(R.id.CONVERT_WEIGHT).setOnClickListener(this::openMass);
        vContent.findViewById(R.id.CONVERT_POWER).setOnClickListener(this::openPower);
        vContent.findViewById(R.id.CONVERT_PRESSURE).setOnClickListener(this::openPressure);
        vContent.findViewById(R.id.CONVERT_SPEED).setOnClickListener(this::openSpeed);
        vContent.findViewById(R.id.CONVERT_TEMPERATURE).setOnClickListener(this::openTemperature);
        vContent.findViewById(R.id.CONVERT_TIME).setOnClickListener(this::openTime);
        vContent.findViewById(R.id.CONVERT_VOLUME).setOnClickListener(this::openVolume);
        vContent.findViewById(R.id.CONVERT_CURRENCY).setOnClickListener(this::openCurrency);
    }

    /**
     * Each open* handler ignores the clicked view and passes its own fixed group and title. Adding
     * a category means adding a view id, a handler and a UnitGroup constant together.
     */
    private void openArea(View v) {
        openConverter(UnitGroup.AREA, "Area");
    }

    private void openCooking(View v) {
        openConverter(UnitGroup.COOKING, "Cooking");
    }

    private void openStorage(View v) {
        openConverter(UnitGroup.STORAGE, "Digital Storage");
    }

    private void openEnergy(View v) {
        openConverter(UnitGroup.ENERGY, "Energy");
    }

    private void openFuel(View v) {
        openConverter(UnitGroup.FUEL, "Fuel Consumtion");
    }

    private void openLength(View v) {
        openConverter(UnitGroup.LENGTH, "Length/ Distance");
    }

    private void openMass(View v) {
        openConverter(UnitGroup.MASS, "Mass/ Weight");
    }

    private void openPower(View v) {
        openConverter(UnitGroup.POWER, "Power");
    }

    private void openPressure(View v) {
        openConverter(UnitGroup.PRESSURE, "Pressure");
    }

    private void openSpeed(View v) {
        openConverter(UnitGroup.SPEED, "Speed");
    }

    private void openTemperature(View v) {
        openConverter(UnitGroup.TEMPERATURE, "Temperature");
    }

    private void openTime(View v) {
        openConverter(UnitGroup.TIME, "Time");
    }

    private void openVolume(View v) {
        openConverter(UnitGroup.VOLUME, "Volume");
    }

    private void openCurrency(View v) {
        openConverter(UnitGroup.CURRENCY, "Currency");
    }

    /**
     * Packs the UnitGroup int under "value" and the title under "title" in a Bundle, then starts
     * ActivityConvert from the host activity. The receiving side must read the same two keys.
     */
    public void openConverter(int index, String name) {
        Bundle b = new Bundle();
        b.putInt("value", index);
        b.putString("title", name);
        Intent i = new Intent(getActivity(), ActivityConvert.class);
        i.putExtras(b);
        startActivity(i);
    }
}
