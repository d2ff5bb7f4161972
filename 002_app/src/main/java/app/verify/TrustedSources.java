/*
 * Sorts HTTPS URLs into eight numbered host groups and refuses anything else. parseSecureUri
 * checks the URL's length, characters, scheme, user info, port, host form, fragment and path.
 * identifySource runs those checks and maps the host to a code from 1 to 8 by exact set
 * membership. checkSource also requires that code to be among the caller's allowed codes. The host
 * sets are built once in the static initialiser and wrapped as unmodifiable.
 */
package app.verify;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import common.CollectionHashing;
import text.Strings;

/** {@link TrustedSources} — доверенные источники загрузок + привязка URL к источнику. */
public abstract class TrustedSources {
    public static final Set mojangHosts;
    public static final Set fabricHosts;
    public static final Set neoforgeHosts;
    public static final Set quiltHosts;
    public static final Set modrinthHosts;
    public static final Set curseforgeHosts;
    public static final Set launcherHosts;
    public static final Set authHosts;

    static {
        // Each group is built the same way: every literal is null-checked and added to a HashSet,
        // a repeated host throws IllegalArgumentException during class initialisation, and the set
        // is then wrapped read-only.
        Object[] mojang = {
                "piston-meta.mojang.com",
                "piston-data.mojang.com",
                "launchermeta.mojang.com",
                "launcher.mojang.com",
                "libraries.minecraft.net",
                "resources.download.minecraft.net"
        };
        HashSet<Object> mojangSet = new HashSet<>(6);
        for (int i = 0; i < mojang.length; i++) {
            Object host = mojang[i];
            Objects.requireNonNull(host);
            if (!mojangSet.add(host)) {
                throw new IllegalArgumentException("duplicate element: " + host);
            }
        }
        mojangHosts = Collections.unmodifiableSet(mojangSet);
        Object[] fabric = {
                "meta.fabricmc.net",
                "maven.fabricmc.net"
        };
        HashSet<Object> fabricSet = new HashSet<>(2);
        for (int i = 0; i < fabric.length; i++) {
            Object host = fabric[i];
            Objects.requireNonNull(host);
            if (!fabricSet.add(host)) {
                throw new IllegalArgumentException("duplicate element: " + host);
            }
        }
        fabricHosts = Collections.unmodifiableSet(fabricSet);
        Object[] neoforge = {"maven.neoforged.net"};
        HashSet<Object> neoforgeSet = new HashSet<>(1);
        Object neoforgeHost = neoforge[0];
        Objects.requireNonNull(neoforgeHost);
        if (!neoforgeSet.add(neoforgeHost)) {
            throw new IllegalArgumentException("duplicate element: " + neoforgeHost);
        }
        neoforgeHosts = Collections.unmodifiableSet(neoforgeSet);
        Object[] quilt = {
                "meta.quiltmc.org",
                "maven.quiltmc.org"
        };
        HashSet<Object> quiltSet = new HashSet<>(2);
        for (int i = 0; i < quilt.length; i++) {
            Object host = quilt[i];
            Objects.requireNonNull(host);
            if (!quiltSet.add(host)) {
                throw new IllegalArgumentException("duplicate element: " + host);
            }
        }
        quiltHosts = Collections.unmodifiableSet(quiltSet);
        Object[] modrinth = {
                "api.modrinth.com",
                "cdn.modrinth.com"
        };
        HashSet<Object> modrinthSet = new HashSet<>(2);
        for (int i = 0; i < modrinth.length; i++) {
            Object host = modrinth[i];
            Objects.requireNonNull(host);
            if (!modrinthSet.add(host)) {
                throw new IllegalArgumentException("duplicate element: " + host);
            }
        }
        modrinthHosts = Collections.unmodifiableSet(modrinthSet);
        Object[] curseforge = {
                "edge.forgecdn.net",
                "mediafilez.forgecdn.net",
                "media.forgecdn.net"
        };
        HashSet<Object> curseforgeSet = new HashSet<>(3);
        for (int i = 0; i < curseforge.length; i++) {
            Object host = curseforge[i];
            Objects.requireNonNull(host);
            if (!curseforgeSet.add(host)) {
                throw new IllegalArgumentException("duplicate element: " + host);
            }
        }
        curseforgeHosts = Collections.unmodifiableSet(curseforgeSet);
        Object[] launcher = {
                "launcher.example",
                "cdn.launcher.example",
                "launcher-api.example",
                "launcher-site.example",
                "play.example",
                "game.example"
        };
        // The constructor argument is only a starting capacity; the set grows to hold all six
        // hosts.
        HashSet<Object> launcherSet = new HashSet<>(2);
        for (int i = 0; i < launcher.length; i++) {
            Object host = launcher[i];
            Objects.requireNonNull(host);
            if (!launcherSet.add(host)) {
                throw new IllegalArgumentException("duplicate element: " + host);
            }
        }
        launcherHosts = Collections.unmodifiableSet(launcherSet);
        Object[] auth = {
                "login.microsoftonline.com",
                "user.auth.xboxlive.com",
                "xsts.auth.xboxlive.com",
                "api.minecraftservices.com",
                "authserver.ely.by",
                "account.ely.by",
                "skinsystem.ely.by"
        };
        HashSet<Object> authSet = new HashSet<>(7);
        for (int i = 0; i < auth.length; i++) {
            Object host = auth[i];
            Objects.requireNonNull(host);
            if (!authSet.add(host)) {
                throw new IllegalArgumentException("duplicate element: " + host);
            }
        }
        authHosts = Collections.unmodifiableSet(authSet);
    }

