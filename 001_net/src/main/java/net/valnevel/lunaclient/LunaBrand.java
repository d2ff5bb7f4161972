/*
 * Holds fixed launcher settings, plus a check that a supplied key string is present, not blank and
 * not the placeholder value.
 */
package net.valnevel.lunaclient;

public final class LunaBrand {
    public static final boolean OFFLINE_REQUIRES_PREMIUM = false;
    public static final String CURSEFORGE_PROXY = "https://cf-proxy.example/cf/v1";

    // Key được coi là có khi không rỗng và không phải giá trị giữ chỗ "DUMMY".
    public static boolean hasOwnCurseforgeKey(String value) {
        return value != null && !value.trim().isEmpty() && !"DUMMY".equals(value.trim());
    }

    private LunaBrand() {
    }
}
