/*
 * Validates a list of download tasks and runs them concurrently, reporting combined progress.
 * Tasks are keyed by resolved destination, so paths escaping their target directory or conflicting
 * hashes for one path abort everything before any download starts. Each remaining task runs
 * downloadEntry on the IO dispatcher, sharing one six-permit semaphore and two atomic byte
 * counters.
 */
package app.download

import app.install.InstallProgress
import app.install.InstallStatus
import app.install.downloadEntry
import app.verify.DownloadedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import java.io.File
import java.util.concurrent.atomic.AtomicLong

suspend fun downloadAll(
    list: List<Pair<DownloadedFile, File>>,
    reporter: (InstallProgress) -> Unit,
    key: String,
    status: InstallStatus,
    scope: CoroutineScope
) = buildMap<File, Pair<DownloadedFile, File>> {
    // Entries sharing a destination must describe the same file.
    for (task in list) {
        val file = task.first
        val target = task.second
        val destination = target.resolve(file.fileName)
        // Canonical paths resolve "..", so a fileName like "../x" lands outside target and fails
        // the prefix check.
        if (!destination.canonicalFile.toPath().startsWith(target.canonicalFile.toPath())) {
            throw SecurityException("Путь файла выходит за пределы каталога: ${file.fileName}")
        }
        // An exact duplicate (same destination and hashes) is silently dropped, keeping the first
        // task.
        val existing = get(destination)
        if (existing == null) {
            put(destination, task)
        } else if (existing.first.primaryHash != file.primaryHash ||
            existing.first.secondaryHash != file.secondaryHash
        ) {
            throw SecurityException("Два разных файла претендуют на один путь: ${file.fileName}")
        }
    }
}.values.toList().let { tasks ->
    val totalBytes = tasks.sumOf { it.first.expectedSize.coerceAtLeast(0L) }
    val doneBytes = AtomicLong()
    val permits = Semaphore(6)
    val lastReportedBytes = AtomicLong()
    tasks.map { task ->
        val done = task.first
        val target = task.second
        scope.async(Dispatchers.IO) {
            downloadEntry(
                permits,
                done,
                target,
                doneBytes,
                lastReportedBytes,
                reporter,
                key,
                totalBytes,
                status
            )
        }
    }.awaitAll()
    // Runs only if no task failed, since awaitAll rethrows the first failure.
    reporter(InstallProgress(key, totalBytes, totalBytes, status))
}
