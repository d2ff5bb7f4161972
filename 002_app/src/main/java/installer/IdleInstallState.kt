package installer

import app.install.InstallState

/**
 * No install is running.
 */
object IdleInstallState : InstallState {
    override fun toString(): String = "Idle"
}
