/*
 * Binds plain-text history entries to rows with the expression, its result, a timestamp and five
 * action buttons: plus, minus, copy, edit and delete. The adapter is the click listener for all
 * five and forwards each by view id to HistoryStandListener, passing the button view, which
 * carries its DetailBuilder under id_send_object. Results choose between two formats by string
 * length, and the timestamp is parsed from the entry's suffix on every bind. setItems refills the
 * caller's list in place and triggers a redraw.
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
import com.drarovel.calculatepro.view.MyText2;
import com.drarovel.calculatepro.view.MyTextResult;

import java.util.List;

public class HistoryStandAdapter extends BaseAdapter implements View.OnClickListener {

    static class ViewHolder {
        MyText2 expressionView;
        MyTextResult resultView;
        ImageView plusButton;
        ImageView minusButton;
        ImageView copyButton;
        ImageView editButton;
        ImageView deleteButton;
        View divider;
        TextView timeView;

        private ViewHolder() {}
    }

    /**
     * The list given to the constructor, not a copy; setItems clears and refills it.
     */
    private final List<DetailBuilder> mList;
    private final Context mContext;
    /**
     * onClick calls it directly, so setListener must come before the first button press.
     */
    private HistoryStandListener listener;

    public interface HistoryStandListener {
        void onDeleteClick(View view);

        void onCopyClick(View view);

        void onEditClick(View view);

        void onPlusClick(View view);

        void onMinusClick(View view);
    }

    public void setListener(HistoryStandListener listener) {
        this.listener = listener;
    }

    /**
     * No header is inserted here, so positions map directly onto the list.
     */
    public HistoryStandAdapter(Context context, List<DetailBuilder> items) {
        mList = items;
        mContext = context;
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
        // Every row reports id 0; entries are found through view tags.
        return 0;
    }

    public DetailBuilder getItemAt(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.sigle_history_stand, parent, false);
            viewHolder.expressionView = view.findViewById(R.id.his_pheptinh);
            viewHolder.resultView = view.findViewById(R.id.his_ketqua);
            viewHolder.plusButton = view.findViewById(R.id.his_mcong);
            viewHolder.minusButton = view.findViewById(R.id.his_mtru);
            viewHolder.copyButton = view.findViewById(R.id.his_copy);
            viewHolder.editButton = view.findViewById(R.id.his_edit);
            viewHolder.deleteButton = view.findViewById(R.id.his_delete);
            viewHolder.divider = view.findViewById(R.id.line_his);
            viewHolder.timeView = view.findViewById(R.id.time_his);
            // All five buttons share this adapter as their listener, and onClick separates them by
            // id.
            viewHolder.plusButton.setOnClickListener(this);
            viewHolder.minusButton.setOnClickListener(this);
            viewHolder.copyButton.setOnClickListener(this);
            viewHolder.editButton.setOnClickListener(this);
            viewHolder.deleteButton.setOnClickListener(this);
            // Text colours and icons are fixed when the row is inflated, so a recycled row keeps
            // them.
            viewHolder.expressionView.setTextColor(ThemeResources.getTitleColor());
            viewHolder.resultView.setTextColor(ThemeResources.getTitleColor());
            viewHolder.plusButton.setImageResource(ThemeIcons.getPlusHistoryIcon());
            viewHolder.minusButton.setImageResource(ThemeIcons.getMinusHistoryIcon());
            viewHolder.copyButton.setImageResource(ThemeIcons.getCopyIcon());
            viewHolder.editButton.setImageResource(ThemeIcons.getEditIcon());
            viewHolder.deleteButton.setImageResource(ThemeIcons.getDeleteIcon());
            view.setTag(R.id.id_send_view, viewHolder);
            // The divider colour is read from ThemeResources only at inflation, so a recycled row
            // keeps the colour it was created with.
            viewHolder.divider.setBackgroundColor(ThemeResources.getPrimaryTextColor());
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(R.id.id_send_view);
        }
        final DetailBuilder history = getItemAt(position);
        // The label is set as plain text, with no formula rendering.
        viewHolder.expressionView.setText(history.getLabel());
        // Results longer than 16 characters go to formatScientific. A result of exactly 16 still
        // uses formatResult.
        String result = history.getDetail();
        // long results are shown in the compact form
        if (result.length() > 16) {
            // A 17-character string such as "12345678901234567" takes this branch.
            viewHolder.resultView.setText(MathUtils.formatScientific(result));
        } else {
            viewHolder.resultView.setText(MathUtils.formatResult(result));
        }

        // No value hides the time line here. getSuffix must hold a decimal long, or
        // NumberFormatException is thrown during binding.
        viewHolder.timeView.setText(MathUtils.formatTime(mContext, Long.parseLong(history.getSuffix())));
        // The expression and result views get no tag; only the five buttons carry the entry back
        // to the listener.
        viewHolder.plusButton.setTag(R.id.id_send_object, history);
        viewHolder.minusButton.setTag(R.id.id_send_object, history);
        viewHolder.copyButton.setTag(R.id.id_send_object, history);
        viewHolder.editButton.setTag(R.id.id_send_object, history);
        viewHolder.deleteButton.setTag(R.id.id_send_object, history);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the five buttons fall through with no call.
        switch (v.getId()) {
            case R.id.his_mcong: {
                listener.onPlusClick(v);
                break;
            }
            case R.id.his_mtru: {
                listener.onMinusClick(v);
                break;
            }
            case R.id.his_edit: {
                listener.onEditClick(v);
                break;
            }
            case R.id.his_copy: {
                listener.onCopyClick(v);
                break;
            }
            case R.id.his_delete: {
                listener.onDeleteClick(v);
                break;
            }
        }
    }

    public void setItems(List<DetailBuilder> items) {
        // Passing the adapter's own list empties it before addAll, leaving no rows.
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }
}
