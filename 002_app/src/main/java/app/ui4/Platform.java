package app.ui4;

/**
 * The game edition the catalog shows: Java builds, or Bedrock with its own section. title and
 * subtitle fill the edition selector's tab, label is what a screen reader says for it.
 */
public enum Platform {
    JAVA("Java", "Моды и сборки", "Minecraft: Java Edition"),
    BEDROCK("Bedrock", "Аддоны и миры", "Minecraft Bedrock");

    public final String title;
    public final String subtitle;
    public final String label;

    Platform(String title, String subtitle, String label) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
    }
}
