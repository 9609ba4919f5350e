/*
 * Draws a cubic y = ax³ + bx² + cx + d on a Canvas, with coefficients read from the tags of four
 * TextViews. On each draw, one of three positioning methods is chosen by the sign of the
 * derivative's discriminant; it sets the scale and the shared origin before the grid, axes,
 * formula text and curve are painted. Roots, extrema and the inflection point are then computed in
 * closed form, listed as text in a column at x = 40 and marked on the curve.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;

public class CubicRootPlot extends GraphRenderer {

  /**
   * Each coefficient's numeric value is read from the view's tag, not from its text.
   */
  private final TextView coefA, coefB, coefC, coefD;

  private final ZoomState zoomState;

  private final int width, origin2 = 0;

  public CubicRootPlot(Paint paint, TextView coefA, TextView coefB, TextView coefC, TextView coefD,
      ZoomState zoomState) {
    super(paint, zoomState);
    this.coefA = coefA;
    this.coefB = coefB;
    this.coefC = coefC;
    this.coefD = coefD;
    this.zoomState = zoomState;
    // Captured once, so the curve loop covers the screen width at construction time.
    width = MathUtils.getScreenWidth();
  }

  /**
   * A missing or non-Double tag throws on the cast or unboxing and falls back to the default. So
   * empty fields plot y = x³, since only a defaults to 1.
   */
  private double getCoefA() {
    try {
      return (Double) coefA.getTag();
    } catch (Exception e) {
      return 1;
    }
  }

  private double getCoefB() {
    try {
      return (Double) coefB.getTag();
    } catch (Exception e) {
      return 0;
    }
  }

  private double getCoefC() {
    try {
      return (Double) coefC.getTag();
    } catch (Exception e) {
      return 0;
    }
  }

  private double getCoefD() {
    try {
      return (Double) coefD.getTag();
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Positioning runs first so the origin and scale used by every later drawing step are already
   * set for these coefficients.
   */
  @Override public void draw(Canvas canvas) {
    float a = (float) getCoefA();
    float b = (float) getCoefB();
    float c = (float) getCoefC();
    float d = (float) getCoefD();
    dispatchByDiscriminant(a, b, c, d);
    drawGrid(canvas, mPaint);
    drawAxes(canvas);
    String formula = "y = ";
    // Negative coefficients get no added sign, only a space, because the formatted number carries
    // its own minus.
    formula += a != 1 ? MathUtils.formatFloat(a) + "x^3" : "x^3";
    formula += b != 0 ? b > 0 ? " + " + MathUtils.formatFloat(b) + " x^2" : " " + MathUtils.formatFloat(b) + " x^2" : "";
    formula += c != 0 ? c > 0 ? " + " + MathUtils.formatFloat(c) + "x" : " " + MathUtils.formatFloat(c) + "x" : "";
    formula += d != 0 ? d > 0 ? " + " + MathUtils.formatFloat(d) : " " + MathUtils.formatFloat(d) : "";
    canvas.drawText(formula, 40, 40, mPaint);
    mPaint.setColor(Color.GREEN);
    mPaint.setStrokeWidth(2);
    float ix = origin.x;
    float iy = origin.y;
    // Each pixel column u is converted to an x value, the cubic is evaluated, and the result is
    // mapped back with y subtracted from the origin, since screen y grows downward.
    for (float u = 0; u < width; u++) {
      float x = (u - ix) / pixelsPerXUnit;
      float startY = iy - (a * x * x * x + b * x * x + c * x + d) * pixelsPerYUnit;
      // The segment ends 0.1 units further along x, so at 100 pixels per unit each segment spans
      // 10 px and overlaps the following columns.
      x += 0.1F;
      float endX = ix + (x) * pixelsPerXUnit;
      float endY = iy - (a * x * x * x + b * x * x + c * x + d) * (pixelsPerYUnit);
      canvas.drawLine(u, startY, endX, endY, mPaint);
    }
    mPaint.setColor(Color.BLUE);
    mPaint.setStrokeWidth(5);
    // Marks the y-intercept (0, d).
    canvas.drawPoint(origin.x, origin.y - pixelsPerYUnit * d, mPaint);
    drawDetails(canvas, a, b, c, d);
  }

  private void drawDetails(Canvas canvas, float a, float b, float c, float d) {
    mPaint.setColor(Color.BLUE);
    mPaint.setStrokeWidth(2);
    drawRoots(canvas, a, b, c, d);
    drawExtrema(canvas, a, b, c, d);
    drawInflection(canvas, a, b, c, d);
    // d is labeled only when it is not a multiple of yStep. DECIMAL32 rounds the label to 7
    // significant digits.
    if (d % yStep != 0) {
      canvas.drawText("" + new BigDecimal(d, MathContext.DECIMAL32), origin.x + 40,
          origin.y - d * pixelsPerYUnit, mPaint);
    }
  }

  /** Cardano's formula */
  private void drawRoots(Canvas canvas, float a, float b, float c, float d) {
    // Z = b² − 3ac, and U = (9abc − 2b³ − 27a²d) / (2·√|Z|³). The sign of Z and the size of |U|
    // then choose the root formula.
    double Z = (float) Math.pow(b, 2.0) - 3f * a * c;
    double U = (float) (9f * a * b * c - Math.pow(b, 3.0) * 2.0 - Math.pow(a, 2.0) * 27.0 * d);
    U /= Math.sqrt(Math.abs(Math.pow(Z, 3.0))) * 2.0;
    double X;
    if (!(Z <= 0)) {
      // Example x³ − x: Z = 3 and U = 0, so acos(U)/3 = π/6. This gives X1 = 2·√3·(√3/2)/3 = 1, X2
      // = 0 and X3 = −1.
      if (Math.abs(U) <= 1) { // Three REAL roots
        X = (2 * Math.sqrt(Z) * Math.cos(Math.acos(U) / 3.0)) - b;
        X /= 3 * a;
        canvas.drawText("X1 = " + MathUtils.formatString(String.valueOf(X)), 40, 200, mPaint);
        X = (2 * Math.sqrt(Z) * Math.cos(Math.acos(U) / 3.0 - 2.0943951023931953)) - b;
        X /= 3 * a;
        canvas.drawText("X2 = " + MathUtils.formatString(String.valueOf(X)), 40, 240, mPaint);
        X = (2 * Math.sqrt(Z) * Math.cos(Math.acos(U) / 3.0 + 2.0943951023931953)) - b;
        X /= 3 * a;
        canvas.drawText("X3 = " + MathUtils.formatString(String.valueOf(X)), 40, 280, mPaint);
      } else {  // One REAL root
        X = Math.sqrt(Z) * Math.abs(U) / (3 * a * U);
        X *= Math.cbrt(Math.abs(U) + Math.sqrt(Math.pow(U, 2.0) - 1)) + Math
            .cbrt(Math.abs(U) - Math.sqrt(Math.pow(U, 2.0) - 1));
        X -= b / (3 * a);
        canvas.drawText("X0 = " + MathUtils.formatString(String.valueOf(X)), 40, 200, mPaint);
      }
    }
    // U is not used here; the division above by √0 leaves it infinite or NaN.
    if (Z == 0) {
      X = ((-b) + Math.cbrt(Math.pow(b, 3.0) - Math.pow(a, 2.0) * 27.0 * d)) / (3 * a);
      canvas.drawText("X = " + MathUtils.formatString(String.valueOf(X)), 40, 200, mPaint);
    }
    if (Z < 0) {
      X = Math.sqrt(Math.abs(Z)) / (3 * a) * (Math.cbrt(U + Math.sqrt(Math.pow(U, 2.0) + 1)) + Math
          .cbrt(U - Math.sqrt(Math.pow(U, 2.0) + 1)));
      X -= b / (3 * a);
      canvas.drawText("X = " + MathUtils.formatString(String.valueOf(X)), 40, 200, mPaint);
    }
  }

  /**
   * The second derivative 6ax + 2b is zero at x = −b/(3a). Its text sits at y 160, between the
   * extrema lines (80, 120) and the roots (200+).
   */
  private void drawInflection(Canvas canvas, float a, float b, float c, float d) {
    double x = -b / (3f * a);
    double y = a * x * x * x + b * x * x + c * x + d;
    canvas.drawText("U (" + MathUtils.formatDouble(x) + " , " + MathUtils.formatDouble(y) + ")", 40, 160, mPaint);
    canvas.drawText("U", (float) (origin.x + pixelsPerXUnit * x), (float) (origin.y - pixelsPerYUnit * y - 40),
        mPaint);
    mPaint.setStrokeWidth(5);
    canvas.drawPoint((float) (origin.x + x * pixelsPerXUnit), (float) (origin.y - y * pixelsPerYUnit), mPaint);
  }

  private void drawExtrema(Canvas canvas, float a, float b, float c, float d) {
    // This is four times the discriminant of the derivative 3ax² + 2bx + c. It is positive only
    // when there are two distinct turning points.
    double delta = 4 * b * b - 12 * a * c;
    if (delta > 0) {
      double x1 = ((-2 * b) - Math.sqrt(delta)) / (6 * a);
      double x2 = ((-2 * b) + Math.sqrt(delta)) / (6 * a);
      double y1 = a * x1 * x1 * x1 + b * x1 * x1 + c * x1 + d;
      double y2 = a * x2 * x2 * x2 + b * x2 * x2 + c * x2 + d;
      String A = "A (" + MathUtils.formatDouble(x1) + " , " + MathUtils.formatDouble(y1) + ")";
      String B = "B (" + MathUtils.formatDouble(x2) + " , " + MathUtils.formatDouble(y2) + ")";
      canvas.drawText(A, 40, 80, mPaint);
      canvas.drawText(B, 40, 120, mPaint);
      // For x³ − x, x1 ≈ −0.577 with y1 ≈ 0.385 and x2 ≈ 0.577 with y2 ≈ −0.385. The on-curve "A"
      // goes 40 px above the higher point and "B" 40 px below the lower one.
      if (y1 > y2) {   //  LOCAL MAXIM
        canvas.drawText("A", (float) (origin.x + pixelsPerXUnit * x1), (float) (origin.y - pixelsPerYUnit * y1 - 40),
            mPaint);
        // LOCAL MINIMUM
        canvas.drawText("B", (float) (origin.x + pixelsPerXUnit * x2), (float) (origin.y - pixelsPerYUnit * y2 + 40),
            mPaint);
      } else {  // LOCAL MINIMUM
        canvas.drawText("B", (float) (origin.x + x1 * pixelsPerXUnit), (float) (origin.y - pixelsPerYUnit * y1 + 40),
            mPaint);
        //  LOCAL MAXIM
        canvas.drawText("A", (float) (origin.x + pixelsPerXUnit * x2), (float) (origin.y - pixelsPerYUnit * y2 - 40),
            mPaint);
      }

      mPaint.setStrokeWidth(5);
      canvas.drawPoint((float) (origin.x + x2 * pixelsPerXUnit), (float) (origin.y - y2 * pixelsPerYUnit), mPaint);
      canvas.drawPoint((float) (origin.x + x1 * pixelsPerXUnit), (float) (origin.y - y1 * pixelsPerYUnit), mPaint);
    }
  }

  private void dispatchByDiscriminant(float a, float b, float c, float d) {
    // The sign of 4b² − 12ac (the slope's discriminant) picks the positioning method; NaN falls
    // through to positionOneRoot.
    float delta = 4 * b * b - 12 * a * c;
    if (delta > 0) {
      positionThreeRoots(a, b, c, d);
      return;
    }
    if (delta == 0) {
      positionDoubleRoot(a, b, c, d);
      return;
    }
    positionOneRoot(a, b, c, d);
  }

  private void positionThreeRoots(float a, float b, float c, float d) {
    double x1 = ((-2 * b) + Math.sqrt(4 * b * b - 12 * a * c)) / (6 * a);
    double y1 = a * x1 * x1 * x1 + b * x1 * x1 + c * x1 + d;
    double x2 = ((-2 * b) - Math.sqrt(4 * b * b - 12 * a * c)) / (6 * a);
    double y2 = a * x2 * x2 * x2 + b * x2 * x2 + c * x2 + d;
    // Scale comes from the largest absolute coordinate among the two extrema.
    double maxX = Math.max(Math.abs(x1), Math.abs(x2));
    double maxY = Math.max(Math.abs(y1), Math.abs(y2));
    double xu = -(2 * b) / (6 * a);
    double yu = a * xu * xu * xu + b * xu * xu + c * xu + d;
    setScale(maxX, maxY);
    // u is a tenth of the screen width with integer truncation, e.g. 1080 gives 108.
    int u = MathUtils.getScreenWidth() / 10;
    // The inflection point's whole number of xStep and yStep counts, taken as absolute values,
    // shift the origin away from 5u by that many u. For example, xu = 2.5 with xStep 1 gives ix =
    // 2 and origin.x = 7u.
    int ix = Math.abs((int) (xu / xStep));
    int iy = Math.abs((int) (yu / yStep));
    if (xu > 0) {
      origin.x = 5 * u + ix * u;
    } else {
      origin.x = 5 * u - ix * u;
    }
    if (yu > 0) {
      origin.y = 5 * u - iy * u;
    } else {
      origin.y = 5 * u + iy * u;
    }
    // The zoom state's pan offsets are added last, on top of the scale-based placement.
    origin.x += zoomState.getOffsetX();
    origin.y += zoomState.getOffsetY();
  }

  private void positionDoubleRoot(float a, float b, float c, float d) {
    double xu = (-(b * 2) / (6 * a));
    double yu = a * xu * xu * xu + b * xu * xu + c * xu + d;
    // This is the same single-root expression drawRoots uses when Z is zero. That root and d are
    // passed to setScale.
    double U = ((-b) + Math.cbrt(Math.pow(b, 3.0) - Math.pow(a, 2.0) * 27.0 * d)) / (3 * a);
    setScale(U, d);
    int u = MathUtils.getScreenWidth() / 10;
    // Without Math.abs these keep their sign, so xu = −2.5 with xStep 1 gives ix = −2 and origin.x
    // = 5u − (−2)u = 7u.
    int ix = (int) (xu / xStep);
    int iy = (int) (yu / yStep);
    if (xu > 0) {
      origin.x = 5 * u + ix * u;
    } else {
      origin.x = 5 * u - ix * u;
    }
    if (yu > 0) {
      origin.y = 5 * u - iy * u;
    } else {
      origin.y = 5 * u + iy * u;
    }
    origin.x += zoomState.getOffsetX();
    origin.y += zoomState.getOffsetY();
  }

  private void positionOneRoot(float a, float b, float c, float d) {
    double Z = b * b - 3.0F * a * c;
    double U = (float) (9f * a * b * c - Math.pow(b, 3.0) * 2.0 - 27f * a * a * d);
    U /= Math.sqrt(Math.abs(Math.pow(Z, 3.0))) * 2.0;
    // The real root uses the Z < 0 form with √(U² + 1), whatever the sign of Z. It is then passed
    // to setScale with d.
    double x2 = (Math.sqrt(Math.abs(Z)) / (3 * a)) * (Math.cbrt(Math.sqrt(Math.pow(U, 2.0) + 1) + U) + Math
        .cbrt(U - Math.sqrt(Math.pow(U, 2.0) + 1))) - b / (3 * a);
    setScale(x2, d);
    double xu = -(b * 2) / (6 * a);
    double yu = a * xu * xu * xu + b * xu * xu + c * xu + d;
    int u = MathUtils.getScreenWidth() / 10;
    int ix = (int) (xu / xStep);
    int iy = (int) (yu / yStep);
    if (xu > 0) {
      origin.x = 5 * u + ix * u;
    } else {
      origin.x = 5 * u - ix * u;
    }
    if (yu > 0) {
      origin.y = 5 * u - iy * u;
    } else {
      origin.y = 5 * u + iy * u;
    }
    origin.x += zoomState.getOffsetX();
    origin.y += zoomState.getOffsetY();
  }
}
