/*
 * Draws a dialog or a single button for the stored action, picked by kind. Kinds 0, 1, 3 and 4
 * hand the action to a dialog helper in ActionHelpers or ButtonHelper. Kind 2 and every other
 * value draw one ComposeComponents.ActionButton that runs the action, with the Закрыть label for 2
 * and the Отмена label otherwise. Each branch returns B2.o_2.a.
 */
package app.ui4;

import app.main.ComposeComponents;

public final class ActionButtonHandler implements P2.e_2 {
	public final int kind;
	public final P2.a_2 action;

	public ActionButtonHandler(P2.a_2 action, int kind) {
		this.kind = kind;
		this.action = action;
	}

	@Override
	public final Object g(Object obj, Object obj1) {
		switch (kind) {
		case 0: {
			d0.s_2 composer = (d0.s_2) obj;
			// The helper branches pass the fixed result of d0.b_2.z(1) as their changed value and
			// ignore obj1.
			int changed = d0.b_2.z(1);
			ActionHelpers.NoticeDialog(action, composer, changed);
			break;
		}
		case 1: {
			d0.s_2 composer = (d0.s_2) obj;
			int changed = d0.b_2.z(1);
			ActionHelpers.InfoDialog(action, composer, changed);
			break;
		}
		case 2: {
			d0.s_2 composer = (d0.s_2) obj;
			int changed = ((Integer) obj1).intValue();
			// Bit 0 of changed and whether the low two bits differ from 2 go to composer.Q. If it
			// returns false, composer.T() runs and no button is drawn. For example, changed = 2
			// makes the second argument false.
			if (composer.Q(changed & 1, (changed & 3) != 2)) {
				ComposeComponents.ActionButton("Закрыть", null, false, null, action, composer, 6, 14);
			} else {
				composer.T();
			}
			return B2.o_2.a;
		}
		case 3: {
			d0.s_2 composer = (d0.s_2) obj;
			int changed = d0.b_2.z(1);
			ActionHelpers.HintDialog(action, composer, changed);
			break;
		}
		case 4: {
			d0.s_2 composer = (d0.s_2) obj;
			int changed = d0.b_2.z(1);
			ButtonHelper.ActionDialog(action, composer, changed);
			break;
		}
		default: {
			d0.s_2 composer = (d0.s_2) obj;
			int changed = ((Integer) obj1).intValue();
			if (composer.Q(changed & 1, (changed & 3) != 2)) {
				ComposeComponents.ActionButton("Отмена", null, false, null, action, composer, 6, 14);
			} else {
				composer.T();
			}
			return B2.o_2.a;
		}
		}
		return B2.o_2.a;
	}

	public ActionButtonHandler(P2.a_2 action, int flags, int kind) {
		this.kind = kind;
		this.action = action;
	}
}
