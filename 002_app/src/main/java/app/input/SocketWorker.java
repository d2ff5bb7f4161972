/*
 * Moves messages between the transport's queues and a local socket, in one of two roles chosen by
 * mode. In mode 0 it is the writer: it takes events from the incoming queue, encodes each message
 * and sends it, cutting input status messages into type-6 fragments, until a shutdown event ends
 * the loop and the connection is closed. Any other mode makes it the reader: it pulls
 * single-byte-length packets off the socket, decodes each by its leading int type, reassembles
 * fragmented messages and offers the results to the outgoing queue. Each role runs on its own
 * thread; the transport is all they share.
 */
package app.input;

import android.net.LocalSocket;
import android.util.Log;

import codec.MessageDecoder;
import errors.IllegalKindError;
import messages.BadMessageException;
import messages.Fragment;
import messages.InputStatusMessage;
import messages.Message;
import messages.MessageType;
import sockets.SocketSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SocketWorker implements Runnable {

    /**
     * 0 selects the writer loop; every other value selects the reader loop.
     */
    public final int mode;
    public final InputTransport transport;

    public SocketWorker(InputTransport transport, int mode) {
        this.mode = mode;
        this.transport = transport;
    }

    @Override
    public void run() {
        try {
            switch (mode) {
                case 0: {
                    // Holds one encoded message at a time and is cleared before each write.
                    ByteBuffer buffer = ByteBuffer.allocate(65536);
                    // 256 bytes fit the largest fragment: a 4-byte type, a length byte, a flag
                    // byte and up to 240 payload bytes, 246 in all.
                    ByteBuffer fragment = ByteBuffer.allocate(256);
                    SocketSource src;

                    while (true) {
                        InputTransport transport = this.transport;
                        LinkedBlockingQueue incoming = transport.incoming;
                        // Declared outside the loop so the close step after it can still reach the
                        // connection.
                        src = transport.connection;

                        // Blocks until an event arrives; the ShutdownEvent that close puts here is
                        // what ends this loop.
                        InputEvent event = (InputEvent) incoming.take();
                        if (event instanceof ShutdownEvent)
                            break;

                        // Only message and shutdown events belong on this queue; anything else
                        // stops the writer with an error.
                        if (!(event instanceof MessageEvent))
                            throw new IllegalKindError(0);

                        Message message = ((MessageEvent) event).message;
                        // Encode from byte 0, then flip so position to limit covers exactly the
                        // encoded bytes for sending whole or in slices.
                        buffer.clear();
                        message.write(buffer);
                        buffer.flip();

                        if (message instanceof InputStatusMessage) {
                            // Split into fragments of at most 240 bytes, each flagged whether it is the last one
                            while (buffer.hasRemaining()) {
                                // Example: a 500-byte encoding gives fragments of 240, 240 and 20
                                // bytes, and only the third is flagged last.
                                int size = Math.min(buffer.remaining(), 240);

                                byte[] fragmentData = new byte[size];
                                buffer.get(fragmentData);

                                fragment.clear();

                                // Checked after the get, so it is true only for the fragment that
                                // drains the buffer.
                                boolean finished = !buffer.hasRemaining();
                                byte[] payload = fragmentData;
                                if (payload.length > 240) {
                                    throw new IllegalArgumentException("Payload length too large: " + 240);
                                } else {
                                    // Type 6 is the number the reader side decodes with the
                                    // byte-payload decoder.
                                    fragment.putInt(6);
                                    // Flag 1 marks the last fragment; every earlier one is sent
                                    // with 0.
                                    byte flag = 1;
                                    // The length fits one byte because size is at most 240.
                                    fragment.put((byte) payload.length);
                                    if (!finished) {
                                        flag = 0;
                                    }
                                    fragment.put(flag);
                                    fragment.put(payload);
                                    // Flip so only the header and this fragment's bytes are sent.
                                    fragment.flip();
                                    src.send(fragment);
                                }
                            }
                        } else {
                            // Other messages go out in a single send of all their encoded bytes.
                            src.send(buffer);
                        }
                    }

                    if (src instanceof AutoCloseable) {
                        src.close();
                        return;
                    } else if (((Object) src) instanceof ExecutorService) {
                        ExecutorService executorService = (ExecutorService) (Object) src;
                        // The shared common pool is never shut down here.
                        if (executorService != ForkJoinPool.commonPool()) {
                            boolean interrupted = false;
                            boolean terminated = executorService.isTerminated();
                            if (!terminated) {
                                executorService.shutdown();
                                while (true) {
                                    if (terminated) break;
                                    try {
                                        // Waits in one-day slices until the service reports that
                                        // it has terminated.
                                        terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                    } catch (InterruptedException ignored) {
                                        // The first interrupt escalates to shutdownNow; later ones
                                        // only keep the wait going.
                                        if (!interrupted) {
                                            executorService.shutdownNow();
                                            interrupted = true;
                                        }
                                    }
                                }

                                // Restores the interrupt status that the catch above consumed, so
                                // the caller can still see it.
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                        return;
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
                default: {
                    // Decoders fetched once and reused by both switches below, which map type
                    // numbers 1 to 11 to them.
                    MessageDecoder addPointer = MessageType.ADD_POINTER;
                    MessageDecoder removePointer = MessageType.REMOVE_POINTER;
                    MessageDecoder clearPointer = MessageType.CLEAR_POINTER;
                    MessageDecoder status = MessageType.STATUS;
                    MessageDecoder capability = MessageType.CAPABILITY;
                    MessageDecoder bytePayload = MessageType.BYTE_PAYLOAD;
                    MessageDecoder inputStatus = MessageType.INPUT_STATUS;
                    MessageDecoder keyboardShow = MessageType.KEYBOARD_SHOW;
                    MessageDecoder inputCursor = MessageType.INPUT_CURSOR;
                    MessageDecoder initialize = MessageType.INITIALIZE;
                    MessageDecoder inputArea = MessageType.INPUT_AREA;

                    // One packet: the length prefix is a single byte, so at most 255 bytes arrive
                    // per packet.
                    ByteBuffer payload = ByteBuffer.allocate(256);
                    // Reassembly area for one fragmented message, up to 65536 bytes across all its
                    // fragments.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(65536);
                    // Set when a message's fragments outgrow byteBuffer; it stays set until that
                    // message's last fragment arrives.
                    boolean overflowed = false;

                    while (true) {
                        InputTransport transport = this.transport;
                        SocketSource src = transport.connection;
                        LinkedBlockingQueue messages = transport.outgoing;

                        // Reads one length-prefixed packet into payload
                        readPayload:
                        while (true) {
                            LocalSocket socket;
                            try {
                                // A socket is obtained for each packet read; an IOException here
                                // ends the reader thread.
                                socket = src.connect();
                            } catch (IOException e) {
                                return;
                            }

                            try {
                                InputStream inputStream = socket.getInputStream();
                                // The single-byte read yields 0 to 255 as the packet length, or -1
                                // at end of stream.
                                int length = inputStream.read();

                                // End of stream: the socket is closed and the next turn connects
                                // again.
                                if (length == -1) {
                                    socket.close();
                                    continue;
                                }

                                // An empty packet carries nothing, so the next length byte is
                                // read.
                                if (length == 0) {
                                    continue;
                                }

                                // payload is cleared after each packet, so its 256 bytes hold any
                                // single-byte length.
                                if (payload.remaining() < length) {
                                    throw new IllegalArgumentException("Buffer overflow: packet length is " + length + ", but the buffer only have " + payload.remaining());
                                }

                                int i = 0;

                                // With a backing array the bytes land straight in it, past its
                                // arrayOffset and current position, with no copy.
                                if (payload.hasArray()) {
                                    byte[] bArray = payload.array();
                                    while (i < length) {
                                        int offset = payload.arrayOffset() + payload.position() + i;
                                        int remaining = length - i;
                                        // read may return fewer bytes than asked for, so the loop
                                        // continues until length bytes are in.
                                        int n = inputStream.read(bArray, offset, remaining);

                                        // A stream ending mid-packet discards the partial bytes:
                                        // position has not moved yet, so the next packet
                                        // overwrites them.
                                        if (n == -1) {
                                            socket.close();
                                            continue readPayload;
                                        }
                                        i += n;
                                    }
                                    // Position advances only once the whole packet is in.
                                    payload.position(payload.position() + i);

                                } else {
                                    // Without an accessible array the packet goes through a
                                    // temporary array and one bulk put.
                                    byte[] bArray = new byte[length];
                                    while (i < length) {
                                        int n = inputStream.read(bArray, i, length - i);

                                        if (n == -1) {
                                            socket.close();
                                            continue readPayload;
                                        }
                                        i += n;
                                    }
                                    payload.put(bArray);

                                }
                                // A whole packet is in; leave the retry loop.
                                break;
                            } catch (IOException e) {
                                // A read failure closes and forgets src.socket, then the packet is
                                // retried with a new connect call.
                                Log.w("UnixSocketTransport", "Send message failed: ", e);
                                try {
                                    LocalSocket localSocket = src.socket;
                                    if (localSocket != null) {
                                        localSocket.close();
                                    }
                                } catch (IOException ignored) {
                                }
                                src.socket = null;
                            }
                        }

                        // Switches payload from filling to reading back the packet bytes.
                        payload.flip();
                        // Too short for the 4-byte type number, so the packet is discarded.
                        if (payload.remaining() < 4) {
                            payload.clear();
                            continue;
                        }

                        Message message;
                        // Example: a packet starting 00 00 00 07 reads type 7 (ByteBuffer is
                        // big-endian by default) and goes to the input-status decoder with
                        // position at 4.
                        int messageType = payload.getInt();
                        try {
                            switch (messageType) {
                                case 1:
                                    message = addPointer.decode(payload);
                                    break;
                                case 2:
                                    message = removePointer.decode(payload);
                                    break;
                                case 3:
                                    message = clearPointer.decode(payload);
                                    break;
                                case 4:
                                    message = status.decode(payload);
                                    break;
                                case 5:
                                    message = capability.decode(payload);
                                    break;
                                case 6:
                                    message = bytePayload.decode(payload);
                                    break;
                                case 7:
                                    message = inputStatus.decode(payload);
                                    break;
                                case 8:
                                    message = keyboardShow.decode(payload);
                                    break;
                                case 9:
                                    message = inputCursor.decode(payload);
                                    break;
                                case 10:
                                    message = initialize.decode(payload);
                                    break;
                                case 11:
                                    message = inputArea.decode(payload);
                                    break;
                                default:
                                    throw new BadMessageException("Bad type: " + messageType, null);
                            }
                        } catch (BadMessageException e) {
                            // Unknown types and bodies the decoders reject leave message null, so
                            // the packet is dropped.
                            message = null;
                        }

                        if (message != null) {
                            if (message instanceof Fragment) {
                                // Collect fragments until the last one, then decode the whole message
                                Fragment fragment = (Fragment) message;
                                // While overflowed, later fragments of the same message are
                                // skipped rather than appended.
                                if (!overflowed) {
                                    try {
                                        byteBuffer.put(fragment.payload);
                                    } catch (BufferOverflowException e) {
                                        // Message does not fit; drop its fragments up to the last one
                                        overflowed = true;
                                    }
                                }

                                // The last fragment of an overflowed message resets the state, so
                                // the next message starts empty.
                                if (fragment.last && overflowed) {
                                    overflowed = false;
                                    byteBuffer.clear();
                                } else if (fragment.last) {
                                    // Flip so the assembled bytes are read from the start; their
                                    // first 4 bytes are the inner message's type.
                                    byteBuffer.flip();
                                    try {
                                        // Fewer than 4 assembled bytes yield no message.
                                        if (byteBuffer.remaining() >= 4) {
                                            int fragmentedType = byteBuffer.getInt();
                                            Message fragmentedMessage;

                                            switch (fragmentedType) {
                                                case 1:
                                                    fragmentedMessage = addPointer.decode(byteBuffer);
                                                    break;
                                                case 2:
                                                    fragmentedMessage = removePointer.decode(byteBuffer);
                                                    break;
                                                case 3:
                                                    fragmentedMessage = clearPointer.decode(byteBuffer);
                                                    break;
                                                case 4:
                                                    fragmentedMessage = status.decode(byteBuffer);
                                                    break;
                                                case 5:
                                                    fragmentedMessage = capability.decode(byteBuffer);
                                                    break;
                                                case 6:
                                                    fragmentedMessage = bytePayload.decode(byteBuffer);
                                                    break;
                                                case 7:
                                                    fragmentedMessage = inputStatus.decode(byteBuffer);
                                                    break;
                                                case 8:
                                                    fragmentedMessage = keyboardShow.decode(byteBuffer);
                                                    break;
                                                case 9:
                                                    fragmentedMessage = inputCursor.decode(byteBuffer);
                                                    break;
                                                case 10:
                                                    fragmentedMessage = initialize.decode(byteBuffer);
                                                    break;
                                                case 11:
                                                    fragmentedMessage = inputArea.decode(byteBuffer);
                                                    break;
                                                default:
                                                    throw new BadMessageException("Bad type: " + fragmentedType, null);
                                            }

                                            MessageEvent messageEvent = new MessageEvent(fragmentedMessage);
                                            // offer never blocks; once 2048 events are waiting,
                                            // this message is dropped.
                                            messages.offer(messageEvent);
                                        }
                                    } catch (BadMessageException ignored) {
                                    }

                                    // Cleared after every last fragment, whether decoding
                                    // succeeded or not.
                                    byteBuffer.clear();
                                }
                            } else {
                                MessageEvent messageEvent = new MessageEvent(message);
                                // Same non-blocking offer as for reassembled messages.
                                messages.offer(messageEvent);
                            }
                        }

                        // Resets position and limit so the next packet is written from byte 0.
                        payload.clear();
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the queue and socket calls unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
