/*
 * Implements one callback interface whose single method h runs one of six bodies, chosen by the
 * int passed last to the constructor. The three captured objects are cast to different types per
 * body, so a caller must pair each label with captures in the matching order. The bodies cover
 * four kinds of work: install progress reporting, share-target selection, launching a URI task in
 * a coroutine scope, and setting state delegates or filling a lazy column for the screens. Every
 * body hands back the same unit value, so callers get nothing from the return.
 */
package app.coroutine;

import android.content.Context;
import android.net.Uri;

import app.install.InstallProgress;
import app.install.InstallTask;
import app.install.RunningState;
import app.install.TransferStats;
import app.main.ContentMapper;
import app.verify.ActionLink;
import app.theme.PatinaColors;
import app.ui4.HomeState;
import app.ui4.IndexedListAction;
import app.ui4.InfoItemsLambda;
import app.ui4.InventoryItemContent;
import app.ui4.ListItemsContent;
import app.ui4.PackRowContent;
import app.ui4.ServerScreens;
import app.ui4.SettingsItemsContent;
import app.ui4.ShareTarget;
import app.ui4.DeviceType;
import app.ui4.StatusLogger;

import java.util.Collection;
import java.util.List;

import ru.galribex.android.install.InstallService;

/**
 * Several one-argument lambdas merged into one class; {@code resumeLabel} selects the body that runs.
 */
public final class ContentLambda implements P2.c_2 {
    /**
     * The meaning and runtime type of each capture depends on resumeLabel; a capture of the wrong
     * type fails with a ClassCastException only when h runs.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final int resumeLabel;

    /**
     * Arguments map in order to capture1, capture2 and capture3; the int comes last and fixes
     * which body h will run.
     */
    public ContentLambda(Object obj, Object obj2, Object obj3, int i) {
        this.resumeLabel = i;
        this.capture1 = obj;
        this.capture2 = obj2;
        this.capture3 = obj3;
    }

    /**
     * The body is chosen by resumeLabel. Every body returns the unit value.
     */
    @Override
    public final Object h(Object obj) {
        kotlin.Unit unit = B2.o_2.a;
        // Labels 10 to 14 pick explicit bodies; any other value, including unexpected ones, falls
        // to addLazyColumnItems.
        switch (this.resumeLabel) {
            case 10:
                return reportProgress(obj);
            case 11: {
                P2.a_2 onShare = (P2.a_2) this.capture1;
                d0.a0_2 pendingTargetDelegate = (d0.a0_2) this.capture2;
                d0.a0_2 showRestrictedDialogDelegate = (d0.a0_2) this.capture3;
                ActionLink slot = (ActionLink) obj;
                int kind = slot.type;
                // Kinds 1 and 5 map to CATALOG and every other kind maps to FRIENDS, e.g. kind 3
                // gives FRIENDS.
                pendingTargetDelegate.setValue(kind != 1 && kind != 5 ? ShareTarget.FRIENDS : ShareTarget.CATALOG);
                // The restricted dialog state is cleared before onShare runs, so the callback sees
                // the pending target already set and the dialog already dismissed.
                showRestrictedDialogDelegate.setValue(null);
                onShare.a();
                return unit;
            }
            case 12: {
                kotlinx.coroutines.CoroutineScope scope3 = (kotlinx.coroutines.CoroutineScope) this.capture1;
                Context context3 = (Context) this.capture2;
                d0.a0_2 restoreLauncherDelegate = (d0.a0_2) this.capture3;
                Uri uri = (Uri) obj;
                // A null URI returns the unit value without starting anything.
                if (uri != null) {
                    a3.B_2.q(scope3, null, new UriTask(context3, uri, restoreLauncherDelegate, null, 7), 3);
                }
                return unit;
            }
            case 13:
                return applyTitle(obj);
            case 14:
                return addSections(obj);
            default:
                return addLazyColumnItems(obj);
        }
    }

