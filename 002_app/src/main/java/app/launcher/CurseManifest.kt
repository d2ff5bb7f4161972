package app.launcher

/** A CurseForge pack's manifest.json: its Minecraft and loader, the overrides prefix and its files. */
class CurseManifest(
    @JvmField val title: String,
    @JvmField val minecraftVersion: String,
    @JvmField val loader: String,
    @JvmField val loaderVersion: String?,
    @JvmField val includePrefix: String,
    @JvmField val files: List<ModFile>,
)

/** One file of a CurseForge pack: its project and file ids. */
class ModFile(@JvmField val projectId: Long, @JvmField val fileId: Long)

/**
 * A CurseForge file the pack needs but whose author allows no download outside CurseForge: its
 * mod's name and page, its file id and SHA-1, by which its twin on Modrinth is looked up.
 */
class Hash(
    @JvmField val name: String,
    @JvmField val url: String?,
    @JvmField val file: Long,
    @JvmField val sha1: String?,
)
