/* Stand-in for Minecraft's block state: a block with no properties. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block) {
    public Block getBlock() {
        return block;
    }

    /**
     * Only AIR counts here, while the game also treats cave and void air as air.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public FluidState getFluidState() {
        return new FluidState(!block.fluid());
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return block.destroySpeed();
    }
}
