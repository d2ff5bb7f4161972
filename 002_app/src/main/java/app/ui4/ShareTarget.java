package app.ui4;

/**
 * The main screen's tabs, in the order the tab content is chosen by (ordinal 0 home, 1 catalog,
 * 2 friends, 3 settings); MainActivity names it AppTab and matches OPEN_TAB's "tab" extra against
 * the names.
 */
public enum ShareTarget {
    HOME, CATALOG, FRIENDS, SETTINGS
}
