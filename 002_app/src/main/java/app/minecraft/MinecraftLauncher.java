/*
 * Static helpers that hand requests to the Bedrock game package through Android intents: adding an
 * external server entry, connecting to a server, importing an add-on file, checking whether the
 * game is installed and opening its store page. addServer and connectToServer build a minecraft:
 * URI and pass it to openUri, which returns false instead of throwing when nothing handles it.
 * importAddon checks a file from the cache share folder and exposes it as a content URI under the
 * app's file provider roots, with read access granted to the game.
 */
package app.minecraft;

import collections.ArrayUtils;

import Q2.j_2;

import text.StringUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import provider.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import hosts.ResultUtils;
import provider.ContentRoots;
import common.Strings;

public abstract class MinecraftLauncher {
    /**
     * Lower-case extensions that importAddon accepts; the file's extension is lowered with
     * Locale.ROOT before lookup, so letter case in the file name does not matter.
     */
    public static final Set extensions = ArrayUtils.toSet(new String[]{"mcaddon", "mcpack", "mcworld", "mctemplate"});

    /**
     * Returns false when normalizeHostPort rejects the address or when no activity handles the
     * URI. For example, name "My Server!!" and hostPort "myhost" give server name "My Server" and
     * the host part of the normalized address plus ":19132".
     */
    public static boolean addServer(Context context, String name, String hostPort) {
        j_2.e("context", context);
        j_2.e("hostPort", hostPort);
        // Keep only letters, digits, spaces, dashes and underscores in the server name
        StringBuilder sb = new StringBuilder();
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char charAt = name.charAt(i);
            if (Character.isLetterOrDigit(charAt) || charAt == ' ' || charAt == '-' || charAt == '_') {
                sb.append(charAt);
            }
        }
        // The name is trimmed before it is cut, so leading spaces never count toward the limit; a
        // 40-character kept name keeps its first 32 characters.
        String serverName = StringUtils.take(32, StringUtils.trim(sb.toString()).toString());
        // A name with no kept characters, such as "!!!", falls back to a fixed placeholder so the
        // entry is never blank.
        if (serverName.length() == 0) {
            serverName = "EXAMPLE";
        }
        String address = ResultUtils.normalizeHostPort(hostPort);
        if (address == null) {
            return false;
        }
        // Without an explicit port, use the default Bedrock port
        if (!StringUtils.contains(hostPort, ':')) {
            // The colon test runs on the raw hostPort, not on the normalized address, and only the
            // host part is kept before the port is appended.
            address = StringUtils.hostPart(address).concat(":19132");
        }
        // Only the name is URI-encoded; the pipe separates it from the address, which is inserted
        // as normalization returned it.
        return openUri(context, Uri.parse("minecraft://?addExternalServer=" + Uri.encode(serverName) + "|" + address));
    }

    /**
     * The host is fixed and only the port varies; a port that normalizeHostPort rejects makes this
     * return false without starting anything.
     */
    public static boolean connectToServer(Context context, int port) {
        String address = ResultUtils.normalizeHostPort("game.host.example:" + port);
        if (address == null) {
            return false;
        }
        // Host and port go in separate query parameters: the host part is encoded, and the port is
        // the text after the last colon of the normalized address.
        return openUri(context, Uri.parse("minecraft://connect/?serverUrl=" + Uri.encode(StringUtils.hostPart(address)) + "&serverPort=" + StringUtils.substringAfterLast(address, address, ':')));
    }

    /**
     * Throws IllegalArgumentException for a file outside the share folder, with a foreign
     * extension, with a bad size or under no provider root; returns false only when the game
     * cannot take the intent.
     */
    public static boolean importAddon(Context context, File file) {
        try {
            j_2.e("context", context);
            j_2.e("file", file);
            // Both paths are canonicalized so that relative segments resolve before the parent is
            // compared; a file in a subfolder of share has a different parent and is rejected.
            File canonicalFile = new File(context.getCacheDir(), "share").getCanonicalFile();
            File addonFile = file.getCanonicalFile();
            if (!j_2.a(addonFile.getParentFile(), canonicalFile)) {
                throw new IllegalArgumentException("Файл не из папки передачи.");
            }
            String fileName = addonFile.getName();
            j_2.d("getName(...)", fileName);
            // Takes the text after the last dot and lowers it, so "World.MCWORLD" yields
            // "mcworld".
            String lowerCase = StringUtils.substringAfterLast(fileName, "", '.').toLowerCase(Locale.ROOT);
            j_2.d("toLowerCase(...)", lowerCase);
            if (!extensions.contains(lowerCase)) {
                throw new IllegalArgumentException("Это не аддон Bedrock.");
            }
            long length = addonFile.length();
            // Accepts 1 to 536870912 bytes (512 MiB) inclusive; an empty file fails the lower
            // bound, and a missing file also reports length 0 and is rejected here.
            if (!(1 <= length && length < 536870913)) {
                throw new IllegalArgumentException("Неверный размер аддона.");
            }
            // Roots registered for the authority formed from the package name plus ".files"; the
            // URI built below uses that same authority.
            ContentRoots contentRoots = FileProvider.c(context, context.getPackageName() + ".files");
            String absolutePath;
            try {
                absolutePath = addonFile.getCanonicalPath();
            } catch (IOException unused) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + addonFile);
            }
            // Pick the longest configured root that contains the file
            Map.Entry entry = null;
            for (Map.Entry candidate : (Set<Map.Entry>) contentRoots.roots.entrySet()) {
                String path = ((File) candidate.getValue()).getPath();
                // The trailing slash stops a root such as /a/cache from matching /a/cache2/x.
                // Among matches the longest path wins, so with roots /a/cache and /a/cache/share a
                // file in share maps to the second.
                if (FileProvider.a(absolutePath).startsWith(FileProvider.a(path) + '/') && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                    entry = candidate;
                }
            }
            if (entry == null) {
                throw new IllegalArgumentException(Strings.concat("Failed to find configured root that contains ", absolutePath));
            }
            // Strips the root and its separating slash: root /a/cache and file
            // /a/cache/share/p.mcpack leave "share/p.mcpack". A root that already ends in a slash
            // has that slash counted in its length.
            String rootPath = ((File) entry.getValue()).getPath();
            if (rootPath.endsWith("/")) {
                absolutePath = absolutePath.substring(rootPath.length());
            } else {
                absolutePath = absolutePath.substring(rootPath.length() + 1);
            }
            String encodedRoot = Uri.encode((String) entry.getKey());
            String encodedPath = Uri.encode(absolutePath, "/");
            Uri uri = new Uri.Builder().scheme("content").authority(contentRoots.authority).encodedPath(encodedRoot + '/' + encodedPath).build();
            // Flags 268435457 combine FLAG_ACTIVITY_NEW_TASK and FLAG_GRANT_READ_URI_PERMISSION,
            // so the game is allowed to read the content URI.
            Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/octet-stream").setPackage("com.mojang.minecraftpe").addFlags(268435457);
            j_2.d("addFlags(...)", intent);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException unused) {
                return false;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that case maps
     * to false.
     */
    public static boolean isInstalled(Context context) {
        j_2.e("context", context);
        try {
            context.getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public static boolean openUri(Context context, Uri uri) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the game, and setPackage limits
        // delivery to the game package.
        Intent intent = new Intent("android.intent.action.VIEW", uri).setPackage("com.mojang.minecraftpe").addFlags(268435456);
        j_2.d("addFlags(...)", intent);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException unused) {
            return false;
        }
    }

    public static void openStore(Context context) {
        j_2.e("context", context);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.mojang.minecraftpe"));
        try {
            context.startActivity(intent.addFlags(268435456));
        } catch (ActivityNotFoundException unused) {
            // Fallback for devices with no handler for market: links; this second start is not
            // guarded, so an ActivityNotFoundException from it reaches the caller.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")).addFlags(268435456));
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable is thrown as it is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...), and no
        // value is ever returned.
        throw (T) thrown;
    }
}
