/*
 * Runs CatalogStore against the stub services started before each test. The catalog is fetched,
 * cached in catalogFile and reused until the file is more than a day old. A catalog signed with an
 * unknown key is refused with SecurityException, but only after its signature file has been
 * written. CurseForge search pages come back with the best file's version, loader and logo. The
 * stub's signing key is cleared after every test, so the next test gets an unsigned catalog again.
 */
package app.install

import java.security.KeyPairGenerator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import stubs.services.StubGalravo
import stubs.services.StubServices

/** The catalog screen's store against the stand-in web service: the catalog (J7) and CurseForge search (J8). */
class CatalogTest {
    /**
     * Each test gets a fresh root, so a catalog cached by one test never answers another.
     */
    @get:Rule val tmp = TemporaryFolder()

    @Before fun services() = StubServices.start()

    @After fun unsigned() {
        StubGalravo.signWith(null)
    }

    @Test fun theCatalogIsKeptADayAndShowsNoPhoneBuildsUnsigned() = runBlocking {
        val store = CatalogStore(tmp.root)
        val packs = store.loadCatalog("1.21.1", false)
        assertEquals(listOf("Vanilla Plus", "Night Boost"), packs.map { it.name })
        // Unsigned, no pack is marked official and none carries an mrpack URL.
        assertTrue(packs.none { it.official || it.mrpackUrl != null })
        // An empty cached list shows that the second load reads the file rather than the service:
        // it returns 0 packs.
        store.catalogFile.writeText("{\"packs\":[]}")
        assertEquals(0, store.loadCatalog(null, false).size)
        // Backdating the cache by 25 hours (25 × 3,600,000 ms) puts it past a day, so the next
        // load fetches again and gets both packs back.
        store.catalogFile.setLastModified(System.currentTimeMillis() - 25 * 3600_000L)
        assertEquals(2, store.loadCatalog(null, false).size)
    }

    @Test fun aSignatureByAKeyTheAppDoesNotTrustRefusesTheCatalog() = runBlocking {
        StubGalravo.signWith(KeyPairGenerator.getInstance("Ed25519").generateKeyPair())
        val store = CatalogStore(tmp.root)
        try {
            store.loadCatalog(null, true)
            fail("a catalog signed by an unknown key was taken")
        } catch (expected: SecurityException) {
            // The signature file is on disk even though the catalog was refused, so the signature
            // is stored before it is checked.
            assertTrue(store.signatureFile.isFile)
        }
    }

    @Test fun curseForgePacksComeWithTheirBestFile() = runBlocking {
        val store = CatalogStore(tmp.root)
        // The query is padded with spaces. single() fails the test on zero hits or on more than
        // one.
        val map = store.readPage(" map ", 0).single()
        assertEquals("Cave Map Pack", map.name)
        assertEquals("1.21.1", map.latestVersion)
        assertEquals("fabric", map.loader)
        assertEquals("https://media.forgecdn.net/avatars/101.png", map.logo)
        // A null query on page 0 lists both packs in this order. The second is on forge and does
        // not allow distribution.
        val all = store.readPage(null, 0)
        assertEquals(listOf("Cave Map Pack", "Sky Islands"), all.map { it.name })
        assertEquals("forge", all[1].loader)
        assertFalse(all[1].allowDistribution)
    }
}
