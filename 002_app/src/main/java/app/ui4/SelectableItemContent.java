/*
 * Supplies chip content for a lazy list of options that share one mutable holder, selected. Each
 * item draws a ChoiceChip that is highlighted when selected holds that item. For kind 0 the click
 * action is a ValueSetter built from the amount and the holder. For FilterTab items it is
 * SimpleAction kind 3, which writes the option into the holder. The same change-bit gate as the
 * other item content classes decides between drawing and composer.T(). Each click action is cached
 * through composer.N and composer.i0 and rebuilt only when its item key changes.
 */
package app.ui4;

import app.launcher2.StoreParser;
import app.main.ComposeComponents;
import java.util.ArrayList;

public final class SelectableItemContent implements P2.g_2 {
	public final int kind;
	public final ArrayList items;
	public final d0.a0_2 selected;

	public SelectableItemContent(ArrayList items, d0.a0_2 selected, int kind) {
		this.kind = kind;
		this.items = items;
		this.selected = selected;
	}

	@Override
	public final Object l(Object obj, Object obj1, Object obj2, Object obj3) {
		// Kind 0 lists int amounts; any other kind lists FilterTab values (the workshop filter chips).
		switch (kind) {
		case 0: {
			androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
			int index = ((Number) obj1).intValue();
			d0.s_2 composer = (d0.s_2) obj2;
			int changed = ((Number) obj3).intValue();
			// mark which arguments changed since the last composition
			if ((changed & 6) == 0) {
				changed |= (composer.f(itemScope) ? 4 : 2);
			}
			if ((changed & 0x30) == 0) {
				changed |= (composer.d(index) ? 32 : 16);
			}
			if (composer.Q(changed & 1, (changed & 0x93) != 146)) {
				int amount = ((Number) items.get(index)).intValue();
				composer.Y(963810763);
				// The chip label comes from StoreParser.formatAmount, not from the raw number.
				String label = StoreParser.formatAmount(amount);
				// The check compares by int value, so two items with the same amount are both
				// highlighted.
				boolean isSelected = ((Number) selected.getValue()).intValue() == amount;
				// The cache key is the amount alone; the selected holder is not checked for
				// changes here.
				boolean amountChanged = composer.d(amount);
				Object onClick = composer.N();
				if (amountChanged || onClick == d0.n_2.a) {
					onClick = new ValueSetter(amount, selected, 1);
					composer.i0(onClick);
				}
				ComposeComponents.ChoiceChip(label, isSelected, null, (P2.a_2) onClick, composer, 0);
				composer.p(false);
			} else {
				composer.T();
			}
			return B2.o_2.a;
		}
		default: {
			androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
			int index = ((Number) obj1).intValue();
			d0.s_2 composer = (d0.s_2) obj2;
			int changed = ((Number) obj3).intValue();
			// mark which arguments changed since the last composition
			if ((changed & 6) == 0) {
				changed |= (composer.f(itemScope) ? 4 : 2);
			}
			if ((changed & 0x30) == 0) {
				changed |= (composer.d(index) ? 32 : 16);
			}
			if (composer.Q(changed & 1, (changed & 0x93) != 146)) {
				FilterTab option = (FilterTab) items.get(index);
				composer.Y(1261485901);
				String label = option.label;
				// An identity check is enough because FilterTab values are enum constants, as the
				// ordinal() call shows.
				boolean isSelected = (FilterTab) selected.getValue() == option;
				// The ordinal serves as the cache key for this option's click action.
				boolean optionChanged = composer.d(option.ordinal());
				Object onClick = composer.N();
				if (optionChanged || onClick == d0.n_2.a) {
					onClick = new SimpleAction(3, option, selected);
					composer.i0(onClick);
				}
				ComposeComponents.ChoiceChip(label, isSelected, null, (P2.a_2) onClick, composer, 0);
				composer.p(false);
			} else {
				composer.T();
			}
			return B2.o_2.a;
		}
		}
	}
}
