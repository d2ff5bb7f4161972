package app.ui4

/** How the game runs on a phone, weakest first (the device profile's tier is this ordinal). */
enum class DeviceTier { UNSUPPORTED, WEAK, MEDIUM, STRONG }
