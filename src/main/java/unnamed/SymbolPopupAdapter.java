/*
 * Shows a popup of an int array in which a -1 value becomes a header row, while other positions
 * show one of four fixed unit symbols picked by position. getItemViewType splits the header from
 * symbol rows, each with its own layout. Each row is tagged with its int value and the header with
 * -1, and every tap goes to the one ClickListener along with the tapped view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

public class SymbolPopupAdapter extends BaseAdapter {

    static class ViewHolder {
        public MyText text;

        private ViewHolder() {}
    }

    private final Context mContext;
    /**
     * The caller's array, kept as given; unlike the other popups no header is inserted, so the
     * caller places -1 where the header goes.
     */
    private final int[] values;
    /**
     * Indexed by row position, not by value, so symbol rows must sit at positions 0 to 3.
     */
    private final String[] symbols = {"", "°", "r", "g"};
    /**
     * Called directly by each click handler, so it must be set before a tap.
     */
    public ClickListener listener;

    public SymbolPopupAdapter(Context context, int[] items) {
        mContext = context;
        values = items;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int object = getItemAt(position);
        if (object == -1) {
            return 1;
        }
        return 0;
    }

    public Integer getItemAt(int position) {
        return values[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int value;
        if (getItemViewType(position) == 0) {
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.sigle_ptpu, parent, false);
                viewHolder.text = view.findViewById(R.id.item_ptpu);
                viewHolder.text.setTextColor(ThemeResources.getTitleColor());
                view.setBackgroundColor(ThemeResources.getScreenColor());
                view.setTag(R.id.id_send_view, viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
            }
            value = getItemAt(position);
            if (value != -1) {
                // Example: values {-1, 10, 20, 30} show the header, then "°", "r" and "g" at
                // positions 1 to 3.
                viewHolder.text.setText(symbols[position]);
            }
            view.setTag(R.id.id_send_object, value);
            // A new listener replaces the previous one on every bind of a recycled row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            return view;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.head_popup, parent, false);
            final MyText header = convertView.findViewById(R.id.header_popup);
            header.setTextColor(ThemeResources.getTitleColor());
            header.setText("▼");
            convertView.setBackgroundColor(ThemeResources.getScreenColor());
            convertView.setTag(R.id.id_send_view, header);
            // An autoboxed Integer -1, matching the value tag of symbol rows, so the listener can
            // read both the same way.
            convertView.setTag(R.id.id_send_object, -1);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
        }
        return convertView;
    }

    public interface ClickListener {
        void onItemClick(View view);
    }
}
