/*
 * Installs a game instance from one of four source kinds and writes a launch profile that records
 * it. Each source branch produces a ModpackDescriptor holding the game version, an optional loader
 * name and version pair, mod files and an optional archive. Some branches also produce a
 * ModpackSummary and archive extraction settings. The shared tail then downloads the game,
 * libraries, loader profile, mods and assets, unpacks the archive's bundled files, and deletes
 * files left from the previous install of the same slug. It then merges graphics options and
 * writes the file list and profile JSON. The profile file is deleted at the start and written only
 * at the very end, so a profile exists only when every step succeeded.
 */
package app.install

import android.os.StatFs
import app.coroutine.FunctionSwitch
import app.coroutine.InstallerHandle
import app.coroutine.ProfileCallback
import app.data.boolOr
import app.data.jsonArrayOf
import app.data.jsonObjectOf
import app.data.listAt
import app.data.longOr
import app.data.requireLong
import app.data.requireMap
import app.data.requireString
import app.data.resolveInside
import app.data.sanitizeRelativePath
import app.data.stringOrNull
import app.download.downloadAll
import common.AbstractSequenceBase.normalizeHash
import app.hints.ModHints
import app.json.parseJsonObject
import app.launcher.CurseManifest
import app.launcher.LoaderProfile
import app.launcher.ModFile
import app.launcher.AssetIndex as VersionInfo
import app.modpack.ModpackSummary
import app.mods.copySettings
import app.mods.hashesRequestBody
import app.mods.scanModFiles
import app.mods.unverifiedJars
import app.net.CdnClient
import app.options.OptionsMerger
import app.task.TaskRunner
import app.ui2.UserError
import app.util.batchUrls
import app.util.cleanUrl
import app.util.isSupportedGameVersion
import app.util.limitList
import app.util.limitText
import app.util.modUrl
import app.util.resolveCurseFiles
import app.verify.DownloadedFile
import app.verify.SafeZipExtractor
import app.verify.Settings2
import app.verify.TrustedSources
import java.io.File
import kotlinx.coroutines.coroutineScope
import java.io.FileInputStream
import java.util.Locale

