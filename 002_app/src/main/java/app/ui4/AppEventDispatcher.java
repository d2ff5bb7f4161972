/*
 * Turns UI callbacks into updates on the app's session store, with variant choosing how the
 * incoming value o is wrapped before getSessionStore().update. The default variant passes o itself
 * as the update. Variants 0 and 3 wrap a boolean in SettingToggle, variants 1 and 2 wrap an
 * address in InstanceLaunchEvent, and variant 4 wraps a Tier in SettingsMapper.
 */
package app.ui4;

import app.launcher2.InstanceLaunchEvent;
import app.launcher2.Tier;
import ru.galribex.android.GalravoApp;
import widgets.SettingToggle;

public final class AppEventDispatcher implements P2.c_2 {
    public final int variant;
    public final GalravoApp app;

    public AppEventDispatcher(final GalravoApp app, final int variant) {
        this.variant = variant;
        this.app = app;
    }

    @Override
    public final Object h(final Object o) {
        final int variant = this.variant;
        final kotlin.Unit a = B2.o_2.a;
        final GalravoApp app = this.app;
        switch (variant) {
            default: {
                final P2.c_2 reducer = (P2.c_2) o;
                Q2.j_2.e("f", reducer);
                app.getSessionStore().update(reducer);
                return a;
            }
            case 0: {
                final boolean enabled = (Boolean) o;
                app.getSessionStore().update(new SettingToggle(4, enabled));
                return a;
            }
            case 1: {
                final String s = (String) o;
                Q2.j_2.e("addr", s);
                // The event with code 5 is sent only when z1.c_2.p0 returns non-null for the
                // address; otherwise the method returns without touching the store. Variant 2, by
                // contrast, sends code 6 with no such check.
                if (z1.c_2.p0(s) != null) {
                    app.getSessionStore().update(new InstanceLaunchEvent(s, 5));
                    return a;
                }
                return a;
            }
            case 2: {
                final String s2 = (String) o;
                Q2.j_2.e("addr", s2);
                app.getSessionStore().update(new InstanceLaunchEvent(s2, 6));
                return a;
            }
            case 3: {
                final boolean enabled2 = (Boolean) o;
                app.getSessionStore().update(new SettingToggle(5, enabled2));
                return a;
            }
            case 4: {
                final Tier tier = (Tier) o;
                Q2.j_2.e("p", tier);
                app.getSessionStore().update(new SettingsMapper(tier, 1));
                return a;
            }
        }
    }
}
