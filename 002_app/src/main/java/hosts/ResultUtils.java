package hosts;

/** The game server address helper of app.net.ResultUtils under the name MinecraftLauncher uses. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static String normalizeHostPort(String hostPort) {
        return app.net.ResultUtils.normalizeHostPort(hostPort);
    }
}
