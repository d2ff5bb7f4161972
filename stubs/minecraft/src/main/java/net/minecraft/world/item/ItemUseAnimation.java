/* Stand-in (stubs/minecraft) for how an item is used. */
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    CROSSBOW,
    SPEAR
}
