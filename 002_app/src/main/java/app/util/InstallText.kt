package app.util

import app.data.listAt
import app.data.longOr
import app.data.requireMap
import app.data.stringOrNull
import app.json.parseJsonObject
import app.launcher.CurseManifest
import app.launcher.Hash
import app.verify.DownloadedFile

// The install's text and address helpers under the names ModpackInstaller.kt calls.

/** [text] cut to [max] characters; null gives "". */
fun limitText(max: Int, text: String?): String = ResultUtils.truncate(max, text ?: "")

/** The first [max] items of [items]. */
@Suppress("UNCHECKED_CAST")
fun limitList(max: Int, items: List<Any?>): List<Any?> = ResultUtils.limitItems(max, items) as List<Any?>

fun isSupportedGameVersion(version: String): Boolean = results.ResultUtils.isSupportedGameVersion(version)

/** A path of the launcher's web API (the CurseForge proxy) as its full address. */
fun modUrl(path: String): String = ResultUtils.normalizeUrl(path)

/** A download address as given, its spaces escaped; null or blank gives null. */
fun cleanUrl(url: String?): String? = url?.trim()?.takeIf { it.isNotEmpty() }?.replace(" ", "%20")

/** The proxy addresses asking for [ids], at most 50 ids in each. */
fun batchUrls(prefix: String, ids: List<Long>): List<String> =
    ids.chunked(50).map { modUrl(prefix + it.joinToString(",")) }

/** The files of a CurseForge pack: downloadable ones, those only CurseForge may serve, and those the proxy did not know. */
class CurseResolution(
    @JvmField val files: List<DownloadedFile>,
    @JvmField val missing: List<Hash>,
    @JvmField val skipped: List<String>,
)

/**
 * The pack's files from the proxy's answers (cf/files: id, modId, fileName, downloadUrl, sha1,
 * size; cf/mods: id, name, classId, url). A file goes to mods/, or to resourcepacks/ or
 * shaderpacks/ by its mod's class.
 */
fun resolveCurseFiles(index: CurseManifest, fileAnswers: List<String>, modAnswers: List<String>): CurseResolution {
    val files = fileAnswers.flatMap { listAt(parseJsonObject(8 * 1024 * 1024, it), "files") }
        .map { requireMap("files[]", it) }.associateBy { longOr(it, "id", -1L) }
    val mods = modAnswers.flatMap { listAt(parseJsonObject(8 * 1024 * 1024, it), "mods") }
        .map { requireMap("mods[]", it) }.associateBy { longOr(it, "id", -1L) }
    val found = ArrayList<DownloadedFile>()
    val missing = ArrayList<Hash>()
    val skipped = ArrayList<String>()
    for (entry in index.files) {
        val file = files[entry.fileId]
        if (file == null) {
            skipped.add("файл ${entry.fileId}")
            continue
        }
        val mod = mods[entry.projectId]
        val name = limitText(120, stringOrNull(file, "fileName"))
        if (name.isEmpty() || "/" in name || "\\" in name) throw SecurityException("Неверное имя файла сборки.")
        val folder = when (mod?.let { longOr(it, "classId", 6L) }) {
            12L -> "resourcepacks"
            6552L -> "shaderpacks"
            else -> "mods"
        }
        val url = cleanUrl(stringOrNull(file, "downloadUrl"))
        val sha1 = stringOrNull(file, "sha1")
        if (url == null || sha1 == null) {
            missing.add(Hash(mod?.let { stringOrNull(it, "name") } ?: name, mod?.let { stringOrNull(it, "url") }, entry.fileId, sha1))
            continue
        }
        found.add(DownloadedFile.create(url, "$folder/$name", longOr(file, "size", -1L), sha1, null, 268435456L, 6))
    }
    return CurseResolution(found, missing, skipped)
}
