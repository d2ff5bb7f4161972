package app.ui4

/** The player's own servers at a glance: how many there are, how many run, and the players on them. */
data class ServerSummary(val total: Int, val running: Int, val players: Int)
