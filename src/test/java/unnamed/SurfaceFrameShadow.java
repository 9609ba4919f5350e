/*
 * Gives every SurfaceView under Robolectric a holder whose frame is an empty Rect, so the formula
 * views can read a frame while a screen is built.
 */
package unnamed;

import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Robolectric's surface holder has no frame (null), while a device's holder always has one; the
 * formula views' CanvasViewport reads it when a screen is built.
 */
@Implements(SurfaceView.class)
public class SurfaceFrameShadow extends ShadowSurfaceView {
    /**
     * Each shadow keeps one holder, so repeated getHolder calls on a view return the same object.
     */
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Rect getSurfaceFrame() {
            return new Rect();
        }
    };

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
