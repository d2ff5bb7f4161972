package I;

/**
 * The game-accounts card's body: the card's AnimatedVisibility lays it out as a padded column
 * holding content (AccountsItemContent variant 0).
 */
public final class V_2 implements P2.f_2 {
    public final l0.c_2 content;

    public V_2(final l0.c_2 content) {
        this.content = content;
    }

    @Override
    public final Object c(final Object scope, final Object composer, final Object changed) {
        return new app.ui4.AccountsItemContent(this.content, 0).c(scope, composer, changed);
    }
}
