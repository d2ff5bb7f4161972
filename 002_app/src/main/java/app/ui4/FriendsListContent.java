/*
 * Fills a LazyColumn's LazyListScope with a fixed sequence of entries. Each entry goes through
 * G.h_2.o together with a content object built from the values captured in the constructor. The
 * order of the calls in invoke is the order of the entries, so moving a call moves that entry.
 * Only the server block depends on data: it runs only when friends is non-empty and adds one keyed
 * entry per element. The profile, onSettings, serverActions and onRemove objects are handed to
 * several entries, so one instance serves more than one part of the list.
 */
package app.ui4;

import androidx.compose.foundation.lazy.LazyListScope;

import app.coroutine.LoadCoroutine;
import app.coroutine.ShowCoroutine;
import app.settings.DeviceState;
import app.engine.PageContent;
import app.launcher2.Profile;
import app.theme.PatinaColors;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import Q2.Intrinsics;

public final class FriendsListContent implements Function1 {

    /**
     * Each element is cast to ServerInfo in invoke, so an element of any other type makes the
     * server loop throw ClassCastException.
     */
    public final List friends;
    public final DeviceState profile;
    public final Profile settings;
    public final String title;
    public final WalletUi navigator;
    public final Function1 onInvite;
    public final Function0 onRefresh;
    public final Function1 onRemove;
    public final Function1 onOpenServer;
    public final PatinaColors serverActions;
    public final P2.c_2 onSettings;
    /**
     * Second choice for the displayed name, used only when profile.renderer is empty. gamertag is
     * the last choice and is also passed to PerformanceCard unchanged.
     */
    public final String fallbackName;
    public final String gamertag;
    public final int width;
    public final int height;
    public final long timeout;
    public final Function0 onRetry;
    public final boolean showBadge;
    public final Function0 onSync;
    public final Set installedVersions;
    public final l0.c_2 header;
    public final Function0 onAdd;
    public final Function0 onClose;
    public final Function0 onDismiss;
    public final l0.c_2 footer;
    public final Function0 onConfirm;

