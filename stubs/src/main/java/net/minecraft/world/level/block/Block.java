/* Stand-in for Minecraft's block: its name and what breaking it depends on. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** A destroy speed below 0 means unbreakable; requiresTool means it drops only with a tool. */
public record Block(String name, float destroySpeed, boolean requiresTool, boolean fluid) {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
