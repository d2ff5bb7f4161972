// app.badge.Icons, the app's own icons, under the name the home screen's rows read them by
package app.badge;

public abstract class AppIcons extends Icons {
}
