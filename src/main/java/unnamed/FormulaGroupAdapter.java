/*
 * Shows a list of formula groups, one row per ResultSection, each with a header, an arrow and a
 * drop-down area. getView binds a row: a section whose isDirty() is true gets the up arrow, and
 * addSubItems fills its drop-down with one clickable row per Section; any other section gets the
 * down arrow and a hidden drop-down. Taps on the header or the arrow go to the listener's
 * onGroupClick, and taps on a formula row go to onSubItemClick. setItemAt writes a changed section
 * back into the list and notifies, so the next bind draws its new state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.List;

public class FormulaGroupAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy, and setItemAt writes into it.
     */
    private final List<ResultSection> mList;
    private final Context context;
    /**
     * The click handlers call it directly, so it has to be set before the first tap.
     */
    public GroupClickListener listener;

    public void setListener(GroupClickListener listener) {
        this.listener = listener;
    }

    public FormulaGroupAdapter(Context context, List<ResultSection> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public ResultSection getItemAt(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View viewItem;
        // A new row is set up only once. Colors, view lookups and both click handlers are set
        // here, and the holder is stored under id_send_view for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            viewItem = LayoutInflater.from(context).inflate(R.layout.sigle_title_formula, parent, false);
            holder.headerText = viewItem.findViewById(R.id.header_item);
            holder.headerText.setTextColor(ThemeResources.getPrimaryTextColor());
            holder.arrowIcon = viewItem.findViewById(R.id.icon_down3);
            holder.subLayout = viewItem.findViewById(R.id.layout_drop);
            holder.underline = viewItem.findViewById(R.id.line_under_title_formula);
            holder.underline.setBackgroundColor(ThemeResources.getPrimaryTextColor());
            holder.headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onGroupClick(view, position);
                }
            });
            holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onGroupClick(view, position);
                }
            });
            viewItem.setTag(R.id.id_send_view, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.id_send_view);
            // A recycled row still holds the formula rows of the group it showed before. Clearing
            // them keeps addSubItems from stacking new rows under the old ones.
            holder.subLayout.removeAllViews();
            viewItem = convertView;
        }
        ResultSection header = getItemAt(position);
        holder.headerText.setText(header.getHeader());
        // Example: a section with three Sections and isDirty() true gets the up arrow and three
        // child rows. With isDirty() false, the cleared drop-down is simply hidden.
        if (header.isDirty()) {
            holder.arrowIcon.setImageResource(ThemeIcons.getUp3Icon());
            addSubItems(holder.subLayout, header.getSections());
        } else {
            holder.arrowIcon.setImageResource(ThemeIcons.getDown3Icon());
            holder.subLayout.setVisibility(View.GONE);
        }
        // Both tap targets carry the section under id_send_object and the position under
        // id_send_object_2. These tags are refreshed on every bind, so a reused view reports the
        // row it now shows.
        holder.headerText.setTag(R.id.id_send_object, header);
        holder.arrowIcon.setTag(R.id.id_send_object, header);
        holder.headerText.setTag(R.id.id_send_object_2, position);
        holder.arrowIcon.setTag(R.id.id_send_object_2, position);
        return viewItem;
    }

    // shows the group's formulas as clickable rows
    private void addSubItems(LinearLayout parent, List<Section> items) {
        // The drop-down is made visible here because an earlier collapsed bind of the same
        // recycled row may have set it to GONE.
        parent.setVisibility(View.VISIBLE);
        for (Section item : items) {
            View childView = LayoutInflater.from(context).inflate(R.layout.sigle_formula, null);
            MyText contentText = childView.findViewById(R.id.tv_item_son);
            contentText.setTextColor(ThemeResources.getPrimaryTextColor());
            contentText.setText(item.getTitle());
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSubItemClick(v);
                }
            });
            // Each child row carries its Section under id_send_object, so onSubItemClick can read
            // it from the tapped view.
            childView.setTag(R.id.id_send_object, item);
            parent.addView(childView);
        }
    }

    /**
     * Replaces the section at position and asks the list to rebind. The position must lie within
     * 0..getCount()-1, or List.set throws.
     */
    public void setItemAt(ResultSection data, int position) {
        mList.set(position, data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public MyText headerText;
        public ImageView arrowIcon;
        public LinearLayout subLayout;
        public View underline;
    }

    public interface GroupClickListener {
        void onGroupClick(View view, int position);

        void onSubItemClick(View view);
    }
}
