/*
 * BiFunction for Map.computeIfPresent: given a control key and its ControlLayout, it returns a
 * copy with visible set to true, whatever the kind value.
 */
package P3;

import java.util.function.BiFunction;

public final class LayoutOperation implements BiFunction {
    public final int kind;
    @Override
    public final Object apply(Object touchControl, Object controlLayout) {
        switch (this.kind) {
            case 0:
                return ((ControlLayout) controlLayout).withVisible(true);
            default:
                return ((ControlLayout) controlLayout).withVisible(true);
        }
    }

    public LayoutOperation(int kind) {
        this.kind = kind;
    }
}
