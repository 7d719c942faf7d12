/*
 * Boots MainActivity against the JSON file under stubs and keeps idling the main looper until the
 * home fragment fills the container. It then walks the decor view tree depth-first, printing each
 * shown, non-empty text. Finally it draws that same tree into an ARGB bitmap and writes it out as
 * a PNG. The wait gives up after 400 rounds of 25 ms real sleep, about ten seconds, and goes on
 * with whatever screen is present.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.whitevpn.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.config.AppConfig;
import app.home.HomeFragment;

/**
 * Starts the program under Robolectric with the config server's stand-in, prints the home
 * screen's visible texts and writes target/screen.png. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // A relative file path resolved against the working directory, so the test has to run from
        // the project root, where stubs/ and target/ exist.
        AppConfig.configUrl = new File("stubs/app_data.json").toURI().toString();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop ends early once the container holds a HomeFragment; if that never happens, the
        // output shows whatever fragment or screen is there after roughly 400 × 25 ms = 10 s.
        for (int i = 0; i < 400 && !(activity.getSupportFragmentManager().findFragmentById(com.whitevpn.free.proxyandvpn.R.id.container) instanceof HomeFragment); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // The size comes from the decor view as laid out by setup(); a zero width or height would
        // make createBitmap throw, so drawing only works after a layout pass.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so texts inside hidden branches are
        // not printed, although the walk below still descends into them.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof test sits in the loop condition, so for a leaf view the loop body runs
        // zero times and the recursion stops.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
