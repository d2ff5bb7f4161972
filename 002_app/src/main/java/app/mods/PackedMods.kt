package app.mods

import app.data.parseJson
import app.launch.LaunchUtils
import app.verify.Settings2
import common.AbstractSequenceBase
import java.io.File

// The mod jars a pack's archive brings along: only those Modrinth knows by their SHA-512 stay.

/** The jars under mods/ of an unpacked folder (path and SHA-512) and the jars dropped elsewhere. */
class PackedMods(@JvmField val dir: File, @JvmField val jars: List<Pair<String, String>>, @JvmField val dropped: List<String>)

/** A copy of [settings], so one extraction cannot change another's. */
fun copySettings(settings: Settings2): Settings2 = Settings2().apply {
    allowExecutables = settings.allowExecutables
    allowExtraFiles = settings.allowExtraFiles
    skipDotDirectories = settings.skipDotDirectories
    excludedNames = settings.excludedNames.copyOf()
    stripPrefix = settings.stripPrefix
    overwrite = settings.overwrite
    keepRoot = settings.keepRoot
    sizeLimit = settings.sizeLimit
}

/** The jars in [dir]: those in mods/ are listed with their hash, any other jar is deleted and named in dropped. */
fun scanModFiles(dir: File): PackedMods {
    val jars = ArrayList<Pair<String, String>>()
    val dropped = ArrayList<String>()
    dir.walkTopDown().filter { it.isFile && it.name.endsWith(".jar", ignoreCase = true) }.forEach { file ->
        val path = file.relativeTo(dir).invariantSeparatorsPath
        if (path.startsWith("mods/") && path.count { it == '/' } == 1) {
            jars.add(path to AbstractSequenceBase.hashFile(file, 3))
        } else {
            file.delete()
            dropped.add(path)
        }
    }
    return PackedMods(dir, jars, dropped)
}

/** The body of a Modrinth version_files request for the jars' SHA-512. */
fun hashesRequestBody(found: PackedMods): String =
    LaunchUtils.toJsonObject("hashes" to found.jars.map { it.second }, "algorithm" to "sha512")

/** The jars Modrinth does not know ([matches] is its answer, null when it did not answer); they are deleted. */
fun unverifiedJars(found: PackedMods, matches: String?): List<String> {
    val known = matches?.let { runCatching { parseJson(8 * 1024 * 1024, it) as? Map<*, *> }.getOrNull() }?.keys ?: emptySet<Any?>()
    return found.jars.filter { it.second !in known }.map { it.first }.onEach { File(found.dir, it).delete() }
}
