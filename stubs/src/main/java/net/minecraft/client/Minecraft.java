/* Stand-in for Minecraft's client: the fields that the stand-in game sets and the mod reads. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public Player player;
    @Nullable
    public Level level;
    @Nullable
    public HitResult hitResult;
    /** Null while no connection is open. */
    @Nullable
    public ClientPacketListener connection;
    public final Gui gui = new Gui();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Font font = new Font();
    /**
     * The gui-scaled size is fixed at 640 by 360 here, while in the game it follows the window
     * size and the gui scale.
     */
    private final Window window = new Window(640, 360);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }
}
