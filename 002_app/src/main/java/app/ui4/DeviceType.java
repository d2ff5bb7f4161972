package app.ui4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Where the catalog looks: the builds that fit the phone, all of Modrinth, all of CurseForge, or
 * the builds installed. The order is the chips' order and the search hint's ordinal.
 */
public enum DeviceType {
    PHONE("Для телефона"),
    MODRINTH("Modrinth"),
    CURSEFORGE("CurseForge"),
    MINE("Мои");

    /** The entries in order, for the chip row. */
    public static final EnumEntries key = EnumEntriesKt.enumEntries(values());

    public final String label;

    DeviceType(String label) {
        this.label = label;
    }
}
