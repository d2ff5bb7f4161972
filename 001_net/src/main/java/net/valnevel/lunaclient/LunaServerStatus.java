/*
 * Asks a game server for its player count over its status protocol, without logging in, and
 * returns the online and max counts or null. query splits an optional port off the address. When
 * no port is given it looks up a DNS SRV record, building the raw query packet itself and parsing
 * the reply, and falls back to the default port on any failure. ping then opens a TCP socket,
 * sends a handshake and a status request framed with VarInts, and reads back a JSON reply. Each
 * network step is bounded by TIMEOUT_MS, so one call can block for several of those periods.
 */
package net.valnevel.lunaclient;

import android.net.DnsResolver;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/** Hỏi online server bằng giao thức Status của Minecraft (không cần đăng nhập). */
public final class LunaServerStatus {

    /** Kết quả hỏi: số người online và số chỗ tối đa. */
    public static final class Result {
        /**
         * Both counts come from the reply's players object, and each defaults to 0 when its key is
         * absent.
         */
        public final int online;
        public final int max;

        Result(int online, int max) {
            this.online = online;
            this.max = max;
        }
    }

    private static final String TAG = "LunaServerStatus";
    /**
     * This value is used three ways: as the TCP connect timeout, as the read timeout for every
     * blocking socket read, and as the wait for the DNS answer. The worst case is therefore
     * several times this value.
     */
    private static final int TIMEOUT_MS = 4000;

    private LunaServerStatus() {}

