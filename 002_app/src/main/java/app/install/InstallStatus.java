package app.install;

/**
 * The step an install is at: the game and its mods, the sounds and textures, the phone check,
 * and tuning the settings for the phone.
 */
public enum InstallStatus {
    GAME,
    ASSETS,
    PHONE,
    TUNE
}