    /**
     * Publishes a RunningState built from the task id, the progress and an estimated remaining
     * time in seconds, where -1 means no estimate. stats persists across calls and holds the
     * baseline stage, start time, start byte count and last smoothed estimate.
     */
    private final Object reportProgress(Object obj) {
        InstallTask task = (InstallTask) this.capture1;
        TransferStats stats = (TransferStats) this.capture2;
        InstallService service = (InstallService) this.capture3;
        InstallProgress progress = (InstallProgress) obj;
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = InstallService.stateFlow;
        String taskId = task.getId();
        long downloaded = progress.done;
        long now = System.currentTimeMillis();
        String progressId = progress.stage;
        long remainingSeconds;
        // Leaving via break estimated keeps the computed value; leaving via break unavailable
        // skips the baseline reset but still yields -1; falling through resets the baseline and
        // yields -1.
        estimated: {
            unavailable: {
                // A failed stage check, or a byte count below the baseline, starts a new baseline
                // from this update.
                if (Q2.j_2.a(progressId, stats.id)) {
                    long startBytes = stats.startBytes;
                    if (downloaded >= startBytes) {
                        double elapsedSeconds = (now - stats.startTime) / 1000.0;
                        long transferred = downloaded - startBytes;
                        // Under two seconds of data, no bytes gained, or a total of 1 or less
                        // gives -1 while keeping the current baseline, so timing keeps
                        // accumulating.
                        if (!(elapsedSeconds < 2.0) && transferred > 0L) {
                            long total = progress.total;
                            if (total > 1L) {
                                long remaining = total - downloaded;
                                // Example: total 1000, done 600, startBytes 100, 5 s elapsed gives
                                // a rate of 100 bytes per second and 400 remaining, so an estimate
                                // of 4 s; a negative remainder is clamped to 0.
                                double estimate = (remaining < 0L ? 0L : remaining) / (transferred / elapsedSeconds);
                                double previous = stats.smoothedEta;
                                // blend with the previous estimate to keep the remaining time steady
                                if (!(previous < 0.0)) {
                                    // Example: a new estimate of 4 and a previous estimate of 10
                                    // give 0.8 + 8.0 = 8.8, stored and truncated to 8. A stored -1
                                    // skips blending.
                                    estimate = estimate * 0.2 + previous * 0.8;
                                }
                                stats.smoothedEta = estimate;
                                remainingSeconds = (long) estimate;
                                break estimated;
                            }
                        }
                        break unavailable;
                    }
                }
                // A smoothedEta of -1 marks that no earlier estimate exists, so the first real
                // estimate is taken unblended.
                stats.id = progressId;
                stats.startTime = now;
                stats.startBytes = downloaded;
                stats.smoothedEta = -1.0;
            }
            remainingSeconds = -1L;
        }
        RunningState state = new RunningState(taskId, progress, remainingSeconds);
        // The state flow is set before the service callback, so both see the same progress.
        stateFlow.setValue(state);
        InstallService.onProgress(service, progress);
        return B2.o_2.a;
    }

    private final Object applyTitle(Object obj) {
        d0.a0_2 valueDelegate = (d0.a0_2) this.capture1;
        d0.a0_2 operationDelegate = (d0.a0_2) this.capture2;
        d0.a0_2 appliedTitleDelegate = (d0.a0_2) this.capture3;
        String title = (String) obj;
        valueDelegate.setValue(null);
        operationDelegate.setValue(DeviceType.MODRINTH);
        appliedTitleDelegate.setValue(title);
        return B2.o_2.a;
    }

    /**
     * Passes a fixed sequence of entries to G.h_2.o: a header built from the colours, four shared
     * screen lambdas, a section wired to both actions, six more shared lambdas and a footer.
     */
    private final Object addSections(Object obj) {
        PatinaColors colors = (PatinaColors) this.capture1;
        P2.a_2 firstAction = (P2.a_2) this.capture2;
        P2.a_2 secondAction = (P2.a_2) this.capture3;
        androidx.compose.foundation.lazy.LazyListScope LazyColumn = (androidx.compose.foundation.lazy.LazyListScope) obj;
        InfoItemsLambda header = new InfoItemsLambda(colors, 6);
        G.h_2.o(LazyColumn, null, new l0.c_2(-1551889450, header, true), 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda9, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.ColumnLambda, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda11, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda12, 3);
        // Only this section receives the two actions; the other entries are fixed or take just the
        // colours.
        SectionLambda section = new SectionLambda(3, firstAction, secondAction);
        G.h_2.o(LazyColumn, null, new l0.c_2(-1270858053, section, true), 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda13, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda14, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda15, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda16, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda17, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda18, 3);
        InfoItemsLambda footer = new InfoItemsLambda(colors, 7);
        G.h_2.o(LazyColumn, null, new l0.c_2(-1145634437, footer, true), 3);
        return B2.o_2.a;
    }

