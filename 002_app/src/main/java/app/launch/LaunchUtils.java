/*
 * Static helpers for a game launcher that does several separate jobs. One group joins a server
 * through a web service: parseTicket checks the site's JSON, resolveHostIpv4 looks up the gate
 * host, buildHandshake frames bytes with writeVarInt, readLimitedLine and parseLinkPort read the
 * reply, and buildLaunchArgs shapes the game's command line. sanitizeRelativePath feeds
 * resolveInside to keep user paths inside a root folder, and loadControlLayout reads touch-control
 * settings through the getLong, getBoolean, getList and requireMap accessors. quoteJsonString,
 * toJsonValue and toJsonObject write JSON, while the remaining members handle Compose text
 * selection, pager offsets, coroutine contexts and a least-squares fit built on dotProduct. The
 * class declares no fields, and subclasses supply the onError and onMessage callbacks.
 */
package app.launch;

import androidx.compose.foundation.gestures.Orientation;

import B2.d_2;
import kotlin.Lazy;

import C2.u_2;
import C2.w_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.compose.foundation.pager.PagerState;

import M0.N_2;

import N2.m_2;

import O0.A_2;

import P0.v0_2;

import Q2.j_2;

import androidx.compose.foundation.text.selection.CrossStatus;
import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionLayout;

import X.x_2;
import X.y_2;

import Z0.q_2;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.TargetedFlingBehavior;
import androidx.compose.foundation.gestures.snapping.SnapPosition;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PageSize;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider;
import androidx.compose.foundation.text.selection.SimpleLayoutKt;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.util.VelocityTracker;
import androidx.customview.poolingcontainer.PoolingContainer;
import androidx.customview.poolingcontainer.PoolingContainerListener;

import P3.ControlLayout;
import P3.ControlLayouts;
import P3.TouchControl;
import app.json.JsonParser;
import app.link.LinkException;
import app.launcher.state.LaunchState;

import d0.V_2;
import d0.a0_2;
import d0.i0_2;
import d0.n0_2;
import d0.n_2;
import d0.s_2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import p0.p_2;

import z1.c_2;

/**
 * Launch helpers.
 */
public abstract class LaunchUtils {
    /**
     * Accepts the seven punctuation categories that Character.getType reports: dash, start, end,
     * connector, other, initial-quote and final-quote punctuation. Any other category, including
     * symbols and letters, returns false.
     */
    public static boolean isPunctuationCodePoint(int codePoint) {
        int type = Character.getType(codePoint);
        return type == 23 || type == 20 || type == 22 || type == 30
                || type == 29 || type == 24 || type == 21;
    }

    /**
     * Outside a gesture the sign of the negated delta decides, and during a gesture the pager's
     * primary-axis offset decides. The result is true whenever that value is not above zero, so a
     * NaN value also yields true.
     */
    public static final boolean isAtOrBeforeStart(PagerState state, float delta) {
        state.getLayoutInfo().getClass();
        return (state.isNotGestureAction$foundation_release() ? -delta : getPrimaryOffset(state)) > 0.0f == false;
    }

    /**
     * Forwards its arguments to the platform text context-menu toolbar provider and passes 0 as
     * the final argument; the two wrappers below forward the same way.
     */
    public static final void ScreenWithLayout(p_2 modifier, l0.c_2 content, s_2 composer, int changed) {
        AndroidTextContextMenuToolbarProvider_androidKt.ProvidePlatformTextContextMenuToolbar(modifier, content, composer, changed, 0);
    }

    public static final void ProvideLinkHost(p_2 modifier, l0.c_2 content, s_2 composer, int changed) {
        AndroidTextContextMenuToolbarProvider_androidKt.ProvidePlatformTextContextMenuToolbar(modifier, null, content, composer, changed, 0);
    }

    public static final void MeasuredLayout(p_2 modifier, l0.c_2 content, s_2 composer, int changed) {
        SimpleLayoutKt.SimpleLayout(modifier, content, composer, changed, 0);
    }

    /**
     * The thread is built from the given runnable and started at once, and no handle is returned.
     * When isDaemon is false the daemon flag is left as the new thread inherits it.
     */
    public static void startNamedThread(boolean isDaemon, String name, P2.a_2 runnable) {
        Thread thread = new F2.a_2(runnable);
        if (isDaemon) {
            thread.setDaemon(true);
        }
        thread.setName(name);
        thread.start();
    }

    /** Runs [block] once on a new thread named [name]. */
    public static void runOnce(boolean isDaemon, String name, kotlin.jvm.functions.Function0 block) {
        // Unlike startNamedThread, this sets the daemon flag both ways, so a false value always
        // gives a non-daemon thread.
        Thread thread = new Thread(block::invoke);
        thread.setDaemon(isDaemon);
        thread.setName(name);
        thread.start();
    }

    /**
     * Delegates to requireList, so a value that is not a List throws d_2 with a message naming the
     * path; asMap does the same through requireMap.
     */
    public static List asList(String path, Object value) {
        return requireList(path, value);
    }

    public static Map asMap(String path, Object value) {
        return requireMap(path, value);
    }

    /** Of a version's game versions, the newest the launcher supports, else the newest of all. */
    public static String pickGameVersion(List versions) {
        // Copies the list into an ArrayList, which is the type pickLatestVersion requires, so the
        // caller's list is never reordered or changed.
        return pickLatestVersion(new ArrayList(versions));
    }

    /**
     * The selection counts as crossed only for CrossStatus.CROSSED; NOT_CROSSED and COLLAPSED both
     * give false. Each edge is resolved separately by measureEdge from the current selectable's
     * raw handle offsets.
     */
    public static final Selection buildCrossedSpan(SelectionLayout layout, X.j_2 resolver) {
        CrossStatus status = layout.getCrossStatus();
        SelectableInfo info = layout.getCurrentInfo();
        boolean crossed;
        if (status == CrossStatus.CROSSED) {
            crossed = true;
        } else {
            crossed = false;
        }
        return new Selection(measureEdge(info, crossed, true, resolver),
                measureEdge(info, crossed, false, resolver),
                crossed);
    }

