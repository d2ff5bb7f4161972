package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Minecsay's AI card on the launcher's home: a wish becomes a plan, confirmed, run, then summed up. */
@RunWith(RobolectricTestRunner.class)
public class MinecsayAiTest {
    @Test
    public void wishBecomesConfirmedPlanThatCreatesTheInstanceAndSetsItsPreset() throws Exception {
        MinecsayApp.grantAll();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MinecsayApp.await(() -> ExtraCore.getValue("release_table") != null);
        View home = launcher.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        home.findViewsWithText(found, "让 AI 帮我", View.FIND_VIEWS_WITH_TEXT);
        Button go = (Button) found.get(0);
        android.widget.LinearLayout card = (android.widget.LinearLayout) go.getParent();
        ((EditText) card.getChildAt(2)).setText("建个 1.20.1 实例，调成流畅");
        go.performClick();
        MinecsayApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LauncherProfiles.load();
        MinecraftProfile created = null;
        for (MinecraftProfile profile : LauncherProfiles.mainProfileJson.profiles.values()) {
            if ("1.20.1".equals(profile.lastVersionId) && profile.gameDir.contains("instances")) created = profile;
        }
        assertEquals("Minecraft 1.20.1", created.name);
        String options = new String(Files.readAllBytes(new File(created.gameDir, "options.txt").toPath()), "UTF-8");
        assertTrue(options, options.contains("renderDistance:"));
        TextView title = (TextView) card.getChildAt(0);
        MinecsayApp.await(() -> title.getText().toString().equals("完成 2 步"));
    }
}
