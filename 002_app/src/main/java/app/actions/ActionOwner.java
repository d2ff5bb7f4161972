package app.actions;

/** The callbacks a tier row hands its tier to: select, the primary and secondary buttons, and any other. */
public class ActionOwner {
    public final Object selectAction;
    public final Object primaryAction;
    public final Object secondaryAction;
    public final Object fallbackAction;

    public ActionOwner(Object selectAction, Object primaryAction, Object secondaryAction, Object fallbackAction) {
        this.selectAction = selectAction;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.fallbackAction = fallbackAction;
    }
}
