/*
 * Drives the mod end to end through TestGame's text commands, one scenario for each feature:
 * config startup and loading, the settings handed over on join, shape picking with the key and
 * wheel, the blocks each shape breaks, the preview, HUD and outline output, and disconnect. Most
 * tests begin with setUp, which resets the shared TorviBexConfig instance, refills the stone cube
 * and re-targets the origin. Results are read back as the air left in the cube, as ClientState
 * queries, or as the text that render commands print.
 */
package com.torvibex;

import static com.torvibex.TestGame.GAME;
import static com.torvibex.TestGame.ORIGIN;
import static com.torvibex.TestGame.box;
import static com.torvibex.TestGame.broken;
import static com.torvibex.TestGame.run;
import static com.torvibex.TestGame.setUp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.torvibex.client.ClientState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** One test for each job of the mod. */
class JobsTest {
    /**
     * Configs are compared by their Gson JSON form, so two instances match when every serialized
     * field matches.
     */
    private static final Gson GSON = new Gson();

    @Test
    void startupWritesTheDefaultsAndReadsTheEditedFile() throws Exception {
        run(); // the game has started, writing the defaults
        Path path = TorviBexConfig.path();
        String defaults = GSON.toJson(new TorviBexConfig());
        // Parsing the file and serializing it again ignores the file's formatting, so this passes
        // only if the written values equal a fresh default.
        assertEquals(defaults, GSON.toJson(GSON.fromJson(Files.readString(path), TorviBexConfig.class)));

        // Out-of-range values are clamped on load: 5000 comes back as 1024 and the negative
        // exhaustion as 0.0, while the boolean is kept as written.
        Files.writeString(path, "{\"maxBlocksPerOperation\": 5000, \"exhaustionPerBlock\": -1, \"hudEnabled\": false}");
        TorviBexConfig edited = TorviBexConfig.load();
        assertEquals(List.of(1024, 0.0F, false),
                List.of(edited.maxBlocksPerOperation, edited.exhaustionPerBlock, edited.hudEnabled));
        // A file that names only one field still loads, and -3 is raised to the minimum of 1.
        Files.writeString(path, "{\"maxBlocksPerOperation\": -3}");
        assertEquals(1, TorviBexConfig.load().maxBlocksPerOperation);

        // Unparseable JSON makes load fall back to the defaults, and the second assertion shows
        // that the file is rewritten with them.
        Files.writeString(path, "{ not json");
        assertEquals(defaults, GSON.toJson(TorviBexConfig.load()));
        assertEquals(defaults, GSON.toJson(GSON.fromJson(Files.readString(path), TorviBexConfig.class)));
    }

    @Test
    void joinHandsTheServerSettingsToTheClient() {
        setUp(MineShape.SHAPELESS);
        TorviBexConfig config = TorviBexConfig.get();
        config.maxBlocksPerOperation = 7;
        config.requireCorrectTool = false;
        config.shapelessDiagonalNeighbors = false;
        config.sneakDisablesChain = false;
        // On rejoin the server sends its current settings, so the client keeps 7 and the three
        // falses set above.
        run("rejoin");
        // After the join, edits reach the client only for its local settings.
        config.maxBlocksPerOperation = 64;
        config.requireCorrectTool = true;
        config.shapelessDiagonalNeighbors = true;
        config.sneakDisablesChain = true;
        config.hudEnabled = false;
        config.outlineEnabled = false;
        config.outlineThroughWalls = false;
        config.outlineColor = 0xFF00FF00;
        // The first four expected entries are the values from join time (7, not the later 64), and
        // the last four are the local edits made after the join.
        TorviBexConfig effective = ClientState.effectiveConfig();
        assertEquals(List.of(7, false, false, false, false, false, false, 0xFF00FF00),
                List.of(effective.maxBlocksPerOperation, effective.requireCorrectTool,
                        effective.shapelessDiagonalNeighbors, effective.sneakDisablesChain, effective.hudEnabled,
                        effective.outlineEnabled, effective.outlineThroughWalls, effective.outlineColor));
    }

    @Test
    void theKeyActivatesAndTheWheelPicksTheShape() {
        setUp(MineShape.SHAPELESS);
        // While the key is held, the mod takes the scroll and the hotbar stays put. Scrolling back
        // from SHAPELESS wraps round to ESCAPE_TUNNEL, the last shape.
        assertTrue(run("scroll -1").contains("hotbar stays"));
        assertSame(MineShape.ESCAPE_TUNNEL, ClientState.shape());
        // Two steps forward from ESCAPE_TUNNEL wrap to SHAPELESS and then to SMALL_TUNNEL.
        run("scroll 1", "scroll 1");
        assertSame(MineShape.SMALL_TUNNEL, ClientState.shape());
        run("mine");
        assertEquals(box(0, 0, 0, 0, 0, 3), broken());

        // With key code 5 released, mining breaks only the targeted block, so the count goes from
        // 4 to 5.
        run("release 5", "target 0 0 -3", "mine");
        assertEquals(5, broken().size());
        // An open screen keeps the chain inactive even with the key pressed, so one block is added
        // (6) and the wheel moves the hotbar again.
        run("press 5", "screen open", "target 1 0 0", "mine");
        assertFalse(ClientState.isActive());
        assertEquals(6, broken().size());
        assertTrue(run("scroll 1").contains("hotbar slot"));
    }

