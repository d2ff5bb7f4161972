/*
 * Whatever kind holds, a() passes the stored tier to actions.onStart.h and returns B2.o_2.a.
 * PlaybackStateContent builds it with kind 0 for the paused branch, 1 for the failed branch and 2
 * for the idle branch.
 */
package app.ui4;

import app.anim.LauncherActions;
import app.launcher2.Tier;

// Starts the tier; shared by the resume, retry and play buttons.
public final class PlaybackAction implements P2.a_2 {
	public final int kind;
	public final LauncherActions actions;
	public final Tier tier;

	public PlaybackAction(LauncherActions actions, Tier tier, int kind) {
		this.kind = kind;
		this.actions = actions;
		this.tier = tier;
	}

	@Override
	public final Object a() {
		// A kind outside 0 to 2 falls into default and acts the same.
		switch (kind) {
		case 0: {
			Tier tier = this.tier;
			actions.onStart.h(tier);
			break;
		}
		case 1: {
			Tier tier = this.tier;
			actions.onStart.h(tier);
			break;
		}
		default: {
			Tier tier = this.tier;
			actions.onStart.h(tier);
			break;
		}
		}
		return B2.o_2.a;
	}
}
