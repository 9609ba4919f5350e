package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drarovel.calculatepro.Activitys.ActivityConvert;
import com.drarovel.calculatepro.Activitys.MainActivity;
import com.drarovel.calculatepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotCTest {
    static void shot(View root, String f) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    @Test
    public void shots() throws Exception {
        MainActivity main = StandCalculatorFragmentTest.open(MenuMode.CONVERT);
        shot(main.getWindow().getDecorView(), "/tmp/c-work/grid.png");
        main.findViewById(R.id.CONVERT_CURRENCY).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityConvert a = Robolectric.buildActivity(ActivityConvert.class, intent).setup().get();
        StandCalculatorFragmentTest.settle();
        StandCalculatorFragmentTest.find(a.findViewById(R.id.frag_scientific), R.string.mot).performClick();
        StandCalculatorFragmentTest.settle();
        shot(a.getWindow().getDecorView(), "/tmp/c-work/currency.png");
    }
}
