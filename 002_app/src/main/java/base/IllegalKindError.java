// kotlin.NoWhenBranchMatchedException under the name the shrunk code uses
package base;

public class IllegalKindError extends kotlin.NoWhenBranchMatchedException {
    public IllegalKindError(int kind) {
        super();
    }
}
