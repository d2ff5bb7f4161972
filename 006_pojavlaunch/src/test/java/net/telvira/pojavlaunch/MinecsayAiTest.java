package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Minecsay's AI card on the launcher's home: a wish becomes a plan, confirmed when it changes things, run, then summed up. */
@RunWith(RobolectricTestRunner.class)
public class MinecsayAiTest {
    /** The launcher's home with its AI card, the wish typed and sent; the card. */
    private static LinearLayout ask(String wish) throws Exception {
        MinecsayApp.grantAll();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        MinecsayApp.await(() -> ExtraCore.getValue("release_table") != null);
        ArrayList<View> found = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(found, "让 AI 帮我", View.FIND_VIEWS_WITH_TEXT);
        Button go = (Button) found.get(0);
        LinearLayout card = (LinearLayout) go.getParent();
        ((EditText) card.getChildAt(2)).setText(wish);
        go.performClick();
        return card;
    }

    private static MinecraftProfile created(String version) {
        LauncherProfiles.load();
        for (MinecraftProfile profile : LauncherProfiles.mainProfileJson.profiles.values()) {
            if (version.equals(profile.lastVersionId) && profile.gameDir.contains("instances")) return profile;
        }
        return null;
    }

    @Test
    public void wishBecomesConfirmedPlanThatCreatesTheInstanceAndSetsItsPreset() throws Exception {
        LinearLayout card = ask("建个 1.20.1 实例，调成流畅");
        MinecsayApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MinecraftProfile created = created("1.20.1");
        assertEquals("Minecraft 1.20.1", created.name);
        String options = new String(Files.readAllBytes(new File(created.gameDir, "options.txt").toPath()), "UTF-8");
        assertTrue(options, options.contains("renderDistance:"));
        TextView title = (TextView) card.getChildAt(0);
        MinecsayApp.await(() -> title.getText().toString().equals("完成 2 步"));
    }

    @Test
    public void planWithoutAnInstanceAsksForOneThenTunesAndLaunchesIt() throws Exception {
        MinecsayApp.grantAll();
        LauncherProfiles.load();
        MinecraftProfile survival = MinecraftProfile.createTemplate();
        survival.name = "生存";
        survival.lastVersionId = "1.20.1";
        survival.gameDir = "./survival";
        LauncherProfiles.mainProfileJson.profiles.put("survival", survival);
        LauncherProfiles.write();
        LinearLayout card = ask("调成流畅再启动");
        ExtraCore.setValue("mojang_login_todo", new String[] {"Alex", ""});
        MinecsayApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Minecraft", picker.getAdapter().getItem(0));
        assertEquals("生存", picker.getAdapter().getItem(1));
        picker.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String options = new String(Files.readAllBytes(new File(Tools.DIR_GAME_HOME, "survival/options.txt").toPath()), "UTF-8");
        assertTrue(options, options.contains("renderDistance:"));
        assertEquals("survival", LauncherPreferences.DEFAULT_PREF.getString("currentProfile", ""));
        Intent game = shadowOf((Activity) card.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Alex", game.getStringExtra("account"));
        TextView title = (TextView) card.getChildAt(0);
        MinecsayApp.await(() -> title.getText().toString().equals("完成 2 步"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void versionCatalogOpensUnconfirmedAndCreatesTheInstanceThePlayerPicks() throws Exception {
        ask("打开版本目录");
        MinecsayApp.await(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getCount() > 0);
        View catalog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(catalog, EditText.class).setText("1.21.1");
        ListView versions = find(catalog, ListView.class);
        assertEquals(1, versions.getCount());
        versions.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MinecraftProfile created = created("1.21.1");
        assertEquals("Minecraft 1.21.1", created.name);
        String key = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "");
        assertEquals(new File(Tools.DIR_GAME_HOME, "instances/" + key), new File(created.gameDir));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "minecsay-versions.json").isFile());
    }

    @Test
    public void themeWishRepaintsTheLauncherOnceConfirmed() throws Exception {
        LinearLayout card = ask("换成苔原主题");
        MinecsayApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xffedf2ef, ((ColorDrawable) card.getRootView().getBackground()).getColor());
    }
}
