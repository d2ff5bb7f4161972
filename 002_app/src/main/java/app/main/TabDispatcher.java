package app.main;

import app.ui4.Section;
import app.ui4.ShareTarget;

import P2.UnaryFunction;

import runtime.Checks;

/**
 * Forwards selections to the two callbacks. Both callbacks must be assigned before any call,
 * otherwise a NullPointerException is thrown.
 */
public final class TabDispatcher {
    public UnaryFunction subCallback;
    public UnaryFunction tabCallback;

    public final void onTabSelected(ShareTarget shareTarget) {
        Checks.parameterNotNull("tab", shareTarget);
        this.tabCallback.invoke(shareTarget);
    }

    public final void onSubSelected(Section section) {
        Checks.parameterNotNull("sub", section);
        this.subCallback.invoke(section);
    }

    // Where the home screen's links lead: the catalog, the Settings tab (which holds the account),
    // the Friends tab with its servers, and the crossplay guide and the licences as sections; a pack
    // is looked at in the catalog.

    public final void openLibrary() {
        onTabSelected(ShareTarget.CATALOG);
    }

    public final void openSettings() {
        onTabSelected(ShareTarget.SETTINGS);
    }

    public final void openAccount() {
        onTabSelected(ShareTarget.SETTINGS);
    }

    public final void openServers() {
        onTabSelected(ShareTarget.FRIENDS);
    }

    public final void openHelp() {
        onSubSelected(Section.CROSSPLAY);
    }

    public final void openAbout() {
        onSubSelected(Section.LICENSES);
    }

    public final void openPack(app.launcher2.Tier pack) {
        onTabSelected(ShareTarget.CATALOG);
    }
}
