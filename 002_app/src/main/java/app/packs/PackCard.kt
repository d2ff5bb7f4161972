package app.packs

import app.launcher2.Tier

/**
 * A build of the launcher list as the home screen shows it, with its fit for this phone; entry is
 * the list's own entry (a LaunchEntry), which installing and removing take.
 */
class PackCard(@JvmField val entry: Tier) : Tier(
    entry.id, entry.title, entry.kind, entry.minecraft, entry.loader, entry.mods, entry.sizeMb, entry.about,
    entry.cover, entry.downloads, entry.fit, entry.heapMb, entry.official, entry.hasManifest, entry.lastPlayed,
    entry.install, entry.source, entry.settings, entry.origin, entry.missing, entry.favorite,
) {
    @get:JvmName("deviceFit")
    val fit: DeviceFit = DeviceFit.of(entry.fit)

    companion object {
        /** Installed packs first, then by fit, best first; otherwise the launcher list's order stays. */
        @JvmField
        val DisplayOrder: Comparator<PackCard> = compareBy({ !it.installed }, { it.fit.level })
    }
}
