/*
 * Fills a pull-to-refresh box with a list. It hands full-size fill, padding derived from
 * Spacing.listPadding, spacing from Spacing.itemSpacing and a content builder to a.a_2.g. The
 * builder, an E.x_2, captures the items, count, sort state, selection actions and theme colors. It
 * is rebuilt only when one of these five inputs is reported changed, or when the composer yields
 * the d0.n_2.a marker. Otherwise the stored builder is reused.
 */
package app.ui4;

import app.theme.Spacing;
import app.theme.ThemeColors;
import layout.FillElement;

import java.util.List;

public final class RefreshContent implements P2.f_2 {

   public final List items;
   public final int count;
   public final FriendsState sort;
   public final ServerDialogActions selection;
   public final ThemeColors theme;


   public RefreshContent(List items, int count, FriendsState sort, ServerDialogActions selection, ThemeColors theme) {
      this.items = items;
      this.count = count;
      this.sort = sort;
      this.selection = selection;
      this.theme = theme;
   }

   @Override
   public final Object c(Object scopeArg, Object composerArg, Object changedArg) {
      androidx.compose.foundation.layout.BoxScope boxScope = (androidx.compose.foundation.layout.BoxScope)scopeArg;
      d0.s_2 composer = (d0.s_2)composerArg;
      int changed = ((Integer)changedArg).intValue();
      Q2.j_2.e("$this$PullToRefreshBox", boxScope);
      if(composer.Q(changed & 1, (changed & 17) != 16)) {
         FillElement fillMaxSize = androidx.compose.foundation.layout.d_2.c;
         E.Q_2 contentPadding = androidx.compose.foundation.layout.a_2.b(2, Spacing.listPadding);
         E.c_2 topArrangement = E.j_2.a;
         E.h_2 spacedArrangement = E.j_2.g(Spacing.itemSpacing);
         List items = this.items;
         boolean itemsChanged = composer.h(items);
         int count = this.count;
         // The non-short-circuit | makes every composer comparison run on each pass. Later inputs
         // are therefore still checked after an earlier one has already reported a change.
         boolean countChanged = itemsChanged | composer.d(count);
         FriendsState sort = this.sort;
         boolean sortChanged = countChanged | composer.h(sort);
         ServerDialogActions selection = this.selection;
         boolean selectionChanged = sortChanged | composer.f(selection);
         ThemeColors theme = this.theme;
         boolean anyChanged = selectionChanged | composer.f(theme);
         Object content = composer.N();
         if(anyChanged || content == d0.n_2.a) {
            // The new builder is stored through composer.i0, so a later pass with unchanged inputs
            // reads this same object back from composer.N().
            content = new E.x_2(count, 1, sort, items, selection, theme);
            composer.i0(content);
         }

         a.a_2.g(fillMaxSize, null, contentPadding, spacedArrangement, null, null, false, null, (P2.c_2)content, composer, 24966, 490);
      } else {
         composer.T();
      }

      return B2.o_2.a;
   }
}
