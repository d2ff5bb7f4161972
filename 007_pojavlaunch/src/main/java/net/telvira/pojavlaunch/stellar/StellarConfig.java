package net.telvira.pojavlaunch.stellar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Constantes del launcher Stellar.
 */
public final class StellarConfig {

    private StellarConfig() {}

    // --- Portal remoto ---
    public static final String SITE = "https://modpack.launcher.example";
    public static final String MANIFEST_URL = SITE + "/api/app/manifest.json";
    /**
     * This ends in "?state=" because callers append the encoded state directly. Any further
     * parameter must start with "&".
     */
    public static final String AUTH_START_URL = SITE + "/api/app/auth/start?state=";
    /** El launcher canjea aqui el codigo del enlace stellarlauncher://auth por su token. */
    public static final String AUTH_TOKEN_URL = SITE + "/api/app/auth/token";
    /** Esquema y host del enlace por el que el portal devuelve el token al launcher. */
    public static final String CALLBACK_SCHEME = "stellarlauncher";
    public static final String CALLBACK_HOST = "auth";

    // --- Defaults embebidos ---
    public static final String DEFAULT_SERVER_NAME = "Stellar Network";
    public static final String DEFAULT_SERVER_ADDRESS = "play.launcher.example";
    public static final String DEFAULT_DISCORD = "https://discord.gg/example";
    public static final String DEFAULT_STORE = "https://tienda.launcher.example";
    public static final String DEFAULT_WEB = "https://launcher.example";

    // --- Nombres de instancia/perfil ---
    public static final String INSTANCE_PREFIX = "stellar-";
    /**
     * Instances and profiles share the same prefix.
     */
    public static final String PROFILE_PREFIX = "stellar-";

    // --- Preferencias ---
    public static final String PREFS = "stellar";
    public static final String PREF_AUTOJOIN = "autojoin";
    public static final String PREF_TIER = "tier";
    /**
     * The session token lives under this key. Renaming it would make existing sessions unreadable,
     * since nothing would read the old key.
     */
    public static final String PREF_TOKEN = "discord_token";
    public static final String PREF_DISCORD_NAME = "discord_name";
    /** Guarda el state del login hasta que la web regrese por stellarlauncher://auth. */
    public static final String PREF_AUTH_STATE = "auth_state";
    public static final String PREF_ADVANCED = "advanced";

    // --- Nombres de archivo en la raiz del juego ---
    public static final String STATE_FILE = "state.json";
    public static final String CONTROLS_FILE = "stellar.json";
    public static final String AUTOJOIN_FILE = "autojoin";

    // --- Directorio oculto de estado ---
    public static final String STATE_DIR = ".stellar";

    // --- Umbral para clasificar equipo bajo (RAM) ---
    public static final int LOW_TIER_RAM_THRESHOLD_MB = 6000;

    // --- Lista blanca de prefijos ---
    public static final String[] ALLOWED_PREFIXES = {
            "mods/", "config/", "resourcepacks/", "shaderpacks/",
            "fancymenu_data/", "defaultconfigs/", "kubejs/", "datapacks/"
    };

    // Archivos sueltos permitidos en la raiz del juego.
    public static final String[] ALLOWED_ROOT_FILES = {
            "options.txt", "servers.dat", "optionsof.txt", "optionsshaders.txt"
    };

    /** Directorios bloqueados. */
    public static final Set<String> BLOCKED_DIRS = new HashSet<>(Arrays.asList(
            "saves", "logs", "crash-reports", "screenshots", "versions",
            "libraries", "assets", "natives", "downloads", "debug",
            "profilekeys", "controlmap", "jre", "runtime"
    ));

    /** Archivos de raiz bloqueados. */
    public static final Set<String> BLOCKED_ROOT_FILES = new HashSet<>(Arrays.asList(
            "launcher_profiles.json", "launcher_accounts.json",
            "launcher_accounts_microsoft_store.json", "usercache.json",
            "usernamecache.json", "realms_persistence.json"
    ));
}