    /**
     * Decides where the moving handle's anchor lands. The two Lazy values run x_2 and y_2 only
     * when a branch actually reads them. A different selectable, or a move onto another text line,
     * uses the adjusted anchor. A handle that has not moved keeps the previous anchor. Otherwise
     * the raw offset is used unless the previous anchor sat exactly on one end of its word.
     */
    public static final Selection.AnchorInfo resolveAnchorItem(SelectionLayout layout, SelectableInfo info, Selection.AnchorInfo previous) {
        int end = info.getRawEndHandleOffset();
        int start = info.getRawStartHandleOffset();
        boolean isStartHandle = layout.isStartHandle();
        int offset;
        if (isStartHandle) {
            offset = start;
        } else {
            offset = end;
        }
        androidx.compose.ui.text.TextLayoutResult textLayout = info.getTextLayoutResult();
        int previousOffset = info.getRawPreviousHandleOffset();
        Lazy currentLine = kotlin.LazyKt.lazy(new x_2(offset, info));
        int otherOffset = isStartHandle ? end : start;
        Lazy adjusted = kotlin.LazyKt.lazy(new y_2(info, offset, otherOffset, layout, currentLine));
        // Only the selectable whose id is 1 takes the fine-grained path below; every other id goes
        // straight to the adjusted anchor.
        if (1L != previous.getSelectableId()) {
            return (Selection.AnchorInfo) ((Lazy) adjusted).getValue();
        }
        if (offset == previousOffset) {
            return previous;
        }
        // Compares the line of the previous raw handle offset with the line of the current offset,
        // and the current line is computed lazily through x_2.
        int previousLine = textLayout.getLineForOffset(previousOffset);
        if (((Number) ((Lazy) currentLine).getValue()).intValue() != previousLine) {
            return (Selection.AnchorInfo) ((Lazy) adjusted).getValue();
        }
        int previousItemOffset = previous.getOffset();
        // The word range comes back packed into one long, with its start in the high 32 bits and
        // its end in the low 32 bits, as the comparison further down unpacks it.
        long range = LaunchLibrary.wordBoundary(textLayout, previousItemOffset);
        if (previousOffset != -1) {
            if (offset == previousOffset) {
                return info.anchorForOffset(offset);
            }
            CrossStatus crossedStatus = CrossStatus.CROSSED;
            CrossStatus status = start < end ? CrossStatus.NOT_CROSSED : start > end ? crossedStatus : CrossStatus.COLLAPSED;
            // The crossed state comes from the raw start and end offsets. When crossed XOR
            // start-handle holds, a move to an offset at or after the previous one uses the raw
            // offset; otherwise a move at or before it does.
            if (((status == crossedStatus) ^ isStartHandle) ? (offset >= previousOffset) : (offset <= previousOffset)) {
                return info.anchorForOffset(offset);
            }
        }
        // If the previous anchor is at neither the start nor the end of its word, the raw offset
        // is used. When it sits on a word edge, the adjusted anchor built by y_2 decides.
        if (previousItemOffset != (int) (range >> 32) && previousItemOffset != (int) (range & 4294967295L)) {
            return info.anchorForOffset(offset);
        }
        return (Selection.AnchorInfo) ((Lazy) adjusted).getValue();
    }

    public static final long toSpan(int n) {
        if (n > 0 != false) {
            return (long) n;
        }
        D.b_2.a("The span value should be higher than 0");
        return n;
    }

    /** Converts the value, read as an unsigned 64-bit number, to a double. */
    public static final double longToUnitDouble(long value) {
        // Shifting right by 11 leaves at most 53 bits, which a double holds exactly; the dropped
        // low 11 bits are added back. For -1 (all ones) this gives (2^53 - 1) * 2048 + 2047, about
        // 1.8e19, rather than -1.0.
        return (double) (value >>> 11) * 2048 + (double) (value & 2047);
    }

    /**
     * The new anchor takes the bidi run direction at the given offset from the current text
     * layout, but keeps the previous anchor's selectable id.
     */
    public static final Selection.AnchorInfo createSlot(Selection.AnchorInfo previous, SelectableInfo info, int offset) {
        androidx.compose.ui.text.style.ResolvedTextDirection direction = info.getTextLayoutResult().getBidiRunDirection(offset);
        long selectableId = previous.getSelectableId();
        return new Selection.AnchorInfo(direction, offset, selectableId);
    }

    /**
     * LaunchLibrary.upDownDifference packs two floats into one long. A horizontal pager reads the
     * float bits from the high 32 bits, and any other orientation reads them from the low 32 bits.
     */
    public static final float getPrimaryOffset(PagerState state) {
        return state.getLayoutInfo().getOrientation() == Orientation.Horizontal ? Float.intBitsToFloat((int) (LaunchLibrary.upDownDifference(state) >> 32)) : Float.intBitsToFloat((int) (LaunchLibrary.upDownDifference(state) & 4294967295L));
    }

    /**
     * Creates the parent directories, writes the text to a hidden temporary sibling, then renames
     * it over the target, so the target is never filled partly by this method's own write.
     */
    public static void writeFileAtomically(File file, String txt) {
        File d= file.getParentFile();
        if(d != null){
            d.mkdirs();
        }
        // For the target launch.txt the temporary file is .launch.txt.tmp in the same directory.
        // Keeping it on the same directory keeps the rename on one filesystem.
        File t = new File(file.getParentFile(), G0.a_2.k(".", file.getName(), ".tmp"));
        m_2.R0(t, txt);
        // File.renameTo can fail when the target already exists, so the old file is deleted and
        // the rename is tried once more.
        if(!t.renameTo(file)){
            file.delete();
            t.renameTo(file);
        }
    }

    /**
     * A non-null transform takes over entirely, and its result is cast to CharSequence. Without
     * one, null and CharSequence values are appended as text, a Character as a single char, and
     * anything else through toString.
     */
    public static void appendValue(StringBuilder sb, Object obj, P2.c_2 transform) throws IOException {
        boolean isText=false;
        if (transform != null) {
            ((Appendable)sb).append((CharSequence)transform.h(obj));
        } else {
            // A null obj is routed to the CharSequence path, where StringBuilder appends the four
            // characters null.
            if (obj == null) {
                isText = true;
            } else if (obj instanceof CharSequence) {
                isText = true;
            }
            if (isText) {
                ((Appendable)sb).append((CharSequence)obj);
            } else if (obj instanceof Character) {
                ((Appendable)sb).append((char)(char)((Character)obj));
            } else {
                ((Appendable)sb).append((CharSequence)obj.toString());
            }

        }
    }

