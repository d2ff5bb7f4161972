package app.settings;

/**
 * The graphics preset the player picks: LOW always takes the weakest preset, BALANCED lowers the
 * strongest tier by one, HIGH takes the device's tier as it is.
 */
public enum QualityLevel {
    LOW, BALANCED, HIGH
}
