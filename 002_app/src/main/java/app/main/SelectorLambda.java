package app.main;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.launcher2.FriendUi;

import java.util.Locale;

/**
 * The selectors and semantics blocks ViewUtilsBase passes on, picked by kind: 8 hides the drawn mark
 * from accessibility (it is decoration beside its name), 11 and 12 order the friends list, first by
 * presence (playing, online, offline) and then by nickname, case ignored.
 */
public final class SelectorLambda implements P2.c_2 {
    public final int kind;

    public SelectorLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object h(Object value) {
        switch (this.kind) {
            case 8:
                SemanticsPropertiesKt.hideFromAccessibility((SemanticsPropertyReceiver) value);
                return B2.o_2.a;
            case 11:
                return ((FriendUi) value).presence;
            case 12:
                return ((FriendUi) value).nickname.toLowerCase(Locale.ROOT);
            default:
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
