/*
 * Builds the settings list items for a DeviceState and picks the item by kind. Kinds 0 and 2 draw
 * SegmentedControl choices for input mode and theme mode. Kinds 1 and 3, and any other value, draw
 * a full-width AnimatedCard whose body is a SettingsSectionContent over the same state and
 * onChange handler. The segmented controls take the state's current value as the selected one and
 * report picks through a PickCallback that wraps onChange. Each branch draws only when the
 * composer's changed-flags check passes.
 */
package app.ui4;

import app.main.ComposeComponents;
import app.settings.DeviceState;
import app.settings.InputMode;
import app.settings.ThemeMode;
import app.theme.Spacing;

import java.util.List;

public final class OptionItemsContent implements P2.f_2 {

   public final DeviceState state;
   public final P2.c_2 onChange;
   /**
    * Chooses the branch in c. Any value other than 0 to 3 falls into the default branch, which
    * draws the card with SettingsSectionContent kind 2.
    */
   public final int kind;


   public OptionItemsContent(DeviceState state, P2.c_2 onChange, int kind) {
      this.kind = kind;
      this.state = state;
      this.onChange = onChange;
   }

   @Override
   public final Object c(Object scopeArg, Object composerArg, Object changedArg) {
      androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope)scopeArg;
      switch (this.kind) {
      case 0: {
         d0.s_2 composer = (d0.s_2)composerArg;
         int changed = ((Integer)changedArg).intValue();
         Q2.j_2.e("$this$item", itemScope);
         // The check receives the low bit of changed and whether changed & 17 differs from 16. For
         // example, changed = 16 makes that flag false, while 0 or 17 makes it true.
         if(composer.Q(changed & 1, (changed & 17) != 16)) {
            // Each Pair ties an InputMode value to the label handed with it to SegmentedControl.
            // The current state.inputMode is passed as the selected value.
            List options = C2.l_2.q0(new kotlin.Pair[]{new kotlin.Pair(InputMode.TOUCH, "Сенсор"), new kotlin.Pair(InputMode.GAMEPAD, "Геймпад"), new kotlin.Pair(InputMode.KEYBOARD, "Клавиатура")});
            InputMode selected = this.state.inputMode;
            P2.c_2 onPick = this.onChange;
            boolean pickChanged = composer.f(onPick);
            Object callback = composer.N();
            // A new PickCallback of kind 0 is built only when composer.f reports onChange as
            // changed, or when the value read back is the d0.n_2.a marker. In that case it is
            // stored through composer.i0. Otherwise the object read back from the composer is used
            // as is.
            if(pickChanged || callback == d0.n_2.a) {
               callback = new PickCallback(onPick, 0);
               composer.i0(callback);
            }

            ComposeComponents.SegmentedControl(options, selected, null, (P2.c_2)callback, composer, 6);
         } else {
            composer.T();
         }

         break;
      }
      case 1: {
         d0.s_2 composer = (d0.s_2)composerArg;
         int changed = ((Integer)changedArg).intValue();
         Q2.j_2.e("$this$item", itemScope);
         if(composer.Q(changed & 1, (changed & 17) != 16)) {
            p0.p_2 modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F);
            float horizontal = Spacing.horizontalPadding;
            float vertical = Spacing.verticalPadding;
            E.Q_2 padding = new E.Q_2(horizontal, vertical, horizontal, vertical);
            // The item kind and the section kind differ. Kind 1 maps to SettingsSectionContent
            // kind 1, kind 3 maps to kind 0, and the default maps to kind 2. Each card passes its
            // own constant as the first argument of l0.h_2.d.
            ComposeComponents.AnimatedCard(modifier, null, padding, 0.0F, l0.h_2.d(573460871, new SettingsSectionContent(this.state, this.onChange, 1), composer), composer, 24966, 10);
         } else {
            composer.T();
         }

         break;
      }
      case 2: {
         d0.s_2 composer = (d0.s_2)composerArg;
         int changed = ((Integer)changedArg).intValue();
         Q2.j_2.e("$this$item", itemScope);
         if(composer.Q(changed & 1, (changed & 17) != 16)) {
            // Same pattern as the input-mode branch, but with ThemeMode values, state.themeMode as
            // the selection, and PickCallback kind 1 instead of 0.
            List options = C2.l_2.q0(new kotlin.Pair[]{new kotlin.Pair(ThemeMode.SYSTEM, "Как в системе"), new kotlin.Pair(ThemeMode.DARK, "Тёмная"), new kotlin.Pair(ThemeMode.LIGHT, "Светлая")});
            ThemeMode selected = this.state.themeMode;
            P2.c_2 onPick = this.onChange;
            boolean pickChanged = composer.f(onPick);
            Object callback = composer.N();
            if(pickChanged || callback == d0.n_2.a) {
               callback = new PickCallback(onPick, 1);
               composer.i0(callback);
            }

            ComposeComponents.SegmentedControl(options, selected, null, (P2.c_2)callback, composer, 6);
         } else {
            composer.T();
         }

         break;
      }
      case 3: {
         d0.s_2 composer = (d0.s_2)composerArg;
         int changed = ((Integer)changedArg).intValue();
         Q2.j_2.e("$this$item", itemScope);
         if(composer.Q(changed & 1, (changed & 17) != 16)) {
            p0.p_2 modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F);
            float horizontal = Spacing.horizontalPadding;
            float vertical = Spacing.verticalPadding;
            E.Q_2 padding = new E.Q_2(horizontal, vertical, horizontal, vertical);
            ComposeComponents.AnimatedCard(modifier, null, padding, 0.0F, l0.h_2.d(-204956694, new SettingsSectionContent(this.state, this.onChange, 0), composer), composer, 24966, 10);
         } else {
            composer.T();
         }

         break;
      }
      default: {
         d0.s_2 composer = (d0.s_2)composerArg;
         int changed = ((Integer)changedArg).intValue();
         Q2.j_2.e("$this$item", itemScope);
         if(composer.Q(changed & 1, (changed & 17) != 16)) {
            p0.p_2 modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F);
            float horizontal = Spacing.horizontalPadding;
            float vertical = Spacing.verticalPadding;
            E.Q_2 padding = new E.Q_2(horizontal, vertical, horizontal, vertical);
            ComposeComponents.AnimatedCard(modifier, null, padding, 0.0F, l0.h_2.d(1973131138, new SettingsSectionContent(this.state, this.onChange, 2), composer), composer, 24966, 10);
         } else {
            composer.T();
         }
      }
      }

      return B2.o_2.a;
   }
}
