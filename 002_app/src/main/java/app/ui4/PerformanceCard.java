/*
 * Draws a "Производительность" info card as a lazy-list item. Its one-line summary joins the
 * preset label for kind, the display name derived from title and the frame-limit text, separated
 * by " · ". Its content slot is a SettingsScreen built from all twelve constructor values, passed
 * through in the same order.
 */
package app.ui4;

import app.badge.Icons;
import app.settings.DeviceState;
import app.launcher2.InstanceCatalog;
import app.theme.PatinaColors;
import java.util.Set;

public final class PerformanceCard implements P2.f_2 {
    public final /* synthetic */ int kind;
    /**
     * This value is used only as input to ActionHelpers.driverDisplayName for the summary and in
     * SettingsScreen, not as the card heading.
     */
    public final String title;
    public final DeviceState settings;
    public final /* synthetic */ int index;
    public final /* synthetic */ long duration;
    public final /* synthetic */ P2.c_2 onChange;
    public final /* synthetic */ PatinaColors stats;
    public final /* synthetic */ P2.a_2 onDetails;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ P2.a_2 onClose;
    public final Set tags;
    public final String subtitle;

    public PerformanceCard(int i, int i2, long j, P2.a_2 nullaryFunction, P2.a_2 nullaryFunction2, P2.c_2 unaryFunction, DeviceState deviceState, PatinaColors patinaColors, String str, String str2, Set set, boolean z) {
        this.kind = i;
        this.index = i2;
        this.duration = j;
        this.onDetails = nullaryFunction;
        this.onClose = nullaryFunction2;
        this.onChange = unaryFunction;
        this.settings = deviceState;
        this.stats = patinaColors;
        this.title = str;
        this.subtitle = str2;
        this.tags = set;
        this.enabled = z;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        androidx.compose.foundation.lazy.LazyItemScope columnScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        d0.s_2 composer = (d0.s_2) obj2;
        int intValue = (Integer) obj3;
        Q2.j_2.e("$this$item", columnScope);
        if (composer.Q(intValue & 1, (intValue & 17) != 16)) {
            String h = InstanceCatalog.presetLabel(this.kind);
            String acer = ActionHelpers.driverDisplayName(this.title);
            // A frameLimit of 0 reads "без лимита"; any other value is printed followed by "
            // кадров". For example, 60 gives "60 кадров", so the summary ends "· 60 кадров".
            String i = this.settings.frameLimit == 0 ? "без лимита" : this.settings.frameLimit + " кадров";
            // composer is cast to compose.runtime.ComposerImpl here, so a composer of any other
            // class throws ClassCastException. The SettingsScreen is keyed 903098632 and given
            // exactly the values this card holds.
            ProfileComponents.InfoCard("Производительность", h + " · " + acer + " · " + i, Icons.bolt, l0.h_2.d(903098632, new SettingsScreen(this.kind, this.index, this.duration, this.onDetails, this.onClose, this.onChange, this.settings, this.stats, this.title, this.subtitle, this.tags, this.enabled), composer), (compose.runtime.ComposerImpl) composer, 24966);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
