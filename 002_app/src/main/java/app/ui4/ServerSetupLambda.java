/*
 * Function object with two constructors that fix index at 0 or 1 and store differently typed
 * values in shared Object fields. Its c method casts those fields back according to index. With
 * index 0 it wraps a CatalogOrigin in a card. With index 1 it reads a boolean state and shows
 * either a "create server" button or the server editor. Each callback it builds is a
 * StateFlagAction over that same state.
 */
package app.ui4;

import P2.f_2;
import P2.c_2;
import P2.a_2;
import B2.o_2;
import P3.ControlLayouts;
import d0.s_2;
import d0.V_2;
import d0.n_2;
import d0.a0_2;
import p0.m_2;
import p0.p_2;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.main.ComposeComponents;
import app.launcher.TintResources;
import app.launcher2.HostConfig;
import app.badge.Icons;
import Q2.j_2;
import l0.h_2;

public final class ServerSetupLambda implements f_2 {
    public final int index;
    /**
     * All three of these fields are typed Object because the constructors store different types in
     * them; the casts in c are only valid for the constructor that set index.
     */
    public final Object model;
    public final Object content;
    public final boolean enabled;
    public final Object action;

    /**
     * Sets index 0: action and content must be c_2 values, and model is a ControlLayouts.
     */
    public ServerSetupLambda(ControlLayouts model, c_2 content, boolean enabled, c_2 action) {
        this.index = 0;
        this.model = model;
        this.content = content;
        this.enabled = enabled;
        this.action = action;
    }

    /**
     * Sets index 1. The parameter order differs from the first constructor (enabled comes before
     * content), and action is an a0_2 whose value must be a Boolean.
     */
    public ServerSetupLambda(ServersUiState model, boolean enabled, TintResources content, a0_2 action) {
        this.index = 1;
        this.model = model;
        this.enabled = enabled;
        this.content = content;
        this.action = action;
    }

    @Override
    public final Object c(Object receiver, Object composerArg, Object flagsArg) {
        switch (this.index) {
            case 0: {
                ControlLayouts model = (ControlLayouts) this.model;
                c_2 content = (c_2) this.content;
                c_2 action = (c_2) this.action;
                androidx.compose.foundation.lazy.LazyItemScope scope = (androidx.compose.foundation.lazy.LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16)) {
                    ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(m_2.a, 1.0F), null, null, 0.0f, h_2.d(1203040922, new CatalogOrigin(model, content, this.enabled, action), composer), composer, 24582, 14);
                } else {
                    composer.T();
                }
                return o_2.a;
            }
            default: {
                ServersUiState model = (ServersUiState) this.model;
                TintResources content = (TintResources) this.content;
                a0_2 action = (a0_2) this.action;
                androidx.compose.foundation.lazy.LazyItemScope scope = (androidx.compose.foundation.lazy.LazyItemScope) receiver;
                s_2 composer = (s_2) composerArg;
                int changed = (Integer) flagsArg;
                j_2.e("$this$item", scope);
                if (composer.Q((changed & 1), (changed & 17) != 16)) {
                    // Unboxing the cast value throws NullPointerException if the state holds null,
                    // and ClassCastException if it holds anything other than a Boolean.
                    boolean enabledValue = (Boolean) action.getValue();
                    Object empty = n_2.a;
                    // Collapsed: show the "create" button; expanded: show the server editor
                    if (!enabledValue) {
                        // Each branch passes its own integer to composer.Y and ends with
                        // composer.p(false), so the two branches never share a key.
                        composer.Y(-663919172);
                        p_2 modifier = androidx.compose.foundation.layout.d_2.b(m_2.a, 1.0f);
                        ImageVector icon = Icons.plus;
                        Object callback = composer.N();
                        // The object from composer.N() is reused as the callback unless it is
                        // n_2.a; in that case a StateFlagAction with variant 0 is built and passed
                        // to composer.i0.
                        if (callback == empty) {
                            callback = new StateFlagAction(action, 0);
                            composer.i0(callback);
                        }
                        ComposeComponents.actionButton("Создать сервер", modifier, false, icon, (a_2) callback, composer, 27702, 4);
                        composer.p(false);
                    } else {
                        composer.Y(-663915517);
                        HostConfig config = model.config;
                        Object callback = composer.N();
                        if (callback == empty) {
                            // Same caching as the button branch, but with variant 1, so the
                            // editor's callback acts differently on the same state.
                            callback = new StateFlagAction(action, 1);
                            composer.i0(callback);
                        }
                        a_2 onClick = (a_2) callback;
                        // TintResources must hold a c_2 in switchIds (create) and an a_2 in sliderIds (top up), otherwise
                        // these casts throw ClassCastException.
                        c_2 switchIds = (c_2) content.switchIds;
                        a_2 sliderIds = (a_2) content.sliderIds;
                        // The enabled flag set by the constructor reaches the editor unchanged,
                        // alongside the config taken from the current model.
                        ButtonHelper.serverEditor(config, this.enabled, onClick, switchIds, sliderIds, composer, 384);
                        composer.p(false);
                    }
                } else {
                    composer.T();
                }
                return o_2.a;
            }
        }
    }
}
