/*
 * Tests the download layer every install uses. TrustedSources maps an https URL to its source
 * number, or throws SecurityException with the message each case asserts. DownloadedFile.create
 * refuses a file that its source may not serve or that has no hash. CdnClient keeps the account
 * token and the game key to their own hosts, follows a redirect only within the same source and
 * only without a body, resumes a partial file, falls back to the mirror, and keeps no file larger
 * than declared. The stub hosts' down and moved settings are cleared after each test so they
 * cannot leak into the next.
 */
package app.net

import P2.UnaryFunction
import app.json.JsonParser
import app.launcher.MirrorHosts
import app.verify.DownloadedFile
import app.verify.TrustedSources
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import stubs.services.StubGameFiles
import stubs.services.StubServices

/** The verified downloads every install rests on (J25), against the stand-in hosts and mirror. */
class DownloadsTest {
    @get:Rule val tmp = TemporaryFolder()

    @Before fun services() = StubServices.start()

    @After fun mend() {
        StubGameFiles.down(null)
        StubGameFiles.moved(null, null)
    }

    /**
     * Passes only if block throws SecurityException with exactly this message. A normal return
     * fails the test, and any other exception propagates out of the test.
     */
    private fun refused(message: String, block: () -> Unit) {
        try {
            block()
            fail("allowed, expected: $message")
        } catch (expected: SecurityException) {
            assertEquals(message, expected.message)
        }
    }

    /** A mod's file as the Modrinth stand-in describes it. */
    private fun modFile(): DownloadedFile {
        // Reads the MapV1201 version from the stub Modrinth API and builds a DownloadedFile from
        // its first file. The file gets the URL, a path under mods/, the declared size and both
        // the sha1 and sha512 hashes.
        val version = JsonParser.parseObject(1 shl 20, CdnClient.sendRequest("https://api.modrinth.com/v2/version/MapV1201").body)
        val file = (version["files"] as List<*>)[0] as Map<*, *>
        val hashes = file["hashes"] as Map<*, *>
        return DownloadedFile.create(file["url"] as String, "mods/" + file["filename"], file["size"] as Long,
            hashes["sha1"] as String, hashes["sha512"] as String, 1 shl 20, 5)
    }

    @Test fun onlyHttpsFromTheHostsEachFileMayComeFrom() {
        assertEquals(1, TrustedSources.identifySource("https://resources.download.minecraft.net/ab/abcd"))
        assertEquals(6, TrustedSources.identifySource("https://mediafilez.forgecdn.net/files/1/2/a.zip"))
        // The mirror URL is accepted under the mirror's host, even though a trusted host's name
        // appears in its path.
        assertEquals(7, TrustedSources.identifySource("https://game.example/mirror/cdn.modrinth.com/a.jar"))
        refused("Разрешён только https.") { TrustedSources.identifySource("http://cdn.modrinth.com/a.jar") }
        // A host that merely begins with a trusted name is refused, and the message repeats the
        // whole host.
        refused("Источник не из списка доверенных: cdn.modrinth.com.evil.example") {
            TrustedSources.identifySource("https://cdn.modrinth.com.evil.example/a.jar")
        }
        refused("Логин в адресе запрещён.") { TrustedSources.identifySource("https://me@cdn.modrinth.com/a.jar") }
        refused("Нестандартный порт запрещён.") { TrustedSources.identifySource("https://cdn.modrinth.com:8443/a.jar") }
        // An upper-case host is refused rather than folded to lower case.
        refused("Неверный хост.") { TrustedSources.identifySource("https://CDN.modrinth.com/a.jar") }
        refused("Этот файл нельзя брать из источника LAUNCHER.") {
            // The launcher host is accepted for other uses but may not serve a mods file. The
            // 40-character hash only gets the call past the hash check.
            DownloadedFile.create("https://launcher.example/a.jar", "mods/a.jar", 1, "a".repeat(40), null, 10, 5)
        }
        refused("У файла нет хеша — скачивать его нельзя: «mods/a.jar»") {
            // With neither sha1 nor sha512 given, create throws before any download starts.
            DownloadedFile.create("https://cdn.modrinth.com/a.jar", "mods/a.jar", 1, null, null, 10, 5)
        }
        // The account's token goes to launcher-api.example alone, the game's key to the sign-in hosts alone.
        refused("Токен ACME — только для launcher-api.example.") {
            // The third argument of rawRequest is the account token and the seventh is the game
            // key. Each is refused when the request goes to a host it is not meant for.
            CdnClient.rawRequest("https://launcher.example/api/profile", "GET", "token", null, 1000, null, null, 0)
        }
        refused("Ключ игры — только для серверов входа.") {
            CdnClient.rawRequest("https://launcher-api.example/api/profile", "GET", null, null, 1000, null, "key", 0)
        }
    }

