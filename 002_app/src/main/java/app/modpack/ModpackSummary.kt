package app.modpack

import app.data.listAt
import app.data.requireMap
import app.data.requireString
import app.data.stringOrNull
import app.json.parseJsonObject
import app.launch.LaunchUtils
import app.verify.DownloadedFile
import app.verify.Settings2

/**
 * What a pack brings: its title, loader, mods and cover, and the mods it could not bring. A
 * Modrinth pack's modrinth.index.json read by [parse] also gives its Minecraft, loader version and
 * files.
 */
class ModpackSummary(
    @JvmField val title: String,
    @JvmField val loader: String,
    @JvmField val modCount: Int,
    @JvmField val modNames: List<String>,
    @JvmField val cover: String?,
    @JvmField val missing: List<String>,
    @JvmField val minecraftVersion: String = "",
    @JvmField val loaderVersion: String? = null,
    @JvmField val files: List<DownloadedFile> = emptyList(),
) {
    companion object {
        /** The loaders an index may name, by the dependency key that names them. */
        private val LOADERS = linkedMapOf(
            "fabric-loader" to "fabric",
            "quilt-loader" to "quilt",
            "forge" to "forge",
            "neoforge" to "neoforge",
        )

        /** A modrinth.index.json; its files come from Modrinth's CDN only, each with its hashes. */
        @JvmStatic
        fun parse(text: String): ModpackSummary {
            val index = parseJsonObject(20 * 1024 * 1024, text)
            if (stringOrNull(index, "game") != "minecraft") throw SecurityException("Это не сборка Minecraft.")
            val dependencies = requireMap("dependencies", index["dependencies"])
            val minecraft = requireString(dependencies, "minecraft")
            val named = LOADERS.entries.firstOrNull { dependencies[it.key] is String }
            val files = listAt(index, "files").map { requireMap("files[]", it) }
                // Files only a server needs are left out.
                .filter { stringOrNull(it["env"] as? Map<String, Any?> ?: emptyMap(), "client") != "unsupported" }
                .map { file ->
                    val hashes = requireMap("hashes", file["hashes"])
                    DownloadedFile.create(
                        LaunchUtils.requireList("downloads", file["downloads"]).firstOrNull() as? String
                            ?: throw SecurityException("У файла сборки нет ссылки."),
                        requireString(file, "path"),
                        LaunchUtils.requireLong(file, "fileSize"),
                        stringOrNull(hashes, "sha1"),
                        stringOrNull(hashes, "sha512"),
                        536870912L,
                        5,
                    )
                }
            return ModpackSummary(
                stringOrNull(index, "name") ?: "",
                named?.value ?: "vanilla",
                files.size,
                files.map { it.fileName },
                null,
                emptyList(),
                minecraft,
                named?.let { dependencies[it.key] as String },
                files,
            )
        }

        /** A pack's overrides/ folder, unpacked over the instance. */
        @JvmStatic
        fun overridesSettings(): Settings2 = prefixSettings("overrides/")

        /** A pack's client-overrides/ folder, unpacked after overrides/. */
        @JvmStatic
        fun defaultSettings(): Settings2 = prefixSettings("client-overrides/")

        private fun prefixSettings(prefix: String): Settings2 = Settings2.defaults().apply {
            excludedNames = arrayOf(prefix)
            overwrite = true
            sizeLimit = 1073741824L
        }
    }
}
