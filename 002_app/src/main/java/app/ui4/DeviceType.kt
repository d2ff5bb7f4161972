package app.ui4

/** Where the Java catalog's list comes from: the builds that fit the phone, or a search of Modrinth or CurseForge. */
enum class DeviceType { PHONE, MODRINTH, CURSEFORGE }
