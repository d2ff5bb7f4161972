/*
 * Supplies item content for two lazy containers, picked by kind. Kind 0 draws a TierCard for the
 * Tier at the given index of a lazy list. Any other kind draws a CosmeticCard for the Cosmetic at
 * that index of a lazy grid. What first, second and third hold depends on kind: catalog state, a
 * node and a holder of the selected tier id for tiers, or a workshop, lookup maps and a callback
 * for cosmetics. Both branches fold argument bits into changed, reuse a cached click action and
 * open a group with composer.Y, then close it with composer.p(false).
 */
package app.ui4;

import app.launcher2.Cosmetic;
import app.launcher2.Tier;
import app.launcher2.Workshop;
import java.util.ArrayList;
import java.util.List;

public final class ItemListContent implements P2.g_2 {
	public final int kind;
	/**
	 * Kind 0 casts this list to ArrayList, so that branch needs an ArrayList.
	 */
	public final List items;
	public final Object first;
	public final Object second;
	public final Object third;

	public ItemListContent(List items, Object first, Object second, Object third, int kind) {
		this.kind = kind;
		this.items = items;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final Object l(Object obj, Object obj1, Object obj2, Object obj3) {
		switch (kind) {
		case 0: {
			androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
			int index = ((Number) obj1).intValue();
			d0.s_2 composer = (d0.s_2) obj2;
			int changed = ((Number) obj3).intValue();
			// mark which arguments changed since the last composition
			if ((changed & 6) == 0) {
				// This is computed only when the caller left bits 1 and 2 clear: 4 when composer.f
				// reports the scope as different, else 2.
				changed |= (composer.f(itemScope) ? 4 : 2);
			}
			if ((changed & 0x30) == 0) {
				// The index gets the same treatment one field higher: 32 or 16, unless bits 4 and
				// 5 already carry a value.
				changed |= (composer.d(index) ? 32 : 16);
			}
			// Only a masked value of exactly 146 makes the second argument false. Otherwise the
			// card is drawn; when composer.Q returns false, composer.T() runs instead.
			if (composer.Q(changed & 1, (changed & 0x93) != 146)) {
				Tier tier = (Tier) ((ArrayList) items).get(index);
				composer.Y(629890038);
				CatalogState catalogState = (CatalogState) first;
				O0.e0_2 node = (O0.e0_2) second;
				boolean tierChanged = composer.h(tier);
				Object onClick = composer.N();
				// The object from composer.N() is reused unless the tier changed or the object is
				// d0.n_2.a. In those cases a new SimpleAction is built and given to composer.i0.
				if (tierChanged || onClick == d0.n_2.a) {
					// SimpleAction kind 0 writes tier.id into the holder in third when clicked.
					onClick = new SimpleAction(0, tier, (d0.a0_2) third);
					composer.i0(onClick);
				}
				ActionHelpers.TierCard(tier, catalogState, node, (P2.a_2) onClick, composer, 0);
				composer.p(false);
			} else {
				composer.T();
			}
			return B2.o_2.a;
		}
		default: {
			androidx.compose.foundation.lazy.grid.LazyGridItemScope gridScope = (androidx.compose.foundation.lazy.grid.LazyGridItemScope) obj;
			int index = ((Number) obj1).intValue();
			d0.s_2 composer = (d0.s_2) obj2;
			int changed = ((Number) obj3).intValue();
			P2.c_2 onAction = (P2.c_2) third;
			// mark which arguments changed since the last composition
			if ((changed & 6) == 0) {
				changed |= (composer.f(gridScope) ? 4 : 2);
			}
			if ((changed & 0x30) == 0) {
				changed |= (composer.d(index) ? 32 : 16);
			}
			if (composer.Q(changed & 1, (changed & 0x93) != 146)) {
				Cosmetic cosmetic = (Cosmetic) items.get(index);
				composer.Y(327066214);
				Workshop workshop = (Workshop) first;
				// The equipped id is looked up by the cosmetic's slot; a null workshop gives a
				// null id.
				String equippedId = workshop != null ? (String) workshop.equipped.get(cosmetic.slot) : null;
				boolean equipped = Q2.j_2.a(equippedId, cosmetic.cosmeticId);
				LookupMaps maps = (LookupMaps) second;
				// The compound |= always calls composer.f(cosmetic) too, so both checks run on
				// every pass.
				boolean argsChanged = composer.f(onAction);
				argsChanged |= composer.f(cosmetic);
				Object onClick = composer.N();
				if (argsChanged || onClick == d0.n_2.a) {
					// SimpleAction kind 4 calls onAction.h with this cosmetic when clicked.
					onClick = new SimpleAction(4, onAction, cosmetic);
					composer.i0(onClick);
				}
				ActionHelpers.CosmeticCard(cosmetic, equipped, maps, (P2.a_2) onClick, composer, 0);
				composer.p(false);
			} else {
				composer.T();
			}
			return B2.o_2.a;
		}
		}
	}
}
