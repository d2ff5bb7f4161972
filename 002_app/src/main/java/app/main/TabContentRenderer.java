/*
 * Renders the body of an animated tab or section switch during composition. The two constructors
 * fix lambdaId to 0 or 1 and store a different object in extra, which invoke casts back: a
 * MutableState2 for 0 and a TabDispatcher for 1. Case 0 shows a header screen for a non-null
 * Section and registers a back handler, while case 1 picks a server screen from the ShareTarget's
 * ordinal. Each branch opens its own composer group with its own key and closes it, so a branch's
 * remembered values stay apart from the others'.
 */
package app.main;

import androidx.compose.animation.AnimatedContentScope;

import app.ui2.ComposeLambda;

import app.ui4.Section;
import app.ui4.ServerScreens;
import app.ui4.ShareTarget;

import composable.ComposableLambdas;

import composition.Composer;
import composition.ComposerEmpty;
import composition.ComposerKey;
import composition.MutableState2;

import core.IllegalKindError;
import core.Unit;

import foundation.StateUpdateLambda;

import P2.NullaryFunction;
import P2.QuaternaryFunction;

import navigation.BackPress;

import runtime.Checks;

import ru.galribex.android.GalravoApp;

public final class TabContentRenderer implements QuaternaryFunction {
    public final int lambdaId;
    public final GalravoApp app;
    /**
     * Typed as Object because its type depends on the constructor, and reading it with the wrong
     * cast throws ClassCastException.
     */
    public final Object extra;
    public final MutableState2 state;

    /**
     * Mind the order: the first argument goes to state and the third to extra, which case 0 reads
     * as its second MutableState2.
     */
    public TabContentRenderer(MutableState2 mutableState2, GalravoApp galravoApp, MutableState2 mutableState22) {
        this.lambdaId = 0;
        this.state = mutableState2;
        this.app = galravoApp;
        this.extra = mutableState22;
    }

    @Override // P2.QuaternaryFunction
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        final TabDispatcher tabDispatcher;
        switch (this.lambdaId) {
            case 0:
                final MutableState2 mutableState2 = (MutableState2) this.extra;
                AnimatedContentScope animatedScope = (AnimatedContentScope) obj;
                final Section section = (Section) obj2;
                Composer composer = (Composer) obj3;
                Checks.parameterNotNull("$this$AnimatedContent", animatedScope);
                if (section != null) {
                    composer.startGroup(-1334495197);
                    final MutableState2 mutableState22 = this.state;
                    // A new back-press lambda is built when state differs from the last
                    // composition or when nothing has been remembered yet (MARKER), so the lambda
                    // always refers to the current state.
                    boolean zF = composer.changed(mutableState22);
                    Object objN = composer.rememberedValue();
                    Object composerKey = ComposerEmpty.MARKER;
                    if (zF || objN == composerKey) {
                        objN = new StateUpdateLambda(mutableState22, 10);
                        composer.updateRememberedValue(objN);
                    }
                    BackPress.register(false, (NullaryFunction) objN, composer, 0);
                    String str = section.label;
                    boolean zF2 = composer.changed(mutableState22);
                    Object objN2 = composer.rememberedValue();
                    if (zF2 || objN2 == composerKey) {
                        objN2 = new StateUpdateLambda(mutableState22, 11);
                        composer.updateRememberedValue(objN2);
                    }
                    // The header title is the section's label, and its content lambda is
                    // remembered under a fixed key and receives the section, the app and both
                    // states.
                    ComposeComponents.ScreenHeader(str, (NullaryFunction) objN2, ComposableLambdas.remember(-738996128, new ComposeLambda(section, this.app, mutableState22, mutableState2, 2), composer), composer, 384);
                } else {
                    // A null section still opens a group, under a different key, so the endGroup
                    // call below always has a group to close.
                    composer.startGroup(-1341337889);
                }
                // Closes whichever group the branch above opened.
                composer.endGroup(false);
                return Unit.INSTANCE;
            default:
                tabDispatcher = (TabDispatcher) this.extra;
                Checks.parameterNotNull("$this$AnimatedContent", (AnimatedContentScope) obj);
                Checks.parameterNotNull("t", (ShareTarget) obj2);
                Composer composer2 = (Composer) obj3;
                ((Integer) obj4).intValue();
                int ordinal = ((ShareTarget) obj2).ordinal();
                GalravoApp galravoApp = this.app;
                // Ordinal 0 shows the device status, 1 the server list, and 2 and 3 gamertag
                // screens with an action that updates state; any higher ordinal opens and closes
                // an empty group and then throws IllegalKindError.
                if (ordinal != 0) {
                    final MutableState2 mutableState23 = this.state;
                    if (ordinal != 1) {
                        Object composerKey2 = ComposerEmpty.MARKER;
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                composer2.startGroup(-73947723);
                                Object objN3 = composer2.rememberedValue();
                                // Unlike case 0 there is no changed() check here, so the first
                                // lambda made for this slot is kept while the group stays in the
                                // composition, even if state is replaced.
                                if (objN3 == composerKey2) {
                                    objN3 = new StateUpdateLambda(mutableState23, 13);
                                    composer2.updateRememberedValue(objN3);
                                }
                                ServerScreens.showGamertagPrompt(galravoApp, tabDispatcher, (NullaryFunction) objN3, composer2, 384);
                                composer2.endGroup(false);
                            } else {
                                composer2.startGroup(-73956191);
                                composer2.endGroup(false);
                                // The group is closed before the throw, so the composer's group
                                // nesting stays balanced up to this point.
                                throw new IllegalKindError(0);
                            }
                        } else {
                            composer2.startGroup(-73950668);
                            Object objN4 = composer2.rememberedValue();
                            if (objN4 == composerKey2) {
                                objN4 = new StateUpdateLambda(mutableState23, 12);
                                composer2.updateRememberedValue(objN4);
                            }
                            ServerScreens.gamertagSetup(galravoApp, tabDispatcher, (NullaryFunction) objN4, composer2, 384);
                            composer2.endGroup(false);
                        }
                    } else {
                        composer2.startGroup(-73952836);
                        ServerScreens.ServerListScreen(galravoApp, tabDispatcher, composer2, 0);
                        composer2.endGroup(false);
                    }
                } else {
                    composer2.startGroup(-73954887);
                    ServerScreens.ShowDeviceStatus(galravoApp, tabDispatcher, composer2, 0);
                    composer2.endGroup(false);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes lambdaId to 1; the TabDispatcher is kept in extra and passed to every server screen.
     */
    public TabContentRenderer(GalravoApp galravoApp, TabDispatcher tabDispatcher, MutableState2 mutableState2) {
        this.lambdaId = 1;
        this.app = galravoApp;
        this.extra = tabDispatcher;
        this.state = mutableState2;
    }
}
