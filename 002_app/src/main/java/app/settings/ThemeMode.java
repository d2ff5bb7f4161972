package app.settings;

/**
 * The app's colours: follow the system, or always dark, or always light.
 */
public enum ThemeMode {
    SYSTEM, DARK, LIGHT
}
