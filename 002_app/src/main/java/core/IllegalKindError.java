// kotlin.NoWhenBranchMatchedException under the name the shrunk code uses
package core;

public class IllegalKindError extends kotlin.NoWhenBranchMatchedException {
    public IllegalKindError(int kind) {
        super();
    }
}
