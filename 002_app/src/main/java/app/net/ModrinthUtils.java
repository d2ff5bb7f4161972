package app.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Query parts of Modrinth's search API. */
public final class ModrinthUtils {
    private ModrinthUtils() {
    }

    /** The facets of the modpack search, URL-encoded: modpacks for Fabric or Quilt. */
    public static String defaultFacets() {
        return encodeQuery("[[\"project_type:modpack\"],[\"categories:fabric\",\"categories:quilt\"]]");
    }

    /** [text] form-encoded as UTF-8 (a space becomes '+'). */
    public static String encodeQuery(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
