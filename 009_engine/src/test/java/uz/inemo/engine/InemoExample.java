/*
 * Runs the engine as a launcher would on a 640x360 dp activity: four icon buttons drawn into a
 * content frame, then storage, the graphics choice, JVM flags and the process environment, each
 * printed, then the loading overlay. The screen is drawn into PNGs twice: once after one second
 * with the overlay up, and once after the overlay's time limit has passed.
 */
package uz.inemo.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's example: does a launcher's part on a real activity, as its launch path and its
 * control buttons would, and prints what it got; the screen goes to target/inemo-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "uz.inemo.engine", qualifiers = "w640dp-h360dp") // its clock is the looper's
public class InemoExample {
    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout controls = new FrameLayout(activity);
        controls.setBackgroundColor(0xFF1E2430);
        activity.setContentView(controls);
        // Keys 32, 340, -3 and 256 show which of them get an icon and which keep their "key N"
        // label.
        for (int key : new int[] {32, 340, -3, 256}) {
            // drawButtonIcon is not called by the button itself, so this subclass draws the icon
            // after the normal text pass.
            TextView button = new InemoEngineTest.ControlButton(activity, new int[] {key}, "key " + key) {
                @Override
                protected void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    BedrockControlIcons.drawButtonIcon(this, canvas);
                }
            };
            BedrockControlIcons.prepareButtonText(button);
            controls.addView(button, new FrameLayout.LayoutParams(120, 120));
            // After each add, the child count is 1 to 4, which places the 120-wide buttons at x =
            // 10, 140, 270 and 400, leaving a 10-pixel gap between them.
            button.setTranslationX(controls.getChildCount() * 130 - 120);
        }

        InemoStorage storage = new InemoStorage(activity);
        InemoGraphicsEngine graphics = new InemoGraphicsEngine(storage);
        // 4200 lies between 3501 and 5500, which the engine test maps to Zink on Vulkan at 65%.
        graphics.configureAdaptiveGraphics(4200);
        InemoJVMManager jvm = new InemoJVMManager(activity, storage);
        System.out.println("storage:  " + storage.getInemoRoot());
        System.out.println("renderer: " + graphics.getActiveRenderer() + " at " + graphics.getResolutionScalePercent() + "%");
        // A request of 0 leaves the heap size to the device's RAM.
        System.out.println("jvm:      " + jvm.buildOptimalJVMFlags("", 0));
        System.out.println("env:      " + new InemoProcessEngine(activity, storage, jvm, graphics)
                .buildProcessEnvironment(new File(storage.getRuntimesDir(), "jre-21")));

        InemoLoadingOverlay.attach(activity);
        // One second is well inside the time limit, so the overlay is still shown here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        System.out.println("overlay:  " + (decor.findViewWithTag("inemo_loading_overlay") != null ? "shown" : "absent"));
        // The decor's size comes from the w640dp-h360dp qualifier.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream png = new FileOutputStream("target/inemo-example.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(33)); // no ready line: the time limit
        // The same bitmap is reused, so this second capture paints over the first one.
        decor.draw(new Canvas(screen));
        try (FileOutputStream png = new FileOutputStream("target/inemo-example-controls.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("after 33s: overlay " + (decor.findViewWithTag("inemo_loading_overlay") != null ? "shown" : "gone")
                + "; screens in target/inemo-example.png and target/inemo-example-controls.png");
    }
}
