/*
 * Renders one of two items in a friends list, chosen by index. Index 0 shows a heading row whose
 * text depends on whether the list is empty. Any other index shows a full-width, padded
 * AnimatedCard whose body is a DispatchLambda of kind 17 over the same list. Each branch draws
 * only when the composer's check on the changed flags passes; otherwise it calls composer.T().
 */
package app.ui4;

import app.coroutine.DispatchLambda;
import app.main.ComposeComponents;
import app.theme.Spacing;

import java.util.ArrayList;

public final class FriendsSection implements P2.f_2 {

   public final int index;
   public final ArrayList friends;


   public FriendsSection(int index, ArrayList friends) {
      this.index = index;
      this.friends = friends;
   }

   @Override
   public final Object c(Object scopeArg, Object composerArg, Object changedArg) {
      androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope)scopeArg;
      switch (this.index) {
      case 0: {
         d0.s_2 composer = (d0.s_2)composerArg;
         int changed = ((Integer)changedArg).intValue();
         Q2.j_2.e("$this$item", itemScope);
         // The check receives the low bit of changed and whether changed & 17 differs from 16. For
         // changed = 16 that flag is false; for 0 or 17 it is true.
         if(composer.Q(changed & 1, (changed & 17) != 16)) {
            String title;
            // An empty list gets the plain heading. A non-empty list gets the heading that speaks
            // of the remaining friends.
            if(this.friends.isEmpty()) {
               title = "Друзья";
            } else {
               title = "Остальные друзья";
            }

            ComposeComponents.InfoRow(title, null, null, composer, 0, 6);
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
            float vertical = Spacing.compactVerticalPadding;
            float horizontal = Spacing.horizontalPadding;
            E.Q_2 padding = new E.Q_2(horizontal, vertical, horizontal, vertical);
            ComposeComponents.AnimatedCard(modifier, null, padding, 0.0F, l0.h_2.d(1349274356, new DispatchLambda(this.friends, 17), composer), composer, 24582, 10);
         } else {
            composer.T();
         }
      }
      }

      return B2.o_2.a;
   }
}
