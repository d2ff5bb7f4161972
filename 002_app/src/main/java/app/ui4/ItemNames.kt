package app.ui4

import app.launcher2.Cosmetic

// A workshop item's fields under the names the item card and icon read them by.

/** The item's shown name. */
val Cosmetic.name: String get() = cosmeticName

/** The slot it goes in ("graffiti", ...), which picks how its icon is drawn. */
val Cosmetic.type: String get() = slot

/** The key of its workshop picture and frame count. */
val Cosmetic.key: String get() = cosmeticKey

/** Only GALRAVO+ members can have it. */
val Cosmetic.vipOnly: Boolean get() = plusOnly

/** Its price in vords, or null when it is not sold. */
val Cosmetic.price: Int? get() = priceVords

/** How to get it when it is not sold, or null. */
val Cosmetic.unlockHint: String? get() = how
