package app.ui4;

/** What the shop's sheet holds for an item card (showShopItem's state); the card itself reads none of it. */
public interface ShopItemState {
}
