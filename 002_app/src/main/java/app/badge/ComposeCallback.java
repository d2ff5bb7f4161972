/*
 * One class serves four composable calls, chosen by kind: 0 calls GuideScreensKt.actionButton, 1
 * calls ServerScreens.ConfirmDialog, 2 calls f0_2.a, and any other value reaches z.g_2.c. The
 * arguments sit in five untyped slots plus flags. Each branch of g casts the slots back to the
 * types its target expects, so a slot holding the wrong type only fails with ClassCastException
 * when g runs. The two typed constructors fix kind at 0 or 1, so kinds 2 and above come only from
 * the general constructor.
 */
package app.badge;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import w.f0_2;
import app.ui4.ServerScreens;

public final class ComposeCallback implements P2.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int flags;
    /**
     * General constructor: the caller chooses kind and must place each object in the slot that
     * branch reads.
     */
    public ComposeCallback(Object first, Object second, Object third, Object fourth, Object fifth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flags = flags;
    }

    @Override
    public final Object g(Object composer, Object changedFlags) {
        switch (kind) {
            case 0: {
                String label = (String) first;
                p0.p_2 modifier = (p0.p_2) third;
                String text = (String) second;
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) fourth;
                P2.a_2 onClick = (P2.a_2) fifth;
                ((Integer) changedFlags).getClass();
                // Unlike the other branches, this one passes the constant 55 through d0.b_2.z and
                // hands flags over separately as the last argument.
                GuideScreensKt.actionButton(label, modifier, text, icon, onClick, (d0.s_2) composer, d0.b_2.z(55), flags);
                return B2.o_2.a;
            }
            case 1: {
                String title = (String) first;
                String body = (String) second;
                String label = (String) third;
                // The slots are crossed: fifth holds the first action and fourth the second,
                // matching the kind-1 constructor, so changing one side alone swaps the two
                // actions.
                P2.a_2 firstAction = (P2.a_2) fifth;
                P2.a_2 secondAction = (P2.a_2) fourth;
                ((Integer) changedFlags).getClass();
                ServerScreens.ConfirmDialog(title, body, label, firstAction, secondAction, (d0.s_2) composer, d0.b_2.z(flags | 1));
                return B2.o_2.a;
            }
            case 2: {
                Transition provider = (Transition) first;
                Transition.TransitionAnimationState holder = (Transition.TransitionAnimationState) second;
                FiniteAnimationSpec scope = (FiniteAnimationSpec) fifth;
                ((Integer) changedFlags).intValue();
                int changed = d0.b_2.z(flags | 1);
                // third and fourth go through as plain Objects, without casts.
                f0_2.a(provider, holder, this.third, this.fourth, scope, (d0.s_2) composer, changed);
                return B2.o_2.a;
            }
            // Any kind other than 0, 1 or 2 lands here, so an unexpected kind value quietly picks
            // this branch.
            default: {
                String label = (String) first;
                ContextMenuColors item = (ContextMenuColors) second;
                p0.p_2 modifier = (p0.p_2) third;
                P2.f_2 content = (P2.f_2) fourth;
                P2.a_2 onClick = (P2.a_2) fifth;
                ((Integer) changedFlags).getClass();
                z.g_2.c(label, item, modifier, content, onClick, (d0.s_2) composer, d0.b_2.z(flags | 1));
                return B2.o_2.a;
            }
        }
    }

    public ComposeCallback(String title, String body, String label, P2.a_2 firstAction, P2.a_2 secondAction, int flags) {
        this.kind = 1;
        this.first = title;
        this.second = body;
        this.third = label;
        this.fifth = firstAction;
        this.fourth = secondAction;
        this.flags = flags;
    }

    public ComposeCallback(String label, p0.p_2 modifier, String text, androidx.compose.ui.graphics.vector.ImageVector icon, P2.a_2 onClick, int changed, int flags) {
        kind = 0;
        first = label;
        third = modifier;
        second = text;
        fourth = icon;
        fifth = onClick;
        this.flags = flags;
    }

}
