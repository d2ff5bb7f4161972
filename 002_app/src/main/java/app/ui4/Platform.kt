package app.ui4

/**
 * The Minecraft edition a catalog or server list is for (CatalogScreen's edition picker): [title] on
 * the picker's tab, [subtitle] under it, [label] for the screen reader.
 */
enum class Platform(@JvmField val title: String, @JvmField val subtitle: String, @JvmField val label: String) {
    JAVA("Java", "сборки и моды", "Java Edition"),
    BEDROCK("Bedrock", "серверы и друзья", "Minecraft Bedrock"),
}