    /**
     * Takes the part after the last slash, then the text after its last dot, in lower case. For
     * mods/Foo.JAR the result is jar. For .hidden it is empty because the dot is at index 0, and
     * for a.b/c it is empty because c has no dot.
     */
    public static String fileExtension(String path) {
        String name = path.substring(path.lastIndexOf(47) + 1);
        int dot = name.lastIndexOf(46);
        return dot <= 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Accepts 3 to 16 characters, each an ASCII letter, an ASCII digit or an underscore. For
     * example, ab is too short and a-b fails on the dash.
     */
    public static boolean isSimpleIdentifier(String first) {
        if (3 <= first.length() && first.length() < 17) {
            for (int idx = 0; idx < first.length(); ++idx) {
                char cp = first.charAt(idx);
                if ((97 > cp || cp >= 123) && (65 > cp || cp >= 91) && (48 > cp || cp >= 58) && cp != '_') {
                    return false;
                }
            }

            return true;
        }else {
            return false;
        }
    }
    public static String quoteJsonString(String text) {
        StringBuilder out = new StringBuilder(text.length() + 2);
        out.append('"');
        int i = 0;
        for (int n = text.length(); i < n; ++i) {
            char c = text.charAt(i);
            if (c == '"') out.append("\\\"");
            else if (c == '\\') out.append("\\\\");
            else if (j_2.f(c, 32) >= 0 && c != 0x2028 && c != 0x2029) out.append(c);
            else out.append(String.format("\\u%04x", (int) c));
        }
        out.append('"');
        return out.toString();
    }

    /**
     * Builds a one-line preview for error messages. It copies at most 120 characters, turns
     * control characters and DEL into ?, and wraps the result in «». Input longer than 120
     * characters also gets … before the closing mark.
     */
    public static String quoteForDisplay(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length() && out.length() < 120; i++) {
            char ch = s.charAt(i);
            out.append(ch < 0x20 || ch == 0x7f ? '?' : ch);
        }
        return "«" + out + (s.length() > 120 ? "…" : "") + "»";
    }

    /**
     * Parses the version number only enough to choose an argument style. A major version of 26 or
     * more, or a version 1.x with x of 20 or more, gets the --quickPlayMultiplayer form.
     * Everything else, including strings whose major part is not a number, gets separate --server
     * and --port arguments.
     */
    public static String[] buildLaunchArgs(int port, String version) {
        String[] p= version.split("\\.");
        boolean n20=false;
        try {
            // For 1.20-pre1 the second part 20-pre1 becomes 20 once the replaceAll removes
            // everything from its first non-digit, so it counts as 20.
            int major = Integer.parseInt(p[0]);
            if (major >= 26) {
                n20 = true;
            } else if (major == 1 && p.length > 1 && Integer.parseInt(p[1].replaceAll("[^0-9].*", "")) >= 20) {
                n20 = true;
            }
        } catch (RuntimeException unused) {
        }
        if (n20) return new String[]{"--quickPlayMultiplayer", G0.a_2.f(port, "nexus.example:")};
        return new String[]{"--server", "nexus.example", "--port", Integer.toString(port)};
    }

    /**
     * Checks a slash-separated relative path and returns its NFC-normalized form. It throws
     * SecurityException, quoting the path through quoteForDisplay, on: an empty path; more than
     * 512 characters; a leading / or ~; more than 32 segments; an empty, . or .. segment; a
     * segment longer than 255 characters or ending in a dot or space; or a forbidden or hidden
     * character.
     */
    public static String sanitizeRelativePath(String p){
        if (p == null || p.isEmpty()) throw new SecurityException("Пустой путь.");
        if (p.length() > 512) throw new SecurityException("Слишком длинный путь.");
        // Normalizing before the checks means each rule applies to the same string that is
        // returned and later used as a file name.
        p = Normalizer.normalize(p, Normalizer.Form.NFC);
        if (p.startsWith("/") || p.startsWith("~")) throw new SecurityException(p1.a_2.f("Абсолютный путь запрещён: ", quoteForDisplay(p)));
        // The -1 limit keeps trailing empty strings, so a/ and a//b both fail on an empty segment
        // instead of being shortened silently.
        String[] parts = p.split("/", -1);
        if (parts.length > 32) throw new SecurityException(p1.a_2.f("Слишком глубокий путь: ", quoteForDisplay(p)));
        for (String part : parts) {
            if (part.isEmpty()) throw new SecurityException(p1.a_2.f("Пустой сегмент пути: ", quoteForDisplay(p)));
            if (part.equals(".") || part.equals("..")) throw new SecurityException(p1.a_2.f("Выход из папки запрещён: ", quoteForDisplay(p)));
            if (part.length() > 255) throw new SecurityException(p1.a_2.f("Слишком длинное имя: ", quoteForDisplay(p)));
            if (part.endsWith(".") || part.endsWith(" ")) throw new SecurityException(p1.a_2.f("Недопустимое имя: ", quoteForDisplay(p)));
            // Walks whole code points, so a surrogate pair is checked as one character. A lone
            // surrogate is reported with the SURROGATE type and is rejected by the next check.
            for (int i = 0; i < part.length(); ) {
                int cp = part.codePointAt(i);
                if (cp < 32 || cp == 127 || cp == '\\' || cp == ':' || cp == '*' || cp == '?' || cp == '"' || cp == '<' || cp == '>' || cp == '|')
                    throw new SecurityException(p1.a_2.f("Недопустимый символ в пути: ", quoteForDisplay(p)));
                int type = Character.getType(cp);
                // Format characters such as zero-width joiners and bidi controls, private-use
                // characters and unassigned code points are all rejected.
                if (type == Character.FORMAT || type == Character.SURROGATE || type == Character.PRIVATE_USE || type == Character.UNASSIGNED)
                    throw new SecurityException(p1.a_2.f("Скрытые символы в пути: ", quoteForDisplay(p)));
                i += Character.charCount(cp);
            }
        }
        return p;
    }

