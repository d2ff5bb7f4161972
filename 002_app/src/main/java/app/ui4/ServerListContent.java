/*
 * Fills a lazy list scope with the items of one of two server screens, chosen by kind: the
 * constructor taking TintResources (the server actions) and l0.c_2 sets kind 0, and the one taking P2.e_2 and P2.c_2 callbacks
 * sets kind 1. Both read loadState and, when it is a ServersStyle, unwrap its state, as
 * ServersUiState in kind 0 and as WalletState in kind 1. The screen kind must therefore match what
 * the ServersStyle carries, or the cast throws. Kind 0 lists an info item, an optional notice,
 * then either a promo item or a header, keyed server rows and a setup item. Kind 1 lists a header,
 * an optional notice, setup and details sections, and a packs section when the wallet has
 * instances.
 */
package app.ui4;

import app.badge.ButtonStyle;
import app.badge.ErrorInfo;
import app.badge.ReadyState;
import app.launcher2.HostConfig;
import app.launcher2.HostServer;
import app.theme.PatinaColors;
import java.util.ArrayList;
import java.util.List;

public final class ServerListContent implements P2.c_2 {
    /**
     * Set to 0 or 1 by whichever constructor ran; h treats any value other than 0 as kind 1.
     */
    public final int kind;
    /**
     * Optional; when it is null, both kinds leave the notice item out of the list.
     */
    public final String notice;
    /**
     * Decides the item set: an ErrorInfo carrying the promo text, or a ServersStyle, changes what
     * h adds.
     */
    public final ButtonStyle loadState;
    public final P2.a_2 onPrimary;
    public final PatinaColors colors;
    public final boolean enabled;
    /**
     * Typed kotlin.Function, but it holds a P2.a_2 for kind 0 and a P2.e_2 for kind 1, and h casts it by
     * kind.
     */
    public final kotlin.Function onSelect;
    public final d0.a0_2 primaryState;
    public final d0.a0_2 secondaryState;
    /**
     * Holds a TintResources (the server actions) for kind 0 and a P2.c_2 for kind 1.
     */
    public final Object rowHandler;
    /**
     * Holds an l0.c_2 for kind 0 and a P2.c_2 for kind 1.
     */
    public final kotlin.Function rowContent;

    /**
     * Sets kind 1. The parameter order differs from the kind 0 constructor below, where colors
     * comes before onPrimary and enabled comes later.
     */
    public ServerListContent(String notice, ButtonStyle loadState, P2.a_2 onPrimary, PatinaColors colors, boolean enabled, P2.e_2 onSelect, d0.a0_2 primaryState, d0.a0_2 secondaryState, P2.c_2 rowHandler, P2.c_2 rowContent) {
        kind = 1;
        this.notice = notice;
        this.loadState = loadState;
        this.onPrimary = onPrimary;
        this.colors = colors;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.rowHandler = rowHandler;
        this.rowContent = rowContent;
    }