    /** Код источника по хосту (1–8); чужой хост — отказ. */
    public static int identifySource(
            String url) {
        // Hosts are compared by exact string equality, so a subdomain of a listed host matches no
        // group. Every listed host appears in just one set, so the order of the checks does not
        // change the result.
        String host = parseSecureUri(url).getHost();
        if (mojangHosts.contains(host)) {
            return 1;
        }
        if (fabricHosts.contains(host)) {
            return 2;
        }
        if (neoforgeHosts.contains(host)) {
            return 3;
        }
        if (quiltHosts.contains(host)) {
            return 4;
        }
        if (modrinthHosts.contains(host)) {
            return 5;
        }
        if (curseforgeHosts.contains(host)) {
            return 6;
        }
        if (launcherHosts.contains(host)) {
            return 7;
        }
        if (authHosts.contains(host)) {
            return 8;
        }
        // Any host outside the eight sets, IP literals included, is refused here.
        throw new SecurityException(Strings.concat("Источник не из списка доверенных: ", host));
    }

    public static URI parseSecureUri(
            String url) {
        if (url == null || url.length() > 2048) {
            throw new SecurityException("Неверный адрес.");
        }
        // Control characters, space, DEL and backslash are rejected anywhere in the string before
        // URI parsing can interpret them.
        for (int i = 0; i < url.length(); i++) {
            char ch =
                    url.charAt(i);
            if (ch <= ' ' || ch == 127 || ch == '\\') {
                throw new SecurityException("Неверный адрес.");
            }
        }
        try {
            URI uri = new URI(url);
            // getScheme keeps the case as written, so an upper-case scheme fails this exact
            // comparison.
            if (!"https".equals(uri.getScheme())) {
                throw new SecurityException(
                        "Разрешён только https.");
            }
            if (uri.getRawUserInfo() != null) {
                throw new SecurityException(
                        "Логин в адресе запрещён.");
            }
            // getPort is −1 when no port is written, so only an omitted port or an explicit 443
            // passes.
            if (uri.getPort() != -1 && uri.getPort() != 443) {
                throw new SecurityException(
                        "Нестандартный порт запрещён.");
            }
            String host = uri.getHost();
            // getHost is null when the authority does not parse as a server host name. Upper-case
            // hosts are refused rather than lower-cased, so the later set lookup sees exactly the
            // text checked here.
            if (host == null || !host.equals(host.toLowerCase(Locale.ROOT))) {
                throw new SecurityException("Неверный хост.");
            }
            // A trailing-dot form of a listed host is stopped here with the host error instead of
            // reaching the set lookup.
            if (host.endsWith(".")) {
                throw new SecurityException("Неверный хост.");
            }
            if (uri.getRawFragment() != null) {
                throw new SecurityException("Неверный адрес.");
            }
            String rawPath = uri.getRawPath();
            // A URL that ends right after the host has an empty raw path and is refused; a single
            // "/" path passes.
            if (rawPath == null || rawPath.length() == 0) {
                throw new SecurityException("Неверный адрес.");
            }
            return uri;
        } catch (URISyntaxException e) {
            // Malformed syntax is reported with the same generic SecurityException as the other
            // address errors.
            throw new SecurityException(
                    "Неверный адрес.");
        }
    }

    public static void checkSource(
            String url,
            int... allowedSources) {
        // identifySource validates the URL and throws for unknown hosts, so only hosts listed in a
        // set reach the allowed-code loop.
        int source = TrustedSources.identifySource(url);
        // An empty allowedSources array refuses every URL; for example, {5, 6} accepts only hosts
        // from the fifth and sixth groups.
        for (int i : allowedSources) {
            if (i == source) {
                parseSecureUri(url);
                return;
            }
        }
        String str;
        // The code becomes a group label only for the error message. source is always between 1
        // and 8 here, so the final else is never taken.
        if (source == 1) {
            str = "MOJANG";
        } else if (source == 2) {
            str = "FABRIC";
        } else if (source == 3) {
            str = "NEOFORGE";
        } else if (source == 4) {
            str = "QUILT";
        } else if (source == 5) {
            str = "MODRINTH";
        } else if (source == 6) {
            str = "CURSEFORGE";
        } else if (source == 7) {
            str = "LAUNCHER";
        } else if (source == 8) {
            str = "AUTH";
        } else {
            str = "null";
        }
        throw new SecurityException(CollectionHashing.join("Этот файл нельзя брать из источника ", str, "."));
    }
}
