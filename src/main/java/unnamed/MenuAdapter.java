/*
 * Shows the menu as a list of modes grouped by category, with a heading row above each group. The
 * constructor and replaceItems run the mode list through insertSeparators, which puts a null
 * before the first mode of each category. getItemViewType then reports nulls as headings (type 0)
 * and modes as rows (type 1), and getView draws a heading from the category of the mode that
 * follows it. The selected mode, compared by code, gets the highlight background.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.view.MyText;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * This is the same list object passed in, after nulls have been inserted into it; each null
     * entry is a heading row.
     */
    private final List<MenuMode> mList;
    private MenuMode selected;

    public MenuAdapter(Context context, List<MenuMode> list, MenuMode selectedMode) {
        mContext = context;
        mList = insertSeparators(list);
        this.selected = selectedMode;
    }

    /**
     * Only stores the mode. Rows show the new highlight the next time they are bound.
     */
    public void setSelected(MenuMode selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public MenuMode getItemAt(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        MenuMode menuMode = getItemAt(position);
        if (menuMode == null) return 0;
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View viewItem;
        // A heading row reads the mode one position later. That mode always exists, because each
        // null is inserted directly before a mode of its category.
        if (type == 0) {
            MenuMode menuMode = getItemAt(position + 1);
            MyText category;
            if (convertView == null) {
                viewItem = LayoutInflater.from(mContext).inflate(R.layout.header_menu, parent, false);
                category = viewItem.findViewById(R.id.lib_header_menu);
                viewItem.setTag(R.id.id_send_view, category);
            } else {
                viewItem = convertView;
                category = (MyText) convertView.getTag(R.id.id_send_view);
            }
            category.setText(menuMode.getModeType().getLabelRes());
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                viewItem = LayoutInflater.from(mContext).inflate(R.layout.sigle_menu_main, parent, false);
                holder.title = viewItem.findViewById(R.id.title_menu_main);
                holder.icon = viewItem.findViewById(R.id.ic_menu_main);
                viewItem.setTag(R.id.id_send_view, holder);
            } else {
                viewItem = convertView;
                holder = (ViewHolder) viewItem.getTag(R.id.id_send_view);
            }
            MenuMode menuMode = getItemAt(position);
            holder.title.setGravity(Gravity.CENTER_VERTICAL);
            holder.title.setTextColor(mContext.getResources().getColor(R.color.textcolor_menu));
            // The match is made by getCode(), and a null selection highlights nothing.
            if (selected != null && menuMode.getCode() == selected.getCode()) {
                viewItem.setBackgroundResource(R.drawable.bg_selection_menu);
            } else {
                viewItem.setBackgroundColor(mContext.getResources().getColor(R.color.backgroud_menu));
            }
            // An icon resource of 0 means no icon, and the icon view is removed from the layout.
            if (menuMode.getIcon() != 0) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(menuMode.getIcon());
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.title.setText(menuMode.getTitle());
            viewItem.setTag(R.id.id_send_object, menuMode);
        }
        return viewItem;
    }

    /**
     * Rebuilds from the new items, which also get headings inserted into them in place, and then
     * redraws.
     */
    public void replaceItems(List<MenuMode> items) {
        mList.clear();
        mList.addAll(insertSeparators(items));
        notifyDataSetChanged();
    }

    /**
     * Categories are handled in enum order, with NUL excluded. The input list is changed in place,
     * so it must support add. Example: [a(MODE), b(MODE), c(GRAPH)] becomes [null, a, b, c] after
     * MODE and [null, a, b, null, c] after GRAPH.
     */
    private List<MenuMode> insertSeparators(List<MenuMode> list) {
        for (MenuCategory category : MenuCategory.values()) {
            if (category != MenuCategory.NUL) {
                list = insertSeparatorFor(category, list);
            }
        }
        return list;
    }

    /**
     * Only the first mode of the category gets a heading, and nulls inserted earlier are skipped
     * while scanning. A category with no modes leaves the list unchanged.
     */
    private List<MenuMode> insertSeparatorFor(MenuCategory category, List<MenuMode> list) {
        for (int i = 0; i < list.size(); i++) {
            MenuMode item = list.get(i);
            if (item == null) continue;
            if (item.getModeType() == category) {
                list.add(i, null);
                return list;
            }
        }
        return list;
    }

    class ViewHolder {
        MyText title;
        ImageView icon;
    }

}
