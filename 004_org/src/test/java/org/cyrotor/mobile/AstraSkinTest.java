/*
 * Tests the home's skin panel by calling its JavaScript bridge methods directly and reading the
 * last script the panel sent to its WebView, and tests the skin view by drawing it into a bitmap.
 * setUp reads the bundled steve.png once, and both tests sign in and upload it as the account's
 * skin before building any views. bridge finds the object registered as AstraBridge, invokes a
 * method by name with String parameters only, and lets the looper settle. shown settles the looper
 * and returns the last evaluated script, so awaiting on it observes what the panel last rendered.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;

import org.cyrotor.mobile.cloud.AstraSessionStore;
import org.cyrotor.mobile.ui.AstraSkinPanel;
import org.cyrotor.mobile.ui.AstraSkinView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The home's skin panel, driven through its page's bridge (the page's script does not run here), and the skin view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AstraSkinTest {
    /**
     * Bytes of the bundled skin image: uploaded as the cloud skin and written out as the picked
     * local file.
     */
    private byte[] mSteve;

    @Before
    public void setUp() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("astra_skin/steve.png")) {
            mSteve = in.readAllBytes();
        }
        // Native graphics set up their decoding on first use: here, before the app's workers decode skins.
        BitmapFactory.decodeByteArray(mSteve, 0, mSteve.length);
        AstraApp.start();
    }

    /** What the page's AstraBridge call does. */
    private static void bridge(WebView web, String call, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("AstraBridge");
        // The method is resolved by its name and one String parameter per argument, so only bridge
        // methods that take Strings can be called this way.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method method = bridge.getClass().getMethod(call, types);
        // getMethod finds only public methods, but invoke can still fail when the declaring class
        // is not public; setAccessible avoids that.
        method.setAccessible(true);
        method.invoke(bridge, args);
        AstraApp.idle();
    }

    private static String shown(WebView web) {
        AstraApp.idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void theCloudSkinShowsAPickedOneStaysOnThisDeviceAndRestoreGoesBack() throws Exception {
        AstraApp.signIn();
        AstraSessionStore.client(RuntimeEnvironment.getApplication()).uploadSkin(mSteve, "slim", "Launcher móvil");
        LauncherActivity launcher = AstraApp.launcher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AstraSkinPanel panel = launcher.findViewById(R.id.astra_skin);
        WebView web = (WebView) panel.getChildAt(0);
        assertEquals("file:///android_asset/astra_skin/index.html", shadowOf(web).getLastLoadedUrl());
        bridge(web, "ready");
        // After ready, the panel's script call must end with the model and the source: the
        // uploaded slim skin, from the cloud.
        await(() -> shown(web).endsWith("\"slim\",'cloud')"));

        bridge(web, "choose", "default");
        // Choose opens the library dialog, which lists the cloud upload with a tick; its neutral
        // button starts a document picker, answered with a file holding the same bytes.
        AlertDialog library = (AlertDialog) ShadowDialog.getLatestDialog();
        await(() -> find(library.getWindow().getDecorView(), "Launcher móvil ✓") != null);
        library.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AstraApp.idle();
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File picked = new File(launcher.getCacheDir(), "mine.png");
        Files.write(picked.toPath(), mSteve);
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A picked file is shown as a local skin with the default model, and restore brings back
        // the cloud skin.
        await(() -> shown(web).endsWith("\"default\",'local')"));

        bridge(web, "restore");
        await(() -> shown(web).endsWith("\"slim\",'cloud')"));
    }

    @Test
    public void theSkinViewDrawsThePlayersFrontFromTheirPublicSkin() throws Exception {
        AstraApp.signIn();
        AstraSessionStore.client(RuntimeEnvironment.getApplication()).uploadSkin(mSteve, "classic", "Frente");
        Activity host = Robolectric.setupActivity(Activity.class);
        AstraSkinView view = new AstraSkinView(host, null);
        // A plain activity hosts the view at 16 by 32 pixels, the same size as the bitmap it is
        // drawn into.
        host.setContentView(view, new android.view.ViewGroup.LayoutParams(16, 32));
        AstraApp.idle();
        Bitmap sprite = Bitmap.createBitmap(16, 32, Bitmap.Config.ARGB_8888);
        view.setPlayer("Nova");
        // The player's skin is fetched in the background, so drawing repeats until the pixel at
        // (8, 4) has the expected colour.
        await(() -> {
            view.draw(new Canvas(sprite));
            return sprite.getPixel(8, 4) == 0xFF3A6BC8;
        });
    }
}
