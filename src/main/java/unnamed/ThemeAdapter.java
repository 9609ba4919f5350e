/*
 * Shows the selectable themes as square preview cells, with a tick over the one whose theme equals
 * MathUtils.getTheme(). Each cell carries its theme under id_send_object, so a tap handler can
 * read it from the view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarovel.calculatepro.R;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * This is the caller's list itself, so changes to it show after notifyDataSetChanged.
     */
    private final List<ItemSlot> items;

    public ThemeAdapter(Context context, List<ItemSlot> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public ItemSlot getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        View themeView;
        // Layout size and view lookups happen only when a cell is inflated; a recycled cell keeps
        // its square size.
        if (view == null) {
            holder = new ViewHolder();
            themeView = LayoutInflater.from(mContext).inflate(R.layout.sigle_theme, parent, false);
            // Each cell is a square, half of MathUtils.getScreenWidth() on each side. For example, a width
            // of 1080 gives 540 by 540 cells.
            themeView.setLayoutParams(new AbsListView.LayoutParams(MathUtils.getScreenWidth() / 2, MathUtils.getScreenWidth() / 2));
            holder.themeImage = themeView.findViewById(R.id.img_theme);
            holder.tickImage = themeView.findViewById(R.id.img_tick);
            themeView.setTag(R.id.id_send_view, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.id_send_view);
            themeView = view;
        }
        ItemSlot item = getItemAt(position);
        // Rechecked on every bind using ==, so a redraw after the theme changes moves the tick to
        // the matching cell.
        if (item.getTheme() == MathUtils.getTheme()) {
            holder.tickImage.setVisibility(View.VISIBLE);
        } else {
            holder.tickImage.setVisibility(View.GONE);
        }
        holder.themeImage.setImageResource(item.getImageRes());
        // Stores the theme on the cell, so a tap handler can get it without knowing the position.
        themeView.setTag(R.id.id_send_object, item.getTheme());
        return themeView;
    }

    static class ViewHolder {
        public ImageView themeImage;
        public ImageView tickImage;
    }

}