    /**
     * Builds a packet with id 0, the VarInt 767, the host name as a length-prefixed UTF-8 string,
     * the port as two bytes and the VarInt 1. The result is prefixed with its VarInt length.
     */
    public static byte[] buildHandshake(int port) throws IOException {
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        data.write(0x00);
        writeVarInt(data, 767);
        byte[] host = "nexus.example".getBytes(StandardCharsets.UTF_8);
        writeVarInt(data, host.length);
        data.write(host);
        // The port is written big-endian, and only its low 16 bits are kept: 25601 becomes the
        // bytes 0x64 0x01.
        data.write((port >> 8) & 0xFF);
        data.write(port & 0xFF);
        writeVarInt(data, 1);
        // The length prefix counts only the packet body in data, not the prefix itself.
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        writeVarInt(packet, data.size());
        data.writeTo(packet);
        // The two extra bytes after the framed packet read, in the same framing, as a second
        // packet of length 1 whose only byte is 0.
        packet.write(0x01);
        packet.write(0x00);
        return packet.toByteArray();
    }
    /**
     * Emits 7 bits per byte, least significant group first, and sets the high bit while more bytes
     * follow. For 300 it writes 0xAC then 0x02. The unsigned shift makes a negative value take
     * five bytes, so -1 ends with 0x0F.
     */
    public static void writeVarInt(ByteArrayOutputStream out, int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
    /**
     * Pre-sizes the buffer to at least 8192 bytes, or to the stream's available() estimate if that
     * is larger, then copies until end of stream.
     */
    public static final byte[] readAllBytes(InputStream inputStream) throws IOException {
        j_2.e("<this>", inputStream);
        int capacity=Math.max(8192, inputStream.available());
        ByteArrayOutputStream out = new ByteArrayOutputStream(capacity);
        copyStream(inputStream, out);
        byte[] byteArray = out.toByteArray();
        j_2.d("toByteArray(...)", byteArray);
        return byteArray;
    }

    /**
     * Reads into an 8 KB buffer until read returns -1 and returns the total byte count. Neither
     * stream is closed or flushed here.
     */
    public static final long copyStream(InputStream in, OutputStream out) throws IOException {
        j_2.e("<this>", in);
        byte[] buffer= new byte[8192];
        long total=0;
        int n;

        for(n= in.read(buffer);n>=0;n= in.read(buffer)){
            out.write(buffer, 0, n);
            total+=n;
        }

        return total;
    }

    /**
     * Accepts the site's reply only if host and port name the expected gate and the ticket is well
     * formed, and returns the ticket. Unparseable JSON, a wrong address and a bad ticket each
     * throw LinkException with a different message and a null code.
     */
    public static String parseTicket(String body) throws LinkException {
        Map map;
        try {
            map = JsonParser.parseObject(16384, body);
        } catch (RuntimeException e) {
            throw new LinkException("Сайт Nexus прислал непонятный ответ.", null);
        }
        String hostValue=null;
        String ticket = (map.get("ticket") instanceof String) ? (String) map.get("ticket") : null;
        if (map.get("host") instanceof String) {
            hostValue = (String) map.get("host");
        }
        String host = hostValue;
        Object port = map.get("port");
        // The host is compared case-insensitively. The port must be a Long equal to the one fixed
        // value, so a port in another numeric form, such as a Double, is refused. This address
        // check runs before the ticket check, so its message wins when both are wrong.
        if (host == null || !host.toLowerCase(Locale.ROOT).equals("nexus.example") || !(port instanceof Long) || ((Long)port).longValue() != 25600L) {
            throw new LinkException("Сайт прислал неизвестный адрес Nexus Gate.", null);
        }
        // A ticket must be 1 to 1024 characters, each between ! and ~ inclusive, which is
        // printable ASCII without the space. So ab c fails on its space.
        boolean validTicket = ticket != null && !ticket.isEmpty() && ticket.length() <= 1024;
        if (validTicket) {
            for (int i = 0; i < ticket.length(); i++) {
                char ch = ticket.charAt(i);
                if (ch < '!' || ch > '~') { validTicket = false; break; }
            }
        }
        if (!validTicket) throw new LinkException("Сайт Nexus прислал неверный пропуск.", null);
        return ticket;
    }

    /**
     * Only entries of two or three dot-separated numbers count, so 1.20 and 1.20.4 pass while 1
     * and 1.20-pre1 are skipped. raw keeps the entry ranked highest by c_2.v, and stable keeps the
     * highest among entries that c_2.x0 accepts. Returns stable, else raw, else null. Non-String
     * elements throw ClassCastException.
     */
    public static String pickLatestVersion(ArrayList versions) {
        String stable = null; String raw = null;
        for (var v : versions) {
            var p = (String) v;
            if (!p.matches("\\d+(\\.\\d+){1,2}")) {
                continue;
            }
            if (raw == null || (c_2.v(p, raw)) > 0) raw = p;
            if (c_2.x0(p) && (stable == null || (c_2.v(p, stable)) > 0)) stable = p;
        }
        return stable != null ? stable : raw;
    }


    public static final Selection.AnchorInfo measureEdge(SelectableInfo info, boolean crossed, boolean isStart, X.j_2 resolver) {
        long range = resolver.a(isStart ? info.getRawStartHandleOffset() : info.getRawEndHandleOffset(), info);
        long offset;
        // The resolver returns a range packed into a long. A non-crossed start or a crossed end
        // takes the high 32 bits; the other two cases take the low 32 bits.
        if (crossed ^ isStart) {
            offset = range >> 32;
        } else {
            offset = 4294967295L & range;
        }
        return info.anchorForOffset((int) offset);
    }

    public static final void updatePathBuffers(VelocityTracker tracker, PointerInputChange change, long offset) {
        LaunchLibrary.addPointerInputChange(tracker, change, offset);
    }

    /**
     * Erasure turns the cast to T into no check at all, so a checked exception is thrown without
     * being declared. The RuntimeException return type only lets callers write throw
     * sneakyThrow(x); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T { throw (T)e; }

    /**
     * Attaches e to t as a suppressed exception. It uses Throwable.addSuppressed when L2.a_2.a is
     * null or at least 19, and otherwise invokes the reflected K2.a_2.a if it is non-null.
     * Anything thrown in the process, including reflection errors, is rethrown unchecked through
     * sneakyThrow.
     */
    public static void addSuppressedSafe(Throwable t, Throwable e) {
        try {
            j_2.e("<this>", t);
            j_2.e("exception", e);
            // Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
            // itself, so that case is dropped first.
            if (t == e) return;
            Integer ver = L2.a_2.a;
            boolean hasApi19 = (ver != null && ver < 19) ? false : true;
            if (hasApi19) {
                t.addSuppressed(e);
            } else {
                Method method = K2.a_2.a;
                if (method != null) {
                    method.invoke(t, e);
                }
            }
        } catch (Throwable x) {
            throw sneakyThrow(x);
        }
    }

    /**
     * Maps the single-bit flags 1 through 512 to their bit positions 0 through 9, so 64 gives 6.
     * Zero, combined bits such as 3, and anything above 512 throw IllegalArgumentException.
     */
    public static int flagToIndex(int flag) {
        switch (flag) {
            case 1: return 0;
            case 2: return 1;
            case 4: return 2;
            case 8: return 3;
            case 16: return 4;
            case 32: return 5;
            case 64: return 6;
            case 128: return 7;
            case 256: return 8;
            case 512: return 9;
            default: throw new IllegalArgumentException(G0.a_2.f(flag, "type needs to be >= FIRST and <= LAST, type="));
        }
    }

    /**
     * Returns the first IPv4 address in the resolver's answer. A failed lookup, or an answer that
     * holds only IPv6 addresses, ends in the same LinkException asking the user to check the
     * connection and retry.
     */
    public static Inet4Address resolveHostIpv4() throws LinkException {
        try {
            InetAddress[] addresses = InetAddress.getAllByName("nexus.example");
            for (InetAddress x : addresses) if (x instanceof Inet4Address) return (Inet4Address) x;
        } catch (IOException e) {
            /* fall through */
        }
        throw new LinkException("Nexus Gate не отвечает. Проверь интернет и нажми «Присоединиться» ещё раз.", null);
    }
    /**
     * The reverse of writeVarInt: it reads 7-bit groups low first until a byte without the high
     * bit. The bytes 0xAC 0x02 give 44 + (2 << 7) = 300. More than five bytes throws IOException,
     * and end of stream throws EOFException from readUnsignedByte.
     */
    public static int readVarInt(DataInputStream in) throws IOException {
        int value=0;
        for(int pos=0;pos<5;pos++){
            int b=in.readUnsignedByte();
            value|=(b&0x7F)<<(7*pos);
            if((b&0x80)==0) return value;
        }
        throw new IOException("VarInt слишком длинный");
    }
    /**
     * An ok reply with an integer port from 25601 to 25799 returns that port. An error reply
     * throws LinkException carrying a cleaned server message and an optional code. An unparseable
     * reply, an ok reply with an out-of-range port, or any other shape throws the generic
     * not-responding LinkException.
     */
    public static int parseLinkPort(String body) throws LinkException {
        Map response;
        try { response = JsonParser.parseObject(4096, body); }
        catch (RuntimeException e) { throw new LinkException("Nexus Gate не отвечает. Проверь интернет и нажми «Присоединиться» ещё раз.", null); }
        Object t = response.get("t");
        if ("ok".equals(t) && response.get("port") instanceof Long) {
            long p = (Long) response.get("port");
            if (p >= 25601 && p <= 25799) return (int) p;
        }
        if ("error".equals(t) && response.get("error") instanceof String) {
            String msg = (String) response.get("error");
            // The code is passed on only if it is 1 to 40 lowercase letters or underscores; any
            // other code becomes null while the message is still used.
            Object codeRaw = response.get("code");
            String code = (codeRaw instanceof String && ((String) codeRaw).matches("[a-z_]{1,40}"))
                    ? (String) codeRaw : null;
            String safe;
            // An empty message, or one longer than 300 characters, is replaced by a fixed refusal
            // text instead of being cut down.
            if (msg.isEmpty() || msg.length() > 300) {
                safe = "Nexus Gate отказал во входе.";
            } else {
                // Drops control characters and bidirectional overrides/isolates.
                StringBuilder clean = new StringBuilder();
                for (int i = 0; i < msg.length(); i++) {
                    char ch = msg.charAt(i);
                    if (ch >= 32 && ch != 127 && !(ch >= 0x202A && ch <= 0x202E) && !(ch >= 0x2066 && ch <= 0x2069)) {
                        clean.append(ch);
                    }
                }
                safe = clean.toString();
            }
            throw new LinkException(safe, code);
        }
        throw new LinkException("Nexus Gate не отвечает. Проверь интернет и нажми «Присоединиться» ещё раз.", null);
    }

    /**
     * Reads bytes up to a newline or end of stream. The newline is consumed but not returned, and
     * a preceding \r stays in the result. Bytes are decoded as UTF-8 only at the end, so
     * multi-byte characters split across reads decode correctly.
     */
    public static String readLimitedLine(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            // The check runs before each write, so up to 4096 bytes are accepted and a 4097th byte
            // before the newline throws.
            if (out.size() >= 4096) throw new IOException("Слишком длинный ответ");
            out.write(b);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * Writes Java values as JSON text. Strings are quoted by quoteJsonString, while Boolean,
     * Integer and Long use toString. Maps become objects and Collections become arrays, joined
     * with commas around a q_2 element formatter. Any other type, such as a Short 5, becomes the
     * quoted string "5".
     */
    public static String toJsonValue(Object v) {
        if (v == null) return "null";
        if (v instanceof String) return quoteJsonString((String) v);
        if (v instanceof Boolean || v instanceof Integer || v instanceof Long) return v.toString();
        if (v instanceof Double) {
            // Math.abs of NaN compares false and infinity exceeds MAX_VALUE, so NaN and both
            // infinities are written as null, because JSON has no literal for them. The Float
            // branch below does the same.
            double d = ((Number) v).doubleValue();
            return Math.abs(d) <= Double.MAX_VALUE ? String.valueOf(d) : "null";
        }
        if (v instanceof Float) {
            float f = ((Number) v).floatValue();
            return Math.abs(f) <= Float.MAX_VALUE ? String.valueOf(f) : "null";
        }
        if (v instanceof Map) {
            return C2.m_2.W0((Iterable) ((Map<?, ?>) v).entrySet(), ",", "{", "}", new q_2(27), 24);
        }
        if (v instanceof Collection) {
            return C2.m_2.W0((Iterable) (Collection) v, ",", "[", "]", new q_2(28), 24);
        }
        return quoteJsonString(v.toString());
    }

    /** A JSON object of the pairs, in their order; values as toJsonValue writes them. */
    public static String toJsonObject(kotlin.Pair... pairs) {
        // The LinkedHashMap keeps the pairs' order. A repeated key keeps the position of its first
        // appearance but takes the last value.
        java.util.LinkedHashMap map = new java.util.LinkedHashMap();
        for (kotlin.Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return toJsonValue(map);
    }

    /**
     * Records state.describe() in meta/launch.txt under the app's files directory. Any Throwable,
     * including one from describe, is caught and handed to c_2.z, so a failed write never reaches
     * the caller.
     */
    public static void saveLaunchMeta(Context ctx, LaunchState state) {
        try {
            File file = new File(ctx.getFilesDir(), "meta/launch.txt");
            writeFileAtomically(file, state.describe());
        } catch (Throwable caught) {
            c_2.z(caught);
        }
    }

    /**
     * Unlike getString, a missing key or a null value throws d_2 here just as a non-string value
     * does.
     */
    public static String getStringOrThrow(Map<?, ?> object, String field) {
        Object v = object.get(field);
        if (!(v instanceof String)) throw new d_2(G0.a_2.k("Поле «", field, "» должно быть строкой."));
        return (String) v;
    }

    /**
     * Bounds are checked before order, so (5, 3, 2) throws IndexOutOfBoundsException because 3
     * exceeds size 2, not IllegalArgumentException. An empty range with fromIndex equal to toIndex
     * passes.
     */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(G0.a_2.h("fromIndex: ", fromIndex, toIndex, " > toIndex: "));
        }
    }


    public static final void DrawControls(PagerState state, p_2 modifier, PaddingValues padding, PageSize pageSize, float spacing,
            p0.g_2 alignment, TargetedFlingBehavior fling, boolean scrollEnabled, NestedScrollConnection connection, SnapPosition snapPosition,
            OverscrollEffect overscroll, l0.c_2 content, s_2 composer, int changed) {
        // the pager with its defaults (the shrunk build's one call passed none of the others)
        LaunchLibrary.horizontalPager(state, modifier, content, composer, changed);
    }

    /**
     * Returns the element itself when its key matches the requested key under j_2.a, else null.
     */
    public static CoroutineContext.Element getOrNull(CoroutineContext.Element element, CoroutineContext.Key gVar) {

        j_2.e("key", gVar);
        return j_2.a(element.getKey(), gVar) ? element : null;
    }
    /**
     * Sums the products over left's length, so right must be at least as long. Extra entries in
     * right are ignored.
     */
    public static final float dotProduct(float[] left, float[] right) {

        int i = 0;

        float f = 0.0f;
        for(int n = left.length;i<n;++i) f+=left[i]*right[i];
        return f;
    }

    /**
     * The maximum width stays unbounded unless enabled is set or mode is 2, 4 or 5, and l1.a_2.d
     * also accepts the constraints. When that maximum differs from l1.a_2.j of the constraints,
     * the rounded value is clamped between the two; otherwise the maximum is used as is.
     */
    public static final long resolveSizeConstraint(long constraints, boolean enabled, int mode, float value) {
        int maxWidth;
        if (!enabled && mode != 2 && mode != 4 && mode != 5 || !l1.a_2.d(constraints)) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = l1.a_2.h(constraints);
        }
        return c1.e_2.u(0, l1.a_2.j(constraints) != maxWidth
                ? G0.d_2.s(M.T_2.j(value), l1.a_2.j(constraints), maxWidth) : maxWidth, 0, l1.a_2.g(constraints));
    }

