package app.install

import app.launch.LaunchUtils
import app.launcher.CatalogEntry
import app.launcher.CurseForgeProject
import app.launcher.ModrinthProject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Galravo catalog cached in the app's cache folder (catalog.json and its detached signature
 * catalog.json.sig), and the CurseForge and Modrinth search pages; each runs on the IO pool.
 * Kotlin callers suspend on these; the Java ones pass their continuation.
 */
class CatalogStore(@JvmField val cacheDir: File) {
    @JvmField val catalogFile = File(cacheDir, "catalog.json")
    @JvmField val signatureFile = File(cacheDir, "catalog.json.sig")

    /** The sorted catalog for [mcVersion]; fetched again when older than a day or [force]. */
    suspend fun loadCatalog(mcVersion: String?, force: Boolean): List<CatalogEntry> =
        onIo(CatalogLoader(this, force, mcVersion, null))

    /** One page of CurseForge modpacks for [query]. */
    suspend fun readPage(query: String?, page: Int): List<CurseForgeProject> =
        onIo(SearchCoroutine(query, page, null, 0))

    /** One page of Modrinth modpacks for [query]. */
    suspend fun searchPage(query: String?, page: Int): List<ModrinthProject> =
        onIo(SearchCoroutine(query, page, null, 1))

    /** The Modrinth page under the name the search screen calls it by. */
    suspend fun readPreview(query: String?, page: Int): List<ModrinthProject> = searchPage(query, page)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> onIo(block: I2.j_2): T =
        withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> T)

    companion object {
        @JvmStatic
        fun writeAtomically(store: CatalogStore, file: File, text: String) {
            store.cacheDir.mkdirs()
            LaunchUtils.writeFileAtomically(file, text)
        }
    }
}
