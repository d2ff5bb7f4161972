package node;

/** A row's second action, held for the toggle row that shows it beside its switch. */
public final class ActionHolder {
    public final Object action;

    public ActionHolder(Object action) {
        this.action = action;
    }
}
