package app.download

import app.install.InstallProgress
import app.install.InstallStatus
import app.install.downloadEntry
import app.layout.PositionTracker
import app.units.PackedOffset
import app.units.packedOffsetOf
import androidx.compose.ui.geometry.isUnspecified
import app.verify.DownloadedFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicLong

private suspend fun updatePosition(
    manifest: ModpackManifest,
    instanceName: String,
    sessionId: PackedOffset,
    tracker: PositionTracker,
    screenState: Scrollable,
    anchorRootOffset: PackedOffset?
) {
    // Without a name or session there is no lookup, and nothing is emitted.
    val liveOffset: PackedOffset? = if (instanceName.isEmpty() || sessionId.isUnspecified) {
        null
    } else {
        withContext(manifest.context) {
            manifest.locate(sessionId, instanceName)
        }
    }
    liveOffset?.let { rootOffset ->
        // Both packed halves are converted through the tracker before being recombined.
        val packed = rootOffset.packedValue
        // For packed 0x0000000A_00000014, the halves 10 and 20 are each converted.
        val diff = packedOffsetOf(
            tracker.convert((packed shr 32).toInt()),
            tracker.convert((packed and 0xffffffffL).toInt())
        )
        // Drops a stale result if the shown document or tracker changed during the lookup.
        if (diff != anchorRootOffset &&
            screenState.current().document.name == instanceName &&
            tracker === screenState.tracker
        ) {
            screenState.updates.emit(Scrollable.withOffset(screenState.current().document, diff))
            screenState.lastOffset = diff
        }
    }
}

private suspend fun downloadAll(
    list: ArrayList<Pair<DownloadedFile, File>>,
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
        // Canonical paths resolve "..", so a file name that climbs out of its target directory
        // fails this check, and the whole batch stops before any download starts.
        if (!destination.canonicalFile.toPath().startsWith(target.canonicalFile.toPath())) {
            throw SecurityException("Путь файла выходит за пределы каталога: ${file.fileName}")
        }
        // A repeated destination with matching hashes is kept once, so its size counts only once
        // in the total.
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
    // This report runs only after every task has finished, so progress always ends at total over
    // total.
    reporter(InstallProgress(key, totalBytes, totalBytes, status))
}
