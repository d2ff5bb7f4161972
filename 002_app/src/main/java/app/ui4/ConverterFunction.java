package app.ui4;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.launcher2.ConsoleLine;
import app.launcher2.Cosmetic;

/**
 * One converter per caseIndex. The index is fixed at construction, so an instance always applies
 * the same branch to every input.
 */
public final class ConverterFunction implements P2.c_2 {
    public final int caseIndex;

    public ConverterFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object h(Object p0) {
        switch (this.caseIndex) {
            case 0:
                ConsoleLine it = (ConsoleLine) p0;
                Q2.j_2.e("it", it);
                return it.text;
            case 1:
                String it2 = (String) p0;
                Q2.j_2.e("it", it2);
                return ActionHelpers.parse(it2);
            case 2:
                Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope) p0);
                return new H.b_2(S2.a_2.a(2));
            case 3:
                Cosmetic it3 = (Cosmetic) p0;
                Q2.j_2.e("it", it3);
                return it3.cosmeticKey;
            case 4:
                Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope) p0);
                return new H.b_2(S2.a_2.a(2));
            case 5:
                // Integer division truncates toward zero: 13 gives 2 and -13 gives -2. Cases 5 and
                // 6 are identical.
                return Integer.valueOf(((Integer) p0).intValue() / 6);
            case 6:
                return Integer.valueOf(((Integer) p0).intValue() / 6);
            case 7:
                Q2.j_2.e("$this$item", (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope) p0);
                return new H.b_2(S2.a_2.a(2));
            case 8:
                String it4 = (String) p0;
                Q2.j_2.e("it", it4);
                return Y2.e_2.S0(48, Y2.l_2.q0(it4, '\n', ' '));
            case 9:
                Map map = (Map) p0;
                // The library's own restore of its private SaveableStateHolderImpl: the real library makes and runs it
                throw new UnsupportedOperationException("kind 9 " + map.size());
            case 10:
                return p0;
            case 11:
                // Passes the value to every registered observer while holding the lock
                synchronized (n0.o_2.c) {
                    Object observers = n0.o_2.i;
                    // The size is read once before the loop, so observers appended during the pass
                    // are not called until the next pass.
                    int size = ((Collection) observers).size();
                    for (int i = 0; i < size; i++) {
                        ((P2.c_2) ((List) observers).get(i)).h(p0);
                    }
                }
                return B2.o_2.a;
            case 12:
                androidx.compose.runtime.snapshots.SnapshotIdSet entry = (androidx.compose.runtime.snapshots.SnapshotIdSet) p0;
                ConverterFunction ignored = n0.o_2.a;
                return B2.o_2.a;
            case 13:
                androidx.compose.animation.core.AnimationScope it5 = (androidx.compose.animation.core.AnimationScope) p0;
                return B2.o_2.a;
            case 14:
                ((P2.a_2) p0).a();
                return B2.o_2.a;
            case 15:
                return new w.l_2(((Float) p0).floatValue());
            case 16:
                return new w.l_2(((Integer) p0).intValue());
            case 17:
                return Integer.valueOf((int) ((w.l_2) p0).a);
            case 18:
                return new w.l_2(((l1.f_2) p0).e);
            case 19:
                return new l1.f_2(((w.l_2) p0).a);
            case 20:
                long packedValue = ((l1.g_2) p0).a;
                // The long holds two floats as raw bits, the first in the high 32 bits and the
                // second in the low 32. The shift-and-cast keeps the high half, and the mask keeps
                // the low half.
                return new w.m_2(Float.intBitsToFloat((int) (packedValue >> 32)), Float.intBitsToFloat((int) (packedValue & 4294967295L)));
            case 21:
                w.m_2 it6 = (w.m_2) p0;
                float f = it6.a;
                float f2 = it6.b;
                // The low half is masked because a negative float has negative raw bits. Widening
                // those to long would sign-extend them over the high half.
                return new l1.g_2((Float.floatToRawIntBits(f2) & 4294967295L) | ((long) Float.floatToRawIntBits(f) << 32));
            case 22:
                long packedValue2 = ((v0.e_2) p0).a;
                return new w.m_2(Float.intBitsToFloat((int) (packedValue2 >> 32)), Float.intBitsToFloat((int) (packedValue2 & 4294967295L)));
            case 23:
                w.m_2 it7 = (w.m_2) p0;
                float f3 = it7.a;
                float f4 = it7.b;
                return new v0.e_2((Float.floatToRawIntBits(f4) & 4294967295L) | ((long) Float.floatToRawIntBits(f3) << 32));
            case 24:
                long packedValue3 = ((v0.b_2) p0).a;
                return new w.m_2(Float.intBitsToFloat((int) (packedValue3 >> 32)), Float.intBitsToFloat((int) (packedValue3 & 4294967295L)));
            case 25:
                w.m_2 it8 = (w.m_2) p0;
                float f5 = it8.a;
                float f6 = it8.b;
                return new v0.b_2((Float.floatToRawIntBits(f6) & 4294967295L) | ((long) Float.floatToRawIntBits(f5) << 32));
            case 26:
                long packedValue4 = ((l1.j_2) p0).a;
                // Same layout, but each half is read as a signed int, so a half with its top bit
                // set comes out negative.
                return new w.m_2((int) (packedValue4 >> 32), (int) (packedValue4 & 4294967295L));
            case 27:
                w.m_2 it9 = (w.m_2) p0;
                // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2.
                return new l1.j_2((Math.round(it9.b) & 4294967295L) | ((long) Math.round(it9.a) << 32));
            case 28:
                long value = ((l1.l_2) p0).a;
                return new w.m_2((int) (value >> 32), (int) (value & 4294967295L));
            default:
                // Rounded components are clamped to zero before packing
                w.m_2 it10 = (w.m_2) p0;
                int roundToInt = Math.round(it10.a);
                if (roundToInt < 0) {
                    roundToInt = 0;
                }
                int roundToInt2 = Math.round(it10.b);
                // Both halves are non-negative here, so the low half needs no mask. For example,
                // -0.4 rounds to 0, and -1.6 rounds to -2 and then becomes 0.
                return new l1.l_2((roundToInt2 >= 0 ? roundToInt2 : 0) | ((long) roundToInt << 32));
        }
    }
}
