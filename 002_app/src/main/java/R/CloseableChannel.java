package R;

public final class CloseableChannel implements P.g_2 {
    public final c3.c_2 channel = c3.j_2.a(0, 7, null);

    @Override
    public final void close() {
        // Sends one B2.o_2.a on the channel to signal the close.
        this.channel.u(B2.o_2.a);
    }
}
