/*
 * Plots the circle given by the general equation x^2 + y^2 + Ax + By + C = 0, whose three
 * coefficients arrive as Double tags on three TextViews. draw reads the tags. drawEquation turns
 * them into a centre (−A/2, −B/2) and a radius sqrt(a²+b²−C). computeCenter then sets the scale
 * and the on-screen origin, after which the grid, axes, equation text, centre point, labels and
 * outline are drawn in that order. The same ZoomState goes to the superclass and also supplies the
 * pan offsets applied here.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class CircleEquationDrawer extends GraphRenderer {
    private final TextView textA;
    private final TextView textB;
    private final TextView textC;
    private final ZoomState scaleProvider;

    public CircleEquationDrawer(Paint paint, TextView textA, TextView textB, TextView textC, ZoomState scaleProvider) {
        super(paint, scaleProvider);
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.scaleProvider = scaleProvider;
    }

    /**
     * A missing tag, or one that is not a Double, makes the cast throw, and the coefficient is
     * then read as 0; readB and readC follow the same rule.
     */
    private double readA() {
        try {
            return (double) textA.getTag();
        } catch (Exception e) {
            return 0d;
        }
    }

    private double readB() {
        try {
            return (double) textB.getTag();
        } catch (Exception e) {
            return 0d;
        }
    }

    private double readC() {
        try {
            return (double) textC.getTag();
        } catch (Exception e) {
            return 0d;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawEquation(canvas, mPaint, (float) readA(), (float) readB(), (float) readC());
    }

    private void drawEquation(Canvas canvas, Paint paint, float A, float B, float C) {
        // Example: A=−4, B=6, C=−3 gives centre a=2, b=−3 and R=sqrt(4+9+3)=4, i.e.
        // (x−2)²+(y+3)²=16. When a²+b²−C is negative, Math.sqrt returns NaN, so R and r are NaN.
        float a = A / -2f;
        float b = B / -2f;
        double R = Math.sqrt(a * a + b * b - C);
        float r = (float) R;

        // Runs before any drawing, so the centre point and circle below use the origin and scale
        // it sets.
        computeCenter(a, b, r);

        //Vẽ lưới
        drawGrid(canvas, paint);

        //vẽ trục x, y
        drawAxes(canvas);

        // Zero coefficients are left out. Positive ones get an explicit " + ", and negative ones
        // only a space, leaving the sign to the formatted number.
        String equation = "x^2 + y^2" + (A != 0f ?
                (A > 0f ? " + " + MathUtils.formatFloat(A) + "x" : " " + MathUtils.formatFloat(A) + "x") : "") +
                (B != 0f ?
                        (B > 0f ? " + " + MathUtils.formatFloat(B) + " y" : " " + MathUtils.formatFloat(B) + " y") : "") +
                (C != 0f ? (C > 0f ? " + " + MathUtils.formatFloat(C) : " " + MathUtils.formatFloat(C)) : "") + " = 0";

        canvas.drawText(equation, 40f, 40f, mPaint);

        //Đường cong màu xanh lá
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2);
        paint.setStrokeWidth(5);
        // Screen y grows downward, so the y offset is subtracted from origin.y while the x offset
        // is added.
        canvas.drawPoint(origin.x + pixelsPerXUnit * a, origin.y - pixelsPerYUnit * b, paint);
        paint.setStrokeWidth(2);

        String centreText = "I (" + MathUtils.formatFloat(a) + " , " + MathUtils.formatFloat(b) + ")";
        String radiusText = "R =" + MathUtils.formatDouble(R);
        canvas.drawText(centreText, 40f, 80f, mPaint);
        canvas.drawText(radiusText, 40f, 120f, mPaint);

        paint.setStyle(Paint.Style.STROKE);
        // The radius is scaled by pixelsPerXUnit alone, so the outline is a true circle even if
        // the two axis scales differ.
        canvas.drawCircle(origin.x + a * pixelsPerXUnit, origin.y - b * pixelsPerYUnit, r * pixelsPerXUnit, paint);

        // Leaves the paint in FILL style for whatever draws with it next.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Passes the largest of |a|, |b| and |r| to fitScaleX together with r, then centres the origin
     * on the screen and shifts it by the ZoomState offsets; e.g. a=2, b=−3, r=4 gives distX=4.
     */
    private void computeCenter(float a, float b, float r) {
        float distX = Math.max(
                Math.abs(a),
                Math.max(
                        Math.abs(b),
                        Math.abs(r))
        );
        fitScaleX(distX, r);

        origin.x = MathUtils.getScreenWidth() / 2;
        origin.y = MathUtils.getScreenHeight() / 2;

        origin.x += scaleProvider.getOffsetX();
        origin.y += scaleProvider.getOffsetY();
    }
}