    /**
     * Hỏi số người online, trả {@code null} nếu không lấy được. Nếu không ghi cổng thì
     * đọc DNS SRV giống Minecraft. Nhận cả dạng "host:cổng". Chặn luồng, nên gọi từ luồng phụ.
     */
    public static Result query(String address) {
        String host = address;
        int port = 25565;
        // The last colon splits host from port, so "a.example:25570" gives host "a.example" and
        // port 25570. A colon at index 0 is not treated as a separator, and an unparsable port
        // such as "a.example:x" keeps 25565.
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            host = address.substring(0, colon);
            try {
                port = Integer.parseInt(address.substring(colon + 1));
            } catch (NumberFormatException x) {
                // giữ cổng mặc định
            }
        } else {
            // SRV lookup runs only when no port was written. A null result covers no record, an
            // Android version too old, or a failed lookup, and in all of these the address and
            // 25565 stay.
            Object[] srv = lookupSrv(address);
            if (srv != null) {
                host = (String) srv[0];
                port = (Integer) srv[1];
            }
        }
        // Any IO, timeout or JSON error is logged and turned into null, including a reply that has
        // no players object. Callers therefore only see a Result or null.
        try {
            return ping(host, port);
        } catch (Exception e) {
            Log.w(TAG, "Kh\u00f4ng h\u1ecfi \u0111\u01b0\u1ee3c tr\u1ea1ng th\u00e1i " + host + ":" + port + " (" + e + ")");
            return null;
        }
    }

    private static Result ping(String host, int port) throws IOException, JSONException {
        try (Socket socket = new Socket()) {
            // The connect call has its own bound. setSoTimeout then makes each later read throw
            // after TIMEOUT_MS of silence instead of hanging.
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();

            // Handshake (gói 0x00): phiên bản, host, cổng, chuyển sang trạng thái 1.
            ByteArrayOutputStream handshake = new ByteArrayOutputStream();
            handshake.write(0x00);
            // Written as a VarInt, -1 takes the full five bytes FF FF FF FF 0F.
            writeVarInt(handshake, -1);
            byte[] hostBytes = host.getBytes(StandardCharsets.UTF_8);
            writeVarInt(handshake, hostBytes.length);
            handshake.write(hostBytes);
            // The port goes out big-endian in two bytes; 25565 is 0x63DD, written as 0x63 and then
            // 0xDD.
            handshake.write((port >> 8) & 0xFF);
            handshake.write(port & 0xFF);
            writeVarInt(handshake, 1); // trạng thái = status

            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            // Each frame on the wire is the body length as a VarInt followed by the body. The
            // handshake is buffered first so its size is known before it is written.
            writeVarInt(packet, handshake.size());
            handshake.writeTo(packet);
            // This byte is the frame length 1, and the next byte is packet id 0x00 with an empty
            // body. Both frames go out in a single write.
            packet.write(0x01); // status request
            packet.write(0x00);
            out.write(packet.toByteArray());
            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The frame length is read and discarded; the body is parsed field by field instead.
            readVarInt(in); // độ dài gói
            if (readVarInt(in) != 0x00) {
                throw new IOException("g\u00f3i tr\u1ea3 v\u1ec1 kh\u00f4ng ph\u1ea3i status");
            }
            int jsonLength = readVarInt(in);
            // The declared string length is capped at 1 MiB (1 << 20), so a bad reply cannot force
            // a huge allocation. readFully then blocks until every byte arrives or the read
            // timeout fires.
            if (jsonLength <= 0 || jsonLength > 1 << 20) {
                throw new IOException("\u0111\u1ed9 d\u00e0i JSON l\u1ea1: " + jsonLength);
            }
            byte[] jsonBytes = new byte[jsonLength];
            in.readFully(jsonBytes);

            JSONObject root = new JSONObject(new String(jsonBytes, StandardCharsets.UTF_8));
            // getJSONObject throws when players is missing, and query reports that as null. Only
            // the two counts are read; the rest of the JSON is ignored.
            JSONObject players = root.getJSONObject("players");
            return new Result(players.optInt("online", 0), players.optInt("max", 0));
        }
    }

    /**
     * Writes 7 bits per byte, low group first, and sets 0x80 on every byte except the last. The
     * unsigned shift makes negative values stop after five bytes. For example, 300 becomes 0xAC
     * followed by 0x02.
     */
    private static void writeVarInt(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    /**
     * Reverses writeVarInt: each byte adds its low 7 bits at the next 7-bit position, and a clear
     * 0x80 bit ends the number. For example, 0xAC 0x02 gives 44 + (2 << 7) = 300. End of stream,
     * or more than five bytes, throws IOException.
     */
    private static int readVarInt(InputStream in) throws IOException {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("h\u1ebft d\u1eef li\u1ec7u");
            }
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("VarInt qu\u00e1 d\u00e0i");
    }

    // ---- Tra DNS SRV ----------------------------------------------------------------
    // Giống Minecraft: tra _minecraft._tcp.<tên miền> để biết host + CỔNG thật.
    // Tự dựng gói hỏi DNS rồi gửi bằng DnsResolver.rawQuery.
    // Trả {host, port} hoặc null nếu không có bản ghi SRV.

    private static Object[] lookupSrv(String host) {
        // DnsResolver chỉ có từ Android 10 (API 29)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null;
        // Any failure here becomes null, so query keeps the address and default port. That
        // includes a DNS error, a timeout, or a malformed answer that indexes past the byte array.
        try {
            return lookupSrvQ(host);
        } catch (Exception e) {
            // Tra lỗi hoặc hết giờ -> rớt về cổng mặc định 25565
            Log.i(TAG, "Kh\u00f4ng tra \u0111\u01b0\u1ee3c SRV c\u1ee7a " + host + " (" + e + "), d\u00f9ng c\u1ed5ng 25565");
            return null;
        }
    }

    @android.annotation.TargetApi(Build.VERSION_CODES.Q)
    private static Object[] lookupSrvQ(String host) throws Exception {
        // The callback may run on another thread, so the result and any error are passed back
        // through AtomicReferences. The latch releases the caller as soon as either one arrives.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<byte[]> answer = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        DnsResolver resolver = DnsResolver.getInstance();
        // Runnable::run makes the callback execute directly on whichever thread the resolver
        // delivers it on. Flags 0 sets no query flags.
        resolver.rawQuery(
                null, // mạng mặc định
                buildSrvQuery("_minecraft._tcp." + host),
                0,
                Runnable::run,
                new CancellationSignal(),
                new DnsResolver.Callback<byte[]>() {
                    // The rcode is not checked; an answer that carries no SRV records simply
                    // parses to null.
                    @Override public void onAnswer(byte[] result, int rcode) {
                        answer.set(result);
                        done.countDown();
                    }
                    @Override public void onError(DnsResolver.DnsException e) {
                        error.set(e);
                        done.countDown();
                    }
                });
        // A timeout throws IOException and an onError exception is rethrown as is; lookupSrv
        // catches both.
        if (!done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS))
            throw new IOException("h\u1ebft gi\u1edd tra DNS");
        if (error.get() != null) throw error.get();
        return parseSrv(answer.get());
    }

    // Gói DNS: 16-bit id, cờ=0x0100 (yêu cầu đệ quy), 1 câu hỏi; hỏi SRV (33), lớp IN (1).
    private static byte[] buildSrvQuery(String name) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        int id = (int) (System.nanoTime() & 0xFFFF);
        p.write((id >> 8) & 0xFF); p.write(id & 0xFF);   // id
        p.write(1); p.write(0);                          // cờ: đệ quy=1
        p.write(0); p.write(1);                          // QDCOUNT=1
        p.write(0); p.write(0);                          // ANCOUNT
        p.write(0); p.write(0);                          // NSCOUNT
        p.write(0); p.write(0);                          // ARCOUNT
        // Each dot-separated label becomes a length byte followed by its ASCII bytes, so "x.yz"
        // becomes 1 'x' 2 'y' 'z' and then the terminating 0. Empty labels, from a trailing or
        // doubled dot, are skipped.
        for (String label : name.split("\\.")) {         // QNAME
            if (label.isEmpty()) continue;
            byte[] b = label.getBytes(StandardCharsets.US_ASCII);
            p.write(b.length);
            p.write(b, 0, b.length);
        }
        p.write(0);                                      // kết thúc QNAME
        p.write(0); p.write(33);                         // QTYPE = 33 (SRV)
        p.write(0); p.write(1);                          // QCLASS = 1 (IN)
        return p.toByteArray();
    }

    // Trả {host đích, cổng} của bản ghi SRV ưu tiên cao nhất (nhỏ nhất), hoặc null.
    private static Object[] parseSrv(byte[] p) {
        // The counts are read at fixed header offsets 4 and 6. Questions start right after the
        // 12-byte header and are skipped name by name, with off[0] as the cursor that readName
        // advances.
        int qdcount = readU16(p, 4);
        int ancount = readU16(p, 6);
        int[] off = {12};
        for (int i = 0; i < qdcount; i++) {              // bỏ qua phần câu hỏi
            readName(p, off);
            off[0] += 4;                                 // QTYPE + QCLASS
        }
        Object[] best = null;
        int bestPriority = Integer.MAX_VALUE;
        for (int i = 0; i < ancount; i++) {
            readName(p, off);                            // tên bản ghi (bỏ qua)
            // Each answer is laid out as name, type (2), class (2), TTL (4), rdlength (2) and then
            // rdata. That is why rdlength sits at +8 and rdata starts at +10.
            int type = readU16(p, off[0]);
            int rdlen = readU16(p, off[0] + 8);
            int rdata = off[0] + 10;
            if (type == 33) {                            // SRV
                // SRV rdata holds priority, weight, port and target name, in that order; weight is
                // ignored.
                int priority = readU16(p, rdata);
                int port = readU16(p, rdata + 4);        // priority(2)+weight(2)+port(2)
                int[] at = {rdata + 6};
                String target = readName(p, at);         // tên đích
                // The lowest priority number wins, so priorities 10 and 5 pick the 5 record.
                // Strict less-than keeps the first record when priorities tie, and records with an
                // empty target are skipped.
                if (priority < bestPriority && !target.isEmpty()) {
                    bestPriority = priority;
                    best = new Object[] {target, port};
                }
            }
            // Advancing by rdlen rather than by what was parsed keeps the cursor correct after
            // record types that are not SRV.
            off[0] = rdata + rdlen;
        }
        return best;
    }

    /**
     * Reads an unsigned big-endian 16-bit value at i. Reading past the end throws
     * ArrayIndexOutOfBoundsException, which lookupSrv catches.
     */
    private static int readU16(byte[] p, int i) {
        return ((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF);
    }

    // Đọc tên DNS (có nén kiểu con trỏ 0xC0). Đặt off[0] về vị trí ngay sau tên.
    private static String readName(byte[] p, int[] off) {
        // Labels are joined with dots. A length byte with both top bits set is a pointer, and its
        // low 14 bits give the offset to continue from. off[0] moves only before the first jump,
        // to just past the pointer or the zero byte, so the caller resumes after the name as it
        // sits here. The guard caps the walk at 64 steps so pointer loops end.
        StringBuilder sb = new StringBuilder();
        int i = off[0];
        boolean jumped = false;
        for (int guard = 0; guard < 64; guard++) {       // chống lặp vô hạn
            int len = p[i] & 0xFF;
            if (len == 0) {
                if (!jumped) off[0] = i + 1;
                break;
            } else if ((len & 0xC0) == 0xC0) {           // con trỏ nén
                if (!jumped) off[0] = i + 2;
                jumped = true;
                i = ((len & 0x3F) << 8) | (p[i + 1] & 0xFF);
            } else {
                if (sb.length() > 0) sb.append('.');
                sb.append(new String(p, i + 1, len, StandardCharsets.US_ASCII));
                i += 1 + len;
            }
        }
        return sb.toString();
    }
}
