/*
 * Plays the mod's end of the touch-controller socket against a TouchInputSession served in the
 * same process. Each packet is one length byte and then a body that starts with an int type id,
 * which indexes DECODERS. A message longer than 240 bytes travels as Fragment messages, which
 * Mod.receive joins. start puts a TouchControllerInputView in a Robolectric activity and starts
 * the session before any Mod connects; stop closes the session after each test.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import codec.MessageDecoder;
import messages.AddPointerMessage;
import messages.BlockStatus;
import messages.CapabilityMessage;
import messages.ClearPointerMessage;
import messages.FloatRect;
import messages.Fragment;
import messages.InputAreaMessage;
import messages.InputStatusMessage;
import messages.KeyboardShowMessage;
import messages.Message;
import messages.MessageType;
import messages.RemovePointerMessage;
import messages.StatusMessage;
import net.telvira.pojavlaunch.utils.TouchControllerInputView;
import o4.a_2;
import o4.b_2;
import sockets.SocketSource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: the in-game mod's socket, the test playing the mod, against the app's input session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LocalSockets.Server.class, LocalSockets.Socket.class})
public class TouchInputSessionTest {
    /** The decoders by type id, as the mod's end reads them. */
    static final MessageDecoder[] DECODERS = {null, MessageType.ADD_POINTER, MessageType.REMOVE_POINTER,
            MessageType.CLEAR_POINTER, MessageType.STATUS, MessageType.CAPABILITY, MessageType.BYTE_PAYLOAD,
            MessageType.INPUT_STATUS, MessageType.KEYBOARD_SHOW, MessageType.INPUT_CURSOR, MessageType.INITIALIZE,
            MessageType.INPUT_AREA};

    /** The mod's end: packets of a length byte and a message; a message over 240 bytes goes in parts. */
    static final class Mod {
        /**
         * Created unconnected; the constructor connects it by name, so the session must already be
         * listening.
         */
        final LocalSocket socket = new LocalSocket();
        final DataInputStream in;
        final OutputStream out;

        Mod(String name) throws IOException {
            socket.connect(new LocalSocketAddress(name));
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        void packet(ByteBuffer body) throws IOException {
            // write(int) sends only the low 8 bits, so a body must be at most 255 bytes. send
            // keeps each body to 240 bytes, or to one fragment of at most 246.
            out.write(body.remaining());
            out.write(body.array(), body.position(), body.remaining());
        }

        void send(Message message) throws IOException {
            // 70000 bytes leave room for the 66000-character text sent in the second test, plus
            // the rest of its message.
            ByteBuffer whole = ByteBuffer.allocate(70000);
            message.write(whole);
            whole.flip();
            // A message of up to 240 bytes goes as it is, with no fragment around it.
            if (whole.remaining() <= 240) {
                packet(whole);
                return;
            }
            while (whole.hasRemaining()) {
                // A 500-byte message goes in parts of 240, 240 and 20 bytes. Only the third is
                // flagged last, since nothing remains after it.
                byte[] part = new byte[Math.min(240, whole.remaining())];
                whole.get(part);
                ByteBuffer fragment = ByteBuffer.allocate(246);
                new Fragment(part, !whole.hasRemaining()).write(fragment);
                packet(fragment.flip());
            }
        }

        Message receive() throws Exception {
            ByteArrayOutputStream parts = new ByteArrayOutputStream();
            while (true) {
                // The length is an unsigned byte, 0–255; once the socket is closed, this throws
                // EOFException instead.
                byte[] body = new byte[in.readUnsignedByte()];
                in.readFully(body);
                ByteBuffer buffer = ByteBuffer.wrap(body);
                // The first int picks the decoder. An id outside 1–11 fails here, since index 0 is
                // null and the array ends at 11.
                Message message = DECODERS[buffer.getInt()].decode(buffer);
                if (!(message instanceof Fragment)) {
                    return message;
                }
                // Fragment payloads collect in order until the last one arrives. The joined bytes
                // begin with the inner message's own type id.
                parts.write(((Fragment) message).payload);
                if (((Fragment) message).last) {
                    ByteBuffer joined = ByteBuffer.wrap(parts.toByteArray());
                    return DECODERS[joined.getInt()].decode(joined);
                }
            }
        }
    }

    Activity activity;
    TouchControllerInputView view;
    TouchInputSession session;
    // A thread-safe list, since the listener may add to it from a thread other than the test's.
    final List<BlockStatus> vibrations = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TouchControllerInputView(activity);
        activity.setContentView(view);
        session = new TouchInputSession(new SocketSource("touch-controller"), Set.of());
        session.primaryView = view;
        session.vibrationListener = vibrations::add;
        session.start();
    }

    @After
    public void stop() {
        session.close();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, idling the main looper each round so the view's posted
        // work runs. The final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void modAndAppTalkBothWays() throws Exception {
        Mod mod = new Mod("touch-controller");
        // Enqueued after the mod has connected, and received in the order sent.
        session.transport.enqueue(new AddPointerMessage(3, 0.25f, 0.75f));
        session.transport.enqueue(new RemovePointerMessage(3));
        session.transport.enqueue(ClearPointerMessage.INSTANCE);
        assertEquals(new AddPointerMessage(3, 0.25f, 0.75f), mod.receive());
        assertEquals(new RemovePointerMessage(3), mod.receive());
        assertEquals(ClearPointerMessage.INSTANCE, mod.receive());

        // The mod breaks a block, then opens its text field: 260 chars, 440 bytes, "мир" selected.
        String text = "Привет, мир! ".repeat(20);
        // In the text, "Привет, " is 8 characters long and "мир" is the 3 after it, hence 8 and 3.
        a_2 modState = new a_2(text, b_2.c, new b_2(8, 3), false);
        mod.send(new StatusMessage(BlockStatus.BLOCK_BROKEN));
        mod.send(new CapabilityMessage("text_status", true));
        mod.send(new InputAreaMessage(new FloatRect(40f, 300f, 600f, 48f)));
        mod.send(new KeyboardShowMessage(true));
        // At over 240 bytes, this status goes in fragments that the session has to join.
        mod.send(new InputStatusMessage(modState));
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        await(() -> view.state.equals(modState) && shadowOf(keyboard).isSoftInputVisible());
        assertEquals(List.of(BlockStatus.BLOCK_BROKEN), vibrations);
        // The view is moved to the input area's x and y, 40 and 300.
        assertEquals(40f, view.getX(), 0f);
        assertEquals(300f, view.getY(), 0f);

        // Typing replaces the selection; the whole text goes back to the mod in parts.
        InputConnection connection = view.onCreateInputConnection(new EditorInfo());
        connection.commitText("ура", 1);
        InputStatusMessage back = (InputStatusMessage) mod.receive();
        // Only the first 13 characters change, to "Привет, ура! "; the other 19 repeats stay as
        // they were.
        assertEquals("Привет, ура! " + text.substring(13), back.status.a);
        // "ура" replaces the 3 selected characters starting at 8, which gives 8 + 3 = 11 and 0.
        assertEquals(new b_2(11, 0), back.status.c);

        session.close();
        // Closing the session closes its socket, so the mod reads end of stream.
        assertEquals(-1, mod.in.read());
    }

    /**
     * A packet of a wrong length, an unknown type, a message too long to join: each is dropped and
     * the next one is read; the mod connects again; the keyboard's edits reach it once it asks.
     */
    @Test
    public void badMessagesAreDroppedAndTheModMayComeBack() throws Exception {
        Mod mod = new Mod("touch-controller");
        // Type 4 is STATUS in DECODERS, followed here by 8 more bytes; the session must drop this
        // packet and go on reading.
        mod.packet(ByteBuffer.allocate(12).putInt(4).putInt(0).putInt(0).flip());
        // Type 99 lies past the end of DECODERS.
        mod.packet(ByteBuffer.allocate(8).putInt(99).putInt(0).flip());
        // 66000 characters go as about 275 fragments, more than the session joins. It drops them
        // and still reads the status sent next.
        mod.send(new InputStatusMessage(new a_2("x".repeat(66000), b_2.c, b_2.c, false)));
        mod.send(new StatusMessage(BlockStatus.UNKNOWN));
        // The mod hangs up, so the session has to take the new connection below.
        mod.socket.close();

        Mod again = new Mod("touch-controller");
        // Typed before the mod reports its text. The mod's state "ok" then replaces the view's, so
        // the later edit gives "ok!" with no "a" in it.
        view.onCreateInputConnection(new EditorInfo()).commitText("a", 1);
        a_2 state = new a_2("ok", b_2.c, new b_2(2, 0), false);
        again.send(new CapabilityMessage("text_status", true));
        again.send(new InputStatusMessage(state));
        await(() -> view.state.equals(state));
        // Only the status sent after the dropped packets reached the listener.
        assertEquals(List.of(BlockStatus.UNKNOWN), vibrations);
        view.onCreateInputConnection(new EditorInfo()).commitText("!", 1);
        assertEquals("ok!", ((InputStatusMessage) again.receive()).status.a);
    }

    /** No mod connects while the game's touches fill the queue: the close still reaches the writer, at once. */
    @Test(timeout = 10_000)
    public void closeReachesTheWriterThroughAFullQueue() throws Exception {
        // 2100 messages with no mod to take them fill the queue; close must still get its shutdown
        // event in.
        for (int i = 0; i < 2100; i++) {
            session.transport.enqueue(ClearPointerMessage.INSTANCE);
        }
        session.close();
        assertTrue(session.transport.incoming.contains(ShutdownEvent.INSTANCE));
        session.transport.connection.close();
    }
}
