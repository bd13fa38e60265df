/* Stand-in for Minecraft's block entity: the stand-in world has none, so break events pass null. */
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
