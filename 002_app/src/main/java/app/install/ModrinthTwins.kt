package app.install

import app.data.listAt
import app.data.requireMap
import app.data.stringOrNull
import app.json.parseJsonObject
import app.launch.LaunchUtils
import app.launcher.Hash
import app.launcher.ModVersion
import app.net.ModrinthUtils
import app.verify.DownloadedFile
import common.AbstractSequenceBase

// The same mod on Modrinth for a CurseForge file that cannot be downloaded: first the very file by
// its SHA-1 (version_files), then a project of the same name and its version for the game.

/** The body of a version_files request for the SHA-1 of each file that has one. */
fun List<Hash>.encode(): String =
    LaunchUtils.toJsonObject("hashes" to mapNotNull { it.sha1 }, "algorithm" to "sha1")

/** The file of a version_files answer whose SHA-1 is the file's; throws when there is none. */
fun String.parseVersionFile(hash: Hash): DownloadedFile {
    val sha1 = AbstractSequenceBase.normalizeHash(1, hash.sha1 ?: throw SecurityException("Нет SHA-1."))
    val version = requireMap(sha1, parseJsonObject(8 * 1024 * 1024, this)[sha1])
    val file = listAt(version, "files").map { requireMap("files[]", it) }
        .first { stringOrNull(requireMap("hashes", it["hashes"]), "sha1") == sha1 }
    val name = LaunchUtils.getStringOrThrow(file, "filename")
    if (!name.endsWith(".jar") || "/" in name || name.length > 120) throw SecurityException("Неверное имя файла мода.")
    val hashes = requireMap("hashes", file["hashes"])
    return DownloadedFile.create(
        LaunchUtils.getStringOrThrow(file, "url"),
        "mods/$name",
        LaunchUtils.requireLong(file, "size"),
        sha1,
        stringOrNull(hashes, "sha512"),
        268435456L,
        5,
    )
}

/** A Modrinth search for mods named like the file's mod for [version] and [loader]; null without a name. */
fun Hash.versionsUrl(version: String, loader: String): String? {
    if (name.isBlank()) return null
    val facets = "[[\"project_type:mod\"],[\"versions:$version\"],[\"categories:$loader\"]]"
    return "https://api.modrinth.com/v2/search?limit=5&query=" + ModrinthUtils.encodeQuery(name.take(80)) +
        "&facets=" + ModrinthUtils.encodeQuery(facets)
}

/** The project id of the hit whose title is the mod's name (case and spaces aside), or null. */
fun String.findTwin(hash: Hash): String? {
    fun key(text: String) = text.lowercase().filter { it.isLetterOrDigit() }
    return listAt(parseJsonObject(4 * 1024 * 1024, this), "hits").map { requireMap("hits[]", it) }
        .firstOrNull { key(stringOrNull(it, "title") ?: "") == key(hash.name) }
        ?.let { stringOrNull(it, "project_id") }
        ?.takeIf { ModVersion.isValidProjectId(it) }
}

/** The versions of the twin project for [version] and [loader]. */
fun String.twinVersionsUrl(hash: Hash, version: String, loader: String): String =
    "https://api.modrinth.com/v2/project/$this/version?loaders=%5B%22$loader%22%5D&game_versions=%5B%22$version%22%5D"

/** The twin's file for [version] and [loader] from its version list. */
fun String.fetchTwinFile(hash: Hash, version: String, loader: String): DownloadedFile =
    ModVersion.selectVersion(this, loader, version, false).file
