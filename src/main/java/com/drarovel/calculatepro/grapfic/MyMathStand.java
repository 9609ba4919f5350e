/*
 * A transparent top-layer surface that paints a FormulaDrawer. The drawer is injected with
 * setDrawStand. Every draw pass sets the drawer's view height and width, then calls its draw with
 * a shared anti-aliased Paint. refreshStand resets the drawer's offset, and getListPoint exposes
 * its point list. Both of these need the drawer to be set first.
 */
package com.drarovel.calculatepro.grapfic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import unnamed.FormulaDrawer;
import unnamed.MathUtils;

/**
 * Widget de fórmula estándar
 * Superficie transparente que dibuja el contenido de un FormulaDrawer.
 */
public class MyMathStand extends SurfaceView {

    private FormulaDrawer drawStand;
    private Paint mPaint;

    public MyMathStand(Context context) {
        super(context);
        initSurface();
    }

    public MyMathStand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    public List<PointF> getListPoint() {
        return drawStand.getListPoint();
    }

    public void setDrawStand(FormulaDrawer drawStand) {
        this.drawStand = drawStand;
    }

    /**
     * Calls resetOffset on the drawer. Like getListPoint, it dereferences the field without a null
     * check.
     */
    public void refreshStand(){
        drawStand.resetOffset();
    }
    private void initSurface() {
        setBackgroundColor(Color.TRANSPARENT);
        setZOrderOnTop(true);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        if (this.drawStand != null) {
            try {
                // Height and width must be set before draw, so the drawer works with this pass's
                // bounds.
                drawStand.setViewHeight(getHeight());
                drawStand.setViewWidth(getWidth());
                this.drawStand.draw(canvas,mPaint);
            } catch (Exception error) {
                // Only the exception message is logged through MathUtils. The drawer's painting is
                // skipped for this pass, and the view stays alive.
                MathUtils.logError("Error: " + error.getMessage());
            }
        }
    }
}
