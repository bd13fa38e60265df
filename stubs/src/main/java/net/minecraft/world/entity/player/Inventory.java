/* Stand-in for Minecraft's inventory: the selected hotbar slot, 0 to 8. */
package net.minecraft.world.entity.player;

public class Inventory {
    public int selected;
}
