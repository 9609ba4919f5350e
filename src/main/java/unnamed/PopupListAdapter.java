/*
 * Shows a drop-down of strings with a ▼ heading row always placed first. The constructor copies
 * the caller's items and inserts the heading at index 0. getItemViewType tells the heading (type
 * 1) from ordinary rows (type 0) by its text, and getView inflates a different layout for each.
 * Every row, heading included, sends its view to the listener's onItemClick. Each view carries an
 * int under id_send_object: -1 for the heading, or the letter label that getLetterLabelRes picks
 * for an ordinary row.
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

public class PopupListAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the caller's items, with the heading at index 0.
     */
    private final List<String> mList = new ArrayList<String>();
    private final Context mContext;
    private final String header = "\u25BC";
    /**
     * The click handlers call it directly, so it must be set before a row is tapped.
     */
    public ItemClickListener listener;

    public PopupListAdapter(Context context, List<String> list) {
        mContext = context;
        mList.addAll(list);
        mList.add(0, header);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        String item = getItemText(position);
        // Because matching is by text, any item equal to the ▼ string is also drawn as a heading.
        if (item.equals(header)) return 1;
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View viewItem;
        if (type == 0) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                viewItem = LayoutInflater.from(mContext).inflate(R.layout.sigle_ptpu, parent, false);
                holder.titleText = (MyText) viewItem.findViewById(R.id.item_ptpu);
                holder.titleText.setTextColor(ThemeResources.getTitleColor());
                viewItem.setBackgroundColor(ThemeResources.getScreenColor());
                viewItem.setTag(R.id.id_send_view, holder);
            } else {
                viewItem = convertView;
                holder = (ViewHolder) convertView.getTag(R.id.id_send_view);
            }
            String text = getItemText(position);
            holder.titleText.setText(text);
            viewItem.setTag(R.id.id_send_object, getLetterLabelRes(text));
            // The handler is set again on every bind. It passes the tapped view, so the row's data
            // is read from the view's tags rather than from a captured position.
            viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
        } else {
            if (convertView == null) {
                viewItem = LayoutInflater.from(mContext).inflate(R.layout.head_popup, parent, false);
                MyText headerText = (MyText) viewItem.findViewById(R.id.header_popup);
                headerText.setTextColor(ThemeResources.getTitleColor());
                headerText.setText(header);
                viewItem.setBackgroundColor(ThemeResources.getScreenColor());
                viewItem.setTag(R.id.id_send_view, headerText);
                // -1 stands apart from the string resource ids set on letter rows.
                viewItem.setTag(R.id.id_send_object, -1);
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v);
                    }
                });
            } else {
                // The heading's content never changes, so a recycled heading view is returned as
                // it is.
                viewItem = convertView;
            }
        }
        return viewItem;
    }

    static class ViewHolder {
        public MyText titleText;
    }

    /**
     * Checks letters in the fixed order X, Y, A, B, C, D, F, M, E and returns the first match,
     * case-sensitively. Text with none of these letters falls back to the X label. Example: "AB"
     * gives a_hoa because A is tested before B, and "XA" gives x_hoa.
     */
    private int getLetterLabelRes(String text) {
        if (text.contains("X")) {
            return R.string.x_hoa;
        } else if (text.contains("Y")) {
            return R.string.y_hoa;
        } else if (text.contains("A")) {
            return R.string.a_hoa;
        } else if (text.contains("B")) {
            return R.string.b_hoa;
        } else if (text.contains("C")) {
            return R.string.c_hoa;
        } else if (text.contains("D")) {
            return R.string.d_hoa;
        } else if (text.contains("F")) {
            return R.string.f_hoa;
        } else if (text.contains("M")) {
            return R.string.m_hoa;
        } else if (text.contains("E")) {
            return R.string.e_hoa;
        } else {
            return R.string.x_hoa;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

}
