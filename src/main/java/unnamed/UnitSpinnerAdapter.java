/*
 * Shows a spinner of units with a ▼ heading row at the top and one row per unit, showing its name
 * and abbreviation. The constructor copies the caller's units and puts a placeholder Unit at index
 * 0. getItemViewType draws any unit whose label resource is -1 as the heading (type 1). Every row
 * passes its view to the listener's onItemClick, and the view carries a Unit under id_send_object.
 * The listener therefore gets the tapped unit, or, for the heading, a placeholder built from the
 * same arguments.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.ArrayList;
import java.util.List;

public class UnitSpinnerAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The adapter's own copy of the caller's units, with the placeholder first.
     */
    private List<Unit> mList = new ArrayList<Unit>();
    /**
     * The click handlers call it directly, so it must be set before any tap.
     */
    public ItemClickListener listener;

    public UnitSpinnerAdapter(Context context, List<Unit> list) {
        mContext = context;
        mList.addAll(list);
        mList.add(0, new Unit(203, -1, -1, -1.0, -1.0));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public Unit getItemAt(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Unit unit = getItemAt(position);
        if (unit.getLabelResource() == -1) return 1;
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Starting from convertView lets a recycled heading row be returned untouched, since
        // nothing in it depends on position.
        View viewItem = convertView;
        if (type == 0) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                viewItem = LayoutInflater.from(mContext)
                        .inflate(R.layout.sigle_spinner, parent, false);
                holder.nameText = viewItem.findViewById(R.id.it_namespinner);
                holder.unitText = viewItem.findViewById(R.id.it_donvispinner);
                viewItem.setTag(R.id.id_send_view, holder);
            } else {
                holder = (ViewHolder) viewItem.getTag(R.id.id_send_view);
            }
            Unit unit = mList.get(position);
            // Both ids are string resources looked up through the Context. A unit whose label
            // resource is -1 never reaches this branch, because getItemViewType sends it to the
            // heading branch.
            holder.nameText.setText(mContext.getString(unit.getLabelResource()));
            holder.unitText.setText(mContext.getString(unit.getAbbreviationResource()));
            viewItem.setTag(R.id.id_send_object, unit);
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view);
                }
            });
        } else {
            if (convertView == null) {
                viewItem = LayoutInflater.from(mContext).inflate(R.layout.head_popup, parent, false);
                MyText headerText = viewItem.findViewById(R.id.header_popup);
                headerText.setTextColor(mContext.getResources().getColor(R.color.text_color));
                headerText.setText("\u25BC");
                viewItem.setTag(R.id.id_send_view, headerText);
                // This is a separate placeholder object from the one at index 0, equal only in its
                // constructor arguments.
                viewItem.setTag(R.id.id_send_object, new Unit(203, -1, -1, -1.0, -1.0));
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view);
                    }
                });
            }
        }
        return viewItem;
    }

    static class ViewHolder {
        public MyText nameText;
        public MyText unitText;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }
}
