package sockets;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * The app's end of the in-game mod's Unix socket (abstract namespace): the app listens on the name,
 * the mod connects to it. connect gives the open connection or waits for the mod's next one; send
 * writes one packet: a length byte, then that many bytes. After close, connect fails.
 */
public final class SocketSource implements AutoCloseable {
    public final String name;
    public final LocalServerSocket server;
    public volatile LocalSocket socket;

    public SocketSource(String name) throws IOException {
        this.name = name;
        this.server = new LocalServerSocket(name);
    }

    public synchronized LocalSocket connect() throws IOException {
        LocalSocket current = socket;
        if (current != null && current.isConnected() && !current.isClosed()) {
            return current;
        }
        LocalSocket fresh = server.accept();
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

    /** Not synchronized: it also ends a connect that waits for the mod. */
    @Override
    public void close() throws IOException {
        LocalSocket current = socket;
        socket = null;
        server.close();
        if (current != null) {
            current.close();
        }
    }
}
