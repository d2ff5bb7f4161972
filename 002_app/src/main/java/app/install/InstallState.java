package app.install;

/**
 * What the install service is doing: idle (installer.IdleInstallState), RunningState,
 * PausedState, DoneState or FailedState.
 */
public interface InstallState {
}
