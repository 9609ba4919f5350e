/*
 * Plots y = slope·x + offset, reading both coefficients from the tags of two text views on every
 * draw, and falling back to 1 and 0 when a tag is missing or not a Double. draw calls updateScale
 * first, which centers the origin, adds the pan offsets from the shared ZoomState, and picks the
 * grid steps and pixel scale from the coefficients. The inherited grid and axis drawing and the
 * label pass read those fields, so updateScale must run before them. The line is built from one
 * short segment per pixel column, and blue points mark both intercepts.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;

public class LinearGraphDrawer extends GraphRenderer {
    private final TextView slopeView, offsetView;
    private final int canvasWidth = MathUtils.getScreenWidth();
    private final ZoomState graphState;

    public LinearGraphDrawer(Paint paint, TextView slope, TextView offset, ZoomState zoomState) {
        super(paint, zoomState);
        slopeView = slope;
        offsetView = offset;
        graphState = zoomState;
    }

    private double getSlope() {
        try {
            // A null tag fails when it is unboxed, and a tag of another type fails the cast;
            // either way the slope becomes 1.
            return (Double) slopeView.getTag();
        } catch (Exception e) {
            return 1;
        }
    }

    private double getOffset() {
        try {
            return (Double) offsetView.getTag();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The whole pass holds this object's lock, including the paint color and width changes
        // made along the way.
        synchronized (this) {
            float slope = (float) getSlope();
            float offset = (float) getOffset();

            updateScale(slope, offset);
            drawGrid(canvas, mPaint);
            drawAxes(canvas);
            drawLabels(canvas, slope, offset);

            // A zero offset is left out, and a negative one gets only a space before it, no " + ".
            String equationString = "y = " + MathUtils.formatFloat(slope) + "x" +
                    (offset != 0 ? offset > 0 ? " + " + MathUtils.formatFloat(offset) : " " + MathUtils.formatFloat(offset) : "");
            canvas.drawText(equationString, 40, 40, mPaint);
            mPaint.setColor(Color.GREEN);
            mPaint.setStrokeWidth(2);
            int originX = origin.x;
            int originY = origin.y;
            // Each column is turned into graph units, evaluated, advanced 0.1 units and mapped
            // back to pixels, so each segment spans a tenth of a unit: at 5.4 pixels per unit it
            // is about half a pixel wide.
            for (float x = 0; x < canvasWidth; x++) {
                float graphX = x - originX;
                graphX /= pixelsPerXUnit;
                float startY = originY - (slope * graphX + offset) * pixelsPerYUnit;

                graphX += .1f;
                float endY = originY - (slope * graphX + offset) * pixelsPerYUnit;
                graphX *= pixelsPerXUnit;

                graphX += originX;
                canvas.drawLine(x, startY, graphX, endY, mPaint);
            }

            mPaint.setColor(Color.BLUE);
            mPaint.setStrokeWidth(5);
            // This point is the y-intercept (0, offset); the next one is the x-intercept
            // (-offset/slope, 0).
            canvas.drawPoint(origin.x, origin.y - offset * pixelsPerYUnit, mPaint);
            canvas.drawPoint(origin.x + (-offset / slope) * pixelsPerXUnit, origin.y, mPaint);
        }
    }

    private void drawLabels(Canvas canvas, float slope, float offset) {
        mPaint.setColor(Color.BLUE);

        BigDecimal bigY = new BigDecimal(offset, MathContext.DECIMAL32);
        float labelX = -offset / slope;
        // Exact division prints an integer. With offset -6 and slope 2, 6 % 2 == 0, so the label
        // is "3". With offset 1 and slope 3, -0.333… is rounded to two places, giving "-0.33".
        String labelXString = (-offset % slope == 0)
                ? "" + (int) labelX
                : "" + (float) Math.round(labelX * 100) / 100;

        // Each intercept label is drawn only when its value is not a multiple of the current step.
        if (offset % yStep != 0)
            canvas.drawText("" + bigY, origin.x - 80, origin.y - offset * pixelsPerYUnit, mPaint);
        if (labelX % xStep != 0)
            canvas.drawText("" + labelXString, origin.x + labelX * pixelsPerXUnit, origin.y - 40, mPaint);
    }

    private void updateScale(float slope, float offset) {
        float halfWidth = MathUtils.getScreenWidth() / 2f;
        float halfHeight = MathUtils.getScreenHeight() / 2f;

        origin.x = (int) (halfWidth + graphState.getOffsetX());
        origin.y = (int) (halfHeight + graphState.getOffsetY());

        // The step is the value rounded to tens, then divided by zoom. An offset of 37 gives 3.7,
        // which rounds to 4 and becomes 40, so at zoom 2 yStep is 20. An offset of 3 rounds to 0,
        // becomes 1, and starts from 10.
        int stepY = Math.round((int) offset / 10f);
        stepY = stepY == 0 ? 1 : stepY;
        stepY *= 10;
        yStep = (int) (Math.abs(stepY) / graphState.getZoom());
        // Past one unit per step the step stays 1, as in the other drawers; a 0 step never ends
        // the axis loops.
        if (yStep < 1) yStep = 1;

        // The x step is sized from the x crossing; a horizontal line has none, so it takes the
        // offset.
        int stepX = Math.round((int) (slope == 0 ? offset : -offset / slope) / 10f);
        stepX = stepX == 0 ? 1 : stepX;
        stepX *= 10;
        xStep = (int) (Math.abs(stepX) / graphState.getZoom());
        if (xStep < 1) xStep = 1;

        // Five steps fit between the center and each side: a halfWidth of 540 with an xStep of 20
        // gives 5.4 pixels per unit. The y scale reuses this value, so the line keeps its true
        // angle.
        pixelsPerXUnit = halfWidth / (xStep * 5);
        pixelsPerYUnit = pixelsPerXUnit;

        // The smaller of the two steps, before the zoom division, is handed to the shared
        // ZoomState.
        graphState.setScale(min(Math.abs(stepX), Math.abs(stepY)));
    }

    private float min(float a, float b) {
        return a > b ? b : a;
    }

}
