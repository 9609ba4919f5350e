/*
 * Shows a popup list whose first row is a header marked by id -1, while every other row displays
 * the string resource named by its item's id. The constructor inserts the header into the caller's
 * list, and getItemViewType separates the header from item rows, each inflated from its own
 * layout. Every row and the header forward taps to the single ClickListener, passing the tapped
 * view, whose id_send_object tag holds the IdValue; the header's tag has id -1.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.List;

/**
 * Popup list of hyperbolic items under a header row whose id is -1.
 */
public class HyperbolicAdapter extends BaseAdapter {
    static class ViewHolder {
        public MyText textView;

        private ViewHolder() {}
    }
    public interface ClickListener {
        void onItemClick(View view);
    }

    private final Context context;
    /**
     * The caller's list, changed in place by the header insertion in the constructor.
     */
    private final List<IdValue> mList;
    /**
     * Used directly by every row and header click, so it must be set before the popup is tapped.
     */
    public ClickListener listener;

    public HyperbolicAdapter(Context context, List<IdValue> mListMain) {
        this.context = context;
        mList = mListMain;
        // Index 0 becomes the header, so item rows start at position 1.
        mList.add(0, new IdValue(-1, ""));
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public IdValue getItemAt(int position) {
        return mList.get(position);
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
        IdValue object = getItemAt(position);
        // An id of -1 marks the header. Only type-0 rows pass the id to setText.
        if (object.getId() == -1) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdValue value;
        if (getItemViewType(position) == 0) {
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.sigle_hyp, parent, false);
                viewHolder.textView = view.findViewById(R.id.tv_item_hyp);
                view.setTag(R.id.id_send_view, viewHolder);
                // The background is set only on inflation, while the text colour below is
                // reapplied on every bind.
                view.setBackgroundColor(ThemeResources.getScreenColor());
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
            }

            value = getItemAt(position);
            viewHolder.textView.setTextColor(ThemeResources.getTitleColor());
            // The id is used as a string resource id.
            viewHolder.textView.setText(value.getId());

            // A new click listener replaces the previous one on each bind of a recycled row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            view.setTag(R.id.id_send_object, value);
            return view;
        }
        // Header setup, its tag and its listener happen only on inflation; a recycled header view
        // is returned as is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.head_popup, parent, false);
            final MyText header = convertView.findViewById(R.id.header_popup);
            header.setTextColor(ThemeResources.getTitleColor());
            header.setText("▼");
            convertView.setBackgroundColor(ThemeResources.getScreenColor());
            convertView.setTag(R.id.id_send_view, header);
            // The header tag is its own item with id -1, so the shared listener can recognise
            // a header click by that value.
            convertView.setTag(R.id.id_send_object, new IdValue(-1, ""));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
        }
        return convertView;
    }
}
