// kotlin.NoWhenBranchMatchedException under the name the shrunk code uses
package B2;

public class d_2 extends kotlin.NoWhenBranchMatchedException {
    public d_2(int kind) {
        super();
    }

    public d_2(String message) {
        super(message);
    }
}
