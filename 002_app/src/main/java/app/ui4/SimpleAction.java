/*
 * Runs one of five click behaviours chosen by kind, with first and second as its inputs. Kind 0
 * writes a tier's id into a holder, 1 passes a friend to LauncherActions.onFriendClick, and 2
 * passes a tier to ScreenActions.onSelectTier. Kind 3 writes a FilterTab into a holder, and any
 * other kind passes a cosmetic to a callback. Each call returns B2.o_2.a.
 */
package app.ui4;

import app.anim.LauncherActions;
import app.anim.ScreenActions;
import app.launcher2.Cosmetic;
import app.launcher2.FriendUi;
import app.launcher2.Tier;

public final class SimpleAction implements P2.a_2 {
	public final int kind;
	public final Object first;
	public final Object second;

	public SimpleAction(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object a() {
		switch (kind) {
		case 0: {
			((d0.a0_2) second).setValue(((Tier) first).id);
			return B2.o_2.a;
		}
		case 1: {
			LauncherActions actions = (LauncherActions) first;
			FriendUi friend = (FriendUi) second;
			((P2.c_2) actions.onFriendClick).h(friend);
			return B2.o_2.a;
		}
		case 2: {
			((ScreenActions) second).onSelectTier.h((Tier) first);
			return B2.o_2.a;
		}
		case 3: {
			((d0.a0_2) second).setValue((FilterTab) first);
			return B2.o_2.a;
		}
		default: {
			((P2.c_2) first).h((Cosmetic) second);
			return B2.o_2.a;
		}
		}
	}

	/**
	 * This constructor fixes kind 2 and stores the tier as first and the actions as second,
	 * matching the casts in case 2.
	 */
	public SimpleAction(ScreenActions actions, Tier tier) {
		kind = 2;
		second = actions;
		first = tier;
	}
}
