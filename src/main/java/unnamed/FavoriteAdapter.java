/*
 * Binds a list of saved expressions to a list widget whose row 0 is a header, using two view types
 * chosen by the record id. The constructor and setItems both put a DataRecord with id -1 at index
 * 0, and getItemViewType maps that id to type 1, so the header layout is inflated and wired once
 * per recycled view. Other rows render the record name as a formula and tag the row, the formula
 * view and the delete button with their record. Taps on them or on the header's controls go to the
 * FavoriteListener given to setListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMathWrap;
import com.drarovel.calculatepro.view.MyText;

import java.util.List;

/**
 * Lists saved favourite expressions under a header row. The header is a DataRecord with id -1
 * kept at index 0 of the list.
 */
public class FavoriteAdapter extends BaseAdapter {
    /**
     * Cached child views of an expression row, stored on the row under id_send_view so a recycled
     * row skips the lookups.
     */
    static class ViewHolder {
        public ImageView deleteButton;
        public MyMathWrap mathView;

        private ViewHolder() {}
    }

    public interface FavoriteListener {
        void onHeaderClick();

        void onHelpClick();

        void onDeleteClick(View view);

        void onItemTouched(View view);
    }

    /**
     * The caller's list, kept as given and changed in place: the header is inserted into it, and
     * setItems clears and refills it.
     */
    private final List<DataRecord> mList;
    private final Context context;
    /**
     * Called directly by every click and touch handler, so it has to be set before the list can be
     * tapped.
     */
    public FavoriteListener listener;

    public FavoriteAdapter(Context context, List<DataRecord> mListMain) {
        mList = mListMain;
        this.context = context;
        // Makes index 0 the header, so expression records start at position 1 and getCount
        // includes the header.
        mList.add(0, new DataRecord(-1, "", "", "", 1));
    }

    public void setListener(FavoriteListener listener) {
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

    public DataRecord getItemAt(int position) {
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
        DataRecord object = getItemAt(position);
        // Any record with id -1 takes the header layout, not only the one at index 0.
        if (object.getId() == -1) {
            return 1;
        }
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.sigle_favorite, parent, false);
                view.setBackgroundColor(ThemeResources.getScreenColor());
                viewHolder.mathView = view.findViewById(R.id.my_math_fav1);
                viewHolder.deleteButton = view.findViewById(R.id.delete_fav);
                viewHolder.deleteButton.setImageResource(ThemeIcons.getDeleteIcon());
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDeleteClick(v);
                    }
                });
                // Returns true for every event so the formula view consumes the whole gesture, and
                // only ACTION_UP calls onItemTouched, once per tap.
                viewHolder.mathView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            listener.onItemTouched(v);
                        }
                        return true;
                    }
                });

                view.setTag(R.id.id_send_view, viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
            }

            final DataRecord item = getItemAt(position);

            viewHolder.mathView.setTag(R.id.id_send_object, item);
            // A fresh renderer on each bind, so a recycled row never keeps the previous record's
            // formula; invalidate then redraws it.
            FormulaRenderer drawMath = new FormulaRenderer();
            drawMath.setText(formatExpression(item.getName()));
            viewHolder.mathView.setDrawMath(drawMath);
            viewHolder.mathView.invalidate();
            viewHolder.deleteButton.setTag(R.id.id_send_object, item);
            // The same record is tagged on the row, the formula view and the delete button, so
            // whichever view reaches the listener maps back to it.
            view.setTag(R.id.id_send_object, item);
            return view;
        }
        // Header setup runs only on inflation, so a recycled header view keeps its listeners and
        // tags unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.head_popup_favorite, parent, false);
            final MyText header = convertView.findViewById(R.id.header_popup);
            final ImageView helpButton = convertView.findViewById(R.id.help_fav);
            helpButton.setImageResource(ThemeIcons.getHelpBlackIcon());
            header.setTextColor(ThemeResources.getTitleColor());
            header.setText("▼");
            convertView.setBackgroundColor(ThemeResources.getScreenColor());
            convertView.setTag(R.id.id_send_view, header);
            // The header's tag holds its own DataRecord with id -1, separate from the one
            // inserted into the list.
            convertView.setTag(R.id.id_send_object, new DataRecord(-1, "<\u25a1\u2ab52\u2ab6+\u2ab1\u25a1\u2ab2_\u25a1>", "", "", 2));

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHeaderClick();
                }
            });
            helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHelpClick();
                }
            });
        }
        return convertView;
    }

    public void setItems(List<DataRecord> listSelectedItems) {
        mList.clear();
        mList.addAll(listSelectedItems);
        // clear removed the previous header, so one is inserted again; the passed list should hold
        // no id -1 record, or a second header row appears.
        mList.add(0, new DataRecord(-1, "", "", "", 1));
        notifyDataSetChanged();
    }

    private String formatExpression(String expression) {
        // Concatenation turns a null name into the text "null" rather than throwing. Example:
        // "2⊕+⇞" becomes "2PreAns+Ans" before toMathText.
        String result = "" + expression;
        if (result.contains("⇞")) {
            result = result.replaceAll("⇞", "Ans");
        }
        if (result.contains("⊕")) {
            result = result.replaceAll("⊕", "PreAns");
        }
        return MathUtils.toMathText(result);

    }
}
