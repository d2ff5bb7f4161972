/*
 * Runs a first start on a landscape window 891 by 411 dp wide and saves images and view lists of
 * the screens, with no assertions. It builds the launcher while no one is signed in and starts the
 * login activity from the intent that launcher issued. It waits for the login buttons, draws the
 * screen to a PNG and lists its visible views. It then plays as a guest and does the same for the
 * launcher, once the sponsored card shows a player count and the splash is gone.
 */
package org.cyrotor.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;

import org.cyrotor.mobile.ui.AstraLoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start of Astra: its first start with the stand-in cloud, the login screen drawn
 * into target/astra-login.png; then "Jugar sin cuenta", the launcher drawn into target/astra.png;
 * the visible views of both in target/astra-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w891dp-h411dp-land")
public class AstraStart {
    @Test
    public void start() throws Exception {
        // Native graphics set up their decoding on first use: here, before the scenery's worker does.
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.astra_bg_reino);
        AstraApp.start();
        LauncherActivity gated = AstraApp.launcher();
        // With no session the launcher's next started activity is the login screen, and that
        // intent builds the login activity here.
        AstraLoginActivity login = Robolectric.buildActivity(AstraLoginActivity.class,
                shadowOf(gated).getNextStartedActivity()).setup().get();
        AstraApp.await(() -> AstraApp.find(login, "G  Google") != null);
        // One writer collects both screens' view lists, and closing it at the end of the block
        // flushes the file.
        try (PrintWriter views = new PrintWriter("target/astra-views.txt")) {
            draw(login, "target/astra-login.png", views);
            AstraApp.tap(login, "Jugar sin cuenta");
            LauncherActivity launcher = AstraApp.launcher();
            AstraApp.await(() -> ((TextView) launcher.findViewById(R.id.sp_players)).getText().toString().endsWith("jugadores")
                    && launcher.findViewById(R.id.astra_splash).getVisibility() == View.GONE);
            draw(launcher, "target/astra.png", views);
        }
        System.out.println("screens: target/astra-login.png, target/astra.png, views: target/astra-views.txt");
    }

    private static void draw(Activity activity, String file, PrintWriter views) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream png = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        list(decor, "", views);
    }

    private static void list(View view, String indent, PrintWriter out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text views add their text in quotes; each line goes to the file and to standard output,
        // indented two spaces per level of depth.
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
