/* Stand-in for Minecraft's screen, such as the inventory: only whether one is open matters here. */
package net.minecraft.client.gui.screens;

public class Screen {
}
