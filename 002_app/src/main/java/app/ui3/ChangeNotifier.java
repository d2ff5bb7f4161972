/*
 * Zero-argument callback whose kind picks the action: kind 0 offers Unit on a ChangeSource's
 * channel, and any other kind asks a HapticListener to perform(9). Both do nothing when
 * shouldNotify is false, and both return Unit.
 */
package app.ui3;

import P2.NullaryFunction;
import app.haptic.HapticListener;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;
import core.Unit;
import sources.ChangeSource;

public final class ChangeNotifier implements NullaryFunction {

    public final int kind;
    public final boolean shouldNotify;
    public final Object target;

    public ChangeNotifier(int kind, Object target, boolean shouldNotify) {
        this.kind = kind;
        this.shouldNotify = shouldNotify;
        this.target = target;
    }

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0: {
				ChangeSource dataManager = (ChangeSource) target;
				if (shouldNotify) {
					Channel channel = dataManager.channel();
					if (channel != null) {
						((SendChannel) channel).offer(Unit.instance);
					}
				}
				return Unit.instance;
			}
			default: {
				HapticListener $receiver = (HapticListener) target;
				if (shouldNotify) {
					$receiver.perform(9);
				}
				return Unit.instance;
			}
		}
	}
}
