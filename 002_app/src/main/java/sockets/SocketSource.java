package sockets;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.util.Log;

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

    /**
     * A packet that cannot go (the mod gone, the socket closed) is dropped and the connection with
     * it, as the reader drops a connection that fails; the next packet waits for the mod's next one.
     */
    public void send(ByteBuffer buffer) {
        int length = buffer.remaining();
        byte[] packet = new byte[length + 1];
        packet[0] = (byte) length;
        buffer.get(packet, 1, length);
        LocalSocket current = null;
        try {
            if (length > 255) {
                throw new IOException("Packet too long: " + length);
            }
            current = connect();
            OutputStream out = current.getOutputStream();
            out.write(packet);
            out.flush();
        } catch (IOException e) {
            Log.w("UnixSocketTransport", "Send message failed: ", e);
            if (current != null) {
                try {
                    current.close();
                } catch (IOException ignored) {
                }
            }
        }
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