    /**
     * Returns whatever the view holds under the fixed tag id. A no-op listener is added and
     * removed at once only so the holder gets created, and no listener is left registered on the
     * view.
     */
    public static final Object getOrCreateViewState(View view) {
        Object tag = view.getTag(2131362222);
        if (tag == null) {
            // the holder is the library's own: adding a listener makes it, and it stays when the listener goes
            PoolingContainerListener none = () -> { };
            PoolingContainer.addPoolingContainerListener(view, none);
            PoolingContainer.removePoolingContainerListener(view, none);
            tag = view.getTag(2131362222);
        }
        return tag;
    }

    /**
     * All four edges are inclusive: x must lie from rect.a to rect.c and y from rect.b to rect.d,
     * so a point on the border counts as inside.
     */
    public static final boolean containsPoint(v0.c_2 rect, float x, float y) {
        return x <= rect.c && rect.a <= x && y <= rect.d && rect.b <= y;
    }

    /**
     * A missing key and a key present with a null value both return null; only a non-null,
     * non-string value throws d_2.
     */
    public static String getString(Map<?, ?> object, String field) {
        Object v = object.get(field);
        if (v == null) {
            return null;
        }
        if (!(v instanceof String)) throw new d_2(G0.a_2.k("Поле «", field, "» должно быть строкой."));
        return (String) v;
    }

