/*
 * Shows a dialog for picking a game version from a JSON version catalog and turns the pick into a
 * new launcher profile with its own game directory. The catalog is first read from a cache file in
 * app storage and rendered at once. A single background thread then refreshes it from a network
 * manifest, rewrites the cache, publishes the parsed list to ExtraCore and re-renders on the UI
 * thread if the dialog is still open. One shared render closure rebuilds the rows from the current
 * tab, search text and catalog, and fills the filtered list that item clicks index into.
 */
package net.telvira.pojavlaunch.minecsay;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.telvira.pojavlaunch.JMinecraftVersionList;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MinecsayVersions {
    /**
     * A single-thread executor, so manifest downloads started by repeated opens of the dialog run
     * one after another.
     */
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor();
    /**
     * Shared across calls. It starts empty, is replaced by the cached file's versions array and
     * then by the downloaded one, and render reads whichever is current.
     */
    private static JSONArray catalog = new JSONArray();

    public static void show(Activity activity, Runnable profileSelected) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 12, 24, 12);
        EditText search = new EditText(activity);
        search.setHint("搜索版本号");
        search.setSingleLine(1 == 1);
        root.addView(search);
        LinearLayout tabBar = new LinearLayout(activity);
        HorizontalScrollView tabScroll = new HorizontalScrollView(activity);
        tabScroll.addView(tabBar);
        root.addView(tabScroll);
        TextView status = new TextView(activity);
        root.addView(status);
        ListView list = new ListView(activity);
        // -1 is MATCH_PARENT for the width. The height is fixed at 42% of the screen height, so a
        // 2000 px screen gives an 840 px list.
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.42)));
        root.addView(list);
        // One-element arrays let the lambdas below change the current tab, and let render refer to
        // itself before it is assigned.
        final String[] tab = {"release"};
        final String[] names = {"正式版", "快照", "测试版", "愚人节", "远古"};
        // ids lines up index by index with names and with the group names returned by group().
        final String[] ids = {"release", "snapshot", "preview", "april", "legacy"};
        // Must stay in the same order as the adapter rows, because the item click listener looks
        // up its position here.
        final List<JSONObject> filtered = new ArrayList<>();
        final Runnable[] render = new Runnable[1];
        render[0] = () -> {
            filtered.clear();
            for (int i = 0; i < catalog.length(); i++) {
                JSONObject v = catalog.optJSONObject(i);
                // The search is a case-insensitive substring match on the id. An empty search
                // keeps every version in the tab.
                if (v != null && tab[0].equals(group(v)) && v.optString("id").toLowerCase().contains(search.getText().toString().toLowerCase())) {
                    filtered.add(v);
                }
            }
            List<String> names2 = new ArrayList<>();
            for (JSONObject v : filtered) {
                // Each row shows the id and the date part of releaseTime before the T, so
                // 2024-06-13T08:24:03+00:00 shows as 2024-06-13.
                names2.add(v.optString("id") + "\n" + v.optString("releaseTime").split("T")[0]);
            }
            list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names2));
            status.setText(filtered.size() + " 个版本");
        };
        for (int i = 0; i < names.length; i++) {
            final String id = ids[i];
            Button b = new Button(activity);
            b.setText(names[i]);
            b.setAllCaps(false);
            tabBar.addView(b);
            b.setOnClickListener(x -> {
                tab[0] = id;
                render[0].run();
            });
        }
        search.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            // Re-filters on every keystroke.
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                render[0].run();
            }

            public void afterTextChanged(android.text.Editable s) {
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("下载游戏").setView(root).setNegativeButton("关闭", null).create();
        // position refers to filtered as built by the most recent render.
        list.setOnItemClickListener((parent, view, position, id) -> {
            final String version = filtered.get(position).optString("id");
            EditText name = new EditText(activity);
            name.setText("Minecraft " + version);
            new AlertDialog.Builder(activity).setTitle("创建 " + version + " 实例").setMessage("使用独立目录保存游戏与存档。点击启动后会下载、校验游戏和所需 Java。测试版本请勿打开重要存档。").setView(name).setPositiveButton("创建实例", (d, b) -> {
                String n = name.getText().toString().trim();
                // result starts as the error text and is replaced only after the profile is saved,
                // so a single toast covers both outcomes.
                String result = "实例名称须为 1–60 个字符";
                // Length is checked after trim, so a name made only of spaces is rejected.
                boolean ok = n.length() >= 1 && n.length() <= 60;
                if (ok) {
                    MinecraftProfile p = MinecraftProfile.createTemplate();
                    p.name = n;
                    p.lastVersionId = version;
                    // One random UUID serves as the profile key and as the instance directory
                    // name, so each instance gets separate saves.
                    String uuid = UUID.randomUUID().toString();
                    p.gameDir = Tools.DIR_GAME_HOME + "/instances/" + uuid;
                    new java.io.File(p.gameDir).mkdirs();
                    // Profiles are loaded, the new entry is put, and then the set is written, in
                    // that order.
                    LauncherProfiles.load();
                    LauncherProfiles.mainProfileJson.profiles.put(uuid, p);
                    LauncherProfiles.write();
                    // The new profile becomes current before the caller's callback runs and the
                    // download dialog closes.
                    LauncherPreferences.DEFAULT_PREF.edit().putString("currentProfile", uuid).apply();
                    profileSelected.run();
                    dialog.dismiss();
                    result = "实例已创建，点击启动准备游戏";
                }
                Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            }).setNegativeButton("取消", null).show();
        });
        // A missing, unreadable or malformed cache is ignored, and the catalog keeps its previous
        // contents, which are empty on the first run.
        try {
            File saved = new File(activity.getFilesDir(), "minecsay-versions.json");
            if (saved.isFile()) {
                catalog = new JSONObject(new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8")).getJSONArray("versions");
            }
        } catch (Exception ignored) {
        }
        // Renders immediately from whatever catalog exists, so the dialog has content while the
        // refresh runs.
        render[0].run();
        dialog.show();
        WORK.execute(() -> {
            try {
                String body = downloadManifest();
                catalog = new JSONObject(body).getJSONArray("versions");
                // The same body is parsed twice: as a JSONArray for this dialog, and through Gson
                // into JMinecraftVersionList stored under release_table.
                ExtraCore.setValue("release_table", Tools.GLOBAL_GSON.fromJson(body, JMinecraftVersionList.class));
                // The cache is written only after the body has parsed, so a failed download leaves
                // the previous cache untouched.
                try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "minecsay-versions.json"))) {
                    out.write(body.getBytes("UTF-8"));
                }
                MinecsayUpdate.ui(activity, () -> {
                    // Skips the re-render if the user closed the dialog in the meantime.
                    if (dialog.isShowing()) render[0].run();
                });
            } catch (Exception e) {
                // Any failure in download, parse or cache write only changes the status line and
                // keeps the current list.
                MinecsayUpdate.ui(activity, () -> status.setText("暂时无法刷新，使用已缓存版本"));
            }
        });
    }

    /**
     * Checks run in order. A listed id is april regardless of its type. Next, an old_ type is
     * legacy and a release type is release. An id containing pre, -rc or experimental in any case
     * is preview, and everything else is a snapshot. For example, 1.20-pre1 with type snapshot
     * gives preview.
     */
    static String group(JSONObject v) {
        String id = v.optString("id"), t = v.optString("type");
        if (Arrays.asList("26w14a", "25w14craftmine", "24w14potato", "23w13a_or_b", "22w13oneblockatatime", "20w14infinite", "3D Shareware v1.34", "1.RV-Pre1", "15w14a").contains(id))
            return "april";
        if (t.startsWith("old_")) return "legacy";
        if (t.equals("release")) return "release";
        if (id.toLowerCase().contains("pre") || id.toLowerCase().contains("-rc") || id.toLowerCase().contains("experimental"))
            return "preview";
        return "snapshot";
    }

    /**
     * Tries the two hosts in order and returns the first body that parses as a JSON object. If
     * both fail, it throws the last exception.
     */
    private static String downloadManifest() throws Exception {
        Exception last = null;
        for (String base : new String[]{"https://bmclapi2.bangbang93.com", "https://piston-meta.mojang.com"}) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base + "/mc/game/version_manifest_v2.json").openConnection();
                // Timeouts apply to each host attempt separately.
                c.setConnectTimeout(8000);
                c.setReadTimeout(10000);
                try (InputStream in = c.getInputStream(); ByteArrayOutputStream b = new ByteArrayOutputStream()) {
                    byte[] buf = new byte[8192];
                    int r;
                    while ((r = in.read(buf)) != -1) {
                        // Caps the body at 2097152 bytes (2 MiB). The check runs before each
                        // write, so an oversized body aborts this host and moves on to the next.
                        if (b.size() + r > 2097152) throw new IOException("版本目录过大");
                        b.write(buf, 0, r);
                    }
                    String s = b.toString("UTF-8");
                    // Parsed only for validation. A reply that is not a JSON object throws, and
                    // the loop falls through to the next host.
                    new JSONObject(s);
                    return s;
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                last = e;
            }
        }
        // last is non-null here, because the loop only ends without returning after every host
        // threw.
        throw last;
    }
}
