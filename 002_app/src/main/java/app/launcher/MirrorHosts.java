/*
 * Produces the download URLs to try for one address and reads the host back out of a mirror URL.
 * mirrorUrls always puts the original first, then a swapped forgecdn host or a mirror URL when one
 * applies; the forgecdn hosts are not in allowedHosts, so the list has one or two entries.
 * allowedHosts is fixed at class load, while extraHosts is a shared concurrent set whose members
 * are kept off the mirror.
 */
package app.launcher;

import app.text.Strings;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/*
    Класс MirrorHosts реализован для сбора разрешённых хостов.
 */
public abstract class MirrorHosts {
    // Разрешённые источники для зеркалирования, разрешённые хосты.
    public static final Set allowedHosts;
    /**
     * Starts empty; being a concurrent key set, it can be changed from any thread while mirrorUrls
     * reads it.
     */
    public static final ConcurrentHashMap.KeySetView extraHosts;

   static {
        final String[] hosts = { "piston-meta.mojang.com", "piston-data.mojang.com", "launchermeta.mojang.com", "libraries.minecraft.net", "resources.download.minecraft.net", "meta.fabricmc.net", "maven.fabricmc.net", "meta.quiltmc.org", "maven.quiltmc.org", "maven.neoforged.net", "cdn.modrinth.com" };
        final HashSet hashSet = new HashSet(11);
        // Duplicates or nulls in the host list fail class initialisation.
        for (int i = 0; i < 11; ++i) {
            final String s = hosts[i];
            Objects.requireNonNull(s);
            if (!hashSet.add(s)) {
                throw new IllegalArgumentException("duplicate element: " + s);
            }
        }
        allowedHosts = Collections.unmodifiableSet(hashSet);
        extraHosts = ConcurrentHashMap.newKeySet();
    }

    public static String mirrorHost(final String s) {
        if (!s.startsWith("https://game.example/mirror/")) {
            return null;
        }
        // 28 is the length of the mirror prefix, so the prefix followed by
        // Maven.FabricMC.net/a.jar yields maven.fabricmc.net; with no slash after the host the
        // whole remainder is used.
        final String substring = s.substring(28);
        final int index = substring.indexOf(47);
        String host;
        if (index >= 0) {
            host = substring.substring(0, index);
        }
        else {
            host = substring;
        }
        return host.toLowerCase(Locale.ROOT);
    }

    /**
     * Malformed or null input yields null instead of an exception, as does any URI that is not
     * https or lacks a host or raw path.
     */
    public static URI parseHttps(final String s) {
        try {
            final URI uri = new URI(s);
            if ("https".equals(uri.getScheme()) && uri.getHost() != null && uri.getRawPath() != null) {
                return uri;
            }
        }
        catch (final NullPointerException | URISyntaxException ex) {}
        return null;
    }

    public static ArrayList mirrorUrls(final String url) {
        final ArrayList<String> list = new ArrayList<String>();
        list.add(url);

        // forge / curseforge запасной edge
        final URI httpsUri = parseHttps(url);
        String s = null;

        if (httpsUri != null) {
            final String host = httpsUri.getHost();

            if ("edge.forgecdn.net".equals(host)) {
                final String q = httpsUri.getRawQuery() == null ? "" : Strings.concat("?", httpsUri.getRawQuery());
                // Raw path and query are reused, so percent-escapes stay as sent:
                // edge.forgecdn.net/f/a.jar?x=1 becomes mediafilez.forgecdn.net/f/a.jar?x=1, and
                // the reverse swap below works the same way.
                s = "https://mediafilez.forgecdn.net" + httpsUri.getRawPath() + q;

            } else if ("mediafilez.forgecdn.net".equals(httpsUri.getHost())) {
                final String q = httpsUri.getRawQuery() == null ? "" : Strings.concat("?", httpsUri.getRawQuery());
                s = "https://edge.forgecdn.net" + httpsUri.getRawPath() + q;

            }
        }

        if (s != null) {
            list.add(s);
        }

        // Зеркалирование разрешённых хостов через собственное зеркало.
        final URI mirrorUri = parseHttps(url);

        // Host matching is exact and case-sensitive against the lowercase list:
        // maven.fabricmc.net/a.jar becomes the mirror prefix plus maven.fabricmc.net/a.jar unless
        // that host is in extraHosts.
        if (mirrorUri != null
                && allowedHosts.contains(mirrorUri.getHost())
                && !extraHosts.contains(mirrorUri.getHost())
        ) {
            final String q = mirrorUri.getRawQuery() != null
                    ? Strings.concat("?", mirrorUri.getRawQuery())
                    : "";

            s = "https://game.example/mirror/" + mirrorUri.getHost() + mirrorUri.getRawPath() + q;

        } else {
            s = null;
        }

        if (s != null) {
            list.add(s);
        }

        return list;
    }
}
