/*
 * A transparent top-layer surface that shows a calculation result through a MathTextRenderer.
 * showResult sets the colour and text, resets the renderer's scroll and requests a redraw. draw
 * then gives the renderer the view's size and paints with a shared anti-aliased Paint.
 * setDrawKetQua must be called before showResult or refreshResult, because both use the renderer
 * without a null check. draw alone skips painting while the renderer is null.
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

import com.drarovel.calculatepro.R;

import unnamed.MathTextRenderer;
import unnamed.ThemeResources;

/**
 * Widget resultado
 * Superficie transparente que dibuja el resultado mediante un MathTextRenderer.
 */
public class MyMathResult extends SurfaceView {

    private MathTextRenderer drawResult;
    private Paint mPaint;

    public MyMathResult(Context context) {
        super(context);
        initSurface();
    }

    public MyMathResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    public void setDrawKetQua(MathTextRenderer drawResult) {
        this.drawResult= drawResult;
    }

    /**
     * Stops any scrolling in the renderer, so text that has just been set is shown from its start.
     */
    public void refreshResult(){
        drawResult.stopScroll();
    }

    /**
     * Shows text (a number or exact-form markup) from its start; an error is drawn in the error
     * colour, anything else in the title colour.
     */
    public void showResult(String text, boolean error) {
        drawResult.setColor(error ? getResources().getColor(R.color.result_error) : ThemeResources.getTitleColor());
        drawResult.setText(text);
        // Resetting the scroll after setText keeps the scroll position of the previous result from
        // carrying over to the new one.
        refreshResult();
        // Schedules a draw pass so that the new colour and text appear on screen.
        invalidate();
    }

    private void initSurface() {
        setBackgroundColor(Color.TRANSPARENT);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        if (this.drawResult != null) {
            try {
                // Width and height are passed on every pass, so the renderer follows resizes
                // before it paints.
                drawResult.setSize(getWidth(),getHeight());
                this.drawResult.draw(canvas,mPaint);
            } catch (Exception error) {
                // A failing render is printed and skipped, leaving the view's base drawing for
                // this pass.
                error.printStackTrace();
            }
        }
    }
}
