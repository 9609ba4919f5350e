/*
 * Keeps the zoom factor and pan offsets for a drawing surface and maps points between screen and
 * content coordinates. recalculate takes the surface size from a SurfaceHolder and the image size
 * from MathUtils. It centres the image, stores that centring as the base for pan limits and picks
 * a fit scale. applyToCanvas and the convert methods share one transform: add the offset, then
 * scale about the surface centre.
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
 * 存储与控件缩放、平移、最大最小缩放有关的状态变量，
 * 以及在屏幕坐标系和内容（图像/视图）坐标系之间转换坐标的方法。
 */
public class ZoomState implements Serializable {

    /** 缩放状态类序列化版本号 */
    private static final long serialVersionUID = 7742690846128292452L;

    /** 浮点数零值常量 */
    private static final float ZERO = 0f;

    /**
     * 设备像素密度（DPI缩放因子），
     * 1表示160dpi，1.5表示240dpi等。
     */
    private final float density;

    /** 平移边界计算中各边保留的间隙（像素） */
    private static final float MARGIN = 50f;

    /** 图片宽度（像素），用于计算适应和边界 */
    private float imageWidth;

    /** 图片高度（像素），用于计算适应和边界 */
    private float imageHeight;

    /** 平移后初始偏移量（基准），避免无限平移 */
    private float baseOffsetX, baseOffsetY;

    /** 当前缩放比例 */
    private float scale;

    /** 最大缩放比例，可变字段 */
    private float maxScale = 100;

    /** 最小缩放比例，默认 0.1 */
    private final float minScale = 0.1f;

    /** 缩放中心点X坐标（画布中心） */
    private float pivotX;

    /** 缩放中心点Y坐标 */
    private float pivotY;

    /** 平移后X轴偏移量 */
    private float offsetX;

    /** 平移后Y轴偏移量 */
    private float offsetY;

    /** 视图宽度（像素） */
    private float surfaceWidth;

    /** 视图高度（像素） */
    private float surfaceHeight;

    /**
     * 非全屏模式下的缩放系数（留边距），全屏模式下使用 1。
     */
    private static final float FIT_SCALE = 0.95f;

    /**
     * 在给定 SurfaceHolder 上创建缩放状态。
     * 获取视图与其内部图片的宽度和高度，
     * 注意：这里使用 {@link SurfaceHolder#getSurfaceFrame()}。
     *
     * @param surfaceHolder 控制画布（内容）的SurfaceHolder，通常来自SurfaceView
     */
    public ZoomState(SurfaceHolder surfaceHolder) {
         // 首先读取视图宽度和高度
        readSurfaceFrame(surfaceHolder);
        // 默认开始缩放100%
        scale = 1f;
        //记录density
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppController.getInstance()
                .getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // density is assigned after readSurfaceFrame has already run recalculate, and the scale =
        // 1f above replaces the fit scale computed there, so a new state starts at 100% until
        // setFullscreen recalculates.
        density = displayMetrics.density;
        // 默认非全屏模式
        fullscreen = false;
    }

    /** 是否为全屏模式 */
    private boolean fullscreen;

    /**
     * 从SurfaceHolder读取画布尺寸，并计算缩放中心和基准偏移量。
     *
     * @param surfaceHolder 用于获取画布尺寸的SurfaceHolder
     */
    private synchronized void readSurfaceFrame(SurfaceHolder surfaceHolder) {
        // The size comes from the frame's right and bottom edges and the pivot from its exact
        // centre; recalculate must run after these assignments because it derives the offsets and
        // the fit scale from them.
        final Rect frame = surfaceHolder.getSurfaceFrame();
        this.surfaceWidth = frame.right;
        this.pivotX = frame.exactCenterX();
        this.surfaceHeight = frame.bottom;
        this.pivotY = frame.exactCenterY();
        recalculate();
    }

