/*
 * Closing does not close the held coroutine channel; it offers the unit value into it as a signal.
 */
package R;

public final class CloseableChannel implements P.g_2 {
    public final kotlinx.coroutines.channels.Channel channel = c3.j_2.a(0, 7, null);

    @Override
    public final void close() {
        this.channel.offer(B2.o_2.a);
    }
}
