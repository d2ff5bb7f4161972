package app.catalog

import app.launcher2.BuildKind
import app.launcher2.BuildOrigin
import app.launcher2.CurseForgeOrigin
import app.launcher2.EntryProgress
import app.launcher2.InstanceCatalog
import app.launcher2.LaunchEntry
import app.launcher2.ModrinthOrigin

/**
 * A search hit as a build of the list (LaunchEntry), in the order the catalog screen names its
 * fields: [owner] is kept as the origin label when there is no [origin]; [build] is the game
 * version; the loader comes from the Modrinth or CurseForge project in [source]. [installable]
 * repeats what the build derives from a CurseForge source (authorBlocked), so it is not stored
 * twice.
 */
fun CatalogEntry(
    id: String, title: String, kind: BuildKind, owner: String, imageUrl: String?, mods: Int, sizeMb: Int,
    description: String?, build: String?, downloads: Long, fit: Int, heapMb: Int, official: Boolean,
    installed: Boolean, lastPlayed: Long?, install: EntryProgress, source: BuildOrigin, origin: String?,
    missing: List<*>?, installable: Boolean,
): LaunchEntry {
    val loader = (source as? ModrinthOrigin)?.project?.loader ?: (source as? CurseForgeOrigin)?.project?.loader
    return LaunchEntry(
        id, title, kind, build ?: "", if (loader.isNullOrEmpty()) "" else InstanceCatalog.loaderDisplayName(loader),
        mods, sizeMb, description ?: "", imageUrl, downloads, fit, heapMb, official, installed, lastPlayed, install,
        source, null, origin ?: owner.ifEmpty { null }, missing, false,
    )
}
