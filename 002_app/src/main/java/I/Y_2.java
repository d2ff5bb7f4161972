// androidx.browser.customtabs.CustomTabsIntent.Builder under the name the shrunk code uses (a = build)
package I;

import androidx.browser.customtabs.CustomTabsIntent;

public final class Y_2 {
    public final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    /** kind is the shrunk code's tag for this merged name; 3 is the Custom Tabs builder. */
    public Y_2(int kind) {
    }

    /** build(), as the intent under its shrunk name. */
    public e1.h_2 a() {
        CustomTabsIntent intent = builder.build();
        return new e1.h_2(5, intent.intent, intent.startAnimationBundle);
    }
}
