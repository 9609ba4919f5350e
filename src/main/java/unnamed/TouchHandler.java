package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Translates raw touch gestures into pan actions and taps and dispatches
 * interpreted events to the host.
 */
public class TouchHandler implements View.OnTouchListener
{
    private final CanvasViewport viewport;
    private TouchState touchState;
    private long lastMoveTime;
    private final PointF lastPoint;
    private OnTickListener tickListener;
    private OnMoveListener moveListener;

    /**
     * touchState starts null, so an UP arriving before any DOWN fires no tick.
     */
    enum TouchState { DRAW, PINCH, TICK }

    public TouchHandler(CanvasViewport viewport)
    {
        this.viewport = viewport;
        this.lastPoint = new PointF(0, 0);
    }

    /**
     * Returns the Euclidean distance between the two pointers
     * in a multi-touch event.
     */
    private float pointerDistance(MotionEvent event)
    {
        // Needs at least two pointers; MotionEvent rejects index 1 otherwise.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Calculates the midpoint between the first two pointers and
     * stores it into {@code outPt}.
     */
    private void midpoint(MotionEvent event, PointF outPt)
    {
        float cx = (event.getX(0) + event.getX(1)) / 2f;
        float cy = (event.getY(0) + event.getY(1)) / 2f;
        outPt.set(cx, cy);
    }

    /**
     * Fires a {@code tick} event to the registered listener.
     */
    private void notifyTick(PointF pt)
    {
        if (tickListener != null) tickListener.onTick(pt);
    }

    /**
     * Fires a {@code move} event to the registered listener.
     */
    private void notifyMove()
    {
        if (moveListener != null) moveListener.onMove();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        viewport.untransformPoint(new PointF(event.getX(), event.getY()));

        // The masked action lets a second finger's ACTION_POINTER_DOWN mark the gesture as a
        // pinch; ACTION_POINTER_UP matches no case.
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                // Multi-finger moves do not pan; they clear lastPoint, so the finger left after a
                // pinch starts a new pan instead of jumping from the point before it.
                if (event.getPointerCount() != 1)
                {
                    lastPoint.set(0, 0);
                    break;
                }

                if (System.nanoTime() < (lastMoveTime + 250000000)) break;

                float prevX = lastPoint.x;
                float prevY = lastPoint.y;
                // lastPoint is updated even when the move is too small to act on, so sub-threshold
                // motion is dropped, not accumulated.
                lastPoint.set(event.getX(), event.getY());

                // (0, 0) means there is no previous point, so the first move after a release only
                // records the position. A real point with both coordinates at or below 0 is
                // treated the same way.
                if (!(prevX <= 0 && prevY <= 0))
                {
                    float dx = lastPoint.x - prevX;
                    float dy = lastPoint.y - prevY;

                    // Moves of 3 px or less on both axes are ignored: going from (100, 100) to
                    // (102, 101) pans nothing and keeps the pending tap.
                    if (Math.abs(dx) > 3f || Math.abs(dy) > 3f)
                    {
                        viewport.translate(dx, dy);
                        notifyMove();
                        // Any accepted drag cancels the tap for this gesture.
                        touchState = TouchState.DRAW;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only UP fires the tick: a CANCEL ends a gesture the user never completed. The
                // point is in raw view coordinates, not canvas coordinates.
                if (touchState == TouchState.TICK
                        && event.getActionMasked() == MotionEvent.ACTION_UP)
                    notifyTick(new PointF(event.getX(), event.getY()));
                lastPoint.set(0, 0);
                break;

            case MotionEvent.ACTION_DOWN:
                touchState = TouchState.TICK;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger makes the gesture a pinch, never a tap.
                touchState = TouchState.PINCH;
                break;
        }
        // Consuming every event keeps MOVE and UP arriving after DOWN.
        return true;
    }

    public void setOnTickListener(OnTickListener l) { this.tickListener = l; }

    public void setOnMoveListener(OnMoveListener l) { this.moveListener = l; }

    /** Fired when the user completes a touch without dragging (tap/tick). */
    public interface OnTickListener
    {
        void onTick(PointF point);
    }

    /** Fired when the user drags the canvas. */
    public interface OnMoveListener
    {
        void onMove();
    }
}
