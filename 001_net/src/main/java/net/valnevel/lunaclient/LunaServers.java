/*
 * Pins a fixed list of servers to the top of the game's multiplayer list by rewriting servers.dat,
 * read here as uncompressed big-endian NBT. syncFile parses the root compound into plain Java
 * values: maps for compounds, NbtList for lists, String for strings, and Raw for numbers and
 * arrays. It then checks whether the presets already lead the list; if not, it builds a new list
 * and writes it back through a temp file. Reading and writing mirror each other, so the unknown
 * fields of existing entries survive the round trip. readNames uses the same reader to list name
 * and address pairs.
 */
package net.valnevel.lunaclient;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Ghim server Luna vào đầu danh sách Multiplayer. Ghi trực tiếp file NBT
 * {@code servers.dat} bằng bộ đọc/ghi NBT tự viết — không cần thư viện ngoài.
 */
public final class LunaServers {

    private static final String TAG = "LunaServers";

    /** Server cần ghim: {tên, địa chỉ}. */
    public static final String[][] PRESETS = {
            {"Luna Network", "play.server.example"},
    };

    private LunaServers() {}

    /** Ghim server vào đầu servers.dat. Idempotent, không bao giờ văng. */
    public static void sync(File gameDir) {
        // Every failure, unchecked ones included, is logged and swallowed, so callers never see an
        // exception. Nothing is logged when the file was already correct.
        try {
            if (syncFile(new File(gameDir, "servers.dat"))) {
                Log.i(TAG, "\u0110\u00e3 ghim server Luna v\u00e0o " + gameDir);
            }
        } catch (Throwable t) {
            Log.w(TAG, "Kh\u00f4ng ghim \u0111\u01b0\u1ee3c server Luna", t);
        }
    }

