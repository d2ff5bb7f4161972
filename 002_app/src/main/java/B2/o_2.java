// kotlin.Unit under the name the shrunk code uses
package B2;

public final class o_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private o_2() {
    }
}
