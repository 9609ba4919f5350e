/*
 * Base for tab fragments that builds its view through subclass hooks and routes the host's back
 * press to goBack. onCreateView gets the view from createContentView, passes it to setupViews,
 * then registers a back listener on the host, which must be a BaseActivity; goBack casts the host
 * to MainActivity while the shared AppController isMain flag is set.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drarovel.calculatepro.Activitys.BaseActivity;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.AppController;

public abstract class BaseTabFragment extends Fragment {

    private static final String TAB_POSITION_KEY = "tab_position";

    boolean isMain = true;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void refreshInput();

    public abstract void setupViews(View view);

    @Override
    public String toString() {
        // Appends the tab position from the arguments, or -1 when that key is absent.
        return super.toString() + " position: " + getArguments().getInt(TAB_POSITION_KEY, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container);
        // A failure in setupViews is only logged, so the view is still returned and the back
        // listener still registered.
        try {
            setupViews(contentView);
        } catch (Exception e) {
            MathUtils.log(e.getMessage());
        }
        getBaseActivity().setBackListener(new BaseActivity.BackPressListener() {
            @Override
            public void handleBack() {
                goBack();
            }
        });
        return contentView;
    }

    public void goBack() {
        // When the flag is clear it is set to true again before finishing, so later checks see it
        // set.
        if (AppController.getInstance().isMain) {
            ((MainActivity) getActivity()).onBackPress();
        } else {
            AppController.getInstance().isMain = true;
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
