/*
 * Lets the shrunk code's composer names drive a real Compose composer. `of` maps each real
 * composer to one adapter and reuses it. Each method, under whichever alias name it is called,
 * calls through to `real`. After every call that starts, ends, skips or inserts content, `sync`
 * copies the real composer's inserting flag and composite key hash into the inherited fields the
 * shrunk code reads directly. Those fields are only current right after a call through this
 * adapter or a fresh `of`.
 */
package d0;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScope;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.tooling.CompositionData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// androidx.compose.runtime.Composer: the bottom of the composer chain, one object under every composer name the
// shrunk code uses; each call hands on to the real composer, and the fields the code reads follow it after each call
public final class AliasComposer extends composition.Composer {
    /**
     * Keys are weak, so an entry can go once its real composer is unreachable. Values are weak
     * references too, because each adapter holds its composer strongly in `real`; a strong value
     * would keep its own key alive forever.
     */
    private static final Map<androidx.compose.runtime.Composer, WeakReference<AliasComposer>> ADAPTERS = new WeakHashMap<>();

    /**
     * Every call hands on to this composer; the adapter keeps no composition state of its own
     * beyond the fields `sync` fills.
     */
    public final androidx.compose.runtime.Composer real;

    private AliasComposer(androidx.compose.runtime.Composer real) {
        // Syncing here means the public fields are filled before the first call is made through
        // the new adapter.
        this.real = real;
        sync();
    }

    /** The composer under the names of the shrunk code for a composer of the real runtime; one per real composer while it is in use. */
    public static AliasComposer of(androidx.compose.runtime.Composer composer) {
        // An adapter passed in is returned as it is, so it is never wrapped a second time and
        // calls never pass through two layers.
        if (composer instanceof AliasComposer) {
            return (AliasComposer) composer;
        }
        // A `WeakHashMap` is not thread-safe, so lookup and insertion share one lock to keep a
        // second adapter from being made for the same composer.
        synchronized (ADAPTERS) {
            WeakReference<AliasComposer> ref = ADAPTERS.get(composer);
            // The reference can be cleared after its adapter was collected while the composer
            // stayed alive; a new adapter then takes the slot.
            AliasComposer adapter = ref != null ? ref.get() : null;
            if (adapter == null) {
                adapter = new AliasComposer(composer);
                ADAPTERS.put(composer, new WeakReference<>(adapter));
            }
            // The real composer may have moved since this adapter last looked, through calls made
            // on it directly, so even a cached adapter is refreshed before it is returned.
            adapter.sync();
            return adapter;
        }
    }

    /**
     * Only two values are read, but each is written under every field name the shrunk code uses
     * for it: the inserting flag under two names, the key hash under six.
     */
    private void sync() {
        // Both values are read before any field is written, so the fields always hold the flag and
        // the hash from the same moment.
        boolean isInserting = real.getInserting();
        long key = real.getCompositeKeyHashCode();
        inserting = isInserting;
        S = isInserting;
        compoundKeyHash = key;
        T = key;
        compositeKeyHash = key;
        keyHash = key;
        compositionKey = key;
        compoundKey = key;
    }

    // the names the shrunk code uses

    @Override
    public boolean shouldExecute(int flags, boolean parametersChanged) {
        // The shrunk names take the flags first and the changed flag second; all three forward to
        // the real order `(parametersChanged, flags)`.
        return shouldExecute(parametersChanged, flags);
    }

    @Override
    public boolean shouldRun(int flags, boolean parametersChanged) {
        return shouldExecute(parametersChanged, flags);
    }

    @Override
    public boolean Q(int flags, boolean parametersChanged) {
        return shouldExecute(parametersChanged, flags);
    }

    /**
     * For example, `end(true)` after a node calls `endNode`, and `end(false)` closes a replace
     * group; `endGroup` and `p` both route here.
     */
    @Override
    public void end(boolean isNode) {
        if (isNode) {
            endNode();
        } else {
            endReplaceGroup();
        }
    }

    @Override
    public void endGroup(boolean isNode) {
        end(isNode);
    }

    @Override
    public void p(boolean isNode) {
        end(isNode);
    }

    @Override
    public void startGroup(int key) {
        // The shrunk code's plain group start is a replace group, which pairs with `end(false)`.
        startReplaceGroup(key);
    }

    @Override
    public void Y(int key) {
        startReplaceGroup(key);
    }

    @Override
    public AliasComposer Z(int key) {
        // Returns this adapter rather than a new composer, so the restart group's body keeps
        // calling through the same object and fields.
        return startRestartGroup(key);
    }

    @Override
    public s0_2 t() {
        // The result is null when the real composer gives no scope, so callers must check it
        // before registering a recompose lambda.
        return endRestartGroup();
    }

