/*
 * Builds the item sheet for whichever Cosmetic the selected state holds, comparing it with the
 * workshop's equipped map and handing four handler objects to Screens.WorkshopItemSheet. The close
 * and swipe handlers share coroutineScope, memoryState, rotation and jobId, so both act on the
 * same states, while DismissAction and DialogDismissAction share selected. Each handler is created
 * anew only when its checked inputs report a change or the composer returns d0.n_2.a.
 */
package app.ui4;

import callbacks.DismissAction;
import elements.ItemResultHandler;
import handlers.ItemAction;
import app.launcher2.Workshop;
import app.launcher2.Cosmetic;
import ru.galribex.android.GalravoApp;

/**
 * Content of the item sheet. It draws nothing while selected holds null, and otherwise passes the
 * selected Cosmetic and the handlers built here to Screens.WorkshopItemSheet.
 */
public final class AnimatedVisibilityContent implements P2.f_2 {

    public final Workshop workshop;
    public final ItemSheetConfig sheetConfig;
    public final kotlinx.coroutines.CoroutineScope coroutineScope;
    public final GalravoApp galravoApp;
    public final P2.a_2 dismiss;
    /**
     * Read in c to pick the Cosmetic, and also handed to DismissAction and DialogDismissAction, so
     * one state drives both what is shown and how it is dismissed.
     */
    public final d0.a0_2 selected;
    /**
     * Must hold a Boolean, because c unboxes it into isMemory and a null value throws
     * NullPointerException.
     */
    public final d0.a0_2 memoryState;
    public final d0.a0_2 rotation;
    public final d0.f0_2 jobId;

    public AnimatedVisibilityContent(Workshop workshop, ItemSheetConfig sheetConfig, kotlinx.coroutines.CoroutineScope coroutineScope, GalravoApp galravoApp, P2.a_2 dismiss, d0.a0_2 selected, d0.a0_2 memoryState, d0.a0_2 rotation, d0.f0_2 jobId) {

        this.workshop = workshop;
        this.sheetConfig = sheetConfig;
        this.coroutineScope = coroutineScope;
        this.galravoApp = galravoApp;
        this.dismiss = dismiss;
        this.selected = selected;
        this.memoryState = memoryState;
        this.rotation = rotation;
        this.jobId = jobId;
    }

    @Override
    public final Object c(Object scopeObj, Object composerObj, Object changedObj) {

        androidx.compose.animation.AnimatedVisibilityScope visibilityScope = (androidx.compose.animation.AnimatedVisibilityScope) scopeObj;

        d0.s_2 composer = (d0.s_2) composerObj;

        Q2.j_2.e("$this$AnimatedVisibility", visibilityScope);

        Cosmetic rune = (Cosmetic) this.selected.getValue();
        if (rune != null) {
            Workshop symbols = this.workshop;

            // If workshop is null, the left side is null and is compared against rune.cosmeticId as
            // it stands.
            boolean matchesSymbol = Q2.j_2.a(symbols != null ? (String) symbols.equipped.get(rune.slot) : null, rune.cosmeticId);

            // The workshop's vords, or null when there is no workshop, passed on as
            // runetalePlayTime.
            Long runetalePlayTime = symbols != null ? symbols.vords : null;
            boolean isMemory = (Boolean) this.memoryState.getValue();
            boolean changed = composer.h(this.coroutineScope);
            kotlinx.coroutines.CoroutineScope coroutineScope = this.coroutineScope;
            GalravoApp galravoApp = this.galravoApp;
            // rune is one of the three values checked here, alongside coroutineScope and
            // galravoApp, before deciding whether to build a new ItemAction.
            boolean changed2 = changed | composer.h(galravoApp) | composer.f(rune);
            Object obj = composer.N();
            d0.a0_2 rotation = this.rotation;
            d0.f0_2 jobId = this.jobId;
            Object empty = d0.n_2.a;
            // For example, with nothing flagged and obj equal to d0.n_2.a, the action is still
            // created and passed to composer.i0. With nothing flagged and any other obj, that obj
            // is used as returned.
            if (changed2 || obj == empty) {
                obj = new ItemAction(coroutineScope, this.memoryState, rune, galravoApp, rotation, jobId, 3);
                composer.i0(obj);
            }
            P2.a_2 onClose = (P2.a_2) obj;

            kotlinx.coroutines.CoroutineScope coroutineScope2 = this.coroutineScope;
            GalravoApp galravoApp2 = this.galravoApp;
            boolean changed4 = composer.h(coroutineScope2) | composer.h(galravoApp2) | composer.f(rune);
            Object obj2 = composer.N();
            if (changed4 || obj2 == empty) {
                d0.a0_2 rotation1 = this.rotation;
                d0.f0_2 jobId1 = this.jobId;
                obj2 = new ItemResultHandler(coroutineScope2, this.memoryState, galravoApp2, rune, rotation1, jobId1, 3);
                composer.i0(obj2);
            }
            P2.c_2 onSwipe = (P2.c_2) obj2;

            P2.a_2 dismiss = this.dismiss;

            // DismissAction is checked against dismiss alone, so a change of rune does not by
            // itself replace it.
            boolean changed5 = composer.f(dismiss);
            Object obj3 = composer.N();
            if (changed5 || obj3 == empty) {

                obj3 = new DismissAction(27, dismiss, this.selected);

                composer.i0(obj3);
            }

            P2.a_2 setEffectFile = (P2.a_2) obj3;

            // No input is checked here. DialogDismissAction is built only when the composer
            // returns d0.n_2.a, and otherwise the returned object is kept.
            Object obj4 = composer.N();
            if (obj4 == empty) {
                obj4 = new DialogDismissAction(this.selected, 8);
                composer.i0(obj4);
            }

            P2.a_2 set = (P2.a_2) obj4;
            Screens.WorkshopItemSheet(rune, matchesSymbol, runetalePlayTime, isMemory, this.sheetConfig, onClose, onSwipe, setEffectFile, set, composer, 100663296);
        }

        return B2.o_2.a;
    }
}
