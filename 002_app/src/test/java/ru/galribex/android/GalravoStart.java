package ru.galribex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.auth.AuthManager;
import app.auth.DeviceKeys;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.android.controller.ActivityController;
import stubs.services.StubServices;

/**
 * The README's start of the Galravo app: MainActivity under Robolectric with the stand-in
 * services, drawn into target/galravo.png, with the texts on its screen listed in
 * target/galravo-views.txt; then, the stand-in's player signed in, started again on its home,
 * drawn into target/galravo-home.png with its texts in target/galravo-home-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class GalravoStart {
    @Rule public final ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @Test
    public void start() throws Exception {
        StubServices.start();
        GalravoStart.phone();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        capture(first.get().getWindow().getDecorView(), "target/galravo");
        first.pause().stop().destroy();

        // The stand-in's player signs in; the app, started again, opens on the home.
        DeviceKeys.install();
        GalravoApp app = (GalravoApp) RuntimeEnvironment.getApplication();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> new AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024", done));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home's animations never rest: Compose's test clock draws it, until its friends have come.
        rule.waitUntil(20_000, () -> !rule.onAllNodes(FiltersKt.hasText("Kirill", false, false), false).fetchSemanticsNodes(true, null).isEmpty());
        capture(home.getWindow().getDecorView(), "target/galravo-home");
    }

    /**
     * The phone's system features, which Robolectric leaves empty: Vulkan 1.1, as a mid-range phone
     * has; and the app's native library folder (here an empty one: no renderer's library is there).
     */
    public static void phone() {
        java.io.File libraries = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "../lib");
        libraries.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libraries.getAbsolutePath();
        FeatureInfo vulkan = new FeatureInfo();
        vulkan.name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION;
        vulkan.version = 0x401000;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(vulkan);
    }

    /** Draws the window into <name>.png and lists the texts of its Compose screen in <name>-views.txt. */
    public static void capture(View decor, String name) throws IOException {
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        try (FileOutputStream png = new FileOutputStream(name + ".png"); PrintWriter out = new PrintWriter(name + "-views.txt")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
            ViewRootForTest root = find(decor);
            if (root != null) list(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), "", out);
        }
        System.out.println("screen: " + name + ".png, texts: " + name + "-views.txt");
    }

    private static ViewRootForTest find(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void list(SemanticsNode node, String indent, PrintWriter out) {
        String line = indent;
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : (List<AnnotatedString>) node.getConfig().get(SemanticsProperties.INSTANCE.getText())) line += "\"" + text.getText() + "\" ";
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            line += "(" + String.join(", ", (List<String>) node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription())) + ")";
        }
        if (!line.trim().isEmpty()) {
            out.println(line);
            System.out.println(line);
        }
        for (SemanticsNode child : node.getChildren()) list(child, line.trim().isEmpty() ? indent : indent + "  ", out);
    }
}
