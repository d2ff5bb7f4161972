package actions;

/**
 * The home screen's actions as its performance card reads them (app.anim.ScreenActions is one):
 * onClick, the card, opens the device report; action, "Применить рекомендации", opens the settings
 * the recommendation is applied in.
 */
public abstract class ActionSet {
    public final P2.a_2 onClick;
    public final P2.a_2 action;

    protected ActionSet(P2.a_2 onClick, P2.a_2 action) {
        this.onClick = onClick;
        this.action = action;
    }
}
