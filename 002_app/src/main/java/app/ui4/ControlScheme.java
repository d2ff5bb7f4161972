package app.ui4;

/**
 * The control presets the controls settings offer as chips (ThunkAction applies one to the
 * current layouts): the default controls, the default with the attack and use buttons shown, and
 * a minimal set without drop, view, players, sprint, attack and use.
 */
public enum ControlScheme {
    STANDARD("Стандарт"),
    BUTTONS("С кнопками"),
    MINIMAL("Минимум");

    public final String label;

    ControlScheme(String label) {
        this.label = label;
    }
}
