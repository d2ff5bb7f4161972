// app.badge.Icons, the app's own icons, under the name the accounts card reads them by
package common;

public abstract class AppIcons extends app.badge.Icons {
}
