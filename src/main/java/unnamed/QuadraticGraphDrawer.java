/*
 * Plots y = a·x² + b·x + c, reading the three coefficients from text view tags on every draw and
 * defaulting to 1, 0 and 0. draw calls updateScale first, which uses placeOrigin to put the origin
 * at a third of the screen, chosen by the sign of a and the side the vertex is on, and shifted by
 * the ZoomState pan. updateScale then sizes the x and y steps from the vertex coordinates, and the
 * grid, axes, labels and curve all read those fields afterwards. Text in the top-left corner shows
 * the equation, the vertex and any real roots, and blue points mark the vertex and the
 * y-intercept.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;

public class QuadraticGraphDrawer extends GraphRenderer {
    private final TextView quadraticView, linearView, constantView;
    private final int canvasWidth = MathUtils.getScreenWidth();
    private final ZoomState graphState;

    public QuadraticGraphDrawer(Paint paint, TextView quadratic, TextView linear, TextView constant, ZoomState zoomState) {
        super(paint, zoomState);

        quadraticView = quadratic;
        linearView = linear;
        constantView = constant;
        graphState = zoomState;
    }

    private double getQuadraticCoefficient() {
        try {
            // A null tag or a non-Double tag throws here, and the leading coefficient becomes 1.
            return (Double) quadraticView.getTag();
        } catch (Exception e) {
            return 1;
        }
    }

    private double getLinearCoefficient() {
        try {
            return (Double) linearView.getTag();
        } catch (Exception e) {
            return 0;
        }
    }

    private double getConstantCoefficient() {
        try {
            return (Double) constantView.getTag();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float quadratic = (float) getQuadraticCoefficient();
        float linear = (float) getLinearCoefficient();
        float constant = (float) getConstantCoefficient();

        updateScale(quadratic, linear, constant);
        drawGrid(canvas, mPaint);
        drawAxes(canvas);

        String mainEquation = "y = ";
        // A leading coefficient of exactly 1 is written as a bare x^2. Zero linear or constant
        // terms are left out, and negative ones get only a space before them.
        if (quadratic != 1)
            mainEquation += MathUtils.formatFloat(quadratic) + "x^2";
        else
            mainEquation += "x^2";
        if (linear != 0)
            mainEquation += linear > 0 ? " + " + MathUtils.formatFloat(linear) + " x"
                    : " " + MathUtils.formatFloat(linear) + " x";
        if (constant != 0)
            mainEquation += constant > 0 ? " + " + MathUtils.formatFloat(constant)
                    : " " + MathUtils.formatFloat(constant);
        canvas.drawText(mainEquation, 40, 40, mPaint);
        drawVertex(canvas, quadratic, linear, constant);

        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2);
        int originX = origin.x;
        int originY = origin.y;
        // Same segment scheme as the straight-line plot: each pixel column is mapped to graph
        // units, evaluated, stepped 0.1 units and mapped back.
        for (float x = 0; x < canvasWidth; x++) {
            float graphX = x - originX;
            graphX /= pixelsPerXUnit;
            float startY = originY - (quadratic * graphX * graphX + linear * graphX + constant) * pixelsPerYUnit;

            graphX += .1f;
            float endY = originY - (quadratic * graphX * graphX + linear * graphX + constant) * pixelsPerYUnit;
            graphX *= pixelsPerXUnit;

            graphX += originX;
            canvas.drawLine(x, startY, graphX, endY, mPaint);
        }

        // The vertex x is -b/(2a), as in drawVertex. Its point is drawn first, then the
        // y-intercept at (0, c).
        float vx = -linear / (quadratic * 2);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(5);
        canvas.drawPoint(origin.x + vx * pixelsPerXUnit, origin.y - (quadratic * vx * vx + linear * vx + constant) * pixelsPerYUnit, mPaint);
        canvas.drawPoint(origin.x, origin.y - constant * pixelsPerYUnit, mPaint);
    }

    private void drawVertex(Canvas canvas, final float quadratic, float linear, float constant) {
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(2);

        double a = quadratic, b = linear, c = constant;
        // Root text is drawn with the blue paint just set, on rows 120 and 160, below the vertex
        // line at row 80.
        drawRoots(canvas, a, b, c);

        float vertexX = -linear / (2 * quadratic);
        float vertexY = quadratic * vertexX * vertexX + linear * vertexX + constant;
        String vertexLabel = "A (" + MathUtils.formatString(String.valueOf(vertexX)) + " , "
                + MathUtils.formatString(String.valueOf(vertexY)) + ")";
        // The "A" marker sits 40 pixels below the vertex when a is positive and 40 pixels above it
        // when a is negative. Since canvas y grows downward, this keeps it on the side away from
        // the curve's arms.
        canvas.drawText("A", origin.x + vertexX * pixelsPerXUnit,
                origin.y - vertexY * pixelsPerYUnit + (quadratic < 0 ? -40 : 40), mPaint);
        canvas.drawText(vertexLabel, 40, 80, mPaint);

        // The constant is labeled only when it is off the step grid; DECIMAL32 rounds it to seven
        // significant digits.
        if (constant % yStep != 0)
            canvas.drawText("" + new BigDecimal(c, MathContext.DECIMAL32), origin.x + 40, origin.y - constant * pixelsPerYUnit, mPaint);
    }

    private void drawRoots(Canvas canvas, double a, double b, double c) {
        // The discriminant picks the case: positive gives two roots, zero gives one, negative
        // gives none. For example, a=1, b=-3, c=2 gives d=1, so X1=1 and X2=2.
        double d = b * b - 4 * a * c;
        if (d > 0) {
            double x1 = (-b - Math.sqrt(d)) / (2 * a);
            double x2 = (-b + Math.sqrt(d)) / (2 * a);
            canvas.drawText("X1 = " + MathUtils.formatString(String.valueOf(x1)), 40, 120, mPaint);
            canvas.drawText("X2 = " + MathUtils.formatString(String.valueOf(x2)), 40, 160, mPaint);
        } else if (d == 0) {
            double x = -b / (2 * a);
            canvas.drawText("X = " + MathUtils.formatString(String.valueOf(x)), 40, 120, mPaint);
        }
    }

    private void updateScale(float quadratic, float linear, float constant) {
        float halfWidth = MathUtils.getScreenWidth() / 2f;
        float halfHeight = MathUtils.getScreenHeight() / 2f;

        placeOrigin(quadratic, linear); // update origin here
        float vertexX = -linear / (2 * quadratic);
        // Only the vertex's distance from each axis matters, so both coordinates are taken as
        // absolute values.
        float vertexY = Math.abs(quadratic * vertexX * vertexX + linear * vertexX + constant);
        float vx = Math.abs(vertexX);

        // Small vertex offsets pick fixed steps of 0.2, 0.5, 1 or 4 that ignore zoom. Beyond 5 the
        // step is the value rounded to tens, divided by zoom: vx 37 gives 40, so at zoom 1 xStep
        // is 40, which is 2.7 pixels per unit on a 1080-wide screen.
        if (vx <= .2)
            xStep = .2f;
        else if (vx <= .5)
            xStep = .5f;
        else if (vx <= 1)
            xStep = 1;
        else if (vx <= 5)
            xStep = 4;
        else {
            int stepX = Math.round(Math.round(vx) / 10f);
            stepX = stepX == 0 ? 1 : stepX;
            stepX *= 10;
            xStep = (int) (Math.abs(stepX) / graphState.getZoom());
            // When zoom would push the step below 1, it is held at 1 and the undivided step is
            // reported to the ZoomState.
            if (xStep < 1) {
                xStep = 1;
                graphState.setScale(stepX);
            }
         }
        // Five x steps fit in half the screen width, as in the straight-line plot.
        pixelsPerXUnit = halfWidth / (xStep * 5);

        // The y scale is chosen from the vertex height, separately from x, so the two axes usually
        // differ in pixels per unit.
        if (vertexY <= 1) {
            yStep = 1;
            // This equals the general formula with a yStep of 1.
            pixelsPerYUnit = halfHeight / 5;
        } else if (vertexY <= 5) {
            yStep = 4;
            pixelsPerYUnit = halfHeight / (yStep * 5);
        } else {
            int stepY = Math.round(Math.round(vertexY) / 10f);
            stepY = stepY == 0 ? 1 : stepY;
            stepY *= 10;
            yStep = (int) (Math.abs(stepY) / graphState.getZoom());
            if (yStep < 1) {
                yStep = 1;
                graphState.setScale(stepY);
            }
            pixelsPerYUnit = halfHeight / (yStep * 5);
        }
    }

    private void placeOrigin(float quadratic, float linear) {
        int screenWidth = MathUtils.getScreenWidth();
        int screenHeight = MathUtils.getScreenHeight();
        float vertexX = -linear / (2 * quadratic);
        // When a is positive the origin goes two thirds down the screen, leaving room above for
        // the vertex and arms; when a is zero or negative it goes to the upper third. A vertex
        // right of zero puts the origin in the left third; otherwise it goes in the right third.
        if (quadratic > 0) {
            if (vertexX > 0) {
                origin.x = screenWidth / 3;
                origin.y = screenHeight - (screenHeight / 3);
            } else {
                origin.x = screenWidth - (screenWidth / 3);
                origin.y = screenHeight - (screenHeight / 3);
            }
        } else {
            if (vertexX > 0) {
                origin.x = screenWidth / 3;
                origin.y = screenHeight / 3;
            } else {
                origin.x = screenWidth - (screenWidth / 3);
                origin.y = screenHeight / 3;
            }
        }
        // The pan offsets are added after the third-of-screen placement, so dragging shifts the
        // chosen anchor.
        origin.x += graphState.getOffsetX();
        origin.y += graphState.getOffsetY();
    }
}