    @Test fun redirectsStayWithinTheSourceAndCarryNoData() {
        // The stub answers the old path with a redirect to the manifest on another Mojang host. A
        // GET follows it and gets 200 and the manifest body.
        StubGameFiles.moved("/old/manifest.json", "https://piston-meta.mojang.com/mc/game/version_manifest_v2.json")
        val moved = CdnClient.sendRequest("https://piston-data.mojang.com/old/manifest.json")
        assertEquals(200, moved.status)
        assertTrue(moved.body.contains("\"1.21.4\""))
        // The same redirect is refused when the request carries a body.
        refused("Перенаправление запроса с данными запрещено.") {
            CdnClient.sendRequest("https://piston-data.mojang.com/old/manifest.json", "POST", "{}")
        }
        // A redirect into a different source's host is refused, even for a GET.
        StubGameFiles.moved("/old/manifest.json", "https://cdn.modrinth.com/data/manifest.json")
        refused("Перенаправление на другой источник запрещено.") {
            CdnClient.sendRequest("https://piston-data.mojang.com/old/manifest.json")
        }
    }

    @Test fun aBrokenDownloadGoesOnFromWhereItStopped() {
        val file = modFile()
        val whole = tmp.newFolder("whole")
        // A whole first download supplies the exact bytes for the partial file and for the count
        // check.
        CdnClient.shared.downloadWithRetry(file, whole, UnaryFunction { null })
        val bytes = File(whole, file.fileName).readBytes()
        val part = tmp.newFile("mod.part")
        // The partial file holds the first half, rounded down. For 1001 bytes it keeps 500.
        part.writeBytes(bytes.copyOf(bytes.size / 2))
        var counted = 0L
        CdnClient.shared.downloadResumable(file.url, file, part, UnaryFunction { counted += it as Long; null })
        // The progress callback receives Long byte counts. Their sum is only the remainder, so
        // 1001 bytes with 500 already present must count 501.
        assertEquals(bytes.size - bytes.size / 2L, counted)
        // verify checks the appended file against its hashes. The test has no assertion after it,
        // so it passes only if verify does not throw.
        file.verify(part)
    }

    @Test fun aFileItsHostCannotGiveComesFromTheMirror() {
        val file = modFile()
        // The last mirror candidate is the mirror prefix followed by the original host and path.
        assertEquals("https://game.example/mirror/cdn.modrinth.com" + file.url.removePrefix("https://cdn.modrinth.com"),
            MirrorHosts.mirrorUrls(file.url).last())
        // down takes the file's last path segment. The direct request then gets 503, yet
        // downloadWithRetry still succeeds, so the file came from the mirror.
        StubGameFiles.down(file.url.substringAfterLast('/'))
        assertEquals(503, CdnClient.sendRequest(file.url).status)
        CdnClient.shared.downloadWithRetry(file, tmp.root, UnaryFunction { null })
        file.verify(File(tmp.root, file.fileName))
    }

    @Test fun aFileLargerThanItsSizeIsNeverKept() {
        val file = modFile()
        // The declared size is one byte below the real size, and only the sha1 is kept.
        val smaller = DownloadedFile.create(file.url, file.fileName, file.expectedSize - 1, file.primaryHash, null, 1 shl 20, 5)
        try {
            CdnClient.shared.downloadWithRetry(smaller, tmp.root, UnaryFunction { null })
            fail("kept")
        } catch (expected: SecurityException) {
            assertEquals("Файл больше ожидаемого: " + file.fileName, expected.message)
        }
        // After the refusal, the root holds only an empty mods folder. Neither the oversized file
        // nor a partial file is left behind.
        assertEquals(listOf("mods"), tmp.root.list()!!.toList())
        assertEquals(0, File(tmp.root, "mods").list()!!.size)
    }
}