    // true = đã ghi lại file; false = đã ở đúng chỗ, không chạm gì.
    static boolean syncFile(File file) throws IOException {
        List<Object> servers = new ArrayList<>();
        // A missing file starts from an empty list. An unreadable or truncated file is also reset
        // to empty, so none of its old entries reach the rewrite.
        if (file.isFile()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                // The root must be a compound tag (0x0A), and its name is read and dropped. Any
                // other first byte leaves the list empty.
                if (in.readByte() == 0x0A) {
                    in.readUTF();
                    Map<String, Object> root = (Map<String, Object>) readPayload(in, 0x0A);
                    Object list = root.get("servers");
                    if (list instanceof NbtList) {
                        servers = ((NbtList) list).items;
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "servers.dat h\u1ecfng, vi\u1ebft l\u1ea1i", e);
                servers = new ArrayList<>();
            }
        }

        // Đã ghim rồi (và đang ở đầu) thì thôi, tránh ghi thừa.
        if (isPinned(servers)) {
            return false;
        }

        // Giữ các trường khác của mục đã có, ghi đè tên và địa chỉ theo PRESETS.
        List<Object> sorted = new ArrayList<>();
        List<String> presetIps = new ArrayList<>();
        for (String[] preset : PRESETS) {
            // Only the preset side is trimmed before matching. Both sides are lower-cased, so
            // "Play.Example" in the file matches the preset "play.example".
            String ip = preset[1].trim().toLowerCase(Locale.ROOT);
            presetIps.add(ip);

            Map<String, Object> entry = new LinkedHashMap<>();
            // Only the first existing entry with the same address is copied. Its other per-server
            // fields are kept, while name and ip are then replaced.
            for (Object existing : servers) {
                if (ip.equals(field(existing, "ip").toLowerCase(Locale.ROOT))) {
                    entry.putAll((Map<String, Object>) existing);
                    break;
                }
            }
            entry.put("name", preset[0]);
            entry.put("ip", preset[1].trim());
            sorted.add(entry);
        }
        // All other entries keep their relative order behind the presets. Extra entries with a
        // preset's address are dropped, which removes duplicates.
        for (Object server : servers) {
            if (!presetIps.contains(field(server, "ip").toLowerCase(Locale.ROOT))) {
                sorted.add(server);
            }
        }

        // The new root holds only the servers list, so any other key in the file's root is not
        // written back.
        Map<String, Object> root = new LinkedHashMap<>();
        // Element type 0x0A marks a list of compounds; it is written only when the list is
        // non-empty.
        root.put("servers", new NbtList((byte) 0x0A, sorted));

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream bufOut = new DataOutputStream(buffer);
        // This header mirrors what syncFile reads: the compound tag id, then an empty name
        // (writeUTF's two-byte length 0), then the payload, which ends in a 0 end tag.
        bufOut.writeByte(0x0A);
        bufOut.writeUTF(""); // vỏ gốc không có tên
        writePayload(bufOut, root);
        bufOut.flush();

        // Ghi ra file tạm rồi đổi tên, để game không đọc phải file viết dở.
        File tmp = new File(file.getPath() + ".luna-tmp");
        // Parent directories are created first so the temp file can be opened next to the target
        // and then renamed over it.
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Kh\u00f4ng t\u1ea1o \u0111\u01b0\u1ee3c " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(buffer.toByteArray());
            // The bytes are pushed to storage before the rename makes them visible under the real
            // name.
            out.getFD().sync();
        }
        // If renameTo cannot replace the existing file, the old file is deleted and the rename is
        // tried once more. Failure of either step throws and leaves the temp file behind.
        if (!tmp.renameTo(file)) {
            if (!file.delete() || !tmp.renameTo(file)) {
                throw new IOException("Kh\u00f4ng thay \u0111\u01b0\u1ee3c " + file);
            }
        }
        return true;
    }

    /**
     * Pinned means the first PRESETS.length entries match the presets in order. The address is
     * compared case-insensitively against the trimmed preset, and the name must match exactly. A
     * shorter list is never pinned.
     */
    private static boolean isPinned(List<Object> servers) {
        if (servers.size() < PRESETS.length) {
            return false;
        }
        for (int i = 0; i < PRESETS.length; i++) {
            Object server = servers.get(i);
            if (!field(server, "ip").equalsIgnoreCase(PRESETS[i][1].trim())
                    || !field(server, "name").equals(PRESETS[i][0])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the string value, or "" when the entry is not a compound or the key is missing or
     * not a string. Callers can therefore compare the result without null checks.
     */
    private static String field(Object entry, String key) {
        if (entry instanceof Map) {
            Object value = ((Map<String, Object>) entry).get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    // ---- Đọc NBT (Java, big-endian) ------------------------------------------------

    /** TAG_List, có giữ kiểu phần tử — nếu không thì danh sách rỗng không tự ghi ngược đúng được. */
    static final class NbtList {
        /**
         * writePayload uses this only for non-empty lists and writes 0 (the end tag id) as the
         * type of an empty one.
         */
        final byte type;
        final List<Object> items;

        NbtList(byte type, List<Object> items) {
            this.type = type;
            this.items = items;
        }
    }

    /** Thẻ số hoặc mảng số, giữ nguyên để ghi ngược lại không đổi byte. */
    static final class Raw {
        final byte type;
        /**
         * Holds the value as readPayload boxed it: Byte, Short, Integer, Long, Float, Double, or a
         * primitive array. writePayload casts it back according to type, so the two must stay in
         * step.
         */
        final Object value;

        Raw(byte type, Object value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Rejects lengths that are negative or above 1 << 24 (16,777,216) before any array is
     * allocated, so a corrupt length fails fast as IOException.
     */
    private static int checkLen(int length) throws IOException {
        if (length < 0 || length > (1 << 24)) {
            throw new IOException("\u0110\u1ed9 d\u00e0i NBT sai: " + length);
        }
        return length;
    }

    /**
     * Reads one tag body of the given type id. The caller reads the tag's id and name, except
     * inside compounds, where this method reads them for each child. Strings, lists and compounds
     * become String, NbtList and LinkedHashMap, which keeps insertion order for writing back.
     * Every other known type becomes Raw, and an unknown id throws.
     */
    private static Object readPayload(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1:
                return new Raw((byte) 1, in.readByte());
            case 2:
                return new Raw((byte) 2, in.readShort());
            case 3:
                return new Raw((byte) 3, in.readInt());
            case 4:
                return new Raw((byte) 4, in.readLong());
            case 5:
                return new Raw((byte) 5, in.readFloat());
            case 6:
                return new Raw((byte) 6, in.readDouble());
            case 7: { // TAG_Byte_Array
                byte[] data = new byte[checkLen(in.readInt())];
                in.readFully(data);
                return new Raw((byte) 7, data);
            }
            case 8: // TAG_String, dạng MUTF-8 y hệt readUTF
                return in.readUTF();
            case 9: { // TAG_List
                byte itemType = in.readByte();
                int size = checkLen(in.readInt());
                // Capacity is capped at 4096 so a large declared size does not preallocate memory
                // before any items are read; checkLen has already bounded the count.
                List<Object> items = new ArrayList<>(Math.min(size, 4096));
                for (int i = 0; i < size; i++) {
                    items.add(readPayload(in, itemType));
                }
                return new NbtList(itemType, items);
            }
            case 10: { // TAG_Compound
                Map<String, Object> map = new LinkedHashMap<>();
                byte child;
                // Children are read until the end tag 0. A repeated name keeps the later value in
                // the first one's position.
                while ((child = in.readByte()) != 0) {
                    String name = in.readUTF();
                    map.put(name, readPayload(in, child));
                }
                return map;
            }
            case 11: { // TAG_Int_Array
                int[] data = new int[checkLen(in.readInt())];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readInt();
                }
                return new Raw((byte) 11, data);
            }
            case 12: { // TAG_Long_Array
                long[] data = new long[checkLen(in.readInt())];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readLong();
                }
                return new Raw((byte) 12, data);
            }
            default:
                throw new IOException("Th\u1ebb NBT l\u1ea1: " + type);
        }
    }

    /**
     * Maps a value back to its tag id when writing compound children, reversing readPayload's
     * choice of Java type.
     */
    private static byte typeOf(Object value) {
        if (value instanceof Raw) {
            return ((Raw) value).type;
        }
        if (value instanceof String) {
            return 0x08;
        }
        if (value instanceof NbtList) {
            return 0x09;
        }
        if (value instanceof Map) {
            return 0x0A;
        }
        throw new IllegalArgumentException("Kh\u00f4ng ghi \u0111\u01b0\u1ee3c " + value);
    }

    private static void writePayload(DataOutputStream out, Object value) throws IOException {
        if (value instanceof String) {
            out.writeUTF((String) value);
            return;
        }
        if (value instanceof NbtList) {
            NbtList list = (NbtList) value;
            // List items are written bare, without a type byte each, so all items must share the
            // list's type. An empty list gets type 0.
            out.writeByte(list.items.isEmpty() ? 0 : list.type);
            out.writeInt(list.items.size());
            for (Object item : list.items) {
                writePayload(out, item);
            }
            return;
        }
        if (value instanceof Map) {
            // Each child is written as type id, name and body, in the map's iteration order, and a
            // 0 byte then closes the compound.
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                out.writeByte(typeOf(entry.getValue()));
                out.writeUTF(entry.getKey());
                writePayload(out, entry.getValue());
            }
            out.writeByte(0);
            return;
        }
        // Any value that is not a String, list or map must be a Raw. The switch mirrors
        // readPayload, so each value is written with the same width it was read with.
        Raw raw = (Raw) value;
        switch (raw.type) {
            case 1:
                out.writeByte((Byte) raw.value);
                break;
            case 2:
                out.writeShort((Short) raw.value);
                break;
            case 3:
                out.writeInt((Integer) raw.value);
                break;
            case 4:
                out.writeLong((Long) raw.value);
                break;
            case 5:
                out.writeFloat((Float) raw.value);
                break;
            case 6:
                out.writeDouble((Double) raw.value);
                break;
            case 7: {
                byte[] data = (byte[]) raw.value;
                out.writeInt(data.length);
                out.write(data);
                break;
            }
            case 11: {
                int[] data = (int[]) raw.value;
                out.writeInt(data.length);
                for (int v : data) {
                    out.writeInt(v);
                }
                break;
            }
            case 12: {
                long[] data = (long[]) raw.value;
                out.writeInt(data.length);
                for (long v : data) {
                    out.writeLong(v);
                }
                break;
            }
            default:
                throw new IOException("Th\u1ebb NBT l\u1ea1: " + raw.type);
        }
    }

    /** Đọc {tên, địa chỉ} của các server trong file. */
    static List<String[]> readNames(File file) throws IOException {
        // Returns {name, ip} pairs in file order, with "" for missing fields. Unlike syncFile, it
        // skips the root tag id unchecked and expects a servers list to be present.
        List<String[]> result = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readByte();
            in.readUTF();
            Map<String, Object> root = (Map<String, Object>) readPayload(in, 0x0A);
            NbtList servers = (NbtList) root.get("servers");
            for (Object server : servers.items) {
                result.add(new String[] {field(server, "name"), field(server, "ip")});
            }
        }
        return result;
    }
}
