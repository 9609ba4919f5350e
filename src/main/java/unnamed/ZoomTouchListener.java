package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 缩放触摸监听器，用于处理两指缩放和单指平移手势。
 * <p>
 * 该类实现{@link View.OnTouchListener}接口，监听触摸事件，
 * 支持双指缩放（通过两指距离变化）和单指平移（双指操作后短时间内除外），
 * 并通过{@link ZoomState}管理缩放与平移状态。
 * </p>
 */
public class ZoomTouchListener implements View.OnTouchListener{

    /** 缩放状态管理对象，不可变引用 */
    private final ZoomState zoomState;

    /** 最近一次记录的焦点位置，用于计算位移 */
    private final PointF lastFocus;

    /** 最近一次两指间距（span），用于计算缩放比例 */
    private float lastSpan;

    /** 最近一次双指操作的时间戳（纳秒），用于在其后短时间内忽略单指平移 */
    private long lastPinchTime;

    /** 单指平移计数器 */
    private int panCount = 0;

    /**
     * 缩放变化监听器接口。
     * <p>
     * 当缩放或平移操作修改了缩放状态后，回调此接口通知外部。
     * </p>
     */
    public interface ZoomChangeListener {
        /**
         * 缩放状态发生改变时调用。
         */
        void onZoomChanged();
    }

    /** 缩放变化监听器实例，可能为 null */
    private ZoomChangeListener changeListener;

    /**
     * 计算两个触点的直线距离。
     *
     * @param event 触摸事件，必须包含至少两个触点（多点触控）
     * @return 两个触点之间的像素距离，单位：像素
     */
    private float spacing(MotionEvent event) {
        // Only pointers 0 and 1 are measured, so a third finger has no effect on the span; the
        // event must hold at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两个触点的中点坐标。
     *
     * @param event  触摸事件，必须包含至少两个触点
     * @param result 用于存放结果的PointF对象，将被更新为中点坐标
     */
    private void midpoint(MotionEvent event, PointF result) {
        // Only pointers 0 and 1 count toward the focus, so with three fingers the midpoint ignores
        // the third.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        result.set(x / 2, y / 2);
    }

    /**
     * 通知监听器缩放状态已改变。
     * <p>
     * 如果{@link #changeListener}不为null，则调用其方法。
     * </p>
     */
    private void notifyZoomChanged() {
        if (changeListener != null) {
            changeListener.onZoomChanged();
        }
    }

    /**
     * 处理触摸事件，实现双指缩放和单指平移。
     * <p>
     * 触摸动作类型：
     * <ul>
     *   <li>{@link MotionEvent#ACTION_MOVE}：
     *     <ul>
     *       <li>多指触摸：计算两指间距变化，缩放比例，并根据需要平移</li>
     *       <li>单指触摸：进行平移操作（距上次双指操作不足250毫秒时忽略）</li>
     *     </ul>
     *   </li>
     *   <li>{@link MotionEvent#ACTION_UP}、{@link MotionEvent#ACTION_CANCEL}、
     *     {@link MotionEvent#ACTION_POINTER_DOWN} 和 {@link MotionEvent#ACTION_POINTER_UP}：
     *     清除历史状态，重置lastFocus和lastSpan</li>
     * </ul>
     * </p>
     *
     * @param view  触摸的View
     * @param event 触摸事件
     * @return true 表示事件已被消费
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The action is masked, so a finger put down or lifted during a gesture clears focus and
        // span like ACTION_UP; ACTION_DOWN lands in default and leaves all state unchanged.
        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // 处理多指触摸以支持缩放
                if (event.getPointerCount() != 1) {
                    // On the first two-finger move lastSpan is 0, so no zoom is applied and only
                    // the span is recorded. For example, a span going from 200 to 240 then gives
                    // zoomBy(1.2).
                    final float prevSpan = lastSpan;
                    lastSpan = spacing(event);

                    // 避免除零异常
                    if (prevSpan > 0) {
                        // If both fingers sit on one point, lastSpan is 0, the factor is 0, and
                        // zoomBy clamps the scale to its minimum.
                        zoomState.zoomBy(lastSpan / prevSpan);

                        notifyZoomChanged();
                    }

                    // 记录中点
                    final float px = lastFocus.x;
                    // A focus of (0,0) is the "not yet recorded" marker, so a real focus at the
                    // exact origin is treated as unrecorded and skips one translate.
                    final float py = lastFocus.y;
                    midpoint(event, lastFocus);

                    // 如果中点移动了位置，就平移图表
                    // 只有第二次或以后的移动才会发生
                    // 确保中点至少被记录了一次
                    if (px > 0 || py > 0) {
                        // lastFocus is shared with the single-finger branch; the second finger's
                        // ACTION_POINTER_DOWN clears it, so a pan does not jump to the midpoint.
                        zoomState.translate(lastFocus.x - px, lastFocus.y - py);

                        // 更新
                        notifyZoomChanged();
                    }

                    // 记录双指操作时间
                    lastPinchTime = System.nanoTime();

                    // 单点触摸
                } else {
                    // 避免两指缩放造成的急剧移动
                    if (System.nanoTime() < lastPinchTime + 250000000) {
                        // 250000000 ns is 250 ms. lastFocus is left untouched while skipping; the
                        // lifted finger's ACTION_POINTER_UP has cleared it, so the first move after
                        // the window only records the finger.
                        break;
                    }

                    // 记录旧的焦点
                    final float px = lastFocus.x;
                    final float py = lastFocus.y;

                    // 因为只有一点，它是新的焦点
                    lastFocus.set(event.getX(), event.getY());

                    // 之前已记录过焦点时才平移
                    if (px > 0 || py > 0) {
                        // 将图表平移到新的位置
                        zoomState.translate(lastFocus.x - px, lastFocus.y - py);

                        // 超过 10 次后重置计数
                        if (panCount++ > 10) {
                            // The comparison uses the value before the increment, so the count
                            // cycles through 0..11 and resets when it passes 11.
                            panCount = 0;
                        }

                        notifyZoomChanged();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            // Clearing focus and span here is what stops the next gesture (or the next finger
            // count) from starting with a jump or a zoom step computed against the previous one.
            case MotionEvent.ACTION_UP: {
                // 重置焦点
                lastFocus.set(0, 0);

                // 重置间距
                lastSpan = 0;
                break;
            }
            default:
        }

        // Every event is consumed, including those this listener ignores.
        return true;
    }

    /**
     * 设置缩放变化监听器。
     * <p>
     * 当缩放状态变化时，将调用此监听器的{@link ZoomChangeListener#onZoomChanged()}方法。
     * </p>
     *
     * @param listener 缩放变化监听器，可为null（将不再通知）
     */
    public void setZoomChangeListener(ZoomChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * 构造函数，初始化缩放触摸监听器。
     *
     * @param zoomState 缩放状态管理对象，不可为null
     */
    public ZoomTouchListener(ZoomState zoomState) {
        this.zoomState = zoomState;
        // It starts at (0,0), the "unrecorded" marker checked before every translate.
        this.lastFocus = new PointF(0, 0);
    }
}
