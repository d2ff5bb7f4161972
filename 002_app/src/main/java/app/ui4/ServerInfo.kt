package app.ui4

/** One of the player's own servers as the home screen lists it; stage and address may be null. */
data class ServerInfo(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val state: String,
    @JvmField val stage: String?,
    @JvmField val address: String?,
    @JvmField val players: Int,
    @JvmField val crossplay: Boolean,
)
