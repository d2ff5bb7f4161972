package net.telvira.pojavlaunch.minecsay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.modloaders.FabricVersion;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModloaderDownloadListener;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Minecsay's hub: the section "instances" (the instance library: pick one, or download a game
 * version) or "mods" (the mod browser of MinecsayMods, for the instance given).
 */
public class MinecsayHubActivity extends AppCompatActivity {
    public static void open(Activity a, String section) {
        open(a, section, null);
    }

    public static void open(Activity a, String section, String profileId) {
        a.startActivity(new Intent(a, MinecsayHubActivity.class).putExtra("section", section).putExtra("profile", profileId));
    }

    /** A loader for the current instance: the newest stable Fabric or Quilt for its game version; then the screen is built again. */
    public static void loaders(Activity a) {
        String[] loaders = {"Fabric", "Quilt"};
        new AlertDialog.Builder(a).setTitle("选择加载器").setItems(loaders, (d, which) -> PojavApplication.sExecutorService.execute(() -> {
            try {
                String id = MinecsayData.current();
                MinecraftProfile profile = MinecsayData.profile(id);
                FabriclikeUtils utils = which == 0 ? FabriclikeUtils.FABRIC_UTILS : FabriclikeUtils.QUILT_UTILS;
                String loader = null;
                for (FabricVersion version : utils.downloadLoaderVersions(profile.lastVersionId)) {
                    if (loader == null || version.stable) loader = version.version;
                    if (version.stable) break;
                }
                ModLoader modLoader = new ModLoader(which == 0 ? ModLoader.MOD_LOADER_FABRIC : ModLoader.MOD_LOADER_QUILT,
                        loader, profile.lastVersionId);
                modLoader.getDownloadTask(new ModloaderDownloadListener() {
                    @Override
                    public void onDownloadFinished(java.io.File installer) {
                        profile.lastVersionId = modLoader.getVersionId();
                        LauncherProfiles.write();
                        MinecsayUpdate.ui(a, () -> {
                            Toast.makeText(a, "已安装 " + modLoader.getVersionId(), Toast.LENGTH_LONG).show();
                            a.recreate();
                        });
                    }

                    @Override
                    public void onDataNotAvailable() {
                        MinecsayUpdate.ui(a, () -> Toast.makeText(a, "加载器不可用", Toast.LENGTH_LONG).show());
                    }

                    @Override
                    public void onDownloadError(Exception e) {
                        MinecsayUpdate.ui(a, () -> Toast.makeText(a, "安装未完成：" + MinecsayUpdate.friendly(e), Toast.LENGTH_LONG).show());
                    }
                }).run();
            } catch (Exception e) {
                MinecsayUpdate.ui(a, () -> Toast.makeText(a, "安装未完成：" + MinecsayUpdate.friendly(e), Toast.LENGTH_LONG).show());
            }
        })).show();
    }

    public int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public void error(Exception e) {
        Toast.makeText(this, MinecsayUpdate.friendly(e), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        if ("mods".equals(getIntent().getStringExtra("section"))) {
            MinecsayMods.render(this, root, getIntent().getStringExtra("profile"));
        } else {
            instances(root);
        }
        MinecsayTheme.apply(root);
    }

    /** The instances, each picked with a tap; and the version catalog to make one. */
    private void instances(LinearLayout root) {
        TextView title = new TextView(this);
        title.setText("实例库");
        title.setTextSize(22);
        root.addView(title);
        LauncherProfiles.load();
        for (Map.Entry<String, MinecraftProfile> entry : LauncherProfiles.mainProfileJson.profiles.entrySet()) {
            Button row = new Button(this);
            row.setAllCaps(false);
            row.setText(entry.getValue().lastVersionId == null ? entry.getValue().name
                    : entry.getValue().name + " · " + entry.getValue().lastVersionId);
            row.setOnClickListener(v -> {
                try {
                    MinecsayData.select(entry.getKey());
                    finish();
                } catch (Exception e) {
                    error(e);
                }
            });
            root.addView(row);
        }
        Button download = new Button(this);
        download.setText("下载游戏");
        download.setOnClickListener(v -> MinecsayVersions.show(this, this::finish));
        root.addView(download);
    }
}
