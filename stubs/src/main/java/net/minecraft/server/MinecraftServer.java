/* Stand-in for Minecraft's server: the stand-in game's server side is its events, this is their argument. */
package net.minecraft.server;

public class MinecraftServer {
}
