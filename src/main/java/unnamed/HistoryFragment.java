/*
 * Shows the standard calculator's history from StandardHistoryDatabase. Edit, copy and memory
 * plus/minus taps on an item go to the StandCalculatorFragment given through setActions, so that
 * fragment must be set before any item is tapped. Deleting one entry, or clearing all entries
 * after a confirmation dialog, writes to the database and then reloads the whole list into
 * historyAdapter. A "remove all" button fades out when the list scrolls down or the history
 * becomes empty, and fades back in when scrolling up. The buttonVisible flag keeps repeated scroll
 * events from restarting the same animation. While this fragment is resumed, it sets
 * setExitOnBack(true) on the hosting MainActivity.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import java.util.List;

public class HistoryFragment extends BaseTabFragment  implements View.OnClickListener {

    private Button removeAllButton;
    /**
     * Records the state the button is heading for, not what is on screen. It flips as soon as an
     * animation starts, so a second call made during the animation does nothing.
     */
    private boolean buttonVisible = true;
    /**
     * Every forwarded item action calls this without a null check.
     */
    public StandCalculatorFragment historyActions;
    public HistoryStandAdapter historyAdapter;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    public void setActions(final StandCalculatorFragment historyActions) {
        this.historyActions = historyActions;
    }

    @Override
    public void refreshInput() {

    }

    @Override
    public void setupViews(View rootView)
    {
        init(rootView);
    }



    @Override
    public View createContentView(LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.frag_his, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setExitOnBack(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity)getActivity()).setExitOnBack(false);
    }

    private void init(View rootView) {
        RelativeLayout mLayout = rootView.findViewById(R.id.frag_his);
        mLayout.setBackgroundColor(ThemeResources.getScreenColor());
        List<DetailBuilder> items = loadHistory();

        removeAllButton = rootView.findViewById(R.id.btn_remove_all);
        removeAllButton.setOnClickListener(this);
        // An empty history hides the button at once without touching buttonVisible. A later
        // showRemoveButton then does nothing until a hideRemoveButton call has set the flag to
        // false.
        if (items.size() <= 0) {
            removeAllButton.setVisibility(View.GONE);
        }
        ListView listView = rootView.findViewById(R.id.lv_his);

        historyAdapter = new HistoryStandAdapter(getActivity(), items);
        historyAdapter.setListener(new HistoryStandAdapter.HistoryStandListener() {
            @Override
            public void onPlusClick(View view) {
                historyActions.onMemoryAddClick(view);
            }

            @Override
            public void onMinusClick(View view) {
                historyActions.onMemorySubtractClick(view);
            }

            @Override
            public void onEditClick(View view) {
                // Xử lý sự kiện khi người dùng chỉnh sửa biểu thức toán học
                historyActions.onHistoryItemClick(view);
            }

            @Override
            public void onCopyClick(View view) {
                // Xử lý sự kiện khi người dùng muốn sao chép biểu thức toán học
                historyActions.onCopyClick(view);
            }

            @Override
            public void onDeleteClick(View view) {
                // A click whose view carries no object under id_send_object is ignored.
                Object tag = view.getTag(R.id.id_send_object);
                if (tag != null)
                {
                    DetailBuilder item = (DetailBuilder) tag;

                    // Remove history item by ID
                    StandardHistoryDatabase.getInstance().deleteById(item.getType() + "");

                    // The list is reloaded from the database instead of removing the row from the
                    // adapter, so the screen matches what is stored.
                    List<DetailBuilder> items = loadHistory();

                    if (items.size() <= 0)
                    {
                        hideRemoveButton();
                    }

                    // Cập nhật dữ liệu cho adapter
                    historyAdapter.setItems(items);
                }
            }
        });
        listView.setAdapter(historyAdapter);

        // Xử lý sự kiện cuộn trong ListView
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Starts at 0 and is compared with each new first visible row. For example, going 0 to
            // 3 hides the button, 3 to 1 shows it, and an unchanged index does nothing.
            private int lastFirstVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lastFirstVisibleItem < firstVisibleItem) {
                    // Cuộn xuống, ẩn nút
                    hideRemoveButton();
                }
                if (lastFirstVisibleItem > firstVisibleItem) {
                    // Cuộn lên, hiển thị nút
                    showRemoveButton();
                }
                lastFirstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

        });
    }

    public void showRemoveButton()
    {
        if (!buttonVisible) {
            buttonVisible = true; // Đặt lại cờ khi nút được ẩn
            fadeInView(removeAllButton); // Gọi phương thức fade-in
        }
    }

    public void hideRemoveButton()
    {
        if (buttonVisible) {
            buttonVisible = false; // Đặt cờ ngay để tránh gọi lại nhiều lần
            fadeOutView(removeAllButton); // Gọi phương thức fade-out
        }
    }

    /**
     * The view is reset to alpha 0 and slid back to translationY 0, which undoes the upward shift
     * of fadeOutView. setListener(null) clears the fade-out listener, because otherwise that
     * listener would also fire when this animation ends and set the button to GONE again.
     */
    private void fadeInView(View view) {
        view.setVisibility(View.VISIBLE); // Đảm bảo view hiển thị
        view.setAlpha(0f); // Bắt đầu từ alpha = 0
        view.animate()
                .translationY(0)
                .alpha(1f)
                .setListener(null)
                .setDuration(500); // Hiệu ứng fade-in
    }


    /**
     * The view rises by its own height while it fades, and it becomes GONE only when the animation
     * ends, so it keeps its layout space until then.
     */
    private void fadeOutView(final View view) {
        view.animate()
                .translationY(-view.getHeight()) // Đẩy lên phía trên
                .alpha(0f) // Làm mờ
                .setDuration(500) // Thời gian hiệu ứng
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Queries the database on each call; init, single delete and clear-all all read fresh data
     * through it.
     */
    public List<DetailBuilder> loadHistory() {
        return StandardHistoryDatabase.getInstance().getAllHistory();
    }

    @Override
    public void onClick(View v) {
        // Khi người dùng nhấn nút "Xóa tất cả"
        if (v.getId() == R.id.btn_remove_all) {
            removeAll();
        }
    }

    /**
     * Nothing is deleted unless the user confirms; cancel only closes the dialog. After
     * confirming, the database is cleared first, then the adapter is refilled and the button
     * hidden.
     */
    private void removeAll() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setTitle(io.presage.R.string.app_name);

        alertDialogBuilder.setMessage(R.string.are_you_sure_clear_history);
        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Gọi phương thức clearHistory từ cơ sở dữ liệu
                StandardHistoryDatabase.getInstance().clearHistory();
                // Cập nhật adapter với danh sách mới
                historyAdapter.setItems(loadHistory());
                // Ẩn button
                hideRemoveButton();
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