suspend fun installModpack(
    source: BoostedInfo,
    installation: GameInstallation,
    onProgress: (InstallProgress) -> Unit,
): File {
    // `context` is the installation's base directory; the cache, the free-space check and the
    // profile path all hang off it.
    val context = installation.baseDir
    // Имя сборки становится именем папки, поэтому проверяем его до любых действий с диском.
    if (!GameInstallation.NAME_PATTERN.matches(source.slug) || source.slug.startsWith(".")) {
        throw IllegalArgumentException("Неверное имя сборки.")
    }
    // `resolveInside` places the instance folder under `instancesDir` using the slug that was
    // validated just above.
    val instance = resolveInside(installation.instancesDir, source.slug)
    // The old profile and the instance's dot-folder are removed before any download starts, so a
    // failure partway through leaves no profile pointing at a half-built instance.
    val profileFile = ProfileCallback.getMetaFile(context, source.slug)
    profileFile.delete()
    SafeZipExtractor.deleteRecursively(File(instance, ".lumo"))

    onProgress(InstallProgress("Проверяем место на телефоне", 0, 1, InstallStatus.PHONE))
    // Без индексов ассетов звуки и текстуры игры ещё предстоит скачать целиком.
    val assetsMissing =
        File(installation.gameDir, "assets/indexes").listFiles()?.isNotEmpty() != true
    // `shr 20` turns free bytes into megabytes; if `StatFs` throws, the value becomes -1 and the
    // space check below is skipped.
    val available = runCatching { StatFs(context.path).availableBytes shr 20 }.getOrDefault(-1L)
    // With no asset indexes the estimate is 1200 + 300 = 1500 MB, otherwise 400 + 300 = 700 MB.
    val required = (if (assetsMissing) 1200L else 400L) + 300L
    if (available >= 0 && available < required) {
        val need = required - available
        // Example: with 1000 MB free and 1500 needed, `need` is 500 and the text is "500 МБ". With
        // `need` at 1536 it becomes "1,5 ГБ", using a comma as the decimal separator.
        val amount = if (need < 1024) "$need МБ" else
            String.format(Locale.ROOT, "%.1f ГБ", need / 1024.0).replace('.', ',')
        throw CatalogException(
            UserError(
                "Не хватает места: нужно ещё $amount.",
                "Освободи место на телефоне и нажми «Повторить».",
                true,
            ),
        )
    }

    // Every branch of the `when` must assign all three values; the `else` branch throws instead.
    val descriptor: ModpackDescriptor
    val building: ModpackSummary?
    val archiveSettings: Settings2?

    when (source) {
        is VanillaSource -> {
            // A plain game version has no loader, no mod files and no archive, so the shared tail
            // only fetches the game and its assets.
            descriptor = ModpackDescriptor(
                source.minecraftVersion,
                null,
                emptyList(),
                null,
            )
            building = null
            archiveSettings = null
        }

        is PackSource -> {
            val url = source.mrpackUrl
            // Only the two listed HTTPS CDN prefixes are accepted; any other address is rejected
            // before anything is downloaded.
            if (!url.startsWith("https://cdn.modrinth.com/") &&
                !url.startsWith("https://cdn.lumo.example/packs/")
            ) {
                throw IllegalArgumentException("Сборку можно ставить только с Modrinth или из каталога LUMO.")
            }
            onProgress(InstallProgress("Скачиваю сборку", 0, 1))
            val packFile = DownloadedFile.create(
                url,
                "packs/${source.slug}.mrpack",
                source.size,
                null,
                source.sha512,
                536870912L,
                5,
            )
            // The pack goes into the cache folder, and the local file is then found again from
            // `packFile.fileName`.
            CdnClient.shared.download(packFile, File(context, "cache"), TaskRunner(5))
            val archive = resolveInside(File(context, "cache"), packFile.fileName)
            // Only the `modrinth.index.json` entry is read, with a byte cap, instead of unpacking
            // the whole archive.
            val index = ModpackSummary.parse(
                FileInputStream(archive).use { input ->
                    SafeZipExtractor.readEntryBytes(input, archive.length(), "modrinth.index.json", 20000L)
                }.toString(Charsets.UTF_8),
            )
            // The loader and game version come from the archive itself, so they are checked
            // against what the installation supports before the summary is built.
            installation.checkLoaderSupported(index.loader, index.minecraftVersion)
            building = ModpackSummary(
                source.title.ifEmpty { index.title },
                index.loader,
                index.modCount,
                index.files.map { it.fileName },
                source.cover,
                emptyList(),
            )
            // If the index has no loader version, `loader` is null and the tail skips the loader
            // profile, launching the plain game.
            val loader = index.loaderVersion?.let { index.loader to it }
            descriptor = ModpackDescriptor(index.minecraftVersion, loader, index.files, archive)
            archiveSettings = null
        }

        is CurseForgeSource -> {
            onProgress(InstallProgress("Спрашиваю CurseForge о сборке", 0, 1))
            val projectId = source.projectId
            // Project ids outside 1..100000000 are rejected before they are placed into the
            // request path.
            if (projectId <= 0L || projectId > 100000000L) {
                throw SecurityException("Неверный номер сборки CurseForge.")
            }
            val modJson = parseJsonObject(4194304, GameInstallation.fetchText(7, modUrl("cf/mod/$projectId")))
            val pack = requireMap("mod", modJson["mod"])
            // A missing `classId` falls back to the expected value and passes; only an explicit
            // different class is rejected.
            if (longOr(pack, "classId", 4471L) != 4471L) {
                throw SecurityException("Это не сборка CurseForge.")
            }
            val mainFileId = longOr(pack, "mainFileId", -1L)
            // Меньше баллов — лучше: Fabric/Quilt, поддерживаемая версия игры, основной файл.
            var bestScore = Int.MAX_VALUE
            var best: Map<String, Any?>? = null
            for (entry in listAt(modJson, "files")) {
                if (entry is Map<*, *>) {
                    val candidate = requireMap("files[]", entry)
                    val id = longOr(candidate, "id", -1L)
                    // Server packs are skipped entirely and never become candidates.
                    if (!boolOr(candidate, "serverPack", false)) {
                        var fabricLike = false
                        for (loaderName in listAt(candidate, "loaders")) {
                            val name = loaderName.toString().lowercase(Locale.ROOT)
                            if (name != "fabric" && name != "quilt") {
                                continue
                            }
                            fabricLike = true
                        }
                        var supported = false
                        for (gameVersion in listAt(candidate, "gameVersions")) {
                            if (gameVersion is String && isSupportedGameVersion(gameVersion)) {
                                supported = true
                            }
                        }
                        // Example: a Fabric file for a supported version that is the main file
                        // scores 0. A Forge-only main file for an unsupported version scores 4 + 2
                        // + 0 = 6. Because the comparison is strict, the first file wins a tie.
                        val score = (if (fabricLike) 0 else 4) + (if (supported) 0 else 2) +
                            (if (id == mainFileId) 0 else 1)
                        if (score < bestScore) {
                            bestScore = score
                            best = candidate
                        }
                    }
                }
            }
            val archive = best ?: throw SecurityException("У сборки нет файла для установки.")
            val fileName = requireString(archive, "fileName")
            // The name must end in `.zip`, contain no path separators and be at most 200
            // characters long.
            if (!fileName.lowercase(Locale.ROOT).endsWith(".zip") ||
                "/" in fileName || "\\" in fileName || fileName.length > 200
            ) {
                throw SecurityException("Файл сборки CurseForge — не .zip.")
            }
            val archiveUrl = cleanUrl(stringOrNull(archive, "downloadUrl"))
            val archiveSha1 = stringOrNull(archive, "sha1")
                ?: throw SecurityException("CurseForge не прислал контрольную сумму сборки.")
            // The SHA-1 is lowercased before it is normalized; a missing checksum has already
            // aborted the install.
            val digest = normalizeHash(1, archiveSha1.lowercase(Locale.ROOT))
            val length = requireLong(archive, "size")
            if (length <= 0L || length > 536870912L) {
                throw SecurityException("Неверный размер сборки CurseForge.")
            }
            requireLong(archive, "id")
            limitText(120, stringOrNull(archive, "name"))
            limitList(8, listAt(archive, "gameVersions"))
            limitList(4, listAt(archive, "loaders")).map { (it as String).lowercase(Locale.ROOT) }
            // A null `downloadUrl` means the author blocks third-party downloads, so the user gets
            // a non-retryable error that names the file.
            if (archiveUrl == null) {
                throw CatalogException(
                    UserError(
                        "Автор сборки запретил скачивать её из сторонних лаунчеров.",
                        "Её можно поставить только в приложении CurseForge. Поищи похожую на Modrinth.",
                        fileName,
                        false,
                    ),
                )
            }

            onProgress(InstallProgress("Скачиваю сборку", 0, 1, InstallStatus.GAME, fileName))
            val packName = "packs/${source.slug}.zip"
            val packFile = DownloadedFile.create(
                archiveUrl
                    ?: throw SecurityException("Автор сборки запретил скачивать её из сторонних лаунчеров."),
                packName,
                length,
                digest,
                null,
                536870912L,
                6,
            )
            CdnClient.shared.download(packFile, File(context, "cache"), TaskRunner(5))
            val archiveFile = resolveInside(File(context, "cache"), packFile.fileName)
            // Only `manifest.json` is read, and a leading UTF-8 BOM is stripped so the JSON parser
            // accepts it.
            val manifest = parseJsonObject(
                4194304,
                FileInputStream(archiveFile).use { input ->
                    SafeZipExtractor.readEntryBytes(input, archiveFile.length(), "manifest.json", 50000L)
                }.toString(Charsets.UTF_8).removePrefix("\uFEFF"),
            )
            // Неизвестный тип сборки — это не «попробуем как-нибудь», а повод остановиться.
            if ("minecraftModpack" != stringOrNull(manifest, "manifestType")) {
                throw SecurityException("Это не сборка CurseForge: неизвестный manifest.json.")
            }
            val cfMinecraft = requireMap("minecraft", manifest["minecraft"])
            val minecraft = requireString(cfMinecraft, "version")
            if (!VersionInfo.isSafeName(minecraft)) {
                throw SecurityException("Неверная версия Minecraft в сборке.")
            }
            // Берётся первый загрузчик, а отмеченный как primary его заменяет.
            var loaderEntry: Map<String, Any?>? = null
            for (entry in listAt(cfMinecraft, "modLoaders")) {
                if (entry !is Map<*, *>) {
                    continue
                }
                val candidate = requireMap("modLoaders[]", entry)
                // Once an entry has been picked, only later entries with `primary` set replace it,
                // so if several are primary the last one wins.
                if (loaderEntry != null && !boolOr(candidate, "primary", false)) {
                    continue
                }
                loaderEntry = candidate
            }
            val loader: String
            val loaderVersion: String?
            if (loaderEntry != null) {
                // id загрузчика имеет вид «загрузчик-версия».
                val id = requireString(loaderEntry, "id")
                // Example: `fabric-0.15.0` splits at index 6 into loader `fabric` and version
                // `0.15.0`. An id with no dash, or one starting with a dash, is rejected.
                val dash = id.indexOf('-')
                if (dash <= 0) {
                    throw SecurityException("Неизвестный загрузчик сборки.")
                }
                loader = id.substring(0, dash).lowercase(Locale.ROOT)
                if (loader != "fabric" && loader != "quilt" && loader != "forge" && loader != "neoforge") {
                    throw SecurityException("Неизвестный загрузчик сборки: ${limitText(20, loader)}")
                }
                loaderVersion = id.substring(dash + 1)
                if (!VersionInfo.isSafeName(loaderVersion)) {
                    throw SecurityException("Неверная версия загрузчика.")
                }
            } else {
                // A manifest with no loader entries installs as the plain game.
                loader = "vanilla"
                loaderVersion = null
            }
            // Путь к overrides задаёт сам manifest; небезопасный путь заменяется на стандартный.
            val rawOverrides = (stringOrNull(manifest, "overrides")?.ifEmpty { null } ?: "overrides")
                .trimEnd('/')
            // The trailing slash is trimmed first, and one is added back when `includePrefix` is
            // built below.
            val overridesDir = try {
                sanitizeRelativePath(rawOverrides)
            } catch (e: SecurityException) {
                "overrides"
            }
            val selected = ArrayList<ModFile>()
            val seenFileIds = HashSet<Long>()
            val entries = listAt(manifest, "files")
            // The limit applies to all entries, optional ones included, before any filtering.
            if (entries.size > 1000) {
                throw SecurityException("В сборке слишком много модов для телефона (${entries.size}).")
            }
            for (entry in entries) {
                val item = requireMap("files[]", entry)
                // required=false — опциональные моды, их мы и не трогаем.
                if (!boolOr(item, "required", true)) {
                    continue
                }
                val projectID = requireLong(item, "projectID")
                val fileID = requireLong(item, "fileID")
                if (projectID <= 0L || fileID <= 0L || projectID > 100000000L || fileID > 2000000000L) {
                    throw SecurityException("Неверный номер файла в сборке.")
                }
                // A repeated `fileID` is kept only once, in first-seen order.
                if (seenFileIds.add(fileID)) {
                    selected.add(ModFile(projectID, fileID))
                }
            }
            val cfName = limitText(80, stringOrNull(manifest, "name"))
            limitText(40, stringOrNull(manifest, "version"))
            limitText(60, stringOrNull(manifest, "author"))
            val index = CurseManifest(
                cfName,
                minecraft,
                loader,
                loaderVersion,
                "$overridesDir/",
                selected,
            )
            installation.checkLoaderSupported(index.loader, index.minecraftVersion)

            onProgress(InstallProgress("Ищу файлы модов", 0, 1))
            // File ids and the de-duplicated project ids are split into batched request URLs.
            // `resolveCurseFiles` then combines both answers into resolved files, missing files
            // and skipped files.
            val fileAnswers = batchUrls("cf/files?ids=", index.files.map { it.fileId })
                .map { GameInstallation.fetchText(7, it) }
            val projectIds = index.files.mapTo(LinkedHashSet()) { it.projectId }
            val modAnswers = batchUrls("cf/mods?ids=", ArrayList(projectIds))
                .map { GameInstallation.fetchText(7, it) }
            val resolution = resolveCurseFiles(index, fileAnswers, modAnswers)
            // Files the CurseForge answers could not provide are looked up again for this game
            // version and loader; whatever is still unresolved is reported in the summary.
            val (found, stillMissing) = installation.resolveModFiles(
                resolution.missing,
                index.minecraftVersion,
                index.loader,
            )
            building = ModpackSummary(
                source.title.ifEmpty { index.title },
                index.loader,
                index.files.size,
                (resolution.files + found).map { it.fileName },
                source.cover,
                stillMissing + resolution.skipped,
            )
            // This branch gets a single fixed set of extraction settings built around the
            // manifest's overrides prefix, so only one extraction attempt is made below.
            archiveSettings = Settings2.defaults().apply {
                excludedNames = arrayOf(index.includePrefix)
                stripPrefix = true
                overwrite = true
                keepRoot = false
                sizeLimit = 1073741824L
            }
            val loaderPair = index.loaderVersion?.let { index.loader to it }
            descriptor = ModpackDescriptor(
                index.minecraftVersion,
                loaderPair,
                resolution.files + found,
                archiveFile,
            )
        }

        is Boosted -> {
            onProgress(InstallProgress("Подбираю моды под телефон", 0, 1))
            val minecraft = source.minecraft
            // This source always uses Fabric, picking a stable loader for the requested game
            // version and resolving the mod list together with its dependencies.
            val loader = "fabric" to installation.findStableFabricLoader(minecraft)
            val resolved = installation.resolveModrinthDependencies(source.minecraft, source.mods)
            descriptor = ModpackDescriptor(minecraft, loader, resolved, null)
            building = null
            archiveSettings = null
        }

        else -> throw IllegalArgumentException("Неизвестный источник сборки.")
    }

    val minecraft = descriptor.minecraftVersion
    onProgress(InstallProgress("Версия $minecraft", 0, 1))
    val version = installation.loadVersionInfo(minecraft)

    // Every download goes into one list paired with its target folder. The game files, libraries
    // and `sourcesArtifact` go into `minecraftDir`.
    val downloads = ArrayList<Pair<DownloadedFile, File>>()
    downloads.add(version.mainArtifact to installation.minecraftDir)
    version.libraries.forEach { downloads.add(it to installation.minecraftDir) }
    // `sourcesArtifact` must be in this first batch because its downloaded file is read as the
    // asset list after the batch finishes.
    downloads.add(version.sourcesArtifact to installation.minecraftDir)

    var versionId = version.id
    val launch: LoaderProfile?
    val loader = descriptor.loader
    if (loader != null) {
        val (loaderName, loaderVersion) = loader
        // Версия загрузчика попадает в адрес профиля, поэтому проверяется до запроса.
        require(VersionInfo.isSafeName(loaderVersion)) { "Неверная версия загрузчика." }
        val quilt = loaderName == "quilt"
        val profileText = GameInstallation.fetchText(
            if (quilt) 4 else 2,
            if (quilt)
                "https://meta.quiltmc.org/v3/versions/loader/$minecraft/$loaderVersion/profile/json"
            else
                "https://meta.fabricmc.net/v2/versions/loader/$minecraft/$loaderVersion/profile/json",
        )
        val handle = InstallerHandle(installation)
        launch = if (quilt)
            LoaderProfile.loadQuiltProfile(profileText, minecraft, MappingFunction(FunctionSwitch(handle, 0), 0))
        else
            LoaderProfile.loadProfile(profileText, minecraft, MappingFunction(FunctionSwitch(handle, 1), 1))
        launch.libraries.forEach { downloads.add(it to installation.minecraftDir) }
        // With a loader, the launch version id becomes the loader profile's id. The raw profile
        // JSON is saved under `versions/<id>/<id>.json`.
        versionId = launch.profileId
        installation.writeFileAtomically(
            resolveInside(installation.minecraftDir, "versions/${launch.profileId}/${launch.profileId}.json"),
            profileText,
        )
    } else {
        launch = null
    }

    // Mod files go into the instance folder rather than the shared game folder.
    descriptor.files.forEach { downloads.add(it to instance) }
    // `coroutineScope` returns only after every queued download has finished, so the asset step
    // below sees the downloaded index.
    coroutineScope { downloadAll(downloads, onProgress, "Скачиваю игру и моды", InstallStatus.GAME, this) }

    // Each object listed in the downloaded asset index is fetched into the shared `assets` folder
    // as a second, separate batch.
    val assets = VersionInfo.parseObjects(
        resolveInside(installation.minecraftDir, version.sourcesArtifact.fileName).readText(),
    ).map { it to File(installation.minecraftDir, "assets") }
    coroutineScope { downloadAll(assets, onProgress, "Звуки и текстуры", InstallStatus.ASSETS, this) }

    // This set starts with the mod file names, gains every file copied from the archive, and then
    // drives both the leftover cleanup and the saved file list.
    val modpackFiles = LinkedHashSet(descriptor.files.map { it.fileName })
    val ignoredPacked = ArrayList<String>()
    descriptor.overrides?.let { archive ->
        onProgress(InstallProgress("Распаковываю настройки сборки", 0, 1, InstallStatus.TUNE))
        // Archives with explicit settings get one attempt; otherwise two setting sets are tried in
        // order. Every attempt is extracted and copied, since the loop does not stop after the
        // first success.
        val attempts = if (archiveSettings != null) listOf(archiveSettings)
            else listOf(ModpackSummary.overridesSettings(), ModpackSummary.defaultSettings())
        attempts.forEachIndexed { attempt, candidate ->
            val staged = File(installation.dataDir, "cache/overrides-${source.slug}-$attempt")
            SafeZipExtractor.deleteRecursively(staged)
            FileInputStream(archive).use {
                SafeZipExtractor.extractAtomically(
                    it,
                    archive.length(),
                    staged,
                    copySettings(candidate),
                )
            }
            val found = scanModFiles(staged)
            if (found.jars.isNotEmpty()) {
                // Недоступность Modrinth не должна срывать установку сборки.
                val matches = runCatching {
                    CdnClient.request(
                        "https://api.modrinth.com/v2/version_files",
                        "POST",
                        hashesRequestBody(found),
                    ).takeIf { it.code == 200 }?.body
                }.getOrNull()
                // Only the file names of unverified jars and of dropped files are kept; they are
                // shown later in the profile's `missing` list.
                unverifiedJars(found, matches).forEach { ignoredPacked.add(it.substringAfterLast('/')) }
            }
            found.dropped.forEach { ignoredPacked.add(it.substringAfterLast('/')) }
            // Copied relative paths join `modpackFiles`, and the staging folder is deleted
            // afterwards.
            modpackFiles.addAll(installation.copyRelativeFiles(staged, instance))
            SafeZipExtractor.deleteRecursively(staged)
        }
    }
    // Файлы, оставшиеся от прошлой установки этой сборки, но не вошедшие в новую, удаляются.
    val recorded = ProfileCallback.loadFileSet(installation.dataDir, source.slug)
    (recorded - modpackFiles).forEach {
        // A failed deletion is ignored so that cleanup cannot abort the install.
        runCatching { resolveInside(instance, it).delete() }
    }

    onProgress(InstallProgress("Настраиваю графику под телефон", 0, 1, InstallStatus.TUNE))
    val options = File(instance, "options.txt")
    // A directory or an oversized file in place of `options.txt` is removed, so the merge below
    // starts from empty text.
    if (options.isDirectory || options.isFile && options.length() > 1048576L) {
        SafeZipExtractor.deleteRecursively(options)
    }
    // The graphics preset depends on the device memory and on whether this game version is
    // supported.
    val patch = OptionsMerger.presetFor(
        installation.memoryMb,
        ProfileCallback.isSupportedVersion(minecraft),
    )
    // The existing options are merged with the preset and written atomically, so a crash cannot
    // leave a half-written options file.
    val merged = OptionsMerger.merge(if (options.isFile) options.readText() else "", patch)
    installation.writeFileAtomically(options, merged)
    installation.writeFileAtomically(
        ProfileCallback.getFilesJsonFile(installation.dataDir, source.slug),
        jsonArrayOf(modpackFiles.sorted()),
    )

    // Loader libraries come first, then game libraries, then the main jar. The set keeps the first
    // occurrence of a repeated file name.
    val classPath = LinkedHashSet<String>()
    launch?.libraries?.forEach { classPath.add(it.fileName) }
    version.libraries.forEach { classPath.add(it.fileName) }
    classPath.add(version.mainArtifact.fileName)

    // Only archive sources (the Modrinth-index pack and CurseForge) build a summary; the other
    // sources add no pack fields to the profile.
    val modpackEntries: Array<Pair<String, Any?>> = if (building == null) {
        emptyArray()
    } else {
        // Обложка сохраняется, только если её адрес прошёл проверку источника.
        var cover = building.cover
        if (cover != null) {
            try {
                TrustedSources.identifySource(cover)
            } catch (e: SecurityException) {
                cover = null
            }
        }
        // The title is cut to 80 characters and the combined missing list to 20 entries. The
        // source is recorded as `cf:<id>` or as the first 300 characters of the pack URL.
        arrayOf(
            "title" to building.title.take(80),
            "loader" to building.loader,
            "mods" to building.modCount,
            "shaders" to ModHints.shaderCount(building.modNames),
            "heavy" to ModHints.heavyMods(building.modNames),
            "cover" to cover,
            "missing" to (building.missing + ignoredPacked).take(20),
            "source" to when (source) {
                is CurseForgeSource -> "cf:${source.projectId}"
                is PackSource -> source.mrpackUrl.take(300)
                else -> null
            },
        )
    }
    // `mainClass` comes from the loader profile when a loader was installed. The remaining pack
    // fields are spread in after the fixed keys.
    val profileJson = jsonObjectOf(
        "schema" to 1,
        "minecraft" to minecraft,
        "version" to versionId,
        "java" to version.priority,
        "mainClass" to (if (launch != null) launch.mainClass else version.url),
        "classpath" to classPath.toList(),
        "assetIndex" to version.hash,
        *modpackEntries,
    )
    // The profile is written last and atomically, so its presence marks a finished install.
    installation.writeFileAtomically(profileFile, profileJson)

    // Progress reports 1 of 1 only here, after the profile exists; the instance folder is then
    // returned to the caller.
    onProgress(InstallProgress("Готово", 1, 1, InstallStatus.TUNE))
    return instance
}
