package app.ui4;

import app.badge.ButtonStyle;
import app.ui.util.ViewUtilsBase;

/**
 * The hosting list's first item (kind 0): while the servers load, the loading sign; when loading
 * failed, the error with its retry; once they are there, "Серверов пока нет" while none is there
 * and the editor is shut (SectionContent kind 2), the server rows follow.
 */
public final class ServerHeaderLambda implements P2.f_2 {
    public final ButtonStyle state;
    public final P2.a_2 onRetry;
    public final d0.a0_2 editorOpen;
    public final int kind;

    public ServerHeaderLambda(ButtonStyle state, P2.a_2 onRetry, d0.a0_2 editorOpen, int kind) {
        this.state = state;
        this.onRetry = onRetry;
        this.editorOpen = editorOpen;
        this.kind = kind;
    }

    @Override
    public final Object c(Object scope, Object composerArg, Object changedArg) {
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.LazyItemScope) scope);
        if (composer.Q(changed & 1, (changed & 17) != 16)) {
            ViewUtilsBase.LoadStateContent((app.badge.LoadState) this.state, this.onRetry, 0,
                    l0.h_2.d(2101183586, new SectionContent(this.editorOpen, 2), composer), composer, 3072);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
