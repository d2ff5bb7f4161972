/*
 * Runs one of two actions. Kind 0 stores a Selection in one holder and sets another holder to
 * null. Any other kind rebuilds ControlLayouts for a ControlScheme and hands the result to a
 * callback. The rebuild keeps move and look sensitivity, button size, invertY and maxDistance from
 * the current layouts but takes its controls from ControlLayouts.createDefault(). It then changes
 * control visibility according to the scheme ordinal.
 */
package app.ui4;

import P3.ControlLayouts;
import P3.TouchControl;
import java.util.Iterator;

public final class ThunkAction implements P2.a_2 {
	public final int kind;
	public final Object first;
	public final Object second;
	public final Object third;

	public ThunkAction(Object first, Object second, Object third, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final Object a() {
		switch (kind) {
		case 0:
			((d0.a0_2) second).setValue((Selection) first);
			((d0.a0_2) third).setValue(null);
			return B2.o_2.a;
		default:
			P2.c_2 onApply = (P2.c_2) first;
			ControlLayouts current = (ControlLayouts) second;
			ControlScheme scheme = (ControlScheme) third;
			// keep the current settings, but start again from the default controls
			ControlLayouts layouts = new ControlLayouts(current.moveSensitivity, current.lookSensitivity, current.buttonSize, current.invertY, current.maxDistance, ControlLayouts.createDefault().controls);
			// Ordinal 0 keeps the default controls, 1 makes attack and use visible, and 2 hides
			// six controls.
			switch (scheme.ordinal()) {
			case 1: {
				// show the attack and use buttons
				ControlLayouts withAttack = layouts.withControl(layouts.getControl(TouchControl.ATTACK).withVisible(true));
				// The USE control is read from withAttack, so the attack change is kept in the
				// final layouts.
				layouts = withAttack.withControl(withAttack.getControl(TouchControl.USE).withVisible(true));
			}
				break;
			case 2: {
				// hide all of these controls
				TouchControl[] controls = new TouchControl[] { TouchControl.DROP, TouchControl.VIEW, TouchControl.PLAYERS, TouchControl.SPRINT, TouchControl.ATTACK, TouchControl.USE };
				Iterator iterator = z1.c_2.a0(controls).iterator();
				while (iterator.hasNext()) {
					// Each pass reads the control from the latest layouts, so every hidden control
					// builds on the one before.
					layouts = layouts.withControl(layouts.getControl((TouchControl) iterator.next()).withVisible(false));
				}
			}
				break;
			case 0:
				break;
			default:
				// Any other ordinal throws here, so onApply is never called for it.
				throw new B2.d_2(0);
			}
			// The callback runs only after every visibility change has been applied.
			onApply.h(layouts);
			return B2.o_2.a;
		}
	}
}
