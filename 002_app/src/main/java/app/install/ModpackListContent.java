package app.install;

import app.verify.DownloadedFile;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The download-progress callback (kind 0; the list builder kind nothing creates is left out).
 */
public final class ModpackListContent implements P2.c_2 {
    public final int kind;
    public final Object bytesRead;
    public final Object lastReportMs;
    public final Object sink;
    public final long total;
    public final Object slug;
    public final Object state;
    public final Object task;

    /**
     * Download-progress callback. bytesRead and lastReportMs may be shared by several callers, so
     * every update goes through the atomics.
     */
    public ModpackListContent(AtomicLong bytesRead, AtomicLong lastReportMs, P2.c_2 sink, String slug, long total, InstallStatus origin, DownloadedFile file) {
        this.kind = 0;
        this.bytesRead = bytesRead;
        this.lastReportMs = lastReportMs;
        this.sink = sink;
        this.slug = slug;
        this.total = total;
        this.state = origin;
        this.task = file;
    }

    // reports download progress
    @Override
    public final Object h(Object obj) {
        kotlin.Unit unit = B2.o_2.a;
        switch (this.kind) {
            default:
                // obj is the number of bytes just read, not a running total. A file of unknown
                // size adds none, as the batch's total leaves it out.
                DownloadedFile file = (DownloadedFile) this.task;
                long delta = file.expectedSize < 0 ? 0L : ((Long) obj).longValue();
                AtomicLong bytesRead = (AtomicLong) this.bytesRead;
                AtomicLong lastReportMs = (AtomicLong) this.lastReportMs;
                P2.c_2 sink = (P2.c_2) this.sink;
                String slug = (String) this.slug;
                InstallStatus origin = (InstallStatus) this.state;
                long read = bytesRead.addAndGet(delta);
                long now = System.currentTimeMillis();
                // If two callers pass the time test together, only the one whose compareAndSet
                // wins reports. The other's bytes are already in read and appear in the next
                // report. With last at 1000, a chunk at 1150 is counted silently and a chunk at
                // 1201 reports. A final chunk inside the window sends nothing, so the last
                // reported figure can stay below total.
                long last = lastReportMs.get();
                // report at most once every 200 ms
                if (now - last > 200 && lastReportMs.compareAndSet(last, now)) {
                    sink.h(new InstallProgress(slug, read, this.total, origin, Y2.e_2.P0(file.fileName, file.fileName, '/')));
                }
                return unit;
        }
    }
}
