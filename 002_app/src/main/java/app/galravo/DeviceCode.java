/*
 * Immutable value holding a device code, its url, an expiry stamp and a polling interval. All four
 * fields take part in equality, hashing and the printed form.
 */
package app.galravo;

import runtime.Intrinsics;
import util.CollectionHashing;
import text.Strings;

public final class DeviceCode {
    public final String code;
    public final long expiresAtMs;
    public final long intervalSec;
    public final String url;

    /**
     * Only url is checked for null, yet hashCode calls code.hashCode(), so code must also be
     * non-null before the object is hashed.
     */
    public DeviceCode(String code, String url, long expiresAtMs, long intervalSec) {
        Intrinsics.checkNotNullParameter("url", url);
        this.code = code;
        this.url = url;
        this.expiresAtMs = expiresAtMs;
        this.intervalSec = intervalSec;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceCode)) {
            return false;
        }
        DeviceCode deviceCode = (DeviceCode) obj;
        return Intrinsics.areEqual(this.code, deviceCode.code) && Intrinsics.areEqual(this.url, deviceCode.url) && this.expiresAtMs == deviceCode.expiresAtMs && this.intervalSec == deviceCode.intervalSec;
    }

    public final int hashCode() {
        int hash = Strings.combineHashLong(CollectionHashing.combineHash(this.code.hashCode() * 31, 31, this.url), 31, this.expiresAtMs);
        // The interval is folded in last, after code, url and expiry.
        return Long.hashCode(this.intervalSec) + hash;
    }

    public final String toString() {
        return CollectionHashing.builderOf("DeviceCode(code=", this.code, ", url=", this.url, ", expiresAtMs=").append(this.expiresAtMs).append(", intervalSec=").append(this.intervalSec).append(")").toString();
    }
}