    /**
     * 重新计算图片尺寸、偏移量以及初始缩放比例。
     * 当画布尺寸或全屏模式改变时调用。
     */
    private void recalculate() {
        synchronized (this) {
            // 图形边界
            imageWidth = MathUtils.getScreenWidth();
            imageHeight = MathUtils.getScreenHeight();

            // 重置缩放
            scale = 1;
            // With a zero-sized surface both offsets become zero and the base offsets keep their
            // previous values, so translate clamps around whatever base was last set.
            if (surfaceWidth == 0 || surfaceHeight == 0) {
                offsetX = ZERO;
                offsetY = -(density * ZERO);
            } else {
                // Centres the image on the surface: a 1080x1920 surface with a 1000x1800 image
                // gives offsetX 40 and offsetY 60, which also become the base that translate
                // bounds panning against.
                offsetX = (surfaceWidth / 2) - (imageWidth / 2);
                baseOffsetX = offsetX;
                offsetY = (surfaceHeight / 2) - (imageHeight / 2);
                baseOffsetY = offsetY;
            }

            // 设置缩放
            float fitFactor = 1;

            // 全屏
            if (!fullscreen) {
                // 非全屏
                fitFactor = FIT_SCALE;
            }
            // In that example the fit scale clamps to 1, so the stored scale is 0.95 when not
            // fullscreen and 1 when fullscreen.
            scale = fitFactor * computeFitScale();
        }
    }

    /**
     * 修改缩放比例。下限为 {@link #minScale}。
     *
     * @param scale 新的缩放比例
     */
    public synchronized void setScale(float scale) {
        // Only the lower bound is enforced here; unlike zoomBy, a value above maxScale is stored
        // as given.
        if (scale >= minScale) {
            this.scale = scale;
        } else {
            this.scale = minScale;
        }
    }

    /**
     * 修改最大缩放比例。
     *
     * @param maxScale 新的最大缩放比例
     */
    public synchronized void setMaxScale(float maxScale) {
        // Takes effect on the next zoomBy; the current scale is not clamped to the new maximum.
        this.maxScale = maxScale;
    }

    /**
     * 按因子fold修改缩放比例。
     * 下限为 {@link #minScale}，上限为 {@link #maxScale}。
     *
     * @param fold 缩放因子（例如1.2表示放大20%）
     */
    public synchronized void zoomBy(float fold) {
        scale *= fold;

        // Clamped after multiplying: scale 90 with fold 1.2 gives 108, which is stored as 100
        // under the default maxScale.
        if (scale < minScale) {
            scale = minScale;
        } else if (scale > maxScale) {
            scale = maxScale;
        }
    }

    /**
     * 获取当前缩放比例。
     *
     * @return 当前缩放比例
     */
    public float getZoom() {
        return scale;
    }

    /**
     * 平移图像。执行边界检查（不平移到视图和图像之外）。
     * 请注意，此检查在缩放时不适用，仅用于平移。
     *
     * @param distanceX 水平位移（像素）
     * @param distanceY 垂直位移（像素）
     */
    public synchronized void translate(float distanceX, float distanceY) {
        offsetX += distanceX;
        offsetY += distanceY;

        // Each axis is held within baseOffset ± (half the image + (half the surface − MARGIN) /
        // scale); for image width 1000, surface width 1080, scale 2 and base 40 the half-range is
        // 500 + 490 / 2 = 745, so offsetX stays in [−705, 785]. Higher zoom narrows the range.
        if (offsetX > (imageWidth / 2)
                + ((surfaceWidth / 2) - MARGIN) / scale + baseOffsetX) {
            offsetX = baseOffsetX + ((imageWidth / 2)
                    + ((surfaceWidth / 2) - MARGIN) / scale);
        } else if (offsetX < baseOffsetX - ((imageWidth / 2)
                + ((surfaceWidth / 2) - MARGIN) / scale)) {
            offsetX = baseOffsetX - ((imageWidth / 2)
                    + ((surfaceWidth / 2) - MARGIN) / scale);
        }

        if (offsetY > (imageHeight / 2) + ((surfaceHeight / 2) - MARGIN)
                / scale + baseOffsetY) {
            offsetY = baseOffsetY + ((imageHeight / 2)
                    + ((surfaceHeight / 2) - MARGIN) / scale);
        } else if (offsetY < baseOffsetY - ((imageHeight / 2)
                + ((surfaceHeight / 2) - MARGIN) / scale)) {
            offsetY = baseOffsetY - ((imageHeight / 2)
                    + ((surfaceHeight / 2) - MARGIN) / scale);
        }
    }

    /**
     * 获取当前X轴偏移量。
     *
     * @return X轴偏移量
     */
    public float getOffsetX() {
        return offsetX;
    }

    /**
     * 获取当前Y轴偏移量。
     *
     * @return Y轴偏移量
     */
    public float getOffsetY() {
        return offsetY;
    }

