package net.telvira.pojavlaunch.stellar;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Escribe un {@code servers.dat} (NBT) mínimo con un solo servidor.
 * <pre>
 * {@code
 * { "": { servers: List<Compound> [ { name: s, ip: s } ] } }
 * }
 * </pre>
 */
final class StellarServersDat {

    private static final byte TAG_END = 0;
    private static final byte TAG_STRING = 8;
    private static final byte TAG_LIST = 9;
    private static final byte TAG_COMPOUND = 10;

    private StellarServersDat() {
    }

    /** Escribe el archivo con un unico servidor {@code name} -> {@code ip}. */
    static void write(File dst, String name, String ip) throws IOException {
        // The file is truncated and rewritten, so any previous server list is replaced by this
        // single entry.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dst))) {
            out.writeByte(TAG_COMPOUND);
            // writeUTF writes a 2-byte big-endian length plus modified UTF-8, the NBT string
            // encoding. It throws if the encoded text exceeds 65535 bytes.
            out.writeUTF("");                       // root: nombre vacio
            out.writeByte(TAG_LIST);
            out.writeUTF("servers");
            // A list header is element type then int count. The elements themselves carry no tag
            // byte or name, only their fields.
            out.writeByte(TAG_COMPOUND);            // tipo de elemento de la lista
            out.writeInt(1);                        // un servidor
            out.writeByte(TAG_STRING);
            out.writeUTF("name");
            out.writeUTF(name);
            out.writeByte(TAG_STRING);
            out.writeUTF("ip");
            out.writeUTF(ip);
            // The list needs no terminator: the first END closes the server compound and the
            // second closes the root.
            out.writeByte(TAG_END);                 // fin del servidor
            out.writeByte(TAG_END);                 // fin del root
        }
    }
}
