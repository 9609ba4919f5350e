/*
 * Binds calculation history entries to rows showing a rendered formula, its result and an optional
 * timestamp, with copy, edit and delete buttons. The adapter itself is the click listener for all
 * three buttons and routes each click by view id to the matching HistoryListener method. Each
 * clickable child is tagged with its entry during getView, so the listener finds the entry from
 * the view it receives. The list passed to the constructor is kept as given and is refilled in
 * place by setItems.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovel.calculatepro.R;
import com.drarovel.calculatepro.grapfic.MyMathWrap;
import com.drarovel.calculatepro.view.MyTextResult;

import java.util.List;

public class HistoryAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Shared with the caller: setItems clears and refills this same list object.
     */
    private final List<ExtendedDetailBuilder> mList;
    private final Context mContext;
    /**
     * Called directly from onClick, so it must be set before any button is pressed.
     */
    private HistoryListener listener;

    public interface HistoryListener {
        void onDeleteClick(View v);

        void onCopyClick(View v);

        void onEditClick(View v);
    }

    /**
     * Row child views, cached on the row under id_send_view so recycled rows skip the lookups.
     */
    static class ViewHolder {
        public ImageView editButton;
        public ImageView copyButton;
        public ImageView deleteButton;
        public MyTextResult resultView;
        public MyMathWrap mathView;
        public TextView timeView;

        private ViewHolder() {}
    }

    public HistoryAdapter(Context context, List<ExtendedDetailBuilder> items) {
        mContext = context;
        mList = items;
    }

    public void setListener(HistoryListener listener) {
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

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ExtendedDetailBuilder getItemAt(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.sigle_history, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.copyButton = view.findViewById(R.id.history_copy);
            viewHolder.editButton = view.findViewById(R.id.history_edit);
            viewHolder.deleteButton = view.findViewById(R.id.history_delete);
            // One adapter-wide listener serves every row; onClick tells the buttons apart by id,
            // and the entry by its tag.
            viewHolder.copyButton.setOnClickListener(this);
            viewHolder.editButton.setOnClickListener(this);
            viewHolder.deleteButton.setOnClickListener(this);
            viewHolder.copyButton.setImageResource(ThemeIcons.getCopyIcon());
            viewHolder.editButton.setImageResource(ThemeIcons.getEditIcon());
            viewHolder.deleteButton.setImageResource(ThemeIcons.getDeleteIcon());

            viewHolder.mathView = view.findViewById(R.id.my_math_his);
            viewHolder.resultView = view.findViewById(R.id.history_ketqua);
            viewHolder.timeView = view.findViewById(R.id.time_history);
            // The theme colour and icons are applied only when the row is inflated, so a recycled
            // row keeps what it was created with.
            viewHolder.resultView.setTextColor(ThemeResources.getTitleColor());
            view.setTag(R.id.id_send_view, viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
        }
        final ExtendedDetailBuilder history = getItemAt(position);
        // getSuffix must hold a decimal long, or binding throws NumberFormatException. Zero or
        // negative hides the time line, so "0" leaves it GONE.
        long time = Long.parseLong(history.getSuffix());
        if (time <= 0) {
            viewHolder.timeView.setVisibility(View.GONE);
        } else {
            viewHolder.timeView.setVisibility(View.VISIBLE);
            viewHolder.timeView.setText(MathUtils.formatTime(mContext, time));
        }

        // A new renderer per bind; requestLayout makes the math view measure again, since the new
        // formula can differ in size.
        FormulaRenderer drawMath = new FormulaRenderer();
        drawMath.setText(MathUtils.toMathText(history.getLabel()));
        viewHolder.mathView.setDrawMath(drawMath);
        viewHolder.mathView.requestLayout();
        // The detail is always passed to formatScientific, whatever its length, and shown with "=
        // " in front.
        viewHolder.resultView.setText("= " + MathUtils.formatScientific(history.getDetail()));

        // Each clickable child carries the ExtendedDetailBuilder, which the listener reads back from the
        // view passed to it.
        viewHolder.resultView.setTag(R.id.id_send_object, history);

        viewHolder.mathView.setTag(R.id.id_send_object, history);
        viewHolder.copyButton.setTag(R.id.id_send_object, history);
        viewHolder.editButton.setTag(R.id.id_send_object, history);
        viewHolder.deleteButton.setTag(R.id.id_send_object, history);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A view id that matches none of the three cases is ignored.
        switch (v.getId()) {
            case R.id.history_copy: {
                listener.onCopyClick(v);
                break;
            }
            case R.id.history_edit: {
                listener.onEditClick(v);
                break;
            }
            case R.id.history_delete: {
                listener.onDeleteClick(v);
                break;
            }
        }
    }

    public void setItems(List<ExtendedDetailBuilder> listSelectedItems) {
        // If the argument is this adapter's own list, clear empties it first and nothing is added
        // back.
        mList.clear();
        mList.addAll(listSelectedItems);
        notifyDataSetChanged();
    }
}