    /**
     * Builds the home list from HomeState. Three leading entries always appear; the notice,
     * status, action key, mods and favourites entries appear only when their fields allow it, and
     * two closing entries always follow.
     */
    private final Object addLazyColumnItems(Object obj) {
        HomeState homeState = (HomeState) this.capture1;
        app.anim.ScreenActions activeInstallProgress = (app.anim.ScreenActions) this.capture2;
        PatinaColors colors = (PatinaColors) this.capture3;
        androidx.compose.foundation.lazy.LazyListScope LazyColumn = (androidx.compose.foundation.lazy.LazyListScope) obj;
        G.h_2.o(LazyColumn, null, new l0.c_2(1012077095, new ListItemsContent(activeInstallProgress, homeState), true), 3);
        G.h_2.o(LazyColumn, null, new l0.c_2(1624560862, new SectionLambda(6, homeState, colors), true), 3);
        G.h_2.o(LazyColumn, null, new l0.c_2(1796974943, new ListItemsContent(homeState, activeInstallProgress, 2), true), 3);
        String notice = homeState.launchNote;
        Collection favourites = homeState.friends;
        List mods = homeState.mine;
        String actionKey = homeState.powerTip;
        // The fields are read once, so every check below uses the same snapshot of homeState.
        if (notice != null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(1596802311, new SectionLambda(7, notice, activeInstallProgress), true), 3);
        }
        String status = homeState.message;
        if (status != null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(904777662, new StatusLogger(status, 2), true), 3);
        }
        if (actionKey != null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(559997186, new ListItemsContent(homeState, activeInstallProgress, 3), true), 3);
        }
        // Example: two mods always show this entry; a single mod shows it only when nothing is
        // selected; no mods never show it.
        if (mods.size() > 1 || !mods.isEmpty() && homeState.selected == null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(967465209, new ListItemsContent(homeState, activeInstallProgress, 4), true), 3);
        }
        if (!favourites.isEmpty()) {
            G.h_2.o(LazyColumn, null, new l0.c_2(1139879290, new SettingsItemsContent(activeInstallProgress, 2), true), 3);
            // count is taken from this resulting list, so the key factory, content type and row
            // content all index the same list.
            List favoritesToDisplay = C2.m_2.e1(favourites, 3);
            ContentMapper key = new ContentMapper(22);
            int count = favoritesToDisplay.size();
            M.H_2 keyFactory = new M.H_2(9, key, favoritesToDisplay);
            IndexedListAction contentType = new IndexedListAction(5, favoritesToDisplay);
            PackRowContent row = new PackRowContent(favoritesToDisplay, activeInstallProgress, 0);
            LazyColumn.items(count, keyFactory, contentType, new l0.c_2(802480018, row, true));
        }
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda24, 3);
        // This entry and the action-key entry above depend on actionKey in opposite ways, so at
        // most one of them is added.
        if (homeState.saver && actionKey == null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(1312293371, new SettingsItemsContent(activeInstallProgress, 0), true), 3);
        }
        // These last two entries come after every conditional one, so they always close the list.
        G.h_2.o(LazyColumn, null, new l0.c_2(2141803105, new ListItemsContent(homeState, activeInstallProgress, 1), true), 3);
        G.h_2.o(LazyColumn, null, new l0.c_2(-1980750110, new InventoryItemContent(activeInstallProgress, homeState, colors, 3, false), true), 3);
        return B2.o_2.a;
    }
}
