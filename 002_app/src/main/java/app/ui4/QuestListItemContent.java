/*
 * Draws one lazy-list row: it looks up the quest at the given index in items and passes it,
 * together with enabled and onClick, to ActionHelpers.showBalance.
 */
package app.ui4;

import P2.Function4;
import P2.UnaryFunction;
import app.launcher2.Quest;
import B2.Unit;
import d0.ComposerImpl;

import java.util.List;

public final class QuestListItemContent implements Function4 {
	public final List items;
	public final boolean enabled;
	public final UnaryFunction onClick;

	public QuestListItemContent(List list, boolean z, UnaryFunction unaryFunction) {
		this.items = list;
		this.enabled = z;
		this.onClick = unaryFunction;
	}

	@Override // P2.Function4
	public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
		androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
		int iIntValue = ((Number) obj2).intValue();
		ComposerImpl composer = (ComposerImpl) obj3;
		int iIntValue2 = ((Number) obj4).intValue();
		// The change mask records for each argument whether it changed: 4 or 2 for the item scope,
		// and 32 or 16 for the index. These bits are filled in only when the caller left them
		// empty.
		if ((iIntValue2 & 6) == 0) {
			iIntValue2 |= composer.changed(itemScope) ? 4 : 2;
		}
		if ((iIntValue2 & 48) == 0) {
			iIntValue2 |= composer.changed(iIntValue) ? 32 : 16;
		}
		// When the bits under 147 read exactly 146, for example 2 | 16 | 128 for an unchanged
		// scope and index, the second argument is false. If the call returns false, the item skips
		// to its group end.
		if (composer.Q(iIntValue2 & 1, (iIntValue2 & 147) != 146)) {
			// The index must lie within items, because List.get throws for any other value.
			Quest quest = (Quest) this.items.get(iIntValue);
			composer.Y(753800581);
			ActionHelpers.showBalance(quest, this.enabled, this.onClick, composer, 0);
			composer.end(false);
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
