package app.ui4

/**
 * The catalog's editions: Java's builds, or Bedrock's add-ons, packs and worlds; [label] is what the
 * screen reader says for the edition's tab.
 */
enum class Platform(val title: String, val subtitle: String, @JvmField val label: String) {
    JAVA("Java", "Сборки Modrinth и CurseForge", "Java Edition"),
    BEDROCK("Bedrock", "Аддоны, текстуры, карты", "Minecraft Bedrock"),
}
