/*
 * Presents a fixed, built-in list of five chart styles, each shown as its label string. The
 * constructor fills the list once through loadGraphs. getView binds a recycled or new row and tags
 * it with its ChartItem under id_send_object, so a click handler can read back the chosen style.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarovel.calculatepro.R;

import java.util.ArrayList;
import java.util.List;

public class GraphAdapter extends BaseAdapter {

    /**
     * Row child views, cached on the row under id_send_view.
     */
    class ViewHolder {
        TextView textView;
        View divider;

        private ViewHolder() {}
    }

    /**
     * Assigned only by loadGraphs from the constructor, so the count stays at five.
     */
    private List<ChartItem> mList;
    private final Context context;

    public GraphAdapter(Context context) {
        this.context = context;
        loadGraphs();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // All positions share id 0; the ChartItem tag identifies a row.
        return 0;
    }

    public ChartItem getItemAt(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChartItem item;
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_graph, parent, false);
            viewHolder.textView = view.findViewById(R.id.item_graph);
            viewHolder.divider = view.findViewById(R.id.line_center);
            view.setTag(R.id.id_send_view, viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
        }
        item = getItemAt(position);
        // Colours are applied on every bind, so a recycled view follows the current ThemeResources.
        viewHolder.divider.setBackgroundColor(ThemeResources.getPrimaryTextColor());
        viewHolder.textView.setTextColor(ThemeResources.getPrimaryTextColor());
        // The label is passed as a string resource id, so the text follows the app's current
        // resources.
        viewHolder.textView.setText(item.getLabelResource());

        // Tagged on each bind, so a recycled row always carries the item it now shows.
        view.setTag(R.id.id_send_object, item);
        return view;
    }

    /**
     * Each ChartItem pairs a ChartStyle with its label string resource. The add order here is the
     * display order.
     */
    private void loadGraphs() {
        mList = new ArrayList<>();
        mList.add(new ChartItem(ChartStyle.BAC1, R.string.graph_bac1));
        mList.add(new ChartItem(ChartStyle.BAC2, R.string.graph_bac2));
        mList.add(new ChartItem(ChartStyle.BAC3, R.string.graph_bac3));
        mList.add(new ChartItem(ChartStyle.CIRCLE, R.string.graph_circle));
        mList.add(new ChartItem(ChartStyle.AMU_X, R.string.graph_amux));
    }
}