    @Override
    public void T() {
        skipToGroupEnd();
    }

    @Override
    public void V() {
        startDefaults();
    }

    @Override
    public void q() {
        endDefaults();
    }

    @Override
    public boolean z() {
        return getDefaultsInvalid();
    }

    @Override
    public void b0() {
        startReusableNode();
    }

    @Override
    public void createNode(Object factory) {
        // The factory must be a `Function0`; any other object fails the cast here before the real
        // composer sees it.
        createNode((Function0) factory);
    }

    @Override
    public void k(Object factory) {
        createNode((Function0) factory);
    }

    @Override
    public void l0() {
        useNode();
    }

    @Override
    public Object N() {
        return rememberedValue();
    }

    @Override
    public void i0(Object value) {
        updateRememberedValue(value);
    }

    @Override
    public void updateValue(Object value) {
        updateRememberedValue(value);
    }

    @Override
    public boolean c(float value) {
        return changed(value);
    }

    @Override
    public boolean d(int value) {
        return changed(value);
    }

    @Override
    public boolean e(long value) {
        return changed(value);
    }

    @Override
    public boolean f(Object value) {
        return changed(value);
    }

    @Override
    public boolean g(boolean value) {
        return changed(value);
    }

    @Override
    public boolean h(Object value) {
        return changedInstance(value);
    }

    @Override
    public Object j(CompositionLocal local) {
        return consume(local);
    }

    @Override
    public Object j(S0 local) {
        // An `S0` is unwrapped to its real `CompositionLocal` before lookup, so values read under
        // an alias name and under the real one are the same.
        return consume(local.local());
    }

    @Override
    public Object consume(S0 local) {
        return consume(local.local());
    }

    @Override
    public LocalMapAdapter l() {
        // A new adapter is made on each call, so two calls give unequal wrappers over the same
        // map; `LocalMapAdapter.real` gets the map back for node setters.
        return new LocalMapAdapter(getCurrentCompositionLocalMap());
    }

    @Override
    public LocalMapAdapter currentCompositionLocalMap() {
        return l();
    }

    @Override
    public LocalMapAdapter currentCompositionLocalScope() {
        return l();
    }

    @Override
    public LocalMapAdapter currentLocalMap() {
        return l();
    }

    @Override
    public LocalMapAdapter currentLocals() {
        return l();
    }

    @Override
    public LocalMapAdapter currentScope() {
        return l();
    }

    // androidx.compose.runtime.Composer, handed on

    @Override
    public Applier<?> getApplier() {
        return real.getApplier();
    }

    @Override
    public boolean getInserting() {
        return real.getInserting();
    }

    @Override
    public boolean getSkipping() {
        return real.getSkipping();
    }

    @Override
    public boolean getDefaultsInvalid() {
        return real.getDefaultsInvalid();
    }

    @Override
    public RecomposeScope getRecomposeScope() {
        return real.getRecomposeScope();
    }

    @Override
    public Object getRecomposeScopeIdentity() {
        return real.getRecomposeScopeIdentity();
    }

    @Override
    public int getCompoundKeyHash() {
        return real.getCompoundKeyHash();
    }

    @Override
    public long getCompositeKeyHashCode() {
        return real.getCompositeKeyHashCode();
    }

    @Override
    public void startReplaceableGroup(int key) {
        real.startReplaceableGroup(key);
        // Starting or ending a group changes the composite key hash, so every group call resyncs
        // before the shrunk code reads the fields again.
        sync();
    }

    @Override
    public void endReplaceableGroup() {
        real.endReplaceableGroup();
        sync();
    }

    @Override
    public void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    @Override
    public void endReplaceGroup() {
        real.endReplaceGroup();
        sync();
    }

    @Override
    public void startMovableGroup(int key, Object dataKey) {
        real.startMovableGroup(key, dataKey);
        sync();
    }

    @Override
    public void endMovableGroup() {
        real.endMovableGroup();
        sync();
    }

    @Override
    public void startDefaults() {
        real.startDefaults();
        sync();
    }

    @Override
    public void endDefaults() {
        real.endDefaults();
        sync();
    }

    @Override
    public AliasComposer startRestartGroup(int key) {
        real.startRestartGroup(key);
        sync();
        // Returning `this` keeps the Java type the shrunk code expects while the real composer has
        // already entered the group.
        return this;
    }

