package app.ui4;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import Q2.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import ru.galribex.android.GalravoApp;

/**
 * Called with a source, a query text and a boolean that asks for the next page.
 */
public final class RefreshSettingsAction implements P2.f_2 {
    public final CoroutineScope scope;
    public final d0.a0_2 searchJob;
    public final d0.a0_2 source;
    public final d0.a0_2 modrinthProjects;
    public final d0.a0_2 curseForgeProjects;
    public final d0.f0_2 pageNumber;
    public final GalravoApp app;
    public final d0.a0_2 loading;
    public final d0.a0_2 error;
    public final d0.a0_2 hasMore;

    public RefreshSettingsAction(CoroutineScope scope, d0.a0_2 searchJob, d0.a0_2 source, d0.a0_2 modrinthProjects, d0.a0_2 curseForgeProjects, d0.f0_2 pageNumber, GalravoApp app, d0.a0_2 loading, d0.a0_2 error, d0.a0_2 hasMore) {
        this.scope = scope;
        this.searchJob = searchJob;
        this.source = source;
        this.modrinthProjects = modrinthProjects;
        this.curseForgeProjects = curseForgeProjects;
        this.pageNumber = pageNumber;
        this.app = app;
        this.loading = loading;
        this.error = error;
        this.hasMore = hasMore;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        DeviceType deviceType = (DeviceType) obj;
        String queryText = (String) obj2;
        boolean nextPage = ((Boolean) obj3).booleanValue();
        Intrinsics.e("src", deviceType);
        Intrinsics.e("q", queryText);
        // searchJob holds the Job from the previous call. It is cancelled before the new
        // Job replaces it at the end.
        Job job = (Job) this.searchJob.getValue();
        if (job != null) {
            job.cancel(null);
        }
        d0.a0_2 loaded = this.source;
        DeviceType current = (DeviceType) loaded.getValue();
        d0.a0_2 modrinth = this.modrinthProjects;
        d0.a0_2 curseForge = this.curseForgeProjects;
        // Switching source clears the previous results
        if (deviceType != current) {
            EmptyList emptyList = EmptyList.INSTANCE;
            modrinth.setValue(emptyList);
            curseForge.setValue(emptyList);
            loaded.setValue(deviceType);
        }
        d0.f0_2 counter = this.pageNumber;
        // When the flag is true, page is one more than the value from pageNumber: 2 gives 3. When
        // it is false, page is 0.
        int page = nextPage ? counter.h() + 1 : 0;
        LoadPageCoroutine loadPageCoroutine = new LoadPageCoroutine(deviceType, this.app, queryText, page, nextPage, this.loading, this.error, curseForge, this.hasMore, modrinth, counter, null);
        CoroutineScope coroutineScope = this.scope;
        // The new Job is stored so that the next call reaches it first.
        this.searchJob.setValue(a3.B_2.q(coroutineScope, null, loadPageCoroutine, 3));
        return Unit.INSTANCE;
    }
}
