/*
 * Runs the launcher activity as a demonstration rather than a check. It starts NewsServer and
 * builds MainActivity, then waits until the home pager has children and the search icon and
 * weather block are visible. It then prints every visible text and saves a screenshot. NATIVE
 * graphics mode makes Robolectric render real pixels, so target/home.png shows the drawn screen.
 */
package ac.news.almamlaka;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import ac.news.almamlaka.ui.Activites.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: runs the launcher activity under Robolectric against the news API stand-in (README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Sends Robolectric's log output to standard output, so the app's logs appear next to the
        // printed texts.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        System.out.println("news API stand-in at " + NewsServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        NewsServer.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
                && activity.findViewById(R.id.imageSearch).getVisibility() == View.VISIBLE);
        NewsServer.waitFor(() -> activity.findViewById(R.id.weatherReltive).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Sized from the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as target/home.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the descent, so nothing inside an INVISIBLE or GONE
        // group is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