    @Test
    void eachShapeBreaksItsBlocks() {
        // Only coal ore connected to the origin is taken: (1,1,0) touches (1,0,0) by a face,
        // (2,2,1) touches (1,1,0) only diagonally, and the stone at (-1,0,0) cuts off (-2,0,0).
        assertEquals(Set.of(ORIGIN, new BlockPos(1, 0, 0), new BlockPos(1, 1, 0), new BlockPos(2, 2, 1)),
                mine(MineShape.SHAPELESS, "setblock 0 0 0 coal_ore", "setblock 1 0 0 coal_ore",
                        "setblock 1 1 0 coal_ore", "setblock 2 2 1 coal_ore", "setblock -2 0 0 coal_ore"));
        assertEquals(box(0, 0, 0, 0, 0, 3), mine(MineShape.SMALL_TUNNEL));
        assertEquals(box(-1, -1, 0, 1, 1, 0), mine(MineShape.SMALL_SQUARE));
        // The 3x3 rings start one block past the origin, so the origin is added on its own, giving
        // 27 + 1 blocks.
        Set<BlockPos> largeTunnel = box(-1, -1, 1, 1, 1, 3);
        largeTunnel.add(ORIGIN);
        assertEquals(largeTunnel, mine(MineShape.LARGE_TUNNEL));
        // Facing west while looking down: the staircase follows the horizontal facing.
        assertEquals(Set.of(ORIGIN, new BlockPos(-1, -1, 0), new BlockPos(-1, 0, 0), new BlockPos(-2, -2, 0),
                        new BlockPos(-2, -1, 0), new BlockPos(-3, -3, 0), new BlockPos(-3, -2, 0)),
                mine(MineShape.MINING_TUNNEL, "look 90 60"));
        // Facing south, each step is one block further along z and one higher, two blocks tall;
        // broken() counts only positions inside the cube.
        assertEquals(Set.of(ORIGIN, new BlockPos(0, 1, 1), new BlockPos(0, 2, 1), new BlockPos(0, 2, 2),
                        new BlockPos(0, 3, 2), new BlockPos(0, 3, 3)),
                mine(MineShape.ESCAPE_TUNNEL));
    }

    /**
     * World commands run after setUp, so they overwrite parts of the freshly filled cube before
     * the origin is mined.
     */
    private static Set<BlockPos> mine(MineShape shape, String... world) {
        setUp(shape);
        run(world);
        run("mine");
        return broken();
    }

    @Test
    void previewIsTheSelectionOfTheCurrentShape() {
        setUp(MineShape.SMALL_TUNNEL);
        // setUp leaves the key held and the origin targeted, so the preview is already listed from
        // the origin outward while nothing has been broken.
        assertEquals(List.of(ORIGIN, new BlockPos(0, 0, 1), new BlockPos(0, 0, 2), new BlockPos(0, 0, 3)),
                ClientState.previewBlocks());
        assertEquals(Set.of(), broken());
        run("release 5");
        assertEquals(List.of(), ClientState.previewBlocks());
    }

    @Test
    void hudDrawsTheTitleTheShapeAndTheCount() {
        setUp(MineShape.SMALL_SQUARE);
        // The frame prints one line for each drawn text, with its colour, and the title, shape
        // name and count are matched against those lines.
        String frame = run("wait 150", "render hud.png");
        assertTrue(frame.contains(" Chain Mining\n") && frame.contains("#FFFFD764 3x3 Square\n")
                && frame.contains(" 9 blocks\n"), frame);
        // No raw translation key may reach the screen.
        assertFalse(frame.contains("torvibex."), frame);
        // Because sneaking disables the chain by default, the count gives way to the pause notice.
        frame = run("sneak on", "render hud.png");
        assertTrue(frame.contains(" Paused while sneaking\n") && !frame.contains("blocks"), frame);
        assertFalse(run("release 5", "render hud.png").contains("text "));
    }

    @Test
    void outlinesBoxThePreviewAsConfigured() {
        setUp(MineShape.SMALL_TUNNEL);
        // The config is read at render time, so the edits below change the next frame without a
        // rejoin.
        assertTrue(outlines().contains("outline 0 0 3 #FFFFFFFF through walls"));
        TorviBexConfig.get().outlineColor = 0xFF00FF00;
        TorviBexConfig.get().outlineThroughWalls = false;
        assertEquals(List.of("outline 0 0 0 #FF00FF00 behind walls", "outline 0 0 1 #FF00FF00 behind walls",
                "outline 0 0 2 #FF00FF00 behind walls", "outline 0 0 3 #FF00FF00 behind walls"), outlines());
        run("sneak on");
        assertEquals(List.of(), outlines());
        run("sneak off");
        TorviBexConfig.get().outlineEnabled = false;
        assertEquals(List.of(), outlines());
    }

    private static List<String> outlines() {
        // Keeps only the outline lines of whatever the render prints.
        return run("render outline.png").lines().filter(line -> line.startsWith("outline")).collect(Collectors.toList());
    }

    @Test
    void disconnectStopsTheChainUntilTheClientSendsItsStateAgain() {
        setUp(MineShape.SMALL_TUNNEL);
        GAME.disconnect();
        // The state is captured between disconnect and join, while nothing has yet come from the
        // client.
        List<Object> cleared = List.of(ClientState.isActive(), ClientState.previewBlocks(), ClientState.effectiveConfig());
        GAME.join();
        assertEquals(List.of(false, List.of(), TorviBexConfig.get()), cleared);
        // The key is still held, but without state from the client the server breaks only the
        // origin.
        run("mine");
        assertEquals(Set.of(ORIGIN), broken());
        // By this second mine the client's state has reached the server again. The tunnel from z =
        // -3 covers z -3 to 0, and the origin is already air.
        run("target 0 0 -3", "mine");
        assertEquals(box(0, 0, -3, 0, 0, 0), broken());
    }
}
