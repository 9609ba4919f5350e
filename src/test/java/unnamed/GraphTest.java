/*
 * Exercises each graph kind by opening GraphActivity from the Intent the GRAPH list fires and
 * typing terms on its keypad. The surface is drawn into a Canvas subclass that records every
 * drawText string and drawPoint position in the test's lists. Assertions look for labels such as
 * the equation, roots or centre among the recorded texts, and compare point positions before and
 * after touch gestures. draw clears the lists between two frames so only the second, already
 * scaled frame is checked. It runs on a daemon thread so a drawing loop fails instead of hanging.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.StandCalculatorFragmentTest.find;
import static unnamed.StandCalculatorFragmentTest.settle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drarovel.calculatepro.Activitys.GraphActivity;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Each chart kind opened from the drawer's GRAPH list, its terms typed on the keypad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SurfaceFrameShadow.class)
public class GraphTest {
    /**
     * Filled by the recording canvas in draw and cleared before its second frame, so these lists
     * hold only the latest frame's output.
     */
    private final List<String> texts = new ArrayList<>();
    private final List<PointF> points = new ArrayList<>();

    /** Drawer → GRAPH → row of the list → the Intent it starts → GraphActivity. */
    private GraphActivity open(int row) throws InterruptedException {
        MainActivity main = StandCalculatorFragmentTest.open(MenuMode.GRAPH);
        ListView list = main.findViewById(R.id.lv_graph);
        // The GRAPH list offers five kinds. The tests use rows 0 to 4 for the line, parabola,
        // cubic, circle and exponential.
        assertEquals(5, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // The activity is built from the exact Intent the row fired, so its extras reach
        // GraphActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        settle();
        return graph;
    }

    private void type(GraphActivity graph, int... keys) throws InterruptedException {
        for (int id : keys) {
            // find is the shared key lookup, and each click is settled before the next.
            find(graph.findViewById(R.id.keyboard), id).performClick();
            settle();
        }
    }

    /** Draws the plot twice (the first frame fits the scale) on a thread, so a hang fails. */
    private void draw(final GraphActivity graph) throws InterruptedException {
        // Only text and points are captured. The overrides do not call super, so text and points
        // never reach the bitmap, while every other drawing call still paints.
        final Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawPoint(float x, float y, Paint paint) {
                points.add(new PointF(x, y));
            }
        };
        Thread thread = new Thread(() -> {
            // The first frame fits the scale, and its output is dropped.
            graph.drawingSurface.draw(canvas);
            texts.clear();
            points.clear();
            graph.drawingSurface.draw(canvas);
        });
        thread.setDaemon(true);
        thread.start();
        // Both frames together get up to 60 s.
        thread.join(60000);
        assertFalse("drawing never ends", thread.isAlive());
    }

    private static MotionEvent twoFingers(float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit at x = 300 and 300 + span, both at y 400. Sending span 100 and then
            // 400 spreads them apart, which is an outward pinch.
            coords[i].x = 300 + i * span;
            coords[i].y = 400;
        }
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void lineShowsItsAxisCrossingsAndZooms() throws Exception {
        GraphActivity graph = open(0);
        // Typing 2, next2 and 1 gives y = 2x + 1, which crosses the x axis at x = −0.5.
        type(graph, R.string.hai, R.string.next2, R.string.mot);
        draw(graph);
        assertTrue(texts.toString(), texts.contains("y = 2x + 1"));
        assertTrue(texts.toString(), texts.contains("-0.5"));
        // Points (0, 1) and (-0.5, 0), one unit as many pixels on both axes.
        PointF onY = points.get(0), onX = points.get(1);
        // From (0, 1) to (−0.5, 0), pixel run over pixel rise is 0.5 only when one unit takes as
        // many pixels across as up.
        assertEquals(0.5, (onY.x - onX.x) / (onX.y - onY.y), 1e-3);
        // One finger pans it.
        graph.drawingSurface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
        // Moving one finger from x 100 to 150 pans by 50 px, so the y-axis crossing point moves
        // right by 50.
        graph.drawingSurface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 400, 0));
        draw(graph);
        assertEquals(onY.x + 50, points.get(0).x, 1);
        // A pinch zoom redraws it without hanging.
        graph.drawingSurface.dispatchTouchEvent(twoFingers(100));
        graph.drawingSurface.dispatchTouchEvent(twoFingers(400));
        settle();
        draw(graph);
        assertTrue(texts.toString(), texts.contains("y = 2x + 1"));
    }

    @Test
    public void parabolaShowsRootsAndVertex() throws Exception {
        GraphActivity graph = open(1);
        // Skipping two terms and typing −4 gives y = x² − 4, with roots ±2 and vertex (0, −4).
        type(graph, R.string.next2, R.string.next2, R.string.tru, R.string.bon);
        draw(graph);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "y = x^2 -4", "A (0 , -4)", "X1 = -2", "X2 = 2")));
    }

    @Test
    public void cubicShowsRootsExtremaAndInflection() throws Exception {
        GraphActivity graph = open(2);
        // The same keys on the cubic give y = x³ − x, with roots −1, 0 and 1 and the point U at
        // the origin.
        type(graph, R.string.next2, R.string.next2, R.string.tru, R.string.mot);
        draw(graph);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "y = x^3 -1x", "X1 = 1", "X3 = -1", "U (0 , 0)")));
    }

    /** A is the circle's first term: 0 stays 0 there, and -4 puts the centre at (2, 0). */
    @Test
    public void circleShowsCentreAndRadius() throws Exception {
        GraphActivity graph = open(3);
        draw(graph);
        // With no term typed yet, the circle's equation still has the 0 on its right.
        assertTrue(texts.toString(), texts.contains("x^2 + y^2 = 0"));
        type(graph, R.string.tru, R.string.bon);
        draw(graph);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "x^2 + y^2 -4x = 0", "I (2 , 0)", "R =2")));
        // The keypad is hidden before the whole window is drawn. The PNG written to
        // target/graph-circle.png is not asserted on.
        graph.findViewById(R.id.btn_hide).performClick();
        settle();
        View root = graph.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/graph-circle.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The hide/show button toggles the keypad; back first hides it, then finishes.
        View keypad = graph.findViewById(R.id.keyboard);
        assertEquals(View.GONE, keypad.getVisibility());
        graph.findViewById(R.id.btn_hide).performClick();
        assertEquals(View.VISIBLE, keypad.getVisibility());
        graph.onBackPressed();
        assertEquals(View.GONE, keypad.getVisibility());
        assertFalse(graph.isFinishing());
        graph.onBackPressed();
        assertTrue(graph.isFinishing());
    }

    @Test
    public void exponentialKeepsDrawingAfterZoom() throws Exception {
        GraphActivity graph = open(4);
        // Typing 2 gives y = 2^x. The pinch from 20 to 400 px spreads the fingers before the plot
        // is drawn.
        type(graph, R.string.hai);
        graph.drawingSurface.dispatchTouchEvent(twoFingers(20));
        graph.drawingSurface.dispatchTouchEvent(twoFingers(400));
        draw(graph);
        assertTrue(texts.toString(), texts.contains("y = 2^x"));
    }
}
