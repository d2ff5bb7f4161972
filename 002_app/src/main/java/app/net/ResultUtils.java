package app.net;

import java.util.regex.Pattern;

/**
 * Game server addresses: "host:port" in one checked form, and whether an IP address is reachable
 * on the public internet.
 */
public final class ResultUtils {
    private static final Pattern HOST = Pattern.compile("(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*");

    private ResultUtils() {
    }

    /** The checked "host:port" of [address], or null when it is none. */
    public static String parseAddress(String address) {
        return normalizeHostPort(address);
    }

    /**
     * "host" or "host:port" (trimmed; port 1 to 65535, 25565 when absent) as "host:port"; null for
     * an empty or malformed host or port.
     */
    public static String normalizeHostPort(String hostPort) {
        if (hostPort == null) {
            return null;
        }
        String text = hostPort.trim();
        int colon = text.lastIndexOf(':');
        String host = colon < 0 ? text : text.substring(0, colon);
        int port = 25565;
        if (colon >= 0) {
            String digits = text.substring(colon + 1);
            if (!Pattern.matches("[0-9]{1,5}", digits)) {
                return null;
            }
            port = Integer.parseInt(digits);
            if (port < 1 || port > 65535) {
                return null;
            }
        }
        if (!HOST.matcher(host).matches()) {
            return null;
        }
        return host + ":" + port;
    }

    /**
     * Whether a 4- or 16-byte address is a public unicast one: not unspecified, loopback, private,
     * shared (100.64/10), link-local, multicast, reserved or documentation space; an IPv4 address
     * mapped into IPv6 is judged as IPv4.
     */
    public static boolean isPublicAddress(byte[] address) {
        if (address.length == 16) {
            boolean mapped = address[10] == (byte) 0xff && address[11] == (byte) 0xff;
            for (int i = 0; i < 10 && mapped; i++) {
                mapped = address[i] == 0;
            }
            if (mapped) {
                return isPublicAddress(new byte[]{address[12], address[13], address[14], address[15]});
            }
            int first = address[0] & 0xff;
            int second = address[1] & 0xff;
            // Only global unicast (2000::/3) counts, less documentation space 2001:db8::/32.
            if ((first & 0xe0) != 0x20) {
                return false;
            }
            return !(first == 0x20 && second == 0x01 && (address[2] & 0xff) == 0x0d && (address[3] & 0xff) == 0xb8);
        }
        if (address.length != 4) {
            return false;
        }
        int a = address[0] & 0xff;
        int b = address[1] & 0xff;
        int c = address[2] & 0xff;
        if (a == 0 || a == 10 || a == 127 || a >= 224) {
            return false;
        }
        if ((a == 100 && b >= 64 && b < 128) || (a == 169 && b == 254) || (a == 172 && b >= 16 && b < 32)
                || (a == 192 && b == 168) || (a == 198 && (b == 18 || b == 19))) {
            return false;
        }
        return !((a == 192 && b == 0 && (c == 0 || c == 2)) || (a == 198 && b == 51 && c == 100) || (a == 203 && b == 0 && c == 113));
    }
}
