package dev.selnefen.boost.config;

/** Global preset: how aggressively SelneFen Boost trades quality for FPS. */
public enum Profile {
    MAX_FPS("Max FPS", -1),
    BALANCED("Balanced", 0),
    PRETTY("Pretty", 1);

    public final String label;
    /** Offset applied to the auto-detected tier (negative = more aggressive). */
    public final int tierShift;

    Profile(String label, int tierShift) {
        this.label = label;
        this.tierShift = tierShift;
    }

    /**
     * Cycles MAX_FPS -> BALANCED -> PRETTY and wraps back to MAX_FPS.
     */
    public Profile next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
