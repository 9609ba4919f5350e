/*
 * Holds a scroll offset and a fixed scale of 1 for a drawing surface, and converts points between
 * screen and canvas coordinates around the surface centre. The constructor reads the surface frame
 * first, which sets the centre and resets the offsets, then sets the scroll limits and reads the
 * display density. translate keeps the offsets within those limits, and transformPoint and
 * untransformPoint undo each other using the same centre, offset and scale. The mutating methods
 * and transforms are synchronized on the instance; the plain accessors and limit setters are not.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.drarovel.calculatepro.AppController;

import java.io.Serializable;

/**
 * Manages scrolling and scaling of a 2D drawing canvas.
 */
public class CanvasViewport implements Serializable
{
    private static final long serialVersionUID = 7742690846128292452L;

    //-- Bounds ----------------------------------------------------------
    private float viewHeight;
    private float viewWidth;
    /**
     * Right and bottom edges of the surface frame; getFitScale compares them with the view size.
     */
    private float right;
    private float bottom;
    /**
     * Bounds that translate clamps offsetX to; maxOffsetY is a symmetric bound on the magnitude of
     * offsetY.
     */
    private float minOffsetX;
    private float maxOffsetX;
    private float maxOffsetY;

    //-- State -----------------------------------------------------------
    private float centerX;
    /**
     * Exact centre of the surface frame, used as the pivot in every point transform.
     */
    private float centerY;
    private float offsetX;
    private float offsetY;
    /**
     * Always 1, so the transforms reduce to adding or subtracting the offset.
     */
    private final float scale;

    //-- Flags -----------------------------------------------------------
    private boolean fullscreen;
    private final float density;

    //-- Limits ----------------------------------------------------------
    private static final float ZERO_OFFSET = 0;
    private static final float SCALE_LIMIT  = 0.95f;
    public  static final float MAX_SCALE  = 100f;
    private static final float MIN_SCALE  = 0.1f;
    public  static final float  DEFAULT_SCALE_STEP  = 50f;

