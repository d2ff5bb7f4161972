/*
 * Wraps the phone section of ServerScreens for one page as a composable lambda. Kind 1 can be
 * skipped when nothing changed; kind 0 always draws, with forced change flags.
 */
package app.ui4;

import app.base.VoidResult;
import app.compose.runtime.Composables;
import app.compose.runtime.Composer;
import P2.BinaryFunction;

public final class ControlsSlideContent implements BinaryFunction {

    public final int kind;
    public final int page;

    /**
     * The one-argument form gives the skippable kind 1, the form the tutorial pager uses.
     */
    public ControlsSlideContent(int page) {
        this.kind = 1;
        this.page = page;
    }

    /**
     * The second argument only selects this constructor; its value is never stored.
     */
    public ControlsSlideContent(int page, int i) {
        this.kind = 0;
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer integer = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // Only a null check. The incoming flags are ignored, and updateChangedFlags(1) is
                // passed on instead.
                integer.getClass();
                ServerScreens.renderPhoneSection(this.page, Composables.updateChangedFlags(1), composer);
                return VoidResult.INSTANCE;
            default:
                int intValue = integer;
                // The same skip test as the other composable bodies: when it fails, the previous
                // output is kept.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ServerScreens.renderPhoneSection(this.page, 0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
        }
    }
}
