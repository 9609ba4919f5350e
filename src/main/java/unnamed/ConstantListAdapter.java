/*
 * Feeds a list widget with rows built from a list of PhysicalConstant items, using two layouts: a
 * header row for items whose label resource is −1, and a label/value row for the rest. Each row
 * carries its data in view tags and forwards clicks to one ItemClickListener. The listener can
 * therefore recover the item, or the header's text view, from the clicked view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;
import com.drarovel.calculatepro.view.MyText2;

import java.util.List;

public class ConstantListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference rather than copied, so changes to the caller's list show once the widget
     * refreshes.
     */
    private final List<PhysicalConstant> mList;

    public interface ItemClickListener {
        void onViewClick(View view);
    }

    /**
     * Read at click time rather than when rows are built, so it may be set after rows exist; it
     * must be non-null before any row is clicked.
     */
    public ItemClickListener listener;

    public ConstantListAdapter(Context context, List<PhysicalConstant> list) {
        this.mContext = context;
        this.mList = list;
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 0 selects the label/value row and 1 the header row, as decided in getItemViewType.
        int i = getItemViewType(position);

        if (i == 0) {
            ViewHolder viewHolder;
            // New rows are inflated once and their holder is stored under id_send_view. Recycled
            // rows reuse that holder, so the findViewById and colour calls happen only on
            // inflation.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sigle_constan, parent, false);

                viewHolder.labelText = convertView.findViewById(R.id.item_const1);
                viewHolder.valueText = convertView.findViewById(R.id.item_const2);
                viewHolder.labelText.setTextColor(ThemeResources.getTitleColor());
                viewHolder.valueText.setTextColor(ThemeResources.getTitleColor());
                convertView.setBackgroundColor(ThemeResources.getScreenColor());

                convertView.setTag(R.id.id_send_view, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.id_send_view);
            }

            PhysicalConstant item = getListItem(position);

            viewHolder.labelText.setText(item.getLabelResource());
            // Every occurrence of the first character is shown as E; the item's stored value
            // string is not changed.
            viewHolder.valueText.setText(item.getValue().replace("\u29c2", "E"));
            // Set on every bind, recycled rows included, so the click listener always sees the
            // item now at this position.
            convertView.setTag(R.id.id_send_object, item);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewClick(view);
                }
            });

        } else {
            // Header rows are set up only when first inflated, and a recycled header keeps its old
            // tags and listener. Its object tag is always item 0, whatever the position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.head_popup, parent, false);
                MyText myText = convertView.findViewById(R.id.header_popup);
                myText.setTextColor(ThemeResources.getTitleColor());
                myText.setText("\u25bc");
                convertView.setBackgroundColor(ThemeResources.getScreenColor());
                convertView.setTag(R.id.id_send_view, myText);
                convertView.setTag(R.id.id_send_object, getListItem(0));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onViewClick(view);
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, so the widget only recycles a row into a
        // row of the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item whose getLabelResource() is −1 is type 1 (header); any other value
        // gives type 0.
        return (getListItem(position).getLabelResource() == -1)?1:0;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public PhysicalConstant getListItem(int position) {
        return mList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    /**
     * Caches the two text views of a label/value row so that rebinding skips findViewById.
     */
    static class ViewHolder {
        public MyText2 labelText, valueText;

        private ViewHolder() {
        }
    }
}
