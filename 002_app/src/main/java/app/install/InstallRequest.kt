package app.install

import app.launch.LaunchUtils
import app.launcher.AssetIndex
import app.launcher.Hash
import app.verify.DownloadedFile
import java.io.File

/** What GameInstallation.install sets up: a game version with its loader, mods, pack files and overrides, under [name]. */
class InstallRequest(
    @JvmField val name: String,
    @JvmField val gameVersion: String,
    @JvmField val loader: String,
    @JvmField val projects: List<BoostMod>,
    @JvmField val files: List<Hash>,
    @JvmField val overridesDir: File?,
)

/** What an install resolved, written as <name>.json. */
class InstallResult(
    @JvmField val version: AssetIndex,
    @JvmField val loaderVersion: String?,
    @JvmField val files: List<DownloadedFile>,
    @JvmField val missing: List<String>,
    @JvmField val copied: List<String>,
) {
    fun toJson(): String = LaunchUtils.toJsonObject(
        "version" to version.id,
        "loader" to loaderVersion,
        "files" to files.map { it.fileName },
        "missing" to missing,
        "copied" to copied,
    )
}
