// app.ui4.LookupMaps, the workshop's frame counts and the graffiti atlas cells, under the name the item cards take them by
package app.ui4

typealias ServerActions = LookupMaps

/** The workshop's frame count by item key (its byName map), as the item icon reads it. */
val LookupMaps.slots: Map<*, *> get() = byName
