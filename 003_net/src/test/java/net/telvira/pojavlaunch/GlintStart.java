/*
 * Starts the launcher with Robolectric's native graphics on a landscape screen of 891 by 411 dp.
 * It draws the window's decor view into a bitmap and saves it as target/glint.png. It then writes
 * the tree of visible views, with any text, to target/glint-views.txt and to standard output.
 */
package net.telvira.pojavlaunch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start of Glint: its launcher with the stand-in services, its home drawn into
 * target/glint.png, its visible views in target/glint-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w891dp-h411dp-land")
public class GlintStart {
    @Test
    public void start() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        View decor = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must already be set up
        // by GlintApp.start; with a zero size, createBitmap would throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream png = new FileOutputStream("target/glint.png"); PrintWriter views = new PrintWriter("target/glint-views.txt")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
            list(decor, "", views);
        }
        System.out.println("screen: target/glint.png, views: target/glint-views.txt");
    }

    private static void list(View view, String indent, PrintWriter out) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView's text follows its class name in quotes, and the indent grows by two spaces
        // at each level.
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
