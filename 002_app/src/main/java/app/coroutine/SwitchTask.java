package app.coroutine;

import app.badge.LabelSemanticsLambda;
import app.engine.InputMode;
import app.launcher.TintResources;
import app.launcher2.HostServer;
import app.ui.support.UiHelpers;
import app.ui4.ServerScreens;
import java.util.List;
import java.util.NoSuchElementException;

import ru.galribex.android.game.GameEngine;

/**
 * A no-argument task whose caseIndex picks one case. first, second and third are cast to that
 * case's types. The four-argument constructor always selects case 5.
 */
public final class SwitchTask implements P2.a_2 {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;

    public SwitchTask(d0.s_2 composer, e0.a_2 table, d0.D0_2 values, d0.Z_2 ignored) {
        this.caseIndex = 5;
        this.first = composer;
        this.second = table;
        this.third = values;
    }

    @Override
    public final Object a() {
        switch (this.caseIndex) {
            case 0: {
                ActiveInstallProgress node = (ActiveInstallProgress) this.first;
                FloatAnimator floatAnimator = (FloatAnimator) this.second;
                ScrollSpec spec = (ScrollSpec) this.third;
                MirrorUnavailableException requests = node.requests;
                kotlin.Unit unit;
                int visible;
                // Resumes the newest pending requests for as long as their bounds are already in view.
                while (true) {
                    f0.e_2 queue = requests.queue;
                    int size = queue.g;
                    unit = B2.o_2.a;
                    visible = 1;
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        throw new NoSuchElementException("MutableVector is empty.");
                    }
                    // size - 1 is the last entry, the most recently queued request.
                    size--;
                    v0.c_2 bounds = (v0.c_2) ((BringIntoViewRequest) queue.e[size]).bounds.a();
                    // A request with null bounds counts as in view and is resumed. The loop stops
                    // at the first request that is still out of view.
                    if (bounds == null ? false : !node.isInView(bounds, node.viewportSize)) {
                        break;
                    }
                    // Takes the same last entry that was just checked and resumes it with unit.
                    f0.e_2 pending = requests.queue;
                    ((BringIntoViewRequest) pending.k(pending.g - 1)).continuation.j(unit);
                }
                if (node.trackingChild) {
                    v0.c_2 childBounds = node.childBounds();
                    // trackingChild is cleared only when child bounds exist and are already in
                    // view.
                    if ((childBounds == null || !node.isInView(childBounds, node.viewportSize) ? 0 : visible) != 0) {
                        node.trackingChild = false;
                    }
                }
                // The velocity is set only after the pending requests have been settled.
                floatAnimator.velocity = ActiveInstallProgress.computeScroll(node, spec);
                return unit;
            }
            case 1: {
                d0.F_2 state = (d0.F_2) this.first;
                G.x_2 owner = (G.x_2) this.second;
                androidx.compose.foundation.lazy.LazyItemScope config = (androidx.compose.foundation.lazy.LazyItemScope) this.third;
                androidx.compose.foundation.lazy.LazyListScope value = (androidx.compose.foundation.lazy.LazyListScope) state.getValue();
                A1.d_2 holder = new A1.d_2((V2.d_2) owner.e.f.getValue(), value);
                return new G.k_2(owner, value, config, holder);
            }
            case 2: {
                d0.R0 firstState = (d0.a0_2) this.first;
                d0.R0 secondState = (d0.a0_2) this.second;
                P2.a_2 countProvider = (P2.a_2) this.third;
                return new J.o_2((P2.g_2) firstState.getValue(), (P2.c_2) secondState.getValue(), ((Number) countProvider.a()).intValue());
            }
            case 3: {
                K.f_2 requester = (K.f_2) this.first;
                v0.c_2 bounds = K.f_2.L0(requester, (O0.g0_2) this.second, (I0.d_2) this.third);
                if (bounds == null) {
                    return null;
                }
                ActiveInstallProgress node = requester.s;
                // A viewport size of 0 means the parents have not been placed yet.
                if (l1.l_2.a(node.viewportSize, 0L)) {
                    D.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.");
                }
                // XOR with 0x8000000080000000 flips the sign bit of both packed 32-bit floats.
                // This negates the x and y of the offset before it is applied.
                return bounds.h(node.relocationOffset(bounds, node.viewportSize) ^ (-9223372034707292160L));
            }
            case 4: {
                P2.a_2 beforeSwitch = (P2.a_2) this.first;
                GameEngine gameEngine = (GameEngine) this.second;
                P2.c_2 onModeChange = (P2.c_2) this.third;
                // The order is fixed: beforeSwitch runs first, then key 84 is sent, then the mode
                // changes to CHAT.
                beforeSwitch.a();
                UiHelpers.sendKey(gameEngine, 84);
                onModeChange.h(InputMode.CHAT);
                return B2.o_2.a;
            }
            case 5: {
                d0.s_2 composer = (d0.s_2) this.first;
                e0.a_2 table = (e0.a_2) this.second;
                d0.D0_2 values = (d0.D0_2) this.third;
                e0.b_2 writer = composer.M;
                e0.a_2 previousTable = writer.b;
                // Swaps in the given table and values for the call and restores the previous state afterwards.
                try {
                    writer.b = table;
                    d0.D0_2 previousValues = composer.G;
                    int[] previousInts = composer.o;
                    t.t_2 previousMap = composer.v;
                    composer.o = null;
                    composer.v = null;
                    try {
                        composer.G = values;
                        boolean previousFlag = writer.e;
                        try {
                            writer.e = false;
                            throw null;
                        } finally {
                            writer.e = previousFlag;
                        }
                    } finally {
                        composer.G = previousValues;
                        composer.o = previousInts;
                        composer.v = previousMap;
                    }
                } finally {
                    writer.b = previousTable;
                }
            }
            case 6: {
                d0.a_2 anchor = (d0.a_2) this.first;
                d0.H0_2 reader = (d0.H0_2) this.second;
                e0.K_2 extra = (e0.K_2) this.third;
                if (anchor != null) {
                    reader.a(reader.c(anchor) - reader.t_3);
                }
                int position = reader.t_3;
                Integer key = null;
                List entries = p.a_2.j(reader, null, position, null);
                o0.a_2 lastEntry = (o0.a_2) C2.m_2.Y0(entries);
                if (lastEntry != null) {
                    key = lastEntry.a;
                }
                List extraEntries = extra.e(key);
                // When a key exists and extra entries are present, the list is rebuilt to begin
                // with a new entry for that key, followed by the rest.
                if (key != null && !extraEntries.isEmpty()) {
                    C2.m_2.R0(extraEntries);
                    List rest = C2.m_2.Q0(1, extraEntries);
                    extraEntries = C2.m_2.a1(z1.c_2.Z(new o0.a_2(null, key)), rest);
                }
                return C2.m_2.a1(entries, extraEntries);
            }
            case 7: {
                androidx.compose.ui.platform.ClipboardManager target = (androidx.compose.ui.platform.ClipboardManager) this.first;
                String text = (String) this.second;
                P2.a_2 afterUpdate = (P2.a_2) this.third;
                Z0.g_2 annotated = new Z0.g_2(text);
                P0.j_2.a(target, annotated);
                afterUpdate.a();
                return B2.o_2.a;
            }
            case 8: {
                d0.R0 jobState = (d0.a0_2) this.first;
                d0.a0_2 resultState = (d0.a0_2) this.second;
                d0.a0_2 flagState = (d0.a0_2) this.third;
                // The job is passed null first, then the result is cleared and the flag is set to
                // false.
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) jobState.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                resultState.setValue(null);
                ServerScreens.updateState(flagState, false);
                return B2.o_2.a;
            }
            case 9: {
                J.b_2 state = (J.b_2) this.first;
                P2.a_2 onReady = (P2.a_2) this.second;
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.third;
                // In state 2 onReady runs at once. Otherwise a J.n_2 job is launched in scope.
                if (state.k() == 2) {
                    onReady.a();
                } else {
                    a3.B_2.q(scope, null, new J.n_2(state, null, 3), 3);
                }
                return B2.o_2.a;
            }
            case 10: {
                // The flag state is set to false before onSelect receives the server.
                TintResources tintResources = (TintResources) this.first;
                HostServer server = (HostServer) this.second;
                ((d0.a0_2) this.third).setValue(Boolean.FALSE);
                ((P2.c_2) tintResources.onSelect).h(server);
                return B2.o_2.a;
            }
            case 11: {
                P2.c_2 callback = (P2.c_2) this.first;
                String label = (String) this.second;
                String value = (String) this.third;
                callback.h(new LabelSemanticsLambda(label, value, 1));
                return B2.o_2.a;
            }
            default: {
                P2.e_2 callback = (P2.e_2) this.first;
                d0.R0 numberState = (d0.a0_2) this.second;
                d0.R0 textState = (d0.a0_2) this.third;
                // numberState must hold a Number and textState a String, or the casts throw.
                callback.g(((Number) numberState.getValue()).intValue(), (String) textState.getValue());
                return B2.o_2.a;
            }
        }
    }

    public SwitchTask(Object first, Object second, Object third, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
