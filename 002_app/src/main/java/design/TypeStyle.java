package design;

/** PatinaType under the name the theme's default type is built by. */
public final class TypeStyle extends app.theme.PatinaType {
    public TypeStyle(int mask, float scale) {
        super(mask, scale);
    }
}
