package app.install

import P2.UnaryFunction
import app.net.CdnClient
import app.verify.DownloadedFile
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * One file of a batch download into [target], while a permit of [permits] is held. Its bytes are
 * added to [doneBytes] when its size is known, as only those are in [totalBytes] (a retry takes
 * back what it throws away); progress, named by the file's
 * last path part, is reported at most once per 200 ms of [lastReportMs] (as ModpackListContent's
 * download callback does).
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
    CdnClient.shared.downloadWithRetry(file, target, object : UnaryFunction {
        override fun invoke(p0: Any?): Any? {
            val done = doneBytes.addAndGet(if (file.expectedSize < 0) 0L else p0 as Long)
            val now = System.currentTimeMillis()
            val last = lastReportMs.get()
            if (now - last > 200L && lastReportMs.compareAndSet(last, now)) {
                reporter(InstallProgress(key, done, totalBytes, status, file.fileName.substringAfterLast('/')))
            }
            return Unit
        }
    })
}
