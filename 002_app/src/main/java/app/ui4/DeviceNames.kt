package app.ui4

import app.launcher.state.ItemSnapshot

// The device profile's fields under the names the home screen reads them by.

/** The phone's tier (2 to 4; 1 when it cannot run the game). */
val ItemSnapshot.performanceClass: Int get() = tier

/** The heap the profile recommends, in MB. */
val ItemSnapshot.memoryMb: Int get() = count

/** The renderer the profile recommends. */
val ItemSnapshot.renderer: String get() = name
