/*
 * Shows a plain list of strings, one text row each, in the primary text color. The adapter keeps
 * its own copy of the strings, and setItems swaps in new ones and redraws.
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

public class SimpleTextAdapter extends BaseAdapter {

    private final List<String> mList = new ArrayList<String>();
    private final Context mContext;

    public SimpleTextAdapter(Context context, List<String> items) {
        mContext = context;
        // The items are copied, so later changes to the caller's list do not show until setItems
        // is called.
        mList.addAll(items);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        // Color and holder are set only when a row is inflated; a reused row just gets new text.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.sigle_ptpu, parent, false);
            holder.textView = rowView.findViewById(R.id.item_ptpu);
            holder.textView.setTextColor(ThemeResources.getPrimaryTextColor());
            rowView.setTag(R.id.id_send_view, holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag(R.id.id_send_view);
        }
        String text = getItemText(position);
        holder.textView.setText(text);
        return rowView;
    }

    static class ViewHolder {
        public MyText textView;
    }

    /**
     * Clears the list first, so the new data replaces the rows rather than adding to them.
     */
    public void setItems(List<String> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }


}