    /**
     * Reads touch-control settings from controls/layout.json in the files directory. Any problem
     * returns ControlLayouts.createDefault() rather than throwing: a missing or oversized file, a
     * failed read, bad JSON, a version other than 1, or a wrongly typed field.
     */
    public static P3.ControlLayouts loadControlLayout(Context context) {
        File file = new File(context.getFilesDir(), "controls/layout.json");
        // A file larger than 32768 bytes is never read; the text length is checked against the
        // same figure again after reading.
        if (file.isFile() && file.length() <= 32768L) {
            Object result;
            try {
                result = m_2.P0(file);
            } catch (Throwable e) {
                result = c_2.z(e);
            }
            // The read result is either the text or a kotlin.Result.Failure that wraps the caught
            // error; a failure becomes null here and leads to the defaults.
            String text = (String) (result instanceof kotlin.Result.Failure ? null : result);
            if (text != null) {
                List defaults = ControlLayouts.DEFAULT_LAYOUTS;
                if (!text.isEmpty() && text.length() <= 32768) {
                    try {
                        Map root = JsonParser.parseObject(32768, text);
                        // A missing v reads as 0, so a file without a version also falls back to
                        // the defaults.
                        if (getLong(root, "v", 0L) != 1L) {
                            return ControlLayouts.createDefault();
                        }
                        ArrayList controls = new ArrayList<>();
                        boolean[] seen = new boolean[TouchControl.values().length];
                        for (Object item : getList(root, "controls")) {
                            // At most one entry per TouchControl value is kept. Entries with an
                            // unknown role are skipped and do not count toward that limit.
                            if (controls.size() >= TouchControl.values().length) {
                                break;
                            }
                            Map entry = requireMap("controls[]", item);
                            TouchControl role;
                            try {
                                role = TouchControl.valueOf(getStringOrThrow(entry, "role"));
                            } catch (IllegalArgumentException e) {
                                continue;
                            }
                            // When a role appears more than once, only its first entry is kept.
                            if (seen[role.ordinal()]) {
                                continue;
                            }
                            seen[role.ordinal()] = true;
                            // Missing fields default to position 500, 500, size 56 and visible.
                            controls.add(new ControlLayout(role, (int) getLong(entry, "x", 500L), (int) getLong(entry, "y", 500L),
                                    (int) getLong(entry, "size", 56L), getBoolean(entry, "visible", true)));
                        }
                        // Missing settings default to opacity 70, scale 100, look 100, gyro off
                        // and holdMs 300.
                        return new ControlLayouts((int) getLong(root, "opacity", 70L), (int) getLong(root, "scale", 100L),
                                (int) getLong(root, "look", 100L), getBoolean(root, "gyro", false),
                                (int) getLong(root, "holdMs", 300L), controls);
                    } catch (RuntimeException e) {
                        // One wrongly typed field anywhere in the file discards the whole layout,
                        // not just that entry.
                        return ControlLayouts.createDefault();
                    }
                }
            }
            return ControlLayouts.createDefault();
        }
        return ControlLayouts.createDefault();
    }

