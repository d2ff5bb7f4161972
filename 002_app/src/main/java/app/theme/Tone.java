package app.theme;

// The gap the controls editor's slider column keeps between its sliders, in dp (PatinaSpacing's medium)
public final class Tone {
    public static final float ACCENT = PatinaSpacing.medium;
}
