/*
 * Updates a pair of selection states or fills a lazy row, depending on lambdaId. Ids 0 and 1 take
 * a ShareTarget, clear subState and make the target the selected tab. Any other id takes a
 * LazyListScope and adds one item per DeviceType, keyed through ContentMapper case 18 and drawn by
 * ItemContentRenderer with both states. h and invoke share the same code.
 */
package app.main;

import app.ui3.KeyEventHandler;

import app.ui4.DeviceType;
import app.ui4.IndexedListAction;
import app.ui4.ItemContentRenderer;
import app.ui4.ShareTarget;

import composable.ComposableLambdaImpl;

import composition.MutableState2;

import core.Unit;

import kotlin.enums.EnumEntries;

import androidx.compose.foundation.lazy.LazyListScope;

import P2.UnaryFunction;

import runtime.Checks;

public final class SelectionUpdater implements UnaryFunction, P2.c_2 {
    public final int lambdaId;
    public final MutableState2 subState;
    public final MutableState2 tabState;

    public SelectionUpdater(MutableState2 mutableState2, MutableState2 mutableState22, int i) {
        this.lambdaId = i;
        this.subState = mutableState2;
        this.tabState = mutableState22;
    }

    /** The catalog's row of sources (InstallProgress kind 0) hands the lambda to its LazyRow as a P2.c_2. */
    @Override // P2.c_2
    public final Object h(Object obj) {
        return invoke(obj);
    }

    @Override // P2.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            case 0:
                ShareTarget shareTarget = (ShareTarget) obj;
                Checks.parameterNotNull("it", shareTarget);
                // subState is cleared before tabState changes, so the new tab starts with no
                // sub-selection.
                this.subState.setValue(null);
                this.tabState.setValue(shareTarget);
                break;
            case 1:
                ShareTarget shareTarget2 = (ShareTarget) obj;
                Checks.parameterNotNull("it", shareTarget2);
                this.subState.setValue(null);
                this.tabState.setValue(shareTarget2);
                break;
            default:
                LazyListScope lazyListScope = (LazyListScope) obj;
                Checks.parameterNotNull("$this$LazyRow", lazyListScope);
                ContentMapper contentMapper = new ContentMapper(18);
                EnumEntries entries = DeviceType.key;
                // The count is read once here, and the key, content-type and content objects all
                // index into the same entries list.
                int count = entries.size();
                lazyListScope.items(count, new KeyEventHandler(5, contentMapper, entries), new IndexedListAction(0, entries), new ComposableLambdaImpl(802480018, new ItemContentRenderer(entries, this.subState, this.tabState, 0), true));
                break;
        }
        return Unit.INSTANCE;
    }
}
