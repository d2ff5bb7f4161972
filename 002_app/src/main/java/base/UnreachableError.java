// kotlin.NoWhenBranchMatchedException under the name the shrunk code uses
package base;

public class UnreachableError extends kotlin.NoWhenBranchMatchedException {
    public UnreachableError(int kind) {
        super();
    }
}
