/*
 * A transparent surface drawn above the window that hands each draw pass's Canvas to a GraphLayer
 * set through setCommand. It owns no Paint and passes no size, so the layer decides what to paint
 * and where. Until a layer is set, only the base view is drawn.
 */
package com.drarovel.calculatepro.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.SurfaceView;

import unnamed.GraphLayer;

/**
 * Capa de dibujo para gráficos
 * Superficie transparente que delega el dibujo en un GraphLayer.
 */
public class DrawingSurface extends SurfaceView {

    private GraphLayer command;

    public DrawingSurface(Context context) {
        super(context);
        initSurface();
    }

    public DrawingSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurface();
    }

    private void initSurface() {
        setBackgroundColor(Color.TRANSPARENT);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public void setCommand(GraphLayer command) {
        this.command = command;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        // There is no try/catch here, unlike in the formula views, so an exception thrown by the
        // layer propagates out of draw.
        if(command!=null) command.draw(canvas);

    }
}
