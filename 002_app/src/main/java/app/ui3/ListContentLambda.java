/*
 * Builds the catalog's LazyColumn. Header items come first, then optional notices, then a loading
 * placeholder or an empty note, then one entry per element of items, then an optional load-more
 * row, and last an about item. The hasError flag chooses which CatalogState fields feed the
 * notices, the loading test and the load-more row. The MutableState2 holders are passed into the
 * item lambdas rather than read here, so those items read current values. Single items get a fixed
 * string key and a content type of head or note.
 */
package app.ui3;

import P2.UnaryFunction;
import app.coroutine.MessageLambda;
import app.main.ContentMapper;
import app.theme.PatinaColors;
import app.ui4.CatalogState;
import app.ui4.ContentItemRenderer;
import app.ui4.DeviceType;
import app.ui4.EventLambda;
import app.ui4.InfoItemsLambda;
import app.ui4.InstallProgress;
import app.ui4.ItemListContent;
import app.ui4.SectionContent;
import app.ui4.ServerScreens;
import app.ui4.StatusLogger;
import core.Unit;
import runtime.MutableState2;
import androidx.compose.foundation.lazy.LazyListScope;
import lambdas.ComposableLambdaImpl;
import intrinsics.Intrinsics;

import java.util.ArrayList;

/**
 * Fills the catalog LazyColumn.
 */
public final class ListContentLambda implements UnaryFunction, P2.c_2 {

    public final int kind;
    public final Object state;
    public final boolean hasError;
    public final Object items;
    public final Object sources;
    public final Object search;
    public final Object device;
    public final Object callback;
    public final Object status;
    public final Object navigator;

    public ListContentLambda(Object state, boolean hasError, Object items, Object sources, Object search,
                             Object device, Object callback, Object status, Object navigator, int kind) {
        this.kind = kind;
        this.state = state;
        this.hasError = hasError;
        this.items = items;
        this.sources = sources;
        this.search = search;
        this.device = device;
        this.callback = callback;
        this.status = status;
        this.navigator = navigator;
    }

    /** The catalog's list (PullRefreshContent) hands the lambda to its LazyColumn as a P2.c_2. */
    @Override // P2.c_2
    public final Object h(Object args) {
        return invoke(args);
    }

    @Override
    public final Object invoke(Object args) {
        // Only a default branch exists, so every kind builds the same list.
        switch (kind) {
            default: {
                CatalogState catalogState = (CatalogState) state;
                ArrayList items = (ArrayList) this.items;
                MutableState2 sourceTransform = (MutableState2) sources;
                MutableState2 searchText = (MutableState2) search;
                MutableState2 viewMode = (MutableState2) device;
                MutableState2 loadMore = (MutableState2) callback;
                O0.e0_2 onAction = (O0.e0_2) status;
                PatinaColors palette = (PatinaColors) navigator;
                LazyListScope $receiver = (LazyListScope) args;
                // Fails with an exception if the scope is null, before any item is added.
                Intrinsics.checkNotNullParameter("$this$LazyColumn", $receiver);

                // The three header items are always emitted first, in this order.
                InstallProgress l_ = new InstallProgress(sourceTransform, searchText, 0);
                $receiver.item("sources", "head", new ComposableLambdaImpl(1200428267, l_, true));
                InstallProgress k_ = new InstallProgress(viewMode, sourceTransform, 1);
                $receiver.item("search", "head", new ComposableLambdaImpl(1331659220, k_, true));
                EventLambda n_ = new EventLambda(catalogState, loadMore, onAction, 1);
                $receiver.item("device", "head", new ComposableLambdaImpl(-325449037, n_, true));
                // Identity comparison: the CurseForge note is added only while the selected source
                // state holds DeviceType.CURSEFORGE.
                if (sourceTransform.getValue() == DeviceType.CURSEFORGE) {
                    InfoItemsLambda j_ = new InfoItemsLambda(palette, 4);
                    $receiver.item("cf-note", "note", new ComposableLambdaImpl(-1061791952, j_, true));
                }
                String cVar = catalogState.message;
                if (cVar != null) {
                    StatusLogger v_ = new StatusLogger(cVar, 0);
                    $receiver.item("msg", "note", new ComposableLambdaImpl(-476621301, v_, true));
                }
                // With hasError false only the plain error can show, and with it true only
                // searchError can, so at most one of the two error notes appears.
                if (!hasError) {
                    String str = catalogState.error;
                    if (str != null) {
                        MessageLambda j_3 = new MessageLambda(2, str, onAction);
                        $receiver.item("err", "note", new ComposableLambdaImpl(357750777, j_3, true));
                    }
                }
                if (hasError) {
                    String str2 = catalogState.searchError;
                    if (str2 != null) {
                        ContentItemRenderer u_ = new ContentItemRenderer(str2, onAction, sourceTransform, viewMode, 1);
                        $receiver.item("serr", "note", new ComposableLambdaImpl(-1299357480, u_, true));
                    }
                }

                // When hasError is true, loading means a search is running with no items yet; when
                // it is false, catalogState.loading alone decides, even when items are already
                // present.
                boolean isLoading$iv = false;
                if (hasError) {
                    if (catalogState.searching && items.isEmpty()) {
                        isLoading$iv = true;
                    }
                } else if (catalogState.loading) {
                    isLoading$iv = true;
                }

                if (isLoading$iv) {
                    // Four placeholder rows take the place of the empty note, so an empty list
                    // that is still loading never shows the empty message.
                    $receiver.items(4, new ContentMapper(16), new ContentMapper(17), ServerScreens.loadingItem);
                } else if (items.isEmpty()) {
                    SectionContent l_2 = new SectionContent((d0.a0_2) sourceTransform, 0);
                    $receiver.item("empty", "note", new ComposableLambdaImpl(1917512974, l_2, true));
                }
                // Keys and content types for real items come from ContentMapper functions applied
                // through KeyEventHandler over the same list, so their indices line up with items.
                KeyEventHandler keyEventHandler = new KeyEventHandler(3, new ContentMapper(14), items);
                KeyEventHandler t_ = new KeyEventHandler(4, new ContentMapper(15), items);
                int size = items.size();
                ItemListContent contentPadding1 = new ItemListContent(items, catalogState, onAction, searchText, 0);
                // Emitted even when items is empty or placeholders are showing; a size of 0 simply
                // adds no rows.
                $receiver.items(size, keyEventHandler, t_, new ComposableLambdaImpl(802480018, contentPadding1, true));

                // The more row appears only on the hasError path, when canMore is set and at least
                // one item is listed.
                if (hasError && catalogState.canMore && !items.isEmpty()) {
                    ContentItemRenderer n_2 = new ContentItemRenderer(catalogState, onAction, sourceTransform, viewMode, 0);
                    $receiver.item("more", "note", new ComposableLambdaImpl(-84876938, n_2, true));
                }

                // The about item is always added last.
                $receiver.item("about", "note", ServerScreens.aboutItem);
                return Unit.instance;
            }
        }
    }
}
