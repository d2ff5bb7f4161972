/*
 * Moves the launcher's data into a shared folder under external storage and records where it ended
 * up. root() resolves the saved folder, and prepare() either just checks it can be written or runs
 * a one-time migration. That migration picks a target folder, records it as pending, copies and
 * hash-checks the old tree, rewrites profile paths, and finally marks the migration done. Because
 * the pending key is written before copying starts, an interrupted run resumes into the same
 * folder. Progress receives one label for each file copied.
 */
package net.telvira.pojavlaunch.minecsay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public final class MinecsayStorage {
    public interface Progress { void update(String name); }

    /**
     * Returns the saved root only when it is the base folder itself or lies inside it; any other
     * saved path, or one whose canonical form cannot be resolved, falls back to the base.
     */
    public static File root(Context context) {
        File fallback = new File(Environment.getExternalStorageDirectory(), "Minecsay");
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString("minecsay_shared_root", fallback.getPath());
        try {
            File file = new File(saved).getCanonicalFile();
            File base = fallback.getCanonicalFile();
            // Both sides are canonical, so ".." and links are resolved first. The separator suffix
            // stops a sibling such as "MinecsayX" from passing the prefix test.
            if (file.equals(base) || file.getPath().startsWith(base.getCanonicalPath() + File.separator)) return file;
        } catch (IOException ignored) {}
        return fallback;
    }

    public static void prepare(Context context, Progress progress) throws Exception {
        if (!MinecsayPermissions.granted(context)) throw new IOException("请先完成全部授权");
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        File target = root(context);
        // Once migrated, this call only ensures the folder exists and is writable.
        if (p.getBoolean("minecsay_public_migrated", false)) {
            if (!target.isDirectory() && !target.mkdirs()) throw new IOException("无法创建游戏目录");
            probe(target);
            return;
        }
        String pendingText = p.getString("minecsay_migration_pending", "");
        // A pending path from an interrupted run is reused only when it still lies under the
        // public base folder.
        if (!pendingText.isEmpty()) {
            File pending = new File(pendingText).getCanonicalFile();
            if (pending.getPath().startsWith(new File(Environment.getExternalStorageDirectory(), "Minecsay").getCanonicalPath() + "/")) target = pending;
        }
        File old = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? context.getExternalFilesDir(null) : new File(Environment.getExternalStorageDirectory(), "games/Amethyst");
        // On a fresh run into a non-empty folder, data goes into a new timestamped subfolder so
        // that existing files are never mixed with migrated ones.
        if (pendingText.isEmpty() && target.exists() && target.list() != null && target.list().length > 0) target = new File(target, "迁入-" + System.currentTimeMillis());
        if (!target.isDirectory() && !target.mkdirs()) throw new IOException("无法创建公开目录");
        probe(target);
        // commit() writes synchronously before copying starts, so a crash mid-copy resumes here
        // instead of creating another timestamped folder.
        p.edit().putString("minecsay_migration_pending", target.getPath()).commit();
        if (old != null && old.isDirectory() && !old.getCanonicalFile().equals(target.getCanonicalFile())) {
            // Once the copies into this target have finished, a resumed run skips them, since the
            // profile files below are rewritten in place and would no longer match their sources.
            boolean copied = target.getPath().equals(p.getString("minecsay_migration_copied", ""));
            if (!copied) copy(old, old, target, progress, new Counter());
            File oldDemo = new File(context.getFilesDir().getParentFile(), "demo");
            if (!copied && oldDemo.isDirectory()) copy(oldDemo, oldDemo, new File(target, "demo"), progress, new Counter());
            if (!copied) p.edit().putString("minecsay_migration_copied", target.getPath()).commit();
            rewrite(new File(target, ".minecraft/launcher_profiles.json"), old, target);
            rewrite(new File(target, ".demo/launcher_profiles.json"), old, target);
            if (oldDemo.isDirectory()) rewrite(new File(target, ".minecraft/launcher_profiles.json"), oldDemo, new File(target, "demo"));
            String ctrl = p.getString("defaultCtrl", "");
            // Re-roots the default control path. Example: with old "/a/files",
            // "/a/files/ctl/x.json" becomes target + "/ctl/x.json".
            if (ctrl.startsWith(old.getPath() + "/")) p.edit().putString("defaultCtrl", target.getPath() + ctrl.substring(old.getPath().length())).apply();
        }
        // The pending key is cleared only after everything above has succeeded, so any thrown
        // error leaves the migration resumable.
        p.edit().putString("minecsay_shared_root", target.getPath()).putBoolean("minecsay_public_migrated", true).remove("minecsay_migration_pending").remove("minecsay_migration_copied").commit();
    }

    /**
     * Fails with an IOException if a file cannot be created and written in the folder; the
     * temporary file is deleted either way.
     */
    private static void probe(File root) throws IOException {
        File file = File.createTempFile(".minecsay-write-", ".tmp", root);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        } finally {
            file.delete();
        }
    }

    /**
     * Mutable count shared by every level of one recursive copy.
     */
    private static final class Counter { int n; }

    private static void copy(File oldRoot, File source, File target, Progress progress, Counter count) throws Exception {
        // Every visited entry counts, directories included, so the walk aborts after 250000
        // entries.
        if (++count.n > 250000) throw new IOException("文件过多，请分批迁移");
        if (Files.isSymbolicLink(source.toPath())) throw new IOException("旧目录含符号链接，请先移除链接后重试");
        // Rejects any entry that resolves outside the old root.
        if (!source.getCanonicalPath().startsWith(oldRoot.getCanonicalPath() + "/") && !source.equals(oldRoot)) throw new IOException("目录超出迁移范围");
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdirs()) throw new IOException("无法创建目录：" + target.getName());
            File[] children = source.listFiles();
            if (children == null) throw new IOException("无法读取旧目录");
            for (File child : children) copy(oldRoot, child, new File(target, child.getName()), progress, count);
            return;
        }
        if (!source.isFile()) throw new IOException("旧目录含不支持的文件");
        // An identical existing file is skipped, which makes reruns idempotent; a differing one
        // aborts without overwriting.
        if (target.exists()) {
            if (source.length() != target.length() || !hash(source).equals(hash(target))) throw new IOException("目标已存在同名文件，原文件已保留，请选择空目录后重试");
            return;
        }
        // Requires 32 MiB of free space beyond the file size before copying.
        if (target.getParentFile().getUsableSpace() < source.length() + 32L * 1024 * 1024) throw new IOException("存储空间不足，旧数据仍保留");
        progress.update("迁移：" + source.getName());
        // The temporary file sits in the target's folder so the rename stays on one filesystem,
        // and the real name appears only after the hash check passes.
        File temp = new File(target.getParentFile(), ".迁移-" + UUID.randomUUID());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[65536]; for (int len; (len = in.read(buffer)) != -1; ) out.write(buffer, 0, len);
        }
        if (!hash(source).equals(hash(temp))) { temp.delete(); throw new IOException("迁移校验失败，原文件已保留"); }
        if (!temp.renameTo(target)) throw new IOException("无法完成迁移");
    }

    private static String hash(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[65536]; for (int len; (len = in.read(buffer)) != -1; ) digest.update(buffer, 0, len);
        }
        return MinecsayUpdate.hex(digest.digest());
    }

    /**
     * Re-roots each profile's gameDir from oldRoot to newRoot; a missing file is skipped, and
     * files over 4 MiB are refused before being read into memory.
     */
    private static void rewrite(File file, File oldRoot, File newRoot) throws Exception {
        if (!file.isFile()) return;
        if (file.length() > 4L * 1024 * 1024) throw new IOException("实例目录文件过大");
        JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        JSONObject profiles = data.optJSONObject("profiles");
        if (profiles != null) for (Iterator<String> it = profiles.keys(); it.hasNext(); ) {
            JSONObject profile = profiles.optJSONObject(it.next());
            if (profile == null) continue;
            String gameDir = profile.optString("gameDir");
            File old = new File(gameDir);
            File move = new File(oldRoot, gameDir);
            // A gameDir that does not exist as given is tried relative to oldRoot.
            if (!old.exists() && move.exists()) old = move;
            // Example: oldRoot "/x/old" and gameDir "/x/old/inst/a" give newRoot + "/inst/a".
            // gameDirs outside oldRoot are left as they are.
            if (old.getCanonicalPath().startsWith(oldRoot.getCanonicalPath() + "/")) profile.put("gameDir", newRoot.getPath() + old.getCanonicalPath().substring(oldRoot.getCanonicalPath().length()));
        }
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
    }
}