    @Override
    public final Object h(Object receiver) {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 reinterprets onSelect, rowHandler and rowContent with the types its
                    // own constructor accepts.
                    P2.a_2 selectAction = (P2.a_2) this.onSelect;
                    app.launcher.TintResources scope = (app.launcher.TintResources) this.rowHandler;
                    l0.c_2 content = (l0.c_2) rowContent;
                    androidx.compose.foundation.lazy.LazyListScope lazyListScope = (androidx.compose.foundation.lazy.LazyListScope) receiver;
                    Q2.j_2.e("$this$LazyColumn", lazyListScope);
                    // The info item is always added first, built from the colors with mode 11.
                    InfoItemsLambda infoItems = new InfoItemsLambda(this.colors, 11);
                    G.h_2.o(lazyListScope, null, new l0.c_2(1960633450, infoItems, true), 3);
                    String noticeText = this.notice;
                    // When present, the notice item sits directly after the info item.
                    if (noticeText != null) {
                        StatusLogger noticeItem = new StatusLogger(noticeText, 4);
                        G.h_2.o(lazyListScope, null, new l0.c_2(-1807237302, noticeItem, true), 3);
                    }
                    ButtonStyle state = this.loadState;
                    // Only an ErrorInfo whose message passes Y2.l_2.s0 against the promo text adds
                    // a single promo item bound to onPrimary, and nothing after it. Other errors
                    // fall through to the header branch.
                    if (state instanceof ErrorInfo && Y2.l_2.s0(((ErrorInfo) state).message, "Сервер 24/7 скоро")) {
                        PromoLambda promo = new PromoLambda(onPrimary, 2);
                        G.h_2.o(lazyListScope, null, new l0.c_2(368270213, promo, true), 3);
                    } else {
                        d0.a0_2 primary = this.primaryState;
                        ServerHeaderLambda header = new ServerHeaderLambda(state, selectAction, primary, 0);
                        G.h_2.o(lazyListScope, null, new l0.c_2(2101183585, header, true), 3);
                        ReadyState serversStyle;
                        // Any loadState that is not a ServersStyle, including other ErrorInfo
                        // values, leaves serversUiState null, so only the header is added.
                        if (state instanceof ReadyState) {
                            serversStyle = (ReadyState) state;
                        } else {
                            serversStyle = null;
                        }
                        ServersUiState serversUiState;
                        if (serversStyle != null) {
                            serversUiState = (ServersUiState) serversStyle.data;
                        } else {
                            serversUiState = null;
                        }
                        boolean isEnabled = enabled;
                        if (serversUiState != null) {
                            ArrayList servers = serversUiState.servers;
                            int size = servers.size();
                            for (int i = 0; i < size; i++) {
                                HostServer hostServer = (HostServer) servers.get(i);
                                // Each server row is keyed by "s-" plus its serverId, so serverId
                                // "abc" gives "s-abc"; every other item passes a null key.
                                String key = "s-".concat(hostServer.serverId);
                                ServerRowLambda row = new ServerRowLambda(hostServer, isEnabled, scope, secondaryState, content);
                                G.h_2.o(lazyListScope, key, new l0.c_2(476024650, row, true), 2);
                            }
                        }
                        // The setup item comes after the server rows and, like them, needs
                        // ServersUiState; it gets primaryState, while the rows get secondaryState.
                        if (serversUiState != null) {
                            ServerSetupLambda setup = new ServerSetupLambda(serversUiState, isEnabled, scope, primary);
                            G.h_2.o(lazyListScope, null, new l0.c_2(848470204, setup, true), 3);
                        }
                    }
                    return B2.o_2.a;
                }
            default:
                {
                    // Kind 1 reads the same fields with the types from its own constructor.
                    P2.e_2 selectAction = (P2.e_2) this.onSelect;
                    P2.c_2 handler = (P2.c_2) this.rowHandler;
                    P2.c_2 content = (P2.c_2) rowContent;
                    androidx.compose.foundation.lazy.LazyListScope lazyListScope = (androidx.compose.foundation.lazy.LazyListScope) receiver;
                    Q2.j_2.e("$this$LazyColumn", lazyListScope);
                    ButtonStyle state = this.loadState;
                    PatinaColors patinaColors = this.colors;
                    // Here the header, built from loadState, onPrimary and colors, comes before
                    // the optional notice.
                    ItemContent header = new ItemContent(state, onPrimary, patinaColors, 1);
                    G.h_2.o(lazyListScope, null, new l0.c_2(619452598, header, true), 3);
                    String noticeText = this.notice;
                    if (noticeText != null) {
                        StatusLogger noticeItem = new StatusLogger(noticeText, 5);
                        G.h_2.o(lazyListScope, null, new l0.c_2(2015933334, noticeItem, true), 3);
                    }
                    ReadyState serversStyle;
                    if (state instanceof ReadyState) {
                        serversStyle = (ReadyState) state;
                    } else {
                        serversStyle = null;
                    }
                    WalletState walletState;
                    // walletState and then hostConfig fall to null when loadState is not a
                    // ServersStyle; the setup and details items are still added and receive those
                    // nulls.
                    if (serversStyle != null) {
                        walletState = (WalletState) serversStyle.data;
                    } else {
                        walletState = null;
                    }
                    HostConfig hostConfig;
                    if (walletState != null) {
                        hostConfig = walletState.config;
                    } else {
                        hostConfig = null;
                    }
                    // The section headers are shared ServerScreens values and are always added,
                    // even without a wallet.
                    G.h_2.o(lazyListScope, null, ServerScreens.setupSectionHeader, 3);
                    boolean isEnabled = enabled;
                    SetupItemLambda setupItem = new SetupItemLambda(hostConfig, patinaColors, isEnabled, selectAction, this.primaryState, secondaryState);
                    G.h_2.o(lazyListScope, null, new l0.c_2(408431086, setupItem, true), 3);
                    G.h_2.o(lazyListScope, null, ServerScreens.detailsSectionHeader, 3);
                    // This is the same SetupItemLambda class as the setup item, set apart only by
                    // the constructor it is built with.
                    SetupItemLambda detailsItem = new SetupItemLambda(walletState, hostConfig, handler, patinaColors, isEnabled, content);
                    G.h_2.o(lazyListScope, null, new l0.c_2(692416624, detailsItem, true), 3);
                    if (walletState != null) {
                        ArrayList instances = walletState.balance.history;
                        // An empty instance list is turned into null, so the packs header is
                        // skipped rather than shown over no rows.
                        if (instances.isEmpty()) {
                            instances = null;
                        }
                        if (instances != null) {
                            G.h_2.o(lazyListScope, null, ServerScreens.packsSectionHeader, 3);
                            // shown comes from C2.m_2.e1 with 20; its size sets the item count,
                            // and the key lambda and row content both read this same list, which
                            // keeps keys and rows aligned by index.
                            List shown = C2.m_2.e1(instances, 20);
                            int size = shown.size();
                            IndexedListAction keys = new IndexedListAction(11, shown);
                            PackRowContent packRowContent = new PackRowContent(shown, patinaColors, 1);
                            lazyListScope.items(size, null, keys, new l0.c_2(802480018, packRowContent, true));
                        }
                    }
                    return B2.o_2.a;
                }
        }
    }

    /**
     * Sets kind 0. Several parameters share names with the kind 1 constructor but take different
     * types.
     */
    public ServerListContent(String notice, ButtonStyle loadState, PatinaColors colors, P2.a_2 onPrimary, P2.a_2 onSelect, d0.a0_2 primaryState, boolean enabled, app.launcher.TintResources rowHandler, d0.a0_2 secondaryState, l0.c_2 rowContent) {
        kind = 0;
        this.notice = notice;
        this.loadState = loadState;
        this.colors = colors;
        this.onPrimary = onPrimary;
        this.onSelect = onSelect;
        this.primaryState = primaryState;
        this.enabled = enabled;
        this.rowHandler = rowHandler;
        this.secondaryState = secondaryState;
        this.rowContent = rowContent;
    }
}
