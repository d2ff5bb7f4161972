/*
 * Builds the storage-gate activity under Robolectric with native graphics on a 411 by 891 dp
 * screen, after starting the test services. It then draws the whole decor view into a bitmap and
 * saves it as a PNG. In the same pass it writes an indented tree of the visible views, with each
 * TextView's text, both to a text file and to standard output. The main looper must be idled
 * before drawing, so that posted layout work has run and the decor has its final size.
 */
package net.telvira.pojavlaunch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.services.StubServices;

/**
 * The README's start of Minecsay: its launcher activity (the permission and storage gate) with the
 * stand-in services, drawn into target/minecsay.png, its visible views in target/minecsay-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MinecsayStart {
    @Test
    public void start() throws Exception {
        StubServices.start();
        // setup() drives the activity through create, start, resume and visible, so its window's
        // decor view is attached before it is measured.
        Activity activity = Robolectric.buildActivity(TestStorageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; createBitmap throws if either side is zero,
        // so this relies on the idle above having laid the window out.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream png = new FileOutputStream("target/minecsay.png"); PrintWriter views = new PrintWriter("target/minecsay-views.txt")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
            list(decor, "", views);
        }
        System.out.println("screen: target/minecsay.png, views: target/minecsay-views.txt");
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped along with all its children, and
     * each level adds two spaces of indent. For example, a TextView two groups below the decor
     * prints as four spaces, its class name, then its text in quotes.
     */
    private static void list(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + text);
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
