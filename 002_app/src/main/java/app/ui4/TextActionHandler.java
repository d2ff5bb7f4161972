/*
 * Draws a text element tied to an action, picked by kind. Kind 0 uses ActionHelpers.LinkRow and
 * kind 1 uses ActionHelpers.LabeledAction. Kind 2 and every other value draw a
 * ComposeComponents.TextLink that runs the action. The two-argument constructor always picks the
 * TextLink branch.
 */
package app.ui4;

import app.main.ComposeComponents;

public final class TextActionHandler implements P2.e_2 {
	public final int kind;
	public final String text;
	public final P2.a_2 action;

	public TextActionHandler(String text, P2.a_2 action) {
		kind = 2;
		this.text = text;
		this.action = action;
	}

	@Override
	public final Object g(Object obj, Object obj1) {
		switch (kind) {
		case 0: {
			d0.s_2 composer = (d0.s_2) obj;
			// The helper branches pass fixed results of d0.b_2.z, 7 here and 49 below, and ignore
			// obj1.
			int changed = d0.b_2.z(7);
			ActionHelpers.LinkRow(text, action, composer, changed);
			break;
		}
		case 1: {
			d0.s_2 composer = (d0.s_2) obj;
			int changed = d0.b_2.z(49);
			ActionHelpers.LabeledAction(text, action, composer, changed);
			break;
		}
		default: {
			d0.s_2 composer = (d0.s_2) obj;
			int changed = ((Integer) obj1).intValue();
			// The link is drawn only when composer.Q accepts bit 0 and the low-two-bits test;
			// otherwise composer.T() runs.
			if (composer.Q(changed & 1, (changed & 3) != 2)) {
				ComposeComponents.TextLink(text, null, false, null, action, composer, 0, 14);
			} else {
				composer.T();
			}
			return B2.o_2.a;
		}
		}
		return B2.o_2.a;
	}

	public TextActionHandler(String text, P2.a_2 action, int flags, int kind) {
		this.kind = kind;
		this.text = text;
		this.action = action;
	}
}
