/*
 * Shows a fixed menu of eight equation types and opens the equation screen for the one tapped.
 * After inflation, setupViews wires each of the eight views to its own handler, and every handler
 * passes a distinct number from 1 to 8 and a title read from string resources to launchEquation.
 * launchEquation packs them into an Intent as the extras "value" and "title" and starts
 * ActivityEquations. The fragment keeps no state of its own, so refreshInput has nothing to do.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarovel.calculatepro.Activitys.ActivityEquations;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

public class EquationsFragment extends BaseTabFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the layout is only inflated here and the container serves just
        // for its layout parameters.
        return inflater.inflate(R.layout.layout_equations, container, false);
    }

    @Override
    public void setupViews(View rootView) {
        init(rootView);
    }

    @Override
    public void refreshInput() {

    }

    public static EquationsFragment newInstance() {
        return new EquationsFragment();
    }

    private void init(View rootView) {
        ((MainActivity) getActivity()).toolbarHelper.applyModeVisibility(MenuMode.GRAPH);
        // The slot number bound to each view is the only thing that tells the equation screen
        // which type was chosen, so reordering these bindings changes what each button opens.
        rootView.findViewById(R.id.ptb2).setOnClickListener(v -> onSlot1Click(v));
        rootView.findViewById(R.id.ptb3).setOnClickListener(v -> onSlot2Click(v));
        rootView.findViewById(R.id.he2).setOnClickListener(v -> onSlot3Click(v));
        rootView.findViewById(R.id.he3).setOnClickListener(v -> onSlot4Click(v));

        rootView.findViewById(R.id.bpt1).setOnClickListener(v -> onSlot5Click(v));
        rootView.findViewById(R.id.bpt2).setOnClickListener(v -> onSlot6Click(v));
        rootView.findViewById(R.id.bpt3).setOnClickListener(v -> onSlot7Click(v));
        rootView.findViewById(R.id.bpt4).setOnClickListener(v -> onSlot8Click(v));
    }

    private void onSlot1Click(View view) {
        launchEquation(1, getActivity().getResources().getString(R.string.ptbac2));
    }

    private void onSlot2Click(View view) {
        launchEquation(2, getActivity().getResources().getString(R.string.ptbac3));
    }

    private void onSlot3Click(View view) {
        launchEquation(3, getActivity().getResources().getString(R.string.he2an));
    }

    private void onSlot4Click(View view) {
        launchEquation(4, getActivity().getResources().getString(R.string.he3an));
    }

    private void onSlot5Click(View view) {
        launchEquation(5, getActivity().getResources().getString(R.string.batpt1));
    }

    private void onSlot6Click(View view) {
        launchEquation(6, getActivity().getResources().getString(R.string.batpt2));
    }

    private void onSlot7Click(View view) {
        launchEquation(7, getActivity().getResources().getString(R.string.batpt3));
    }

    private void onSlot8Click(View view) {
        launchEquation(8, getActivity().getResources().getString(R.string.batpt4));
    }

    /**
     * Both extras travel in one Bundle; the title string is resolved at tap time from the
     * activity's resources.
     */
    public void launchEquation(int value, String title) {
        Bundle args = new Bundle();
        args.putInt("value", value);
        args.putString("title", title);
        Intent i = new Intent(getActivity(), ActivityEquations.class);
        i.putExtras(args);
        startActivity(i);
    }

}
