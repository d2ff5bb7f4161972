package app.launcher2;

/**
 * No install of this entry is under way.
 */
public final class IdleInstallProgress implements InstallProgress {
    public static final IdleInstallProgress INSTANCE = new IdleInstallProgress();

    private IdleInstallProgress() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
