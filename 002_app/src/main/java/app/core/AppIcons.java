// app.badge.Icons, the app's own icons, under the names the Kotlin screens read them by
package app.core;

public abstract class AppIcons extends app.badge.Icons {
    public static final androidx.compose.ui.graphics.vector.ImageVector More = createIcon("more", "M5 12h.1M12 12h.1M19 12h.1");
    public static final androidx.compose.ui.graphics.vector.ImageVector Search = search;
    public static final androidx.compose.ui.graphics.vector.ImageVector Close = close;
}