    /**
     * Creates a viewport from the surface's current dimensions,
     * with the horizontal scroll limits set symmetrically.
     */
    public CanvasViewport(SurfaceHolder holder)
    {
        // Runs before density is assigned, so density is still 0 while resetBounds runs here.
        initFromSurface(holder);

        this.scale = 1f;
        // Default limits: offsetX within [-30000, 30000] and offsetY within [-10000, 10000].
        this.maxOffsetY = 10000f;
        this.maxOffsetX = 30000f;
        this.minOffsetX = -30000f;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)
                AppController.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        this.density    = displayMetrics.density;
        this.fullscreen = false;
    }

    /**
     * Initializes the viewport's dimensions from a live surface holder.
     */
    private synchronized void initFromSurface(SurfaceHolder holder)
    {
        Rect frame = holder.getSurfaceFrame();
        this.right   = frame.right;
        this.centerX = frame.exactCenterX();
        this.bottom  = frame.bottom;
        this.centerY = frame.exactCenterY();
        resetBounds();
    }

    /**
     * Reloads the view size and resets the scroll offsets.
     */
    private synchronized void resetBounds()
    {
        float statusBarHeight = 0 * density;
        this.viewWidth  = MathUtils.getScreenWidth();
        this.viewHeight = MathUtils.getScreenHeight();

        if (right != 0 && bottom != 0)
        {
            this.offsetX = right / 2f - viewWidth / 2;
            this.offsetY = bottom / 2f - viewHeight / 2;
        }
        this.offsetX = 0;
        this.offsetY = -statusBarHeight;
    }

    /**
     * Adjusts the scroll position by the given delta,
     * clamping to the configured soft limits.
     */
    public synchronized void translate(float dx, float dy)
    {
        offsetX += dx;
        // Example: offsetX 29990 plus dx 20 gives 30010, which is clamped to 30000.
        if      (offsetX < minOffsetX) offsetX = minOffsetX;
        else if (offsetX > maxOffsetX) offsetX = maxOffsetX;

        offsetY += dy;
        // Y is clamped by magnitude: offsetY -9995 plus dy -10 gives -10005, which becomes -10000.
        if (Math.abs(offsetY) > maxOffsetY)
            offsetY = (offsetY > 0) ? maxOffsetY : -maxOffsetY;
    }

    /**
     * Stored as an absolute value because translate uses it as a bound on both signs; -500 becomes
     * 500.
     */
    public void setMaxOffsetY(float v) { this.maxOffsetY = Math.abs(v); }

    /**
     * Takes effect on the next translate; an offset already outside the new bound stays there
     * until then.
     */
    public void setMinOffsetX(float minOffsetX) { this.minOffsetX = minOffsetX; }

    public void setMaxOffsetX(float maxOffsetX) { this.maxOffsetX = maxOffsetX; }

    //------------------------------------------------------------------
    // Offset accessors
    //------------------------------------------------------------------

    public void resetOffset()  { this.offsetX = 0; this.offsetY = 0; }

    public void resetOffsetX() { this.offsetX = 0; }

    public void resetOffsetY() { this.offsetY = 0; }

    public float getOffsetX() { return offsetX; }

    public float getOffsetY() { return offsetY; }

    //------------------------------------------------------------------
    // Coordinate transformations
    //------------------------------------------------------------------

    /**
     * @deprecated Use {@link #untransformPoint(PointF)} instead.
     */
    @Deprecated
    public synchronized void untransformPointLegacy(PointF p)
    {
        // Mutates p in place using the same formula as untransformPoint.
        p.x = (p.x - centerX) / scale + centerX - offsetX;
        p.y = (p.y - centerY) / scale + centerY - offsetY;
    }

    /**
     * Converts a screen-space touch point back into canvas coordinates.
     */
    public synchronized PointF untransformPoint(PointF p)
    {
        // Returns a new point and leaves p unchanged. Example: with centre (100, 200), scale 1 and
        // offset (10, -5), (150, 210) maps to (140, 215).
        return new PointF(
                (p.x - centerX) / scale + centerX - offsetX,
                (p.y - centerY) / scale + centerY - offsetY);
    }

    /**
     * @deprecated Use {@link #transformPoint(PointF)} instead.
     */
    @Deprecated
    public synchronized void transformPointLegacy(PointF p)
    {
        p.x = (p.x + offsetX - centerX) * scale + centerX;
        p.y = (p.y + offsetY - centerY) * scale + centerY;
    }

    public synchronized PointF transformPoint(PointF p)
    {
        // The inverse of untransformPoint: with the same state, (140, 215) maps back to (150,
        // 210).
        return new PointF(
                (p.x + offsetX - centerX) * scale + centerX,
                (p.y + offsetY - centerY) * scale + centerY);
    }

    /**
     * Applies the current vertical scroll offset to the given canvas.
     */
    public synchronized void applyToCanvas(Canvas canvas)
    {
        // Only the vertical offset is applied to the canvas; offsetX affects point transforms
        // only.
        canvas.translate(0, offsetY);
    }

    public float getScale() { return scale; }

    /**
     * Returns the scale that fits the view into the surface,
     * clamped to [0.1f, 1.0f].
     */
    public float getFitScale()
    {
        float w  = right, h  = bottom;
        float w1 = viewWidth,   h1 = viewHeight;
        // Chooses the height ratio when the surface is relatively wider than the view. Example:
        // surface 1080x1920 (0.5625) against view 1080x2000 (0.54) gives 1920/2000 = 0.96, which
        // stays within [0.1, 1].
        float fitRatio = ((w/h) > (w1/h1)) ? (h/h1) : (w/w1);
        fitRatio = (fitRatio <= 1.0f) ? fitRatio : 1.0f;
        return (fitRatio < MIN_SCALE) ? MIN_SCALE : fitRatio;
    }

    public void setFullscreen(boolean fullscreen)
    {
        this.fullscreen = fullscreen;
        // resetBounds rereads the screen size and resets both offsets, so changing fullscreen
        // drops the current scroll position.
        resetBounds();
    }

    public void setXLocked(boolean xLocked) {}

    public void setYLocked(boolean yLocked) {}
}
