package org.cyrotor.mobile.cloud;

/** Tokens persistidos. Los tokens no se incluyen en toString(). */
public final class AstraTokens {
    public final String accessToken;
    public final String refreshToken;
    /**
     * Same unit as the nowSeconds argument of accessExpiredWithin.
     */
    public final long accessExpiresAt;
    public final long sessionId;
    public final String username;

    public AstraTokens(String accessToken, String refreshToken, long accessExpiresAt,
                       long sessionId, String username) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.accessExpiresAt = accessExpiresAt;
        this.sessionId = sessionId;
        this.username = username;
    }

    /** true si el token de acceso vence dentro de {@code skewSeconds}. */
    public boolean accessExpiredWithin(long nowSeconds, long skewSeconds) {
        // The boundary counts as expired: with expiry 1000, now 940 and skew 60, 1000 >= 1000
        // gives true.
        return nowSeconds + skewSeconds >= accessExpiresAt;
    }

    @Override
    public String toString() {
        // Lists only user and session id, so both token values stay out of logs.
        return "AstraTokens{user=" + username + ", session=" + sessionId + "}";
    }
}
