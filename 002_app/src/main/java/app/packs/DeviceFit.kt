package app.packs

import android.content.Context
import app.install.InstallState
import app.launcher.state.ItemSnapshot
import app.launcher2.BoostCatalog
import app.launcher2.InstanceCatalog
import app.launcher2.Tier
import ru.galribex.android.GalravoApp

/**
 * How well a pack suits this phone, the label on its card: runs well, may lag ("Может лагать") or
 * unlikely to run ("Скорее всего не запустится"); level is the launcher list's fit number (1 to 3).
 */
sealed class DeviceFit(@JvmField val level: Int) {
    companion object {
        /** The fit for the launcher list's fit number; anything above 2 counts as unlikely to run. */
        @JvmStatic
        fun of(level: Int): DeviceFit = when {
            level <= 1 -> RunsWell
            level == 2 -> MayLag
            else -> Unsupported
        }

        /** The packs offered for a phone of this tier (the boost pack and its mods). */
        @JvmStatic
        fun loadCatalog(context: Context, tier: Int): BoostCatalog = InstanceCatalog.loadBoostCatalog(context, tier)

        /**
         * The home screen's cards: the launcher list for this phone and catalog, each rated for the
         * phone; packStates holds the last-played times by pack id. The list reads the installed
         * packs from the phone itself, so [installed] (what the caller's remember is keyed on) is not
         * read again here.
         */
        @JvmStatic
        fun buildCards(context: Context, profile: ItemSnapshot, catalog: BoostCatalog, installed: List<*>,
                       install: Any?, packStates: Map<*, *>?): List<PackCard> =
            InstanceCatalog.buildEntries(context, profile, catalog, null, install as InstallState, packStates)
                .map { PackCard(it as Tier) }

        /** Memory in MiB as the home screen shows it: 2048 gives "2 ГБ", 1536 gives "1,5 ГБ". */
        @JvmStatic
        fun formatMemory(memoryMb: Int): String = InstanceCatalog.formatMemory(memoryMb)

        /** The device check's report: the phone's tier out of 4, its graphics and each finding on a line. */
        @JvmStatic
        fun report(context: Context): String {
            val profile = (context.applicationContext as GalravoApp).deviceProfile
            val lines = listOf("Уровень телефона: ${profile.tier} из 4", "Графика: ${profile.name}") +
                profile.reasons.map { "• $it" }
            return lines.joinToString("\n")
        }
    }
}

object RunsWell : DeviceFit(1)

object MayLag : DeviceFit(2)

object Unsupported : DeviceFit(3)
