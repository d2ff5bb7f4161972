// kotlin.ranges.RangesKt.coerceIn under the name the shrunk code uses (the library half of this name);
// parseResponse, quoteJson and parseSlug are the app's own
package util;

import java.util.regex.Pattern;

import kotlin.ranges.RangesKt;
import org.json.JSONException;
import org.json.JSONObject;
import session.InvalidSessionException;
import session.SelectedInstance;

public final class AbstractSequenceBase {
    private AbstractSequenceBase() {
    }

    public static long clamp(long value, long minimumValue, long maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /**
     * An auth server reply (authenticate or refresh) as a game session: status 200 with
     * accessToken and selectedProfile {id, name}. The reply's clientToken, when given, must be the
     * one sent. requestUser says whether a user object was asked for; the session keeps none of
     * it. Any other status or shape throws InvalidSessionException, with the server's message
     * when it sent one.
     */
    public static SelectedInstance parseResponse(int status, String body, String clientToken, boolean requestUser)
            throws InvalidSessionException {
        JSONObject reply;
        try {
            reply = new JSONObject(body);
        } catch (JSONException | RuntimeException e) {
            throw new InvalidSessionException("Ely.by прислал непонятный ответ (" + status + ").");
        }
        if (status != 200) {
            Object message = reply.opt("errorMessage");
            throw new InvalidSessionException(message instanceof String && !((String) message).isEmpty()
                    && ((String) message).length() <= 300 ? (String) message : "Ely.by отклонил вход (" + status + ").");
        }
        Object accessToken = reply.opt("accessToken");
        Object replyClient = reply.opt("clientToken");
        Object profile = reply.opt("selectedProfile");
        if (!(accessToken instanceof String) || ((String) accessToken).isEmpty()
                || (replyClient != null && !replyClient.equals(clientToken)) || !(profile instanceof JSONObject)) {
            throw new InvalidSessionException("Ely.by прислал неполную сессию.");
        }
        Object id = ((JSONObject) profile).opt("id");
        Object name = ((JSONObject) profile).opt("name");
        if (!(id instanceof String) || ((String) id).isEmpty() || !(name instanceof String) || ((String) name).isEmpty()) {
            throw new InvalidSessionException("Ely.by прислал неполную сессию.");
        }
        return new SelectedInstance((String) accessToken, clientToken, (String) id, (String) name);
    }

    /** [text] as a JSON string literal, quotes included. */
    public static String quoteJson(String text) {
        return JSONObject.quote(text);
    }

    /**
     * The slug a typed query stands for: the text itself, or the last path segment of a pasted
     * link (query and fragment dropped). Null when that is not 1 to 64 letters, digits, '_' or
     * '-'.
     */
    public static String parseSlug(String text) {
        String slug = text.trim();
        int cut = slug.indexOf('?');
        if (cut >= 0) {
            slug = slug.substring(0, cut);
        }
        cut = slug.indexOf('#');
        if (cut >= 0) {
            slug = slug.substring(0, cut);
        }
        while (slug.endsWith("/")) {
            slug = slug.substring(0, slug.length() - 1);
        }
        slug = slug.substring(slug.lastIndexOf('/') + 1);
        return Pattern.matches("[A-Za-z0-9_-]{1,64}", slug) ? slug : null;
    }
}
