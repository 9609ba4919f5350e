/*
 * Shows the chart kinds in a ListView backed by GraphAdapter. A tap reads the ChartItem stored in
 * the tapped row's tag and starts GraphActivity with that kind's ChartStyle code as an extra.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarovel.calculatepro.Activitys.GraphActivity;
import com.drarovel.calculatepro.R;

/**
 * List of the chart kinds. Each row opens GraphActivity with the kind's ChartStyle code.
 */
public class GraphFragment extends BaseTabFragment {

    public static GraphFragment newInstance() {
        return new GraphFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_graph, container, false);
    }

    @Override
    public void setupViews(View view) {
        ListView graphList = view.findViewById(R.id.lv_graph);
        // The adapter is built from the activity alone, so GraphAdapter itself supplies the list
        // of kinds.
        graphList.setAdapter(new GraphAdapter(getActivity()));
        graphList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row reports id 0, so the kind comes from the row's id_send_object tag.
                ChartItem item = (ChartItem) view.getTag(R.id.id_send_object);
                openGraph(item.getChartStyle());
            }
        });
    }

    /**
     * Nothing to refresh: this tab holds only the list of chart kinds.
     */
    @Override
    public void refreshInput() {

    }

    /**
     * The code goes as an int under "sendtype", which GraphActivity reads with getInt.
     */
    public void openGraph(ChartStyle chartStyle) {
        // Every tap starts a new activity; nothing is returned to this fragment.
        Intent i = new Intent(getActivity(), GraphActivity.class);
        i.putExtra(GraphActivity.EXTRA_SEND_TYPE, chartStyle.getCode());
        startActivity(i);
    }
}