    public FriendsListContent(
    List friends,
    DeviceState profile,
    Profile settings,
    String title,
    WalletUi navigator,
    Function1 onInvite,
    Function0 onRefresh,
    Function1 onRemove,
    Function1 onOpenServer,
    PatinaColors serverActions,
    P2.c_2 onSettings,
    String fallbackName,
    String gamertag,
    int width,
    int height,
    long timeout,
    Function0 onRetry,
    boolean showBadge,
    Function0 onSync,
    Set installedVersions,
    l0.c_2 header,
    Function0 onAdd,
    Function0 onClose,
    Function0 onDismiss,
    l0.c_2 footer,
    Function0 onConfirm
    ) {
        this.friends = friends;
        this.profile = profile;
        this.settings = settings;
        this.title = title;
        this.navigator = navigator;
        this.onInvite = onInvite;
        this.onRefresh = onRefresh;
        this.onRemove = onRemove;
        this.onOpenServer = onOpenServer;
        this.serverActions = serverActions;
        this.onSettings = onSettings;
        this.fallbackName = fallbackName;
        this.gamertag = gamertag;
        this.width = width;
        this.height = height;
        this.timeout = timeout;
        this.onRetry = onRetry;
        this.showBadge = showBadge;
        this.onSync = onSync;
        this.installedVersions = installedVersions;
        this.header = header;
        this.onAdd = onAdd;
        this.onClose = onClose;
        this.onDismiss = onDismiss;
        this.footer = footer;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object object) {
        // Invoking with anything other than a LazyListScope fails here with ClassCastException,
        // before any entry is added.
        LazyListScope scope = (LazyListScope) object;
        Intrinsics.e("$this$LazyColumn", scope);
        G.h_2.o(scope, null, new l0.c_2(53406732,
            new InventoryItemContent(this.settings, this.title, this.navigator, 4, false),
            true), 3);
        // The friends list goes both into PageContent and into the server loop below, so both work
        // from the same list instance.
        G.h_2.o(scope, null, new l0.c_2(-1365015229,
            new PageContent(this.onInvite::invoke,
            this.friends,
            this.navigator,
            this.onRefresh::invoke,
            this.onRemove::invoke),
            true), 3);
        List friends = this.friends;
        // The ServerScreens.Lambda31 entry and the per-server entries appear only when there is at
        // least one element. An empty list skips straight to the ServerScreens.Lambda32 entry.
        if (!friends.isEmpty()) {
            G.h_2.o(
            scope,
            null,
            ServerScreens.Lambda31, 3);
            Iterator iterator = friends.iterator();
            while (iterator.hasNext()) {
                ServerInfo serverInfo = (ServerInfo) iterator.next();
                // Keyed by "srv-" plus the server id, so an id "a1" gives "srv-a1". Two servers
                // with the same id get the same key string.
                G.h_2.o(scope,
                "srv-".concat(serverInfo.id),
                new l0.c_2(2114861051,
                new InventoryItemContent(serverInfo,
                (P2.UnaryFunction) this.onOpenServer::invoke,
                this.serverActions,
                5, false),
                true), 2);
            }
        }
        G.h_2.o(scope, null, ServerScreens.Lambda32, 3);
        // OptionItemsContent is built five times in this method with the same profile and
        // onSettings. Only the trailing int differs (4 here, then 0, 1, 2 and 3 further down).
        G.h_2.o(scope, null, new l0.c_2(1511090501,
            new OptionItemsContent(this.profile, this.onSettings, 4),
            true), 3);
        // The renderer shown: the chosen one, else the stored fallback, then the one passed as gamertag
        String name = this.profile.renderer;
        if (name.length() == 0) {
            name = fallbackName;
            if (name.length() == 0) {
                name = gamertag;
            }
        }
        // PerformanceCard receives both the resolved name and the raw gamertag. onSettings is
        // passed as it is, while onRetry and onSync are wrapped as method references.
        G.h_2.o(scope,
        null,
        new l0.c_2(-1345823930,
        new PerformanceCard(width,
        height,
        timeout,
        onRetry::invoke, onSync::invoke, onSettings,
        this.profile, this.serverActions, name, gamertag, installedVersions,
        showBadge),
        true), 3);
        G.h_2.o(scope, null, new l0.c_2(92228935,
            new AccountsItemContent(this.header, 1),
            true), 3);
        G.h_2.o(scope, null, ServerScreens.Lambda33, 3);
        G.h_2.o(scope, null, new l0.c_2(-1326632631,
            new OptionItemsContent(this.profile, this.onSettings, 0),
            true), 3);
        G.h_2.o(scope, null, new l0.c_2(111420234,
            new OptionItemsContent(this.profile, this.onSettings, 1),
            true), 3);
        G.h_2.o(scope, null, new l0.c_2(1549473099,
            new LoadCoroutine(9, this.onAdd, this.serverActions), true), 3);
        G.h_2.o(scope, null, ServerScreens.Lambda34, 3);
        G.h_2.o(scope, null, new l0.c_2(1213599878, new OptionItemsContent(this.profile, this.onSettings, 2), true), 3);
        G.h_2.o(scope, null, new l0.c_2(-1643314553, new OptionItemsContent(this.profile, this.onSettings, 3), true), 3);
        G.h_2.o(scope, null, ServerScreens.IconLambda, 3);
        G.h_2.o(scope, null, new l0.c_2(1232791177, new ContentItemRenderer(this.profile, this.serverActions, (P2.a_2) this.onClose::invoke, (P2.a_2) this.onDismiss::invoke, 2), true), 3);
        G.h_2.o(scope, null, ServerScreens.IconLambda2, 3);
        // onRemove is also wired into the PageContent entry above, so both entries call the same
        // callback.
        G.h_2.o(scope, null, new l0.c_2(-186070389, new ShowCoroutine(onRemove, 2), true), 3);
        G.h_2.o(scope, null, ServerScreens.Lambda36, 3);
        G.h_2.o(scope,
        null,
        new l0.c_2(-1604931955,
        new LoadCoroutine(10, this.footer, this.onConfirm),
        true), 3);
        G.h_2.o(scope,
        null,
        new l0.c_2(-166879090,
        new InfoItemsLambda(this.serverActions, 12),
        true), 3);
        return Unit.INSTANCE;
    }
}
