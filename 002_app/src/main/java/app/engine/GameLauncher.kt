/*
 * Prepares a Java runtime for the game engine and starts the game through GalravoEngineApi, then
 * forwards touch-derived input and window changes to it. prepareRuntime initializes the engine
 * with gameDir, picks a runtime name from the requested Java version, and returns early if that
 * runtime is installed; otherwise it checks the bundled archive against SHA256SUMS before
 * installing it. launch reads the instance's JSON metadata, builds the classpath and command-line
 * arguments, and runs the engine with a runtime name built the same way. A nonzero exit code is
 * raised as an error. gameDir is the one piece of state the methods share.
 */
package app.engine

import android.app.Activity
import android.content.Context
import android.view.Surface
import P2.BinaryFunction
import P2.UnaryFunction
import app.coroutine.ProfileCallback
import app.json.JsonParser
import app.launch.LaunchUtils
import app.launch.LaunchUtils.requireList
import app.launch.LaunchUtils.resolveInside
import app.launch.LaunchUtils.sanitizeRelativePath
import common.AbstractSequenceBase.normalizeHash as normalizeChecksum
import ru.galribex.android.GalravoApp
import ru.galribex.android.game.GameActivity
import ru.galribex.android.game.GameEngine
import ru.galribex.engine.GalravoEngineApi
import java.io.File
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID

/**
 * Реализация [GameEngine] поверх [GalravoEngineApi].
 *
 * [prepareRuntime] ставит Java из ассетов приложения, если её ещё нет,
 * [launch] запускает игру на переданном Surface.
 */
class GameLauncher(private val app: GalravoApp) : GameEngine {

    override fun getAvailable(): Boolean = true

    // ── Жизненный цикл ────────────────────────────────────────────

    override fun prepareRuntime(context: Context, javaVersion: Int, progress: UnaryFunction) {
        GalravoEngineApi.init(app, gameDir)
        GalravoEngineApi.prepareComponents(app, COMPONENT_TIMEOUT_MS)

        // The version is raised to at least MIN_ENGINE_JAVA, so 17 gives "jre21-arm64" and 25
        // gives "jre25-arm64".
        val runtime = "jre${javaVersion.coerceAtLeast(MIN_ENGINE_JAVA)}-arm64"
        // An installed runtime skips both verification and installation, so progress is never
        // called in that case.
        if (GalravoEngineApi.runtimeInstalled(runtime)) return

        // Архив Java сверяется с контрольной суммой из `SHA256SUMS`
        // до установки.
        val assetName = "engine-runtimes/$runtime.tar.xz"
        // The first SHA256SUMS line ending with the archive name is used, and the text before its
        // first space is the checksum. If no line matches, error throws IllegalStateException.
        val listedChecksum = context.assets.open("engine-runtimes/SHA256SUMS")
            .use { stream -> stream.readBytes().toString(Charsets.UTF_8) }
            .lineSequence()
            .firstOrNull { it.endsWith("$runtime.tar.xz") }
            ?.substringBefore(' ')
            ?: error("В приложении нет Java $javaVersion для движка.")

        // This reads the whole archive just to hash it, so installation opens the asset again.
        val actualChecksum = context.assets.open(assetName)
            .use { it.sha256Hex() }
        // Only the listed value goes through normalizeChecksum, because sha256Hex already yields
        // lowercase hex.
        val expectedChecksum = normalizeChecksum(2, listedChecksum)
        // Сравнение за постоянное время.
        val matches = MessageDigest.isEqual(
            expectedChecksum.toByteArray(StandardCharsets.US_ASCII),
            actualChecksum.toByteArray(StandardCharsets.US_ASCII),
        )
        // A mismatch throws before installRuntime, so an archive that fails the check is never
        // installed.
        if (!matches) error("Java для движка повреждена — переустанови KESTREL.")

        context.assets.open(assetName).use { stream ->
            GalravoEngineApi.installRuntime(context, runtime, stream)
        }
        progress(1f)
    }

