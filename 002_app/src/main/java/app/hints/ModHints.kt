package app.hints

import java.util.Locale

/** What a pack's mod file names tell about it on a phone: shader mods and mods known to be heavy. */
object ModHints {
    private val SHADERS = listOf("iris", "oculus")
    private val HEAVY = listOf("distanthorizons", "physicsmod", "valkyrienskies", "create", "alexsmobs", "biomesoplenty", "terralith")

    private fun key(name: String) = name.lowercase(Locale.ROOT).filter { it.isLetterOrDigit() }

    /** Whether any of the mods loads shaders (the manifest's "shaders", which its reader takes as true/false). */
    @JvmStatic
    fun shaderCount(names: List<String>): Boolean = names.any { name -> SHADERS.any { key(name.substringAfterLast('/')).startsWith(it) } }

    /** The mods known to weigh on a phone, by file name (at most 10). */
    @JvmStatic
    fun heavyMods(names: List<String>): List<String> =
        names.map { it.substringAfterLast('/') }.filter { name -> HEAVY.any { key(name).startsWith(it) } }.take(10)
}
