/*
 * Turns a section number fixed at construction into one navigator call when invoked. Tabs: 0, 6
 * and 11 open SETTINGS; 5 and 7 open CATALOG; 8 and 12 open FRIENDS. Sub-sections: 1, 3 and 4 open
 * CROSSPLAY; 2, 9 and 13 open DEVICE; 10 and 15 open BEDROCK; 14 opens LICENSES.
 */
package app.ui4;

import app.main.TabDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenSectionAction implements Function0 {
    public final /* synthetic */ int section;
    public final TabDispatcher navigator;

    public OpenSectionAction(TabDispatcher navigator, int section) {
        this.section = section;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.section) {
            case 0:
                navigator.onTabSelected(ShareTarget.SETTINGS);
                break;
            case 1:
                navigator.onSubSelected(Section.CROSSPLAY);
                break;
            case 2:
                navigator.onSubSelected(Section.DEVICE);
                break;
            case 3:
                navigator.onSubSelected(Section.CROSSPLAY);
                break;
            case 4:
                navigator.onSubSelected(Section.CROSSPLAY);
                break;
            case 5:
                navigator.onTabSelected(ShareTarget.CATALOG);
                break;
            case 6:
                navigator.onTabSelected(ShareTarget.SETTINGS);
                break;
            case 7:
                navigator.onTabSelected(ShareTarget.CATALOG);
                break;
            case 8:
                navigator.onTabSelected(ShareTarget.FRIENDS);
                break;
            case 9:
                navigator.onSubSelected(Section.DEVICE);
                break;
            case 10:
                navigator.onSubSelected(Section.BEDROCK);
                break;
            case 11:
                navigator.onTabSelected(ShareTarget.SETTINGS);
                break;
            case 12:
                navigator.onTabSelected(ShareTarget.FRIENDS);
                break;
            case 13:
                navigator.onSubSelected(Section.DEVICE);
                break;
            case 14:
                navigator.onSubSelected(Section.LICENSES);
                break;
            case 15:
                navigator.onSubSelected(Section.BEDROCK);
                break;
            // Every other value, including negative numbers and anything above 15, falls through
            // to CONTROLS.
            default:
                navigator.onSubSelected(Section.CONTROLS);
        }
        return Unit.INSTANCE;
    }
}