    @Override
    public s0_2 endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        // `s0_2` wraps the real scope so the shrunk code can register its restart lambda through
        // its own names.
        return scope == null ? null : new s0_2(scope);
    }

    @Override
    public void insertMovableContent(MovableContent<?> value, Object parameter) {
        real.insertMovableContent(value, parameter);
        sync();
    }

    @Override
    public void insertMovableContentReferences(List references) {
        real.insertMovableContentReferences(references);
        sync();
    }

    @Override
    public void sourceInformation(String sourceInformation) {
        // Source-information calls only record tooling data, so no sync follows them.
        real.sourceInformation(sourceInformation);
    }

    @Override
    public void sourceInformationMarkerStart(int key, String sourceInformation) {
        real.sourceInformationMarkerStart(key, sourceInformation);
    }

    @Override
    public void sourceInformationMarkerEnd() {
        real.sourceInformationMarkerEnd();
    }

    @Override
    public void skipToGroupEnd() {
        real.skipToGroupEnd();
        // Skipping moves the composer to the end of the current group, which can change the key
        // hash the fields must mirror.
        sync();
    }

    @Override
    public void deactivateToEndGroup(boolean changed) {
        real.deactivateToEndGroup(changed);
        sync();
    }

    @Override
    public void skipCurrentGroup() {
        real.skipCurrentGroup();
        sync();
    }

    @Override
    public void startNode() {
        real.startNode();
        sync();
    }

    @Override
    public void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    @Override
    public <T> void createNode(Function0<? extends T> factory) {
        real.createNode(factory);
        sync();
    }

    @Override
    public void useNode() {
        real.useNode();
        sync();
    }

    @Override
    public void endNode() {
        real.endNode();
        sync();
    }

    @Override
    public void startReusableGroup(int key, Object dataKey) {
        real.startReusableGroup(key, dataKey);
        sync();
    }

    @Override
    public void endReusableGroup() {
        real.endReusableGroup();
        sync();
    }

    @Override
    public void disableReusing() {
        real.disableReusing();
    }

    @Override
    public void enableReusing() {
        real.enableReusing();
    }

    @Override
    public int getCurrentMarker() {
        return real.getCurrentMarker();
    }

    @Override
    public void endToMarker(int marker) {
        real.endToMarker(marker);
        // Ending several groups at once can change the key hash more than once; one sync
        // afterwards captures the final value.
        sync();
    }

    @Override
    public <V, T> void apply(V value, Function2<? super T, ? super V, kotlin.Unit> block) {
        // The block runs later against the applier's node; the composer's group position is not
        // part of this step, so no sync follows.
        real.apply(value, block);
    }

    @Override
    public Object joinKey(Object left, Object right) {
        return real.joinKey(left, right);
    }

    @Override
    public Object rememberedValue() {
        // Remembered values pass through untouched; the caller compares the result with
        // `ComposerEmpty.MARKER` to see whether the slot is new.
        return real.rememberedValue();
    }

    @Override
    public void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
    }

    @Override
    public boolean changed(Object value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(boolean value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(char value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(byte value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(short value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(int value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(float value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(long value) {
        return real.changed(value);
    }

    @Override
    public boolean changed(double value) {
        return real.changed(value);
    }

    @Override
    public boolean changedInstance(Object value) {
        return real.changedInstance(value);
    }

    @Override
    public void recordUsed(RecomposeScope scope) {
        real.recordUsed(scope);
    }

    @Override
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        // All the shrunk-name variants above end here with the argument order the real composer
        // expects.
        return real.shouldExecute(parametersChanged, flags);
    }

    @Override
    public void recordSideEffect(Function0<kotlin.Unit> effect) {
        real.recordSideEffect(effect);
    }

    @Override
    public CompositionLocalMap getCurrentCompositionLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    @Override
    public <T> T consume(CompositionLocal<T> key) {
        // The raw `CompositionLocal` overload; the `S0` overloads above reach this same lookup
        // after unwrapping.
        return real.consume(key);
    }

    @Override
    public void startProviders(ProvidedValue<?>[] values) {
        real.startProviders(values);
        // Providers open a group of their own, so the hash and inserting flag are resynced both on
        // entry and on exit.
        sync();
    }

    @Override
    public void endProviders() {
        real.endProviders();
        sync();
    }

    @Override
    public void startProvider(ProvidedValue<?> value) {
        real.startProvider(value);
        sync();
    }

    @Override
    public void endProvider() {
        real.endProvider();
        sync();
    }

    @Override
    public CompositionData getCompositionData() {
        return real.getCompositionData();
    }

    @Override
    public void collectParameterInformation() {
        real.collectParameterInformation();
    }

    @Override
    public CompositionContext buildContext() {
        // The context is returned as the real composer builds it, with no adapter around it, since
        // subcompositions are driven by the real runtime.
        return real.buildContext();
    }

    @Override
    public CoroutineContext getApplyCoroutineContext() {
        return real.getApplyCoroutineContext();
    }

    @Override
    public ControlledComposition getComposition() {
        return real.getComposition();
    }

    @Override
    public void disableSourceInformation() {
        real.disableSourceInformation();
    }
}
