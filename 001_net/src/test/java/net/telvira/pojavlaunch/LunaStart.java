/*
 * Starts the launcher activity through LunaClientApp and waits until the status text no longer
 * reads the server host string. It then draws the window into a PNG and writes the visible view
 * tree as text. capture draws the decor view into an off-screen bitmap and passes the same decor
 * to list, which walks it depth first.
 */
package net.telvira.pojavlaunch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start of LunaClient: its launcher activity with the stand-in services, once its
 * profile is made and its server's status is in, drawn into
 * target/lunaclient.png, with the visible views listed in target/lunaclient-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class LunaStart {
    @Test
    public void start() throws Exception {
        Activity activity = LunaClientApp.start();
        TextView status = activity.findViewById(R.id.luna_status_text);
        // The wait ends once the status text is anything other than the host string, so the
        // capture always shows the text that replaced it.
        LunaClientApp.await(() -> !status.getText().toString().equals(activity.getString(R.string.luna_server_host)));
        capture(activity, "target/lunaclient");
    }

    /** Draws the window into <name>.png and lists its visible views in <name>-views.txt. */
    static void capture(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, and createBitmap throws if either side is
        // zero, so the window must already be measured.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream png = new FileOutputStream(name + ".png"); PrintWriter views = new PrintWriter(name + "-views.txt")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
            list(decor, "", views);
        }
        System.out.println("screen: " + name + ".png, views: " + name + "-views.txt");
    }

    private static void list(View view, String indent, PrintWriter out) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only positive ids are looked up by entry name; NO_ID (-1) and other non-positive ids
        // print no "#" part.
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Buttons and edit texts extend TextView, so their text is quoted as well; each child
        // prints two spaces deeper than its parent.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
