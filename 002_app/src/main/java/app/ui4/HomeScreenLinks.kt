package app.ui4

import app.settings.DeviceState

/** Last-played times by pack id, as the catalog reads them (experimental), under the home screen's name. */
val DeviceState.packStates: Map<String, Long> get() = experimental
