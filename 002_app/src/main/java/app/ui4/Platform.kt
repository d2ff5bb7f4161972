package app.ui4

/** The catalog's editions: Java's builds, or Bedrock's add-ons, packs and worlds. */
enum class Platform(val title: String, val subtitle: String) {
    JAVA("Java", "Сборки Modrinth и CurseForge"),
    BEDROCK("Bedrock", "Аддоны, текстуры, карты"),
}
