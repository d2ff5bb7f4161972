package app.coroutine

import app.install.GameInstallation
import app.verify.TrustedSources

/** The install's fetch of a loader library's hash file from the library's own source (FunctionSwitch kinds 0 and 1). */
class InstallerHandle(@JvmField val installation: GameInstallation) : (String?) -> String? {
    /** The text at [url], or null when it cannot be had. */
    override fun invoke(url: String?): String? =
        url?.let { runCatching { GameInstallation.fetchText(TrustedSources.identifySource(it), it).trim() }.getOrNull() }
}
