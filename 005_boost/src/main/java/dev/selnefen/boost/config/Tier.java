/*
 * Device classes ordered weakest to strongest, each with a display label.
 */
package dev.selnefen.boost.config;

/** Auto-detected device class. */
public enum Tier {
    TOASTER("Toaster"),
    LOW("Low-end"),
    MID("Mid-range"),
    HIGH("High-end");

    public final String label;

    Tier(String label) {
        this.label = label;
    }

    public Tier shift(int steps) {
        // Clamps to both ends, e.g. LOW.shift(-3) gives TOASTER.
        int i = Math.max(0, Math.min(values().length - 1, ordinal() + steps));
        return values()[i];
    }
}
