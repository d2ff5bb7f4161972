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
 * added to [doneBytes] (a retry takes back what it throws away); progress is reported at most
 * once per 256 KiB of the batch.
 */
suspend fun downloadEntry(
    permits: Semaphore,
    file: DownloadedFile,
    target: File,
    doneBytes: AtomicLong,
    lastReportedBytes: AtomicLong,
    reporter: (InstallProgress) -> Unit,
    key: String,
    totalBytes: Long,
    status: InstallStatus,
) = permits.withPermit {
    CdnClient.shared.downloadWithRetry(file, target, object : UnaryFunction {
        override fun invoke(p0: Any?): Any? {
            val done = doneBytes.addAndGet(p0 as Long)
            val last = lastReportedBytes.get()
            if (done - last >= 262144L && lastReportedBytes.compareAndSet(last, done)) {
                reporter(InstallProgress(key, done, totalBytes, status, file.fileName))
            }
            return Unit
        }
    })
}
