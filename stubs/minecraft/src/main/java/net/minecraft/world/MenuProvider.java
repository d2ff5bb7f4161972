/* Stand-in (stubs/minecraft) for what opens a block's or entity's menu. */
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider {
    Component getDisplayName();
}
