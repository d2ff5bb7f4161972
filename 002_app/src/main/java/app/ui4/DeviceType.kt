package app.ui4

import kotlin.enums.EnumEntries

/**
 * The Java catalog's list: the builds that fit the phone, a search of all Modrinth or all
 * CurseForge, or the builds installed; the search field's hint goes by the ordinal.
 */
enum class DeviceType(@JvmField val label: String) : Selection {
    PHONE("Для телефона"),
    MODRINTH("Modrinth"),
    CURSEFORGE("CurseForge"),
    MINE("Мои");

    companion object {
        /** The entries under the name the Java screens read them by. */
        @JvmField val key: EnumEntries<DeviceType> = entries
    }
}