    override fun launch(
        context: Context,
        spec: LaunchSpec,
        surface: Surface,
        width: Int,
        height: Int,
        onExit: BinaryFunction,
    ) {
        // A non-Activity context fails here, before the exit listener or surface is registered.
        val activity = context as? Activity
            ?: throw IllegalStateException("Движку нужно окно игры.")
        GalravoEngineApi.setExitListener(EngineExitCallback(onExit))
        GalravoEngineApi.setSurface(surface, width, height)

        val metaFile = ProfileCallback.getMetaFile(app.filesDir, spec.instance)
        // The parsed map supplies classpath, mainClass and assetIndex for the arguments below.
        val launch = JsonParser.parseObject(65536, metaFile.readText())

        // Для версий от 26.3 движок отдаёт другой classpath LWJGL.
        val version = spec.minecraft.split('.').map { it.toIntOrNull() ?: 0 }
        fun part(index: Int) = version.getOrElse(index) { 0 }
        // "26.3" gives [26, 3] and is modern, while "26.2.1" and "1.21.4" are not. Non-numeric
        // parts count as 0, so "26.x" gives [26, 0] and is not modern.
        val modern = part(0) > 26 || (part(0) == 26 && part(1) >= 3)
        // The LWJGL entries come first. Each metadata entry must be a String or the cast throws,
        // and it is sanitized and resolved inside gameDir before being stored as an absolute path.
        val classpath = buildList {
            addAll(GalravoEngineApi.lwjglClasspath(modern))
            requireList("classpath", launch["classpath"]).forEach { relative ->
                add(resolveInside(gameDir, sanitizeRelativePath(relative as String)).absolutePath)
            }
        }

        val instanceDir = resolveInside(File(app.filesDir, "instances"), spec.instance)
        // The JVM options (the system property and -cp) must come before the main class, and the
        // game's own arguments follow it.
        val args = buildList {
            // The name of the mod's touch-controller socket (the window's session), as a system property of the game.
            (activity as? GameActivity)?.touchSession?.let { add("-Dgalravo.touch.socket=" + it.transport.connection.server.localSocketAddress.name) }
            add("-cp"); add(classpath.joinToString(":"))
            add(launch.string("mainClass"))
            add("--username"); add(spec.player)
            add("--version"); add(spec.version)
            add("--gameDir"); add(instanceDir.absolutePath)
            add("--assetsDir"); add(File(gameDir, "assets").absolutePath)
            add("--assetIndex"); add(launch.string("assetIndex"))
            add("--uuid")
            // This is a name-based (MD5, version 3) UUID of "OfflinePlayer:" plus the player name.
            // With hyphens removed it is 32 hex characters, and the same name always gives the
            // same id.
            val uuid = UUID.nameUUIDFromBytes("OfflinePlayer:${spec.player}".toByteArray())
            add(uuid.toString().replace("-", ""))
            add("--accessToken"); add("0")
            add("--userType"); add("legacy")
            add("--versionType"); add("KESTREL")
            // Дополнительные аргументы из спецификации запуска.
            addAll(spec.joinArgs)
        }

        // Missing GPU info counts as family 0.
        val gpuFamily = app.gpuInfo()?.gpuFamily ?: 0
        // This uses the same runtime naming and floor as prepareRuntime, but takes the version
        // from spec.javaMajor. The returned value is treated as the game's exit code.
        val exitCode = GalravoEngineApi.launch(
            activity,
            "jre${spec.javaMajor.coerceAtLeast(MIN_ENGINE_JAVA)}-arm64",
            spec.renderer,
            instanceDir,
            spec.heapMb,
            gpuFamily == 2,
            args,
        )
        // This is posted whatever the exit code is, before a failure is thrown.
        activity.runOnUiThread(ActivityUiTask(activity, 0))

        if (exitCode != 0) {
            error("Игра завершилась с кодом $exitCode.")
        }
    }

    // ── Ввод (тач → события) ──────────────────────────────────────

    override fun pointer(x: Float, y: Float) = GalravoEngineApi.cursor(x, y)
    /**
     * Like pointer above, these input methods pass their arguments straight to GalravoEngineApi
     * without conversion.
     */
    override fun mouseButton(button: Int, pressed: Boolean) =
        GalravoEngineApi.mouseButton(button, pressed)
    override fun scroll(delta: Float) = GalravoEngineApi.scroll(delta)
    override fun key(key: Int, pressed: Boolean) = GalravoEngineApi.key(key, pressed)
    override fun char_(codePoint: Int) = GalravoEngineApi.character(codePoint)

    override fun cursorGrabbed(): Boolean = GalravoEngineApi.grabbing()

    // ── Окно ──────────────────────────────────────────────────────

    override fun surfaceResized(width: Int, height: Int) =
        GalravoEngineApi.resize(width, height)

    /**
     * This is the only property, so it is set at construction, before any method can use it for
     * init, classpath resolution or assetsDir.
     */
    private val gameDir: File = File(app.filesDir, "game")

    private companion object {
        /** Минимальная версия Java для движка. */
        const val MIN_ENGINE_JAVA = 21

        /** Потолок ожидания подготовки компонентов, мс. */
        const val COMPONENT_TIMEOUT_MS = 120_000L
    }
}

/**
 * Lookups that fail are handled by LaunchUtils.getStringOrThrow.
 */
private fun Map<*, *>.string(key: String): String = LaunchUtils.getStringOrThrow(this, key)

/** The stream's SHA-256 as lowercase hex. */
private fun InputStream.sha256Hex(): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val buffer = ByteArray(65536)
    // The loop reads 64 KiB chunks until read returns -1. A zero-length read adds nothing to the
    // digest.
    while (true) {
        val read = read(buffer)
        if (read < 0) break
        digest.update(buffer, 0, read)
    }
    // Each of the 32 digest bytes becomes two hex digits, giving 64 characters.
    return digest.digest().joinToString("") { "%02x".format(it) }
}
