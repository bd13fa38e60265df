package com.torvibex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import com.torvibex.client.ClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;

/** The stand-in game, started once from fabric.mod.json for all tests and driven by its commands. */
final class TestGame {
    static final BlockPos ORIGIN = new BlockPos(0, 0, 0);
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final Main GAME = start();

    private TestGame() {
    }

    private static Main start() {
        try {
            Files.deleteIfExists(TorviBexConfig.path());
            return Main.start(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the commands and returns what they printed. */
    static String run(String... commands) {
        OUT.reset();
        for (String command : commands) {
            GAME.run(command);
        }
        return OUT.toString(StandardCharsets.UTF_8);
    }

    /**
     * Default settings, a stone cube of radius 3 around the origin, a fresh pickaxe in survival,
     * facing south, a new connection, the key held with the shape picked and the origin targeted.
     */
    static void setUp(MineShape shape) {
        TorviBexConfig defaults = new TorviBexConfig();
        try {
            for (Field field : TorviBexConfig.class.getFields()) {
                field.set(TorviBexConfig.get(), field.get(defaults));
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        run("fill -4 -4 -4 4 4 4 air", "fill -3 -3 -3 3 3 3 stone", "hold pickaxe 250 0", "look 0 0",
                "sneak off", "creative off", "screen close", "release 5", "rejoin", "press 5", "target 0 0 0");
        while (ClientState.shape() != shape) {
            run("scroll 1");
        }
    }

    /** The air in the stone cube. */
    static Set<BlockPos> broken() {
        return box(-3, -3, -3, 3, 3, 3).stream()
                .filter(pos -> Minecraft.getInstance().level.getBlockState(pos).isAir())
                .collect(Collectors.toSet());
    }

    static Set<BlockPos> box(int x1, int y1, int z1, int x2, int y2, int z2) {
        Set<BlockPos> box = new HashSet<>();
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    box.add(new BlockPos(x, y, z));
                }
            }
        }
        return box;
    }
}
