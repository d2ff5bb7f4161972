// app.launcher2.StoreParser's labels (rarityLabel, formatAmount) under the names the item card reads them by
package app.model

import app.launcher2.StoreParser

object ItemLabels {
    @JvmStatic
    fun rarityName(rarity: String): String = StoreParser.rarityLabel(rarity)

    @JvmStatic
    fun priceText(price: Int): String = StoreParser.formatAmount(price.toLong())
}
