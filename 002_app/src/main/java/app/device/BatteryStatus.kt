package app.device

/** The battery as the home screen's hints read it: charge in percent (-1 unknown), charging, too hot, power saving. */
class BatteryStatus(
    @JvmField val level: Int,
    @JvmField val charging: Boolean,
    @JvmField val hot: Boolean,
    @JvmField val powerSave: Boolean,
)
