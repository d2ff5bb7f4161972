package I;

/**
 * The game-accounts card's body: the card lays it out as its padded column (ContentSlot) and this
 * draws content in it.
 */
public final class V_2 implements P2.e_2 {
    public final l0.c_2 content;

    public V_2(final l0.c_2 content) {
        this.content = content;
    }

    @Override
    public final Object g(final Object composer, final Object changed) {
        return this.content.g(composer, 0);
    }
}
