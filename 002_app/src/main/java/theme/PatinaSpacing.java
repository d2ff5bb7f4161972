package theme;

/** The theme's spacings in dp under the names the server setup uses (values from app.theme.PatinaSpacing). */
public final class PatinaSpacing {
    public static final float fieldPadding = app.theme.PatinaSpacing.large;
    public static final float itemGap = app.theme.PatinaSpacing.itemGap;
    public static final float sectionGap = app.theme.PatinaSpacing.sectionGap;

    private PatinaSpacing() {
    }
}