    /**
     * Unlike getLong there is no fallback: a missing key, null or non-Long value all throw d_2
     * naming the key.
     */
    public static long requireLong(Map map, String key) {
        Object value = map.get(key);
        if (!(value instanceof Long)) throw new d_2(G0.a_2.k("Поле «", key, "» должно быть целым числом."));
        return (Long) value;
    }

    /**
     * Builds the same kind of object as toJsonObject, but chooses the map by count. No pairs use
     * u_2.e, one pair uses w_2.k0, and two or more fill a LinkedHashMap sized by w_2.j0.
     */
    public static String jsonOf(kotlin.Pair... pairs) {
        int length = pairs.length;
        Map map;
        if (length != 0) {
            if (length != 1) {
                LinkedHashMap linked = new LinkedHashMap<>(w_2.j0(pairs.length));
                map = linked;
                w_2.n0(linked, pairs);
            } else {
                map = w_2.k0(pairs[0]);
            }
        } else {
            map = u_2.e;
        }
        return toJsonValue(map);
    }

    public static Map requireMap(String path, Object value) {
        if (!(value instanceof Map)) throw new d_2(G0.a_2.k("Поле «", path, "» должно быть объектом."));
        return (Map) value;
    }

    /**
     * A missing or null value returns the fallback, and any value that is not a Boolean, such as
     * the string true, throws d_2.
     */
    public static boolean getBoolean(Map map, String key, boolean fallback) {
        Object value = map.get(key);
        if (value == null) {
            return fallback;
        }
        if (!(value instanceof Boolean)) throw new d_2(G0.a_2.k("Поле «", key, "» должно быть true/false."));
        return (Boolean) value;
    }

    /**
     * A missing or null value gives the shared immutable empty list, so callers may iterate it but
     * must not add to it.
     */
    public static List getList(Map map, String key) {
        Object value = map.get(key);
        if (value == null) {
            return Collections.EMPTY_LIST;
        }
        return requireList(key, value);
    }

    /**
     * Only Long counts as an integer, so a value held as a Double, such as 5.0, throws d_2 instead
     * of being converted.
     */
    public static long getLong(Map map, String key, long fallback) {
        Object value = map.get(key);
        if (value == null) {
            return fallback;
        }
        if (!(value instanceof Long)) throw new d_2(G0.a_2.k("Поле «", key, "» должно быть целым числом."));
        return (Long) value;
    }

