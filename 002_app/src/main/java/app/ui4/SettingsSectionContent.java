/*
 * Three settings sections drawn as switch rows from one DeviceState. Kind 0 draws the large-font
 * row, kind 1 a node holding the vibration and auto-switch rows, and any other kind the
 * battery-saver row. Every row reads its flag from the DeviceState and reports changes through a
 * ToggleCallback that wraps the shared onChange with a per-row code: 5 for battery saver, 6 for
 * large font, 7 for vibration and 8 for auto-switch.
 */
package app.ui4;

import B2.Unit;
import P2.Function1;
import P2.Function2;
import Q2.Intrinsics;
import app.main.ComposeComponents;
import app.settings.DeviceState;

public final class SettingsSectionContent implements Function2 {
    public final Function1 onChange;
    public final int kind;
    public final DeviceState settings;

    public SettingsSectionContent(DeviceState deviceState, Function1 onChange, int kind) {
        this.kind = kind;
        this.settings = deviceState;
        this.onChange = onChange;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        kotlin.Unit unit = Unit.a;
        switch (this.kind) {
            case 0:
                d0.s_2 composer = (d0.s_2) obj;
                int changed = ((Integer) obj2).intValue();
                // Nothing is drawn when Q returns false for the changed bits; T is called instead.
                // (changed & 3) != 2 fails only when changed is 2.
                if (composer.Q(changed & 1, (changed & 3) != 2)) {
                    DeviceState deviceState = this.settings;
                    boolean largeFont = deviceState.largeFont;
                    Function1 callback = this.onChange;
                    boolean callbackChanged = composer.f(callback);
                    Object remembered = composer.N();
                    // A new ToggleCallback is made and passed to i0 only when f(callback) is true
                    // or N returned d0.n_2.a; otherwise the value from N goes to the row as is.
                    if (callbackChanged || remembered == d0.n_2.a) {
                        remembered = new ToggleCallback(callback, 6);
                        composer.i0(remembered);
                    }
                    ComposeComponents.SwitchRow("Крупный шрифт", "Текст крупнее на 15 % — кнопки и отступы те же", largeFont, (Function1) remembered, composer, 54);
                } else {
                    composer.T();
                }
                return unit;
            case 1:
                d0.s_2 composer2 = (d0.s_2) obj;
                int changed2 = ((Integer) obj2).intValue();
                if (composer2.Q(changed2 & 1, (changed2 & 3) != 2)) {
                    // Kind 1 opens a layout node that both rows go into, closed by p(true) after
                    // them. It is built from a measure policy from E.w_2.a, a compound key hashed
                    // from the composer's T field, the current local map and a modifier.
                    E.y_2 measurePolicy = E.w_2.a(E.j_2.c, p0.c_2.q, composer2, 0);
                    int compoundKey = Long.hashCode(composer2.T);
                    d0.n0_2 localMap = composer2.l();
                    p0.p_2 modifier = p0.a_2.c(composer2, p0.m_2.a);
                    O0.i_2.b.getClass();
                    O0.A_2 nodeFactory = O0.h_2.b;
                    // If S is true the node is created through k(nodeFactory); otherwise l0 is
                    // called. The setters below then write the policy, local map, key and modifier
                    // in that order.
                    composer2.b0();
                    if (composer2.S) {
                        composer2.k(nodeFactory);
                    } else {
                        composer2.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer2, measurePolicy);
                    d0.b_2.w(O0.h_2.d, composer2, localMap);
                    O0.g_2 setCompoundKey = O0.h_2.f;
                    // The key setter runs only when S is true or N holds something other than the
                    // boxed key. When S is false and N returns Integer.valueOf(compoundKey),
                    // p1.a_2.j is not called.
                    if (composer2.S || !Intrinsics.a(composer2.N(), Integer.valueOf(compoundKey))) {
                        p1.a_2.j(compoundKey, composer2, compoundKey, setCompoundKey);
                    }
                    d0.b_2.w(O0.h_2.c, composer2, modifier);
                    DeviceState deviceState2 = this.settings;
                    boolean vibration = deviceState2.vibration;
                    Function1 callback2 = this.onChange;
                    boolean callbackChanged2 = composer2.f(callback2);
                    Object remembered2 = composer2.N();
                    Object empty = d0.n_2.a;
                    if (callbackChanged2 || remembered2 == empty) {
                        remembered2 = new ToggleCallback(callback2, 7);
                        composer2.i0(remembered2);
                    }
                    ComposeComponents.SwitchRow("Вибрация", "Отклик кнопок и начала удара", vibration, (Function1) remembered2, composer2, 54);
                    boolean autoSwitch = deviceState2.autoSwitch;
                    // Each row makes its own check of f(callback2) and N, so the auto-switch row
                    // gets a separate ToggleCallback with code 8.
                    boolean callbackChanged3 = composer2.f(callback2);
                    Object remembered3 = composer2.N();
                    if (callbackChanged3 || remembered3 == empty) {
                        remembered3 = new ToggleCallback(callback2, 8);
                        composer2.i0(remembered3);
                    }
                    ComposeComponents.SwitchRow("Автопереключение", "Менять профиль, когда подключаешь геймпад или клавиатуру", autoSwitch, (Function1) remembered3, composer2, 54);
                    composer2.p(true);
                } else {
                    composer2.T();
                }
                return unit;
            default:
                d0.s_2 composer3 = (d0.s_2) obj;
                int changed3 = ((Integer) obj2).intValue();
                if (composer3.Q(changed3 & 1, (changed3 & 3) != 2)) {
                    DeviceState deviceState3 = this.settings;
                    boolean batterySaver = deviceState3.batterySaver;
                    Function1 callback3 = this.onChange;
                    boolean callbackChanged4 = composer3.f(callback3);
                    Object remembered4 = composer3.N();
                    if (callbackChanged4 || remembered4 == d0.n_2.a) {
                        // Battery saver uses code 5 and the same build rule as the large-font row.
                        remembered4 = new ToggleCallback(callback3, 5);
                        composer3.i0(remembered4);
                    }
                    ComposeComponents.SwitchRow("Экономия батареи и тепла", "30 кадров, лёгкая графика, меньше дальность — телефон не перегревается", batterySaver, (Function1) remembered4, composer3, 54);
                } else {
                    composer3.T();
                }
                return unit;
        }
    }
}
