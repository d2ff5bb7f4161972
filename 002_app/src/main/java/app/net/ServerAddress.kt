package app.net

/**
 * A server address as typed: host, or host:port. Returns the host and the port (null when none is
 * given), or null when the address cannot be a public server: a port outside 1..65535, a host that
 * is not a domain name or an IPv4 address, a local name (localhost, .local, .lan, .home, .internal)
 * or an IPv4 address of a local network (10/8, 127/8, 169.254/16, 172.16/12, 192.168/16,
 * 100.64/10, 0/8). Nothing is looked up.
 */
fun parseServerAddress(text: String): Pair<String, Int?>? {
    val colon = text.lastIndexOf(':')
    val host = (if (colon < 0) text else text.substring(0, colon)).lowercase()
    val port = if (colon < 0) null else text.substring(colon + 1).toIntOrNull()?.takeIf { it in 1..65535 } ?: return null
    val parts = host.split('.')
    if (parts.size == 4 && parts.all { it.isNotEmpty() && it.length <= 3 && it.all(Char::isDigit) }) {
        val b = parts.map { it.toInt() }
        if (b.any { it > 255 }) return null
        val local = b[0] == 0 || b[0] == 10 || b[0] == 127 || (b[0] == 169 && b[1] == 254) ||
            (b[0] == 172 && b[1] in 16..31) || (b[0] == 192 && b[1] == 168) || (b[0] == 100 && b[1] in 64..127)
        return if (local) null else host to port
    }
    if (host.length > 253 || parts.size < 2 || !parts.last().all { it in 'a'..'z' } || parts.last().length < 2) return null
    if (parts.any { it.isEmpty() || it.length > 63 || it.startsWith('-') || it.endsWith('-') || !it.all { c -> c in 'a'..'z' || c in '0'..'9' || c == '-' } }) return null
    if (parts.last() in setOf("local", "lan", "home", "internal", "localhost")) return null
    return host to port
}
