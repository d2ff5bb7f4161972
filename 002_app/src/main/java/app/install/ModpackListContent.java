package app.install;

import app.coroutine.SectionLambda;

import app.ui3.ItemSectionLambda;

import app.ui4.IndexedListAction;
import app.ui4.ItemContentRenderer;
import app.ui4.InfoItemsLambda;
import app.ui4.ServerScreens;
import app.ui4.HeaderItemLambda;
import app.ui4.CallbackItem;
import app.launcher.state.GpuInfo;
import app.launcher.state.ItemSnapshot;
import app.theme.PatinaColors;
import app.verify.DownloadedFile;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One function object with two behaviours, chosen by kind. The fields are shared: their names fit
 * the download case, while the list case stores unrelated values in them. Each branch casts the
 * fields back to its own types.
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

    /**
     * List builder (the device check's). Here bytesRead holds the snapshot, lastReportMs the
     * entries, sink the colors, slug the header's animation, state the GPU info and task the
     * action callback.
     */
    public ModpackListContent(ItemSnapshot itemSnapshot, List list, PatinaColors patinaColors, long total, androidx.compose.animation.core.Animatable dragState, GpuInfo gpuInfo, P2.a_2 onAction) {
        this.kind = 1;
        this.bytesRead = itemSnapshot;
        this.lastReportMs = list;
        this.sink = patinaColors;
        this.total = total;
        this.slug = dragState;
        this.state = gpuInfo;
        this.task = onAction;
    }

    // kind 0 reports download progress, kind 1 builds the LazyColumn items
    @Override
    public final Object h(Object obj) {
        kotlin.Unit unit = B2.o_2.a;
        switch (this.kind) {
            case 0:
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
            default:
                // Any kind other than 0 lands here. Items are added in display order: header,
                // tagged row, an extra section only when the snapshot tier is not 1, a fixed
                // item, one row per entry, then the GPU, info and action items.
                androidx.compose.foundation.lazy.LazyListScope lazyListScope = (androidx.compose.foundation.lazy.LazyListScope) obj;
                Q2.j_2.e("$this$LazyColumn", lazyListScope);
                long total = this.total;
                ItemSnapshot itemSnapshot = (ItemSnapshot) this.bytesRead;
                PatinaColors patinaColors = (PatinaColors) this.sink;
                HeaderItemLambda header = new HeaderItemLambda(patinaColors, total, (androidx.compose.animation.core.Animatable) this.slug, itemSnapshot, (GpuInfo) this.state);
                G.h_2.o(lazyListScope, null, new l0.c_2(-5103487, header, true), 3);
                SectionLambda tagged = new SectionLambda(4, itemSnapshot, patinaColors);
                G.h_2.o(lazyListScope, null, new l0.c_2(-169530760, tagged, true), 3);
                if (itemSnapshot.tier != 1) {
                    ItemSectionLambda section = new ItemSectionLambda(itemSnapshot, 2);
                    G.h_2.o(lazyListScope, null, new l0.c_2(536566172, section, true), 3);
                }
                G.h_2.o(lazyListScope, null, ServerScreens.s, 3);
                List list = (List) this.lastReportMs;
                int size = list.size();
                IndexedListAction indexedListAction = new IndexedListAction(2, list);
                ItemContentRenderer itemContentRenderer = new ItemContentRenderer(list, patinaColors, itemSnapshot, 2);
                Object callback = this.task;
                lazyListScope.items(size, null, indexedListAction, new l0.c_2(802480018, itemContentRenderer, true));
                ItemSectionLambda gpuSection = new ItemSectionLambda((GpuInfo) this.state, 3);
                G.h_2.o(lazyListScope, null, new l0.c_2(-1577256710, gpuSection, true), 3);
                InfoItemsLambda infoItemsLambda = new InfoItemsLambda(patinaColors, 8);
                G.h_2.o(lazyListScope, null, new l0.c_2(2013847611, infoItemsLambda, true), 3);
                CallbackItem action = new CallbackItem((P2.a_2) callback, 0);
                G.h_2.o(lazyListScope, null, new l0.c_2(1309984636, action, true), 3);
                return unit;
        }
    }
}
