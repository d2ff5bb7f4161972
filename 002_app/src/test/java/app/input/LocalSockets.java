/*
 * Replaces the platform's two socket classes with JDK Unix-domain channels while tests run. Server
 * binds a channel to the file that address gives for a name, and accept hands each incoming
 * channel to the shadow of a new LocalSocket. Socket.connect maps the same name to the same file,
 * so both ends meet only within one process id. Socket's streams read and write that channel, and
 * close marks the socket closed before closing the channel.
 */
package app.input;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands in for the platform's Unix sockets (android.net.LocalSocket and LocalServerSocket), whose
 * native part Robolectric does not have: the same calls on this machine's Unix sockets, a name of
 * the abstract namespace being a socket file of this process under the temporary folder, whose path
 * is the server's address (so another process of this machine, e.g. the game, finds it).
 */
public final class LocalSockets {
    private LocalSockets() {
    }

    /**
     * With pid 1234 and name touch-controller, the file is galravo-1234-touch-controller.sock in
     * java.io.tmpdir; the pid keeps test processes apart.
     */
    static UnixDomainSocketAddress address(String name) {
        return UnixDomainSocketAddress.of(new File(System.getProperty("java.io.tmpdir"), "galravo-" + ProcessHandle.current().pid() + "-" + name + ".sock").toPath());
    }

    @Implements(LocalServerSocket.class)
    public static class Server {
        private ServerSocketChannel channel;
        private UnixDomainSocketAddress address;

        @Implementation
        protected void __constructor__(String name) throws IOException {
            address = address(name);
            // A Unix socket cannot bind to a path that already exists, so a file left by an
            // earlier server of the same name is removed first.
            address.getPath().toFile().delete();
            channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
            channel.bind(address);
        }

        @Implementation
        protected LocalSocket accept() throws IOException {
            LocalSocket socket = new LocalSocket();
            // Blocks until a client connects, then gives the accepted channel to the new socket's
            // shadow, which reads and writes through it.
            Shadow.<Socket>extract(socket).channel = channel.accept();
            return socket;
        }

        @Implementation
        protected void close() throws IOException {
            channel.close();
        }

        @Implementation
        protected LocalSocketAddress getLocalSocketAddress() {
            // Reports the socket file's path in the filesystem namespace, not the name the server
            // was made with.
            return new LocalSocketAddress(address.getPath().toString(), LocalSocketAddress.Namespace.FILESYSTEM);
        }
    }

    @Implements(LocalSocket.class)
    public static class Socket {
        /**
         * Volatile because the channel is set on the accepting or connecting thread and read from
         * reader and writer threads.
         */
        private volatile SocketChannel channel;
        private volatile boolean closed;

        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void connect(LocalSocketAddress endpoint) throws IOException {
            // Opens a blocking channel to the file for that name; this succeeds only while a
            // Server of the same name is bound in this process.
            channel = SocketChannel.open(address(endpoint.getName()));
        }

        /** Reads and writes go straight to the channel, so one thread may read while another writes. */
        @Implementation
        protected InputStream getInputStream() throws IOException {
            SocketChannel channel = open();
            return new InputStream() {
                @Override public int read() throws IOException {
                    byte[] one = new byte[1];
                    // The mask maps a byte to 0–255, so only the end of the stream gives -1.
                    return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
                }

                @Override public int read(byte[] bytes, int offset, int length) throws IOException {
                    // A zero-length request returns 0 at once; otherwise the channel's count is
                    // passed through, including -1 at the end of the stream.
                    return length == 0 ? 0 : channel.read(ByteBuffer.wrap(bytes, offset, length));
                }
            };
        }

        @Implementation
        protected OutputStream getOutputStream() throws IOException {
            SocketChannel channel = open();
            return new OutputStream() {
                @Override public void write(int b) throws IOException {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override public void write(byte[] bytes, int offset, int length) throws IOException {
                    ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, length);
                    // A channel write may take only part of the buffer, so it repeats until every
                    // byte is out.
                    while (buffer.hasRemaining()) {
                        channel.write(buffer);
                    }
                }
            };
        }

        private SocketChannel open() throws IOException {
            // Both stream getters fail before connect and after close. Streams handed out earlier
            // keep the channel, and their calls fail once it is closed.
            if (channel == null || closed) {
                throw new IOException("socket not connected");
            }
            return channel;
        }

        @Implementation
        protected boolean isConnected() {
            return channel != null && channel.isConnected();
        }

        @Implementation
        protected boolean isClosed() {
            return closed;
        }

        @Implementation
        protected void close() throws IOException {
            // Set first, so isClosed is true even if closing the channel throws.
            closed = true;
            if (channel != null) {
                channel.close();
            }
        }
    }
}
