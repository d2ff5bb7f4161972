package app.options

/** The game's options.txt tuned for the phone: a preset by device tier merged into the player's file. */
object OptionsMerger {

    /**
     * The options for device tier 1 (weakest) to 4; [modern] is a game of 1.21.11 or later, whose
     * options.txt also knows the frame limit while the game is in the background.
     */
    @JvmStatic
    fun presetFor(tier: Int, modern: Boolean): Map<String, String> {
        val level = tier.coerceIn(1, 4) - 1
        val options = linkedMapOf(
            "renderDistance" to listOf("4", "6", "8", "10")[level],
            "simulationDistance" to listOf("5", "5", "6", "8")[level],
            "entityDistanceScaling" to listOf("0.5", "0.75", "1.0", "1.0")[level],
            "particles" to listOf("2", "1", "1", "0")[level],
            "graphicsMode" to if (level >= 3) "1" else "0",
            "ao" to (level >= 2).toString(),
            "entityShadows" to (level >= 2).toString(),
            "renderClouds" to listOf("\"false\"", "\"false\"", "\"fast\"", "\"true\"")[level],
            "biomeBlendRadius" to listOf("0", "0", "1", "2")[level],
            "mipmapLevels" to listOf("0", "1", "2", "4")[level],
            "enableVsync" to "false",
        )
        if (modern) options["inactivityFpsLimit"] = "\"minimized\""
        return options
    }

    /** [text] with each key of [patch] set (a line changed in place or added at the end); other lines stay. */
    @JvmStatic
    fun merge(text: String, patch: Map<String, String>): String {
        val left = LinkedHashMap(patch)
        val lines = text.lines().filter { it.isNotEmpty() }.map { line ->
            val key = line.substringBefore(':')
            left.remove(key)?.let { "$key:$it" } ?: line
        }
        return (lines + left.map { "${it.key}:${it.value}" }).joinToString("\n", postfix = "\n")
    }
}
