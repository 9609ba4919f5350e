package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SurfaceFrameShadow.class)
public class GraphListShotTmp {
    static void shot(android.app.Activity a, String f) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(f)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void list() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.lv_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (item.getTag(R.id.id_send_object) == MenuMode.GRAPH) menu.performItemClick(item, i, 0);
        }
        for (int i = 0; i < 8; i++) { Thread.sleep(15); shadowOf(Looper.getMainLooper()).idle(); }
        shot(main, "target/graph-list.png");
        ListView list = main.findViewById(R.id.lv_graph);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        GraphActivity g = Robolectric.buildActivity(GraphActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 8; i++) { Thread.sleep(15); shadowOf(Looper.getMainLooper()).idle(); }
        shot(g, "target/graph-quad.png");
    }
}
