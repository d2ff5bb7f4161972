package app.coroutine

import app.install.GameInstallation
import app.verify.TrustedSources

/** A text fetched by address, or null when it cannot be had (a loader library's .sha512 file). */
fun interface FunctionSwitch {
    fun map(url: String?): String?
}

/** The install's fetch of a loader library's hash file from the library's own source. */
class InstallerHandle(@JvmField val installation: GameInstallation) : FunctionSwitch {
    override fun map(url: String?): String? =
        url?.let { runCatching { GameInstallation.fetchText(TrustedSources.identifySource(it), it).trim() }.getOrNull() }
}
