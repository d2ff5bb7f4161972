package app.task;

import P2.UnaryFunction;

/** The byte-count callback of a single download whose progress the install does not show. */
public final class TaskRunner implements UnaryFunction {
    public final int kind;

    public TaskRunner(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object bytes) {
        return kotlin.Unit.INSTANCE;
    }
}
