package app.install

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.os.Looper
import app.catalog.BoostCatalog
import app.catalog.CatalogEntry
import app.coroutine.ContentLambda
import app.coroutine.ProfileCallback
import app.launcher.CurseForgeProject
import app.launcher.MirrorHosts
import app.launcher2.BuildKind
import app.launcher2.BuildOrigin
import app.launcher2.CurseForgeOrigin
import app.launcher2.LaunchEntry
import app.launcher2.CurseForgeIdOrigin
import app.launcher2.ModrinthOrigin
import app.launcher2.VanillaOrigin
import app.util.modrinthEntryId
import kotlinx.coroutines.runBlocking
import app.json.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import ru.galribex.android.GalravoApp
import ru.galribex.android.install.InstallService
import stubs.services.StubGameFiles
import stubs.services.StubServices

/** Installs through the install service as the catalog screen starts it (J10), from the stand-in hosts. */
@RunWith(RobolectricTestRunner::class)
class InstallTest {
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        // A phone with Vulkan 1.1 and 4 GB free.
        shadowOf(app.packageManager).addSystemAvailableFeature(
            FeatureInfo().apply { name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION; version = 0x401000 })
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 1 shl 20, 1 shl 20)
    }

    @After fun mend() {
        StubGameFiles.corrupt(null)
        StubGameFiles.down(null)
        MirrorHosts.extraHosts.clear()
        InstallService.stateFlow.value = installer.IdleInstallState
    }

    /** Starts the install as ProfileCallback does, runs the service it starts and waits for the end. */
    private lateinit var service: InstallService
    /** The texts the install's notification showed. */
    private val shown = LinkedHashSet<String>()
    /** The stages the running install's state went through. */
    private val stages = LinkedHashSet<String>()

    private fun install(source: BoostedInfo, reinstall: Boolean): InstallState =
        runService { ProfileCallback.startInstall(app, source, reinstall) }

    /** Starts the install as the catalog screen does for a build of its list, as [entry]. */
    private fun install(entry: LaunchEntry): InstallState = runService {
        assertEquals("Устанавливаю «" + entry.title + "»…", runBlocking { BoostCatalog.install(app, app, entry) })
    }

    /** A search hit as the catalog screen lists it. */
    private fun hit(id: String, title: String, source: BuildOrigin) = CatalogEntry(
        id, title, BuildKind.COMMUNITY, "", null, -1, -1, "", null, 0, 2, 1536, false, false, null,
        BoostCatalog.progressFor(InstallService.stateFlow.value, id), source, null, null, true,
    )

    private fun runService(start: () -> Unit): InstallState {
        val before = InstallService.stateFlow.value
        start()
        val intent = shadowOf(app).nextStartedService
        assertEquals(InstallService::class.java.name, intent.component!!.className)
        service = Robolectric.buildService(InstallService::class.java, intent).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 60_000
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var state = InstallService.stateFlow.value
        while ((state === before || state !is DoneState && state !is FailedState) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            notifications.getNotification(7001)?.let { shown += it.extras.getString(Notification.EXTRA_TEXT)!! }
            (state as? RunningState)?.let { stages += it.progress.stage }
            Thread.sleep(20)
            state = InstallService.stateFlow.value
        }
        return state as InstallState
    }

    /** J10: a client jar that never matches its hash fails the install; the reinstall then lays out the game. */
    @Test(timeout = 120_000) fun vanillaThroughTheServiceOnceWithABadFile() {
        StubGameFiles.corrupt("/client.jar")
        val failed = install(VanillaSource("plain", "1.21.4"), false) as FailedState
        assertEquals(failed.detail, "Файл повредился при загрузке и удалён.", failed.message)
        assertTrue(failed.retry)
        assertTrue(failed.detail, failed.detail.endsWith("versions/1.21.4/1.21.4.jar"))
        val meta = File(app.filesDir, "meta/plain.json")
        assertFalse(meta.exists())

        StubGameFiles.corrupt(null)
        val done = install(VanillaSource("plain", "1.21.4"), true) as DoneState
        assertEquals("plain", done.slug)
        assertFalse(done.autoPlay)
        val game = File(app.filesDir, "game")
        assertTrue(File(game, "versions/1.21.4/1.21.4.jar").isFile)
        val index = File(game, "assets/indexes/1.21.4.json")
        val objects = JsonParser.parseObject(1 shl 20, index.readText())["objects"] as Map<*, *>
        assertEquals(3, objects.size)
        for (entry in objects.values) {
            val hash = (entry as Map<*, *>)["hash"] as String
            assertTrue(File(game, "assets/objects/" + hash.substring(0, 2) + "/" + hash).isFile)
        }
        val profile = JsonParser.parseObject(1 shl 20, meta.readText())
        assertEquals("1.21.4", profile["version"])
        assertEquals("net.minecraft.client.main.Main", profile["mainClass"])
        assertEquals(listOf("versions/1.21.4/1.21.4.jar"), profile["classpath"])
        assertEquals("1.21.4", profile["assetIndex"])
        assertTrue(File(app.filesDir, "instances/plain/options.txt").readText().contains("renderDistance:"))
        // The service ran in the foreground under its notification, then stopped itself and took the notification away.
        assertTrue(shown.toString(), "Готовлю установку…" in shown)
        assertTrue(stages.isNotEmpty())
        assertFalse(shown.toString(), "" in shown)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7001) == null)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    /** J9 and J10: a Modrinth pack found in the search, its mods, its loader and its overrides under the phone's options. */
    @Test(timeout = 120_000) fun aModrinthPackFromTheSearch() {
        val project = runBlocking { app.catalogStore().searchPage("pocket", 0) }.single()
        assertEquals("Pocket Pack", project.title)
        val id = modrinthEntryId(project.id)
        val done = install(hit(id, project.title, ModrinthOrigin(project))) as DoneState
        assertTrue(done.autoPlay)
        val instance = File(app.filesDir, "instances/$id")
        assertEquals(listOf("mn1lib01-LibV1201.jar", "mn1map01-MapV1201.jar"), File(instance, "mods").list()!!.sorted())
        val options = File(instance, "options.txt").readText()
        assertTrue(options, options.startsWith("renderDistance:") && !options.startsWith("renderDistance:8\n"))
        val profile = JsonParser.parseObject(1 shl 20, File(app.filesDir, "meta/$id.json").readText())
        assertEquals("Pocket Pack", profile["title"])
        assertEquals("fabric", profile["loader"])
        assertEquals("fabric-loader-0.16.10-1.20.1", profile["version"])
        assertEquals("net.fabricmc.loader.impl.launch.knot.KnotClient", profile["mainClass"])
        assertEquals(
            listOf("libraries/net/fabricmc/fabric-loader/0.16.10/fabric-loader-0.16.10.jar", "versions/1.20.1/1.20.1.jar"),
            profile["classpath"],
        )
        assertTrue(File(app.filesDir, "game/libraries/net/fabricmc/fabric-loader/0.16.10/fabric-loader-0.16.10.jar").isFile)
        assertEquals(File(app.filesDir, "meta/$id.files.json").readText(), "[\"mods/mn1lib01-LibV1201.jar\",\"mods/mn1map01-MapV1201.jar\",\"options.txt\"]")
    }

    /** J10: a CurseForge pack on Forge is refused, in the words the code gives, before anything is laid out; one on Fabric installs. */
    @Test(timeout = 120_000) fun curseForgePacksOnForgeRefusedOnFabricInstalled() {
        val project = CurseForgeProject(104, "Iron Age", "", null, 300, "1.20.1", "forge", true)
        val failed = install(hit("cf-104", project.name, CurseForgeOrigin(project))) as FailedState
        assertEquals("Сборка на Forge — на телефоне пока не ставится.", failed.message)
        assertEquals("Forge, Minecraft 1.20.1", failed.detail)
        assertFalse(failed.retry)
        assertFalse(File(app.filesDir, "meta/cf-104.json").exists())
        assertFalse(File(app.filesDir, "game/versions").exists())

        val caves = CurseForgeProject(101, "Cave Map Pack", "", null, 4000, "1.21.1", "fabric", true)
        val done = install(hit("cf-101", caves.name, CurseForgeOrigin(caves)))
        assertTrue(done.toString(), done is DoneState)
        val instance = File(app.filesDir, "instances/cf-101")
        assertTrue(File(instance, "mods/cave-lights-1.0.jar").isFile)
        assertTrue(File(instance, "resourcepacks/dark-paint-1.0.zip").isFile)
        assertEquals("{\"pack\":101}\n", File(instance, "config/cave-map-pack.json").readText())
        assertTrue(File(instance, "options.txt").readText().contains("lang:ru_ru"))
        val profile = JsonParser.parseObject(1 shl 20, File(app.filesDir, "meta/cf-101.json").readText())
        assertEquals("cf:101", profile["source"])
        assertEquals("fabric-loader-0.16.10-1.21.1", profile["version"])
    }

    /** J9: the entries of the list and the sources they install from; an old CurseForge id is refused. */
    @Test fun entriesTurnedIntoTheirSources() = runBlocking {
        assertEquals("Обнови эту сборку из каталога: Java → Modrinth.", BoostCatalog.install(app, app, hit("old", "Old", CurseForgeIdOrigin("old-7"))))
        BoostCatalog.install(app, app, hit("cf-7", "Seven", CurseForgeIdOrigin("cf:7")))
        val curseForge = InstallService.pendingRequest as CurseForgeSource
        assertEquals(7L, curseForge.projectId)
        assertEquals("cf-7", curseForge.slug)
        BoostCatalog.install(app, app, hit("plain", "Plain", VanillaOrigin("1.21.4")))
        assertEquals(VanillaSource("plain", "1.21.4"), InstallService.pendingRequest)
    }

    /** J10: an install the service's end cuts off while a file is retried is left paused at its last progress. */
    /** J9: a running install's time left: none in a stage's first 2 s, then the bytes to go over the rate, kept steady. */
    @Test fun timeLeft() {
        val service = Robolectric.buildService(InstallService::class.java).create().get()
        val stats = TransferStats()
        val publish = ContentLambda(InstallTask(VanillaSource("soon", "1.21.4"), service, app, false, null), stats, service, 10)
        fun left(stage: String, done: Long): Long {
            publish.h(InstallProgress(stage, done, 10_000_000L, InstallStatus.GAME, ""))
            return (InstallService.stateFlow.value as RunningState).etaSec
        }
        assertEquals(-1, left("Скачиваю игру и моды", 0))
        assertEquals(-1, left("Скачиваю игру и моды", 1_000_000))
        stats.startTime -= 8000
        // 8 MB in 8 s leave 2 s for the last 2 MB; then 9 MB in 8 s leave 0.9 s, blended with the 2 s before to 1.8.
        assertEquals(2, left("Скачиваю игру и моды", 8_000_000))
        assertEquals(1, left("Скачиваю игру и моды", 9_000_000))
        assertEquals(-1, left("Распаковываю", 0))
    }

    @Test(timeout = 120_000) fun anInstallCutOffIsPaused() {
        // The mirror was found out of reach before, and the game's host cannot give the client jar now.
        MirrorHosts.extraHosts.add("piston-data.mojang.com")
        StubGameFiles.down("/client.jar")
        ProfileCallback.startInstall(app, VanillaSource("later", "1.21.4"), false)
        val service = Robolectric.buildService(InstallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        while ((InstallService.stateFlow.value as? RunningState)?.progress?.stage != "Скачиваю игру и моды") Thread.sleep(10)
        service.destroy()
        StubGameFiles.down(null)
        while (InstallService.stateFlow.value !is PausedState) Thread.sleep(10)
        val paused = InstallService.stateFlow.value as PausedState
        assertEquals("later", paused.slug)
        assertEquals("Скачиваю игру и моды", paused.progress.stage)
        assertFalse(File(app.filesDir, "meta/later.json").exists())
    }
}