    /**
     * Math.round rounds halves upward, so 2.5f gives 3 and -2.5f gives -2, and values beyond the
     * int range clamp to its ends. NaN is rejected rather than becoming 0; roundToLong does the
     * same for doubles.
     */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    public static long roundToLong(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /**
     * Null sorts before any value, and the same reference, including two nulls, compares equal
     * without calling compareTo.
     */
    public static int compareNullable(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    public static List requireList(String path, Object value) {
        if (!(value instanceof List)) throw new d_2(G0.a_2.k("Поле «", path, "» должно быть списком."));
        return (List) value;
    }

    /**
     * Removes the element only when its key matches under j_2.a, giving the empty context, and
     * otherwise returns the element unchanged.
     */
    public static CoroutineContext dropKey(CoroutineContext.Element element, CoroutineContext.Key key) {

        j_2.e("key", key);
        return j_2.a(element.getKey(), key)?EmptyCoroutineContext.INSTANCE:element;
    }

    /**
     * Subclasses receive failures here and loaded metadata through onMessage; this class never
     * calls either one.
     */
    public abstract void onError(Throwable error);

    public abstract void onMessage(androidx.emoji2.text.MetadataRepo message);

    public static final TextContextMenuProvider rememberViewHolder(P2.a_2 factory, s_2 composer, int changed) {
        return AndroidTextContextMenuToolbarProvider_androidKt.platformTextContextMenuToolbarProvider(factory, null, composer, changed, 0);
    }
    /**
     * Adding the empty context returns p1 itself, so no combined context object is created.
     */
    public static CoroutineContext plusContext(CoroutineContext.Element p1, CoroutineContext p2) {
        j_2.e("context", p2);
        if (p2 == EmptyCoroutineContext.INSTANCE) return p1;
        return p1.plus(p2);
    }

    /** Fits a polynomial of degree at most 2 to the points by least squares, using a QR decomposition. */
    public static final void solveLeastSquares(float[] xs, float[] ys, int samples, float[] output) {
        // Fits a polynomial of degree at most 2, one less than the number of points when there are
        // fewer than 3. Coefficients go into output lowest power first, so output needs degree + 1
        // slots. For the points (0, 1) and (1, 3) the result is output = [1, 2], meaning y = 1 +
        // 2x.
        int degree;
        if (samples == 0) L0.a_2.a("At least one point must be provided");
        if (2 >= samples) {
            degree = samples - 1;
        } else {
            degree = 2;
        }
        int basisCount = degree + 1;
        float[][] basis = new float[basisCount][];
        for (int row = 0; row < basisCount; row++) {
            basis[row] = new float[samples];
        }
        // Row k of basis holds x to the power k for every point, with the row for power 0 filled
        // with ones.
        for (int point = 0; point < samples; point++) {
            basis[0][point] = 1.0f;
            int power = 1;
            while (true) {
                if (!(power < basisCount)) {
                    break;
                }
                basis[power][point] = xs[point] * basis[power - 1][point];
                power++;
            }
        }
        float[][] basisOrtho = new float[basisCount][];
        for (int row = 0; row < basisCount; row++) {
            basisOrtho[row] = new float[samples];
        }
        float[][] transform = new float[basisCount][];
        for (int row = 0; row < basisCount; row++) {
            transform[row] = new float[basisCount];
        }
        // Each orthonormal vector q is built by modified Gram-Schmidt: the projection on each
        // earlier q is subtracted from the working vector, then the result is normalized.
        for (int current = 0; current < basisCount; current++) {
            float[] workingBasis = basisOrtho[current];
            float[] basisValues = basis[current];
            j_2.e("<this>", basisValues);
            j_2.e("destination", workingBasis);
            System.arraycopy(basisValues, 0, workingBasis, 0, samples);
            for (int previous = 0; previous < current; previous++) {
                float[] previousBasis = basisOrtho[previous];
                float projectionScale = dotProduct(workingBasis, previousBasis);
                for (int pointIndex = 0; pointIndex < samples; pointIndex++) {
                    workingBasis[pointIndex] = workingBasis[pointIndex] - (previousBasis[pointIndex] * projectionScale);
                }
            }
            // The length is floored at 1e-6, so repeated x values that leave a zero vector do not
            // divide by zero; the result is then very large rather than NaN.
            float length = (float) Math.sqrt(dotProduct(workingBasis, workingBasis));
            if (length < 1.0E-6f) {
                length = 1.0E-6f;
            }
            float inverseLength = 1.0f / length;
            for (int pointIndex2 = 0; pointIndex2 < samples; pointIndex2++) {
                workingBasis[pointIndex2] = workingBasis[pointIndex2] * inverseLength;
            }
            // transform becomes the upper-triangular R of A = QR: entry (current, j) is q_current
            // · basis_j for j at or above current, and zero below.
            float[] coefficients = transform[current];
            for (int pointIndex3 = 0; pointIndex3 < basisCount; pointIndex3++) {
                coefficients[pointIndex3] = pointIndex3 < current ? 0.0f : dotProduct(workingBasis, basis[pointIndex3]);
            }
        }
        // Back-substitution runs from the highest power down. Each row subtracts R times the
        // coefficients already solved above it, then divides by the diagonal.
        for (int row = degree; -1 < row; row--) {
            float residual = dotProduct(basisOrtho[row], ys);
            float[] coefficients2 = transform[row];
            int next = row + 1;
            if (next <= degree) {
                int column = degree;
                while (true) {
                    residual -= coefficients2[column] * output[column];
                    if (column == next) {
                        break;
                    }
                    column--;
                }
            }
            // In the example the top row gives 2 / 1 = 2. Row 0 then gives (4/√2 - (1/√2)·2) / √2
            // = 1.
            output[row] = residual / coefficients2[row];
        }
    }

    /**
     * Compares only the first path segment, in lower case, with the fixed dot-folder name, so a
     * mixed-case name or a file under that folder also matches.
     */
    public static boolean isHiddenDotDirectory(String relativePath) {
        String rootSegment = relativePath.indexOf('/') >= 0 ? relativePath.substring(0, relativePath.indexOf('/')) : relativePath;
        return rootSegment.toLowerCase(Locale.ROOT).equals(".galravo");
    }

    /**
     * Returns the canonical file for a user-given relative path. The path must pass
     * sanitizeRelativePath and must still resolve inside the canonical root afterward.
     */
    public static File resolveInside(File root, String userPath) {
        try {
            userPath = sanitizeRelativePath(userPath);
            File resolved;
            File baseDirectory;
            // Both paths are canonical, so symbolic links are followed: a link inside root that
            // points elsewhere resolves outside and fails the prefix check.
            baseDirectory = root.getCanonicalFile();
            resolved = new File(baseDirectory, userPath.replace('/', File.separatorChar)).getCanonicalFile();

            String basePrefix=baseDirectory.getPath();
            String candidatePath = resolved.getPath();
            // Appending the separator stops a sibling such as root-old from passing as a prefix of
            // root.
            if (!candidatePath.startsWith(basePrefix + File.separator)) {
                throw new SecurityException(p1.a_2.f("Путь выходит за папку: ", quoteForDisplay(userPath)));
            }
            return resolved;
        } catch (Throwable t) {
            // SecurityException and the IOException that getCanonicalFile may throw both reach the
            // caller unchanged, but undeclared, through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

}
