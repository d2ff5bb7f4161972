package sockets;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * The in-game mod's Unix socket (abstract namespace). connect gives the open connection or makes
 * a new one; send writes one packet: a length byte, then that many bytes.
 */
public final class SocketSource implements AutoCloseable {
    public final String name;
    public volatile LocalSocket socket;

    public SocketSource(String name) {
        this.name = name;
    }

    public synchronized LocalSocket connect() throws IOException {
        LocalSocket current = socket;
        if (current != null && current.isConnected() && !current.isClosed()) {
            return current;
        }
        LocalSocket fresh = new LocalSocket();
        fresh.connect(new LocalSocketAddress(name));
        socket = fresh;
        return fresh;
    }

    public void send(ByteBuffer buffer) throws IOException {
        int length = buffer.remaining();
        if (length > 255) {
            throw new IOException("Packet too long: " + length);
        }
        byte[] packet = new byte[length + 1];
        packet[0] = (byte) length;
        buffer.get(packet, 1, length);
        OutputStream out = connect().getOutputStream();
        out.write(packet);
        out.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        LocalSocket current = socket;
        socket = null;
        if (current != null) {
            current.close();
        }
    }
}