    /**
     * 将给定坐标点从屏幕坐标系转换为内容坐标系（缩放前原始坐标）。
     * 此操作会修改输入的PointF对象。
     *
     * @param pivot 待修改的屏幕坐标点
     * @deprecated 使用不可变版本 {@link #convertToContent(PointF)} 代替
     */
    @Deprecated
    public synchronized void convertToContentInPlace(PointF pivot) {
        pivot.x = ((pivot.x - pivotX) / scale) + pivotX - offsetX;
        pivot.y = ((pivot.y - pivotY) / scale) + pivotY - offsetY;
    }

    /**
     * 将屏幕坐标点转换为内容坐标系（返回新对象，不修改原对象）。
     *
     * @param pivot 待转换的屏幕坐标点
     * @return 转换后的内容坐标点
     */
    public synchronized PointF convertToContent(PointF pivot) {
        // Inverse of convertToScreen: with pivot 540, scale 2 and offset 40, screen x −260 maps
        // back to (−260 − 540) / 2 + 540 − 40 = 100.
        return new PointF(
                ((pivot.x - pivotX) / scale) + pivotX - offsetX,
                ((pivot.y - pivotY) / scale) + pivotY - offsetY
        );
    }

    /**
     * 将内容坐标系中的点转换为屏幕坐标系。
     * 此操作会修改输入的PointF对象。
     *
     * @param point 待修改的内容坐标点
     * @deprecated 使用不可变版本 {@link #convertToScreen(PointF)} 代替
     */
    @Deprecated
    public synchronized void convertToScreenInPlace(PointF point) {
        point.x = (((point.x + offsetX) - pivotX) * scale) + pivotX;
        point.y = (((point.y + offsetY) - pivotY) * scale) + pivotY;
    }

    /**
     * 将内容坐标系中的点转换为屏幕坐标系（返回新对象，不修改原对象）。
     *
     * @param point 待转换的内容坐标点
     * @return 转换后的屏幕坐标点
     */
    public synchronized PointF convertToScreen(PointF point) {
        // With the same values, content x 100 maps to ((100 + 40) − 540) × 2 + 540 = −260, the
        // point that convertToContent inverts.
        return new PointF(
                (((point.x + offsetX) - pivotX) * scale) + pivotX,
                (((point.y + offsetY) - pivotY) * scale) + pivotY
        );
    }

    /**
     * 将当前缩放和平移状态应用到画布上，用于绘制图表。
     *
     * @param canvas 目标画布
     */
    public synchronized void applyToCanvas(Canvas canvas) {
        // Scaling before translating makes the canvas map a point p to a scale about the pivot of
        // (p + offset), the same transform convertToScreen computes; swapping the two calls would
        // leave the offset unscaled and break that match.
        canvas.scale(scale, scale, pivotX, pivotY);
        canvas.translate(
                offsetX,
                offsetY
        );
    }

    /**
     * 获取当前缩放比例。
     *
     * @return 当前缩放比例
     */
    public float getScale() {
        return scale;
    }

    /**
     * 计算使图片适应画布尺寸的缩放因子。
     * 比较视图宽高比与图片宽高比，取对应的适应因子，并限制在0.1~1.0之间。
     *
     * @return 适应画布的缩放因子
     */
    private float computeFitScale() {
        // 初始缩放
        float bW = surfaceWidth, bH = surfaceHeight;
        float iW = imageWidth, iH = imageHeight;

        // 判断缩放因子
        float fitScale;
        // A surface that is relatively wider than the image is limited by height, otherwise by
        // width: a 1080x1920 surface and a 1000x1800 image compare 0.5625 with about 0.556, so
        // 1920 / 1800 ≈ 1.07 is used.
        if ((bW/bH) > (iW/iH)){
            // 基于高度
            fitScale = bH/iH;
        } else {
            // 基于宽度
            fitScale = bW/iW;
        }

        // 限制上下限（非数值时取 1）
        if (!(fitScale <= 1)){
            // The negated test also catches NaN, which fails every comparison, and sets it to 1,
            // so the fit never enlarges the image.
            fitScale = 1;
        }
        // A zero result, such as from a surface of zero width, is raised to minScale 0.1.
        if (fitScale < minScale){
            fitScale = minScale;
        }
        return fitScale;
    }

    /**
     * 手动设置是否为全屏模式，并重新计算参数。
     *
     * @param fullscreen 是否为全屏模式
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

        // Recalculating resets scale and offsets to the centred fit and discards any zoom or pan
        // applied before.
        recalculate();
    }
}
