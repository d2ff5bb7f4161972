/* Stand-in (stubs/minecraft) for what marks a trader. */
package net.minecraft.world.item.trading;

public interface Merchant {
}
