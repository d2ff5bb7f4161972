package app.install;

import app.concurrent.CoroutineRunner;
import app.concurrent.DispatcherPool;
import app.launch.LaunchUtils;
import java.io.File;

/**
 * The Galravo catalog cached in the app's cache folder (catalog.json and its detached signature
 * catalog.json.sig), and the CurseForge and Modrinth search pages; each runs on the IO pool.
 */
public final class CatalogStore {
    public final File cacheDir;
    public final File catalogFile;
    public final File signatureFile;

    public CatalogStore(File cacheDir) {
        Q2.j_2.e("cacheDir", cacheDir);
        this.cacheDir = cacheDir;
        this.catalogFile = new File(cacheDir, "catalog.json");
        this.signatureFile = new File(cacheDir, "catalog.json.sig");
    }

    /** The sorted catalog for [mcVersion]; fetched again when older than a day or [force]. */
    public final Object loadCatalog(String mcVersion, boolean force, kotlin.coroutines.Continuation continuation) {
        return CoroutineRunner.withContext(DispatcherPool.io, new CatalogLoader(this, force, mcVersion, null), continuation);
    }

    /** One page of CurseForge modpacks for [query]. */
    public final Object readPage(String query, int page, kotlin.coroutines.Continuation continuation) {
        return CoroutineRunner.withContext(DispatcherPool.io, new SearchCoroutine(query, page, null, 0), continuation);
    }

    /** One page of Modrinth modpacks for [query]. */
    public final Object searchPage(String query, int page, kotlin.coroutines.Continuation continuation) {
        return CoroutineRunner.withContext(DispatcherPool.io, new SearchCoroutine(query, page, null, 1), continuation);
    }

    public static void writeAtomically(CatalogStore store, File file, String text) {
        store.cacheDir.mkdirs();
        LaunchUtils.writeFileAtomically(file, text);
    }
}
