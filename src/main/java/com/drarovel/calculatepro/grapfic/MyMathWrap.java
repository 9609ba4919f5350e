/*
 * Draws a FormulaRenderer as MyMath does, but sizes its own height to the formula's text.
 * onMeasure takes the width from padding plus the minimum width, resolved against the parent's
 * spec. It takes the height from the text's measured vertical extent plus one line height, capped
 * at TextLayoutConfig.maxWrapHeight. draw then hands the laid-out size to the renderer. The height
 * is recomputed only when the view is measured again, so setting a new renderer does not resize
 * the view by itself.
 */
package com.drarovel.calculatepro.grapfic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.List;

import unnamed.FormulaRenderer;
import unnamed.MathUtils;
import unnamed.PositionedGlyph;
import unnamed.TextBoundsCalculator;
import unnamed.TextLayoutConfig;

/**
 * Widget de fórmula auto-ajustable
 * Dibuja un FormulaRenderer y ajusta su altura al texto, hasta un máximo.
 */
public class MyMathWrap extends SurfaceView {

    private FormulaRenderer drawMath;
    private Paint mPaint;
    /**
     * Created once and reused on each measure pass to get the vertical bounds of the renderer's
     * text.
     */
    private TextBoundsCalculator textMeasurer;

    public MyMathWrap(Context context) {
        super(context);
        initSurface();
    }

    public MyMathWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    public List<PositionedGlyph> getListPoint() {
        return drawMath.getListPoint();
    }

    public void setDrawMath(FormulaRenderer drawMath) {
        this.drawMath = drawMath;
    }

    public FormulaRenderer getDrawMath() {
        return drawMath;
    }

    private void initSurface() {
        textMeasurer=new TextBoundsCalculator();
        setBackgroundColor(Color.TRANSPARENT);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        // Exact parent sizes win, and AT_MOST specs cap the padded minimum width.
        int w = resolveSizeAndState(width, widthMeasureSpec, 1);
        int h;
        if(drawMath!=null){
            String state = drawMath.getText();
            // The text is measured at the sum of the two configured sizes, and that size is
            // written into the shared mPaint before measuring.
            float textSize=TextLayoutConfig.resultTextSize+TextLayoutConfig.savedTextSize;

            mPaint.setTextSize(textSize);
            float lineHeight = MathUtils.measureTextHeight(mPaint);
            Float[] bounds = textMeasurer.measureTextBounds(mPaint, 0.0F, state, textSize, lineHeight);
            // bounds[0] and bounds[1] act as the top and bottom of the text, and one line height
            // is added. For example, bounds 0 to 120 with a lineHeight of 40 gives 160; if
            // maxWrapHeight were 150, the cap below would reduce it to 150.
            h =(int) (bounds[1] - bounds[0] + lineHeight);
            if(h>TextLayoutConfig.maxWrapHeight)h=TextLayoutConfig.maxWrapHeight;
        }else h=TextLayoutConfig.maxWrapHeight;
        setMeasuredDimension(w, h);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        if (this.drawMath != null) {
            try {
                drawMath.setContainerHeight(getHeight());
                drawMath.setMaxWidth(getWidth());
                this.drawMath.draw(canvas, mPaint);
            } catch (Exception error) {
                error.printStackTrace();
            }

        }
    }
}
