/*
 * A transparent SurfaceView, drawn above the window, that paints a FormulaRenderer's formula. The
 * renderer is injected with setDrawMath. Each draw pass first gives it the view's current height
 * and width, then lets it paint with one shared anti-aliased Paint. While no renderer is set, only
 * the base view is drawn, and getListPoint must not be called.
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
import unnamed.PositionedGlyph;

/**
 * Widget de fórmula
 * Superficie transparente que dibuja el contenido de un FormulaRenderer.
 */
public class MyMath extends SurfaceView {

    private FormulaRenderer drawMath;
    private Paint mPaint;

    public MyMath(Context context) {
        super(context);
        initSurface();
    }

    public MyMath(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    /**
     * Reads straight from the renderer, so setDrawMath must have been called first because the
     * field starts null.
     */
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
        setBackgroundColor(Color.TRANSPARENT);
        // Drawing the surface on top of the window, with a transparent pixel format, lets views
        // beneath show through wherever the renderer paints nothing.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        if (this.drawMath != null) {
            try {
                // Size is pushed on every pass, so the renderer always lays out against the view's
                // current bounds, even after a resize.
                drawMath.setContainerHeight(getHeight());
                drawMath.setMaxWidth(getWidth());
                this.drawMath.draw(canvas, mPaint);
            } catch (Exception error) {
                error.printStackTrace();
            }

        }
    }
}
