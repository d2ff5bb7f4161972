package app.ui4;

/** A switch row's option: the title it is shown under. */
public final class ToggleOption {
    public final String title;

    public ToggleOption(String title) {
        this.title = title;
    }
}
