package app.install

import app.net.CdnClient
import app.verify.DownloadedFile
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * One file of a batch download into [target], while a permit of [permits] is held; its progress
 * goes through the download callback ModpackListContent (its bytes added to [doneBytes], reported
 * at most once per 200 ms of [lastReportMs], named by the file's last path part).
 */
suspend fun downloadEntry(
    permits: Semaphore,
    file: DownloadedFile,
    target: File,
    doneBytes: AtomicLong,
    lastReportMs: AtomicLong,
    reporter: (InstallProgress) -> Unit,
    key: String,
    totalBytes: Long,
    status: InstallStatus,
) = permits.withPermit {
    val sink = P2.c_2 { reporter(it as InstallProgress) }
    CdnClient.shared.downloadWithRetry(file, target, ModpackListContent(doneBytes, lastReportMs, sink, key, totalBytes, status, file))
}
