package app.ui4;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import Q2.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import ru.galribex.android.GalravoApp;

/**
 * Called with a source, a query text and a boolean that selects the retry-count path.
 */
public final class RefreshSettingsAction implements P2.f_2 {
    public final CoroutineScope scope;
    public final d0.a0_2 selectedId;
    public final d0.a0_2 loadedState;
    public final d0.a0_2 busy;
    public final d0.a0_2 error;
    public final d0.f0_2 retries;
    public final GalravoApp app;
    public final d0.a0_2 query;
    public final d0.a0_2 filter;
    public final d0.a0_2 sort;

    public RefreshSettingsAction(CoroutineScope scope, d0.a0_2 selectedId, d0.a0_2 loadedState, d0.a0_2 busy, d0.a0_2 error, d0.f0_2 retries, GalravoApp app, d0.a0_2 query, d0.a0_2 filter, d0.a0_2 sort) {
        this.scope = scope;
        this.selectedId = selectedId;
        this.loadedState = loadedState;
        this.busy = busy;
        this.error = error;
        this.retries = retries;
        this.app = app;
        this.query = query;
        this.filter = filter;
        this.sort = sort;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        DeviceType deviceType = (DeviceType) obj;
        String queryText = (String) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        Intrinsics.e("src", deviceType);
        Intrinsics.e("q", queryText);
        // selectedId holds the Job from the previous call. It is cancelled before the new
        // Job replaces it at the end.
        Job job = (Job) this.selectedId.getValue();
        if (job != null) {
            job.cancel(null);
        }
        d0.a0_2 loaded = this.loadedState;
        DeviceType current = (DeviceType) loaded.getValue();
        d0.a0_2 busyState = this.busy;
        d0.a0_2 errorState = this.error;
        // Switching source clears the previous results
        if (deviceType != current) {
            EmptyList emptyList = EmptyList.INSTANCE;
            busyState.setValue(emptyList);
            errorState.setValue(emptyList);
            loaded.setValue(deviceType);
        }
        d0.f0_2 counter = this.retries;
        // When the flag is true, attempt is one more than the value from retries: 2 gives 3. When
        // it is false, attempt is 0.
        int attempt = booleanValue ? counter.h() + 1 : 0;
        LoadPageCoroutine loadPageCoroutine = new LoadPageCoroutine(deviceType, this.app, queryText, attempt, booleanValue, this.query, this.filter, errorState, this.sort, busyState, counter, null);
        CoroutineScope coroutineScope = this.scope;
        // The new Job is stored so that the next call reaches it first.
        this.selectedId.setValue(a3.B_2.q(coroutineScope, null, loadPageCoroutine, 3));
        return Unit.INSTANCE;
    }
}
