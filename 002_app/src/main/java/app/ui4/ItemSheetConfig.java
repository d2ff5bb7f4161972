package app.ui4;

/** The workshop screen's settings for its item sheet, handed through as they are; the sheet reads none. */
public final class ItemSheetConfig {
}
