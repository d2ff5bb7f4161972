/* Stand-in (stubs/minecraft) for Minecraft's blocks; one that has a menu (a chest, a furnace) returns it. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }
}
