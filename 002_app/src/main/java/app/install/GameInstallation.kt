/*
 * Installs a game profile into baseDir: it checks the loader, then resolves the base game version,
 * a stable loader release, mod dependencies and hash-identified mod files, copies override files,
 * and records the outcome as JSON. install() is the entry point and calls the other methods in a
 * fixed order on the IO dispatcher. Every network read goes through fetchText, which checks the
 * URL against an allowed source before sending. Shared game files land under gameDir, and
 * per-install result files land directly in baseDir.
 */
package app.install

import app.data.asList
import app.data.asObject
import app.data.getBoolean
import app.data.getList
import app.data.getString
import app.data.isHiddenDotDirectory
import app.data.longOrThrow
import app.data.parseJson
import app.data.resolveInside
import app.data.sanitizeRelativePath
import app.data.stringOrThrow
import app.data.toMavenPath
import app.json.parseJsonObject
import app.task.TaskRunner
import app.launcher.AssetIndex
import app.launcher.Hash
import app.launcher.ModVersion as MrModVersion
import app.launcher.state.ItemSnapshot
import app.net.CdnClient
import app.progress.InstallListener
import app.ui2.UserError
import app.verify.DownloadedFile
import app.verify.TrustedSources
import java.io.File
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameInstallation(
    val baseDir: File,
    snapshot: ItemSnapshot,
) {
    /**
     * Taken straight from the snapshot's tier; nothing in this class scales or checks it.
     */
    val memoryMb = snapshot.tier
    val gameDir = File(baseDir, "game")
    val instancesDir = File(baseDir, "instances")
    // The game's shared files (versions, libraries, assets) and the app's own (meta, cache).
    val minecraftDir get() = gameDir
    val dataDir get() = baseDir

    /** Runs the installation of [request] on the IO dispatcher. */
    suspend fun install(request: InstallRequest, listener: InstallListener): InstallResult =
        withContext(Dispatchers.IO) {
            // The loader check comes first, so an unsupported loader fails before any download or
            // file write.
            checkLoaderSupported(request.loader, request.gameVersion)
            val version = loadVersionInfo(request.gameVersion)
            // Every loader other than "vanilla", Quilt included, gets a version from the stable
            // Fabric loader lookup.
            val loaderVersion = if (request.loader == "vanilla") null else findStableFabricLoader(request.gameVersion)
            val dependencies = resolveModrinthDependencies(request.gameVersion, request.projects)
            val (files, missing) = resolveModFiles(request.files, request.gameVersion, request.loader)
            val copied = request.overridesDir?.let { copyRelativeFiles(it, gameDir) }.orEmpty()
            // The listener hears the resolved and missing lists before the result file is written,
            // so it is still called when that write later fails.
            listener.onResolved(files + dependencies, missing)
            val result = InstallResult(version, loaderVersion, files + dependencies, missing, copied)
            // Written atomically as "<name>.json" beside gameDir, so a crash never leaves a
            // half-written result.
            File(baseDir, "${request.name}.json").writeFileAtomically(result.toJson())
            result
        }

    /**
     * Returns the copied paths relative to source, in forward-slash form and in walk order.
     * Existing files in target are overwritten.
     */
    @Throws(IOException::class)
    fun copyRelativeFiles(source: File, target: File): List<String> {
        val copied = mutableListOf<String>()
        // Symbolic links are skipped rather than followed; folders come with their files.
        source.walkTopDown().filter { it.isFile && !Files.isSymbolicLink(it.toPath()) }.forEach { file ->
            val relative = file.relativeTo(source).invariantSeparatorsPath.sanitizeRelativePath()
            // Paths inside hidden dot directories are left out, and resolveInside keeps each
            // destination within target even when the relative path is unusual.
            if (!isHiddenDotDirectory(relative)) {
                val destination = resolveInside(target, relative)
                destination.parentFile?.mkdirs()
                file.copyTo(destination, overwrite = true)
                copied += relative
            }
        }
        return copied
    }

    fun loadVersionInfo(version: String): AssetIndex {
        // The game version is validated before it is used to build the local
        // "versions/<v>/<v>.json" path.
        require(AssetIndex.isSafeName(version)) { "Неверная версия игры." }
        val manifest = asList(
            "versions",
            parseJsonObject(4 * 1024 * 1024, fetchText(1, "https://piston-meta.mojang.com/mc/game/version_manifest_v2.json"))["versions"],
        ).map { asObject("versions[]", it) }
        // Only an exact id match counts; the first matching manifest entry is used.
        val entry = manifest.firstOrNull { it.stringOrThrow("id") == version }
            ?: error("Версия $version не найдена у Mojang.")
        val versionFile = DownloadedFile.create(
            entry.stringOrThrow("url"),
            "versions/$version/$version.json",
            -1L,
            entry.stringOrThrow("sha1"),
            null,
            2 * 1024 * 1024L,
            1,
        )
        CdnClient.shared.downloadWithRetry(versionFile, gameDir, TaskRunner(5))
        val json = parseJsonObject(2 * 1024 * 1024, resolveInside(gameDir, versionFile.fileName).readText())
        val id = json.stringOrThrow("id")
        // The id and asset index id from the downloaded JSON become path segments, so they get the
        // same name check as the requested version.
        if (!AssetIndex.isSafeName(id)) throw SecurityException("Неверный номер версии.")
        val mainClass = json.stringOrThrow("mainClass")
        if (!AssetIndex.isJavaPackage(mainClass)) throw SecurityException("Неверный главный класс.")

        // If javaVersion is absent the default is 8. Any value outside 8..99 is rejected.
        val javaVersion = json["javaVersion"]?.let { asObject("javaVersion", it) }?.longOrThrow("majorVersion")?.toInt() ?: 8
        if (javaVersion !in 8..99) throw SecurityException("Неверная версия Java.")
        val client = asObject("client", asObject("downloads", json["downloads"])["client"])
        val clientJar = DownloadedFile.create(
            client.stringOrThrow("url"),
            "versions/$id/$id.jar",
            client.longOrThrow("size"),
            client.stringOrThrow("sha1"),
            null,
            128 * 1024 * 1024L,
            1,
        )
        val assetsIndex = asObject("assetIndex", json["assetIndex"])
        val assetsIndexId = assetsIndex.stringOrThrow("id")
        if (!AssetIndex.isSafeName(assetsIndexId)) throw SecurityException("Неверный индекс ассетов.")
        val assetIndex = DownloadedFile.create(
            assetsIndex.stringOrThrow("url"),
            "assets/indexes/$assetsIndexId.json",
            assetsIndex.longOrThrow("size"),
            assetsIndex.stringOrThrow("sha1"),
            null,
            32 * 1024 * 1024L,
            1,
        )

        val libraries = linkedMapOf<String, DownloadedFile>()
        val natives = mutableListOf<String>()
        asList("libraries", json["libraries"]).forEach { raw ->
            val library = asObject("libraries[]", raw)
            val coordinate = library.stringOrThrow("name")
            val rules = library.getList("rules")
            // With no rules the library is allowed. Otherwise each rule that applies sets the
            // result, so the last applicable rule wins. Rules with "features" are ignored, and an
            // os rule applies only for name "linux" with no arch. Example: [allow, disallow
            // os=osx] gives true, because the osx rule never applies.
            val allowed = if (rules.isEmpty()) {
                true
            } else {
                var result = false
                rules.forEach { rawRule ->
                    val rule = asObject("rules[]", rawRule)
                    val allow = rule.stringOrThrow("action") == "allow"
                    if ("features" in rule) return@forEach
                    val os = rule["os"]?.let { asObject("os", it) }
                    if (os == null || (os.getString("name") == "linux" && os["arch"] == null)) result = allow
                }
                result
            }
            if (!allowed) return@forEach
            // Native and input libraries are only recorded by coordinate. No download entry is
            // built for them here.
            if (
                coordinate.startsWith("org.lwjgl:") ||
                coordinate.startsWith("org.lwjgl.lwjgl:") ||
                coordinate.startsWith("net.java.jinput:") ||
                coordinate.startsWith("net.java.jutils:") ||
                coordinate.contains(":natives-")
            ) {
                natives += coordinate
                return@forEach
            }
            // A library with no downloads.artifact is skipped silently.
            val artifact = library["downloads"]?.let { asObject("downloads", it) }
                ?.get("artifact")?.let { asObject("artifact", it) } ?: return@forEach
            val path = artifact.stringOrThrow("path")
            // The declared path must equal the Maven path derived from the coordinate, so the JSON
            // cannot send a download to an unrelated location under libraries/.
            if (path != coordinate.toMavenPath()) {
                throw SecurityException("Путь библиотеки не совпадает с её именем: $coordinate")
            }
            // The key drops the version but keeps a classifier. "g:a:1.0" gives "g:a", and
            // "g:a:1.0:linux" gives "g:a:linux". A later duplicate replaces the earlier file but
            // keeps its first position.
            val key = coordinate.split(":").let {
                if (it.size >= 2) "${it[0]}:${it[1]}${if (it.size == 4) ":${it[3]}" else ""}" else coordinate
            }
            libraries[key] = DownloadedFile.create(
                artifact.stringOrThrow("url"),
                "libraries/$path",
                artifact.longOrThrow("size"),
                artifact.stringOrThrow("sha1"),
                null,
                64 * 1024 * 1024L,
                1,
            )
        }
        return AssetIndex(id, mainClass, javaVersion, clientJar, assetIndex, assetsIndexId, libraries.values.toList(), natives)
    }

    /**
     * Returns the first entry, in response order, that is marked stable and has a safe name. If
     * there is none, it throws.
     */
    fun findStableFabricLoader(version: String): String {
        require(AssetIndex.isSafeName(version)) { "Неверная версия игры." }
        asList(
            "loaders",
            parseJson(4 * 1024 * 1024, fetchText(2, "https://meta.fabricmc.net/v2/versions/loader/$version")),
        ).forEach { item ->
            val loader = asObject("loader", asObject("loaders[]", item)["loader"])
            val fabricVersion = loader.stringOrThrow("version")
            if (loader.getBoolean("stable", false) && AssetIndex.isSafeName(fabricVersion)) return fabricVersion
        }
        error("Для $version нет стабильного Fabric.")
    }

    fun resolveModrinthDependencies(
        version: String,
        roots: List<BoostMod>,
    ): List<DownloadedFile> = buildMap<String, DownloadedFile> {
        // Breadth-first walk. Roots carry their own alpha flag as the "required" argument, and
        // every dependency is queued with false at one level deeper.
        val queue = ArrayDeque(roots.map { Triple(it.slug, it.alpha, 0) })
        val visited = mutableSetOf<String>()
        while (queue.isNotEmpty()) {
            val (project, required, depth) = queue.removeFirst()
            // A project is marked visited before the depth check, so one first reached below depth
            // 3 is skipped and never retried from a shallower path.
            if (!MrModVersion.isValidProjectId(project) || !visited.add(project) || depth > 3) continue
            val url = "https://api.modrinth.com/v2/project/$project/version?loaders=%5B%22fabric%22%5D&game_versions=%5B%22$version%22%5D"
            // Any failure in fetching or selecting a version drops that project, and its
            // dependencies, without error.
            val selected = runCatching { MrModVersion.selectVersion(fetchText(5, url), "fabric", version, required) }
                .getOrNull() ?: continue
            // Keyed by file name, so two projects that resolve to the same file name keep only the
            // later one.
            put(selected.file.fileName, selected.file)
            selected.dependencies.forEach { queue.addLast(Triple(it as String, false, depth + 1)) }
        }
    }.values.toList()

    fun resolveModFiles(
        hashes: List<Hash>,
        version: String,
        loader: String,
    ): Pair<List<DownloadedFile>, List<String>> {
        if (hashes.isEmpty()) return Pair(emptyList(), emptyList())
        val found = mutableListOf<DownloadedFile>()
        val missing = mutableListOf<String>()
        // A failed or non-200 batch lookup becomes an empty object, so every hash then falls
        // through to the per-hash lookup below.
        val response = runCatching {
            CdnClient.sendRequest(
                "https://api.modrinth.com/v2/version_files",
                "POST",
                hashes.encode(),
            ).takeIf { it.status == 200 }?.body ?: "{}"
        }.getOrDefault("{}")
        hashes.forEach { hash ->
            val file = runCatching { response.parseVersionFile(hash) }.getOrNull()
                ?: runCatching {
                    val request = hash.versionsUrl(version, loader) ?: return@runCatching null
                    val versions = fetchText(5, request)
                    val twin = versions.findTwin(hash) ?: return@runCatching null
                    fetchText(5, twin.twinVersionsUrl(hash, version, loader))
                        .fetchTwinFile(hash, version, loader)
                }.getOrNull()
            // The missing-file label prefers the name, then the URL, then the file field.
            if (file != null) found += file else missing += hash.name.ifEmpty { hash.url ?: "файл ${hash.file}" }
        }
        return Pair(found, missing)
    }

    @Throws(CatalogException::class)
    fun checkLoaderSupported(loader: String, version: String) {
        // Only these three loaders pass. Anything else is reported as Forge unless it is exactly
        // "neoforge".
        if (loader == "fabric" || loader == "quilt" || loader == "vanilla") return
        val label = if (loader == "neoforge") "NeoForge" else "Forge"
        val reason = "Сборка на $label — на телефоне пока не ставится."
        val details = "$label, Minecraft $version"
        val hint = "Lumen на телефоне умеет Fabric и Quilt. Поищи эту сборку на Fabric — у многих она есть."
        throw CatalogException(UserError(reason, hint, details, false))
    }

    @JvmName("writeFileAtomicallyTo")
    fun writeFileAtomically(file: File, content: String) = file.writeFileAtomically(content)

    private fun File.writeFileAtomically(content: String) {
        parentFile?.mkdirs()
        // The temporary file sits in the same directory, so the rename replaces the target in one
        // step. A failed rename throws, and the temporary file is left behind.
        val temporary = File(parentFile, ".$name.tmp")
        temporary.writeText(content)
        if (!temporary.renameTo(this)) error("Не удалось записать $name.")
    }

    companion object {
        @JvmField
        val NAME_PATTERN = Regex("[A-Za-z0-9._-]{1,80}")

        /** Downloads [url] as text after checking it against the allowed [source]. */
        fun fetchText(source: Int, url: String): String {
            // The source check runs before any request is sent. Any status other than 200 throws
            // and carries the status code in the message.
            TrustedSources.checkSource(url, source)
            val response = CdnClient.sendRequest(url)
            if (response.status != 200) error("Сервер ответил ${response.status}.")
            return response.body
        }
    }
}
