package actions;

/** Picks an item into a form; kind 22, the new-server form's plan card: the plan's id becomes the form's plan. */
public final class IndexedAction implements P2.NullaryFunction {
    public final int kind;
    public final app.launcher2.Plan plan;
    public final androidx.compose.runtime.MutableState form;

    public IndexedAction(int kind, app.launcher2.Plan plan, androidx.compose.runtime.MutableState form) {
        this.kind = kind;
        this.plan = plan;
        this.form = form;
    }

    @Override
    public final Object invoke() {
        this.form.setValue(app.ui4.CreateForm.copy((app.ui4.CreateForm) this.form.getValue(), null, null, false, this.plan.id, 0, false, false, 119));
        return kotlin.Unit.INSTANCE;
    }
}
