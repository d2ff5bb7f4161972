package rules;

import java.util.regex.Pattern;

/**
 * The calls the app may make to the web API with the player's token: method and path (relative to
 * /api/) must match one entry of the allow-list; an id segment is 1 to 64 letters, digits, '_' or
 * '-'.
 */
public final class ApiRules {
    private static final String ID = "[A-Za-z0-9_-]{1,64}";

    private static final String[][] ALLOWED = {
        {"GET", "profile"},
        {"GET", "friends"},
        {"GET", "invites"},
        {"POST", "link/join"},
        {"PUT", "cosmetics/equipped"},
        {"GET", "hosting/balance"},
        {"GET", "hosting/config"},
        {"GET", "hosting/servers"},
        {"POST", "hosting/servers"},
        {"POST", "hosting/servers/" + ID + "/(start|stop)"},
        {"PUT", "hosting/servers/" + ID + "/access"},
        {"GET", "hosting/servers/" + ID + "/console(\\?after=[0-9]{1,19})?"},
        {"POST", "hosting/servers/" + ID + "/console"},
        {"GET", "quests"},
        {"POST", "quests/[0-9]{1,9}/claim"},
        {"POST", "payments/plus"},
        {"DELETE", "hosting/servers/" + ID},
        {"POST", "payments/topup"},
        {"PUT", "payments/plus"},
        {"GET", "payments/" + ID},
    };

    private ApiRules() {
    }

    public static boolean isAllowed(String method, String path) {
        if (method == null || path == null) {
            return false;
        }
        for (String[] rule : ALLOWED) {
            if (rule[0].equals(method) && Pattern.matches(rule[1], path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * [name] as a file name: every character other than ASCII letters, digits, '_' and '-' becomes
     * '-', cut to 80 characters; an empty name is refused.
     */
    public static String safeName(String name) {
        String safe = name.replaceAll("[^A-Za-z0-9_-]", "-");
        if (safe.length() > 80) {
            safe = safe.substring(0, 80);
        }
        if (safe.isEmpty()) {
            throw new IllegalArgumentException("Пустое имя сборки.");
        }
        return safe;
    }
}
