/*
 * Checks the rules that decide what a chain may break: a minable origin and the right tool, the
 * per-operation cap, tunnels that meet unminable blocks, the sneak switch, tool durability and
 * hunger. Each test starts from TestGame.setUp and reads the result as the air left in the stone
 * cube.
 */
package com.torvibex;

import static com.torvibex.TestGame.ORIGIN;
import static com.torvibex.TestGame.box;
import static com.torvibex.TestGame.broken;
import static com.torvibex.TestGame.run;
import static com.torvibex.TestGame.setUp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvibex.client.ClientState;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** The rules that the chain rests on. */
class RulesTest {
    @Test
    void anOriginThatCannotBeMinedChainsNothing() {
        setUp(MineShape.SMALL_SQUARE);
        // Mining water clears the origin but chains nothing.
        run("setblock 0 0 0 water", "mine");
        assertEquals(Set.of(ORIGIN), broken());
        run("setblock 0 0 0 bedrock");
        assertEquals(List.of(), ClientState.previewBlocks());
        // The setblock refills the origin, which the last mine left as air. With the bare hand and
        // requireCorrectTool on, the stone breaks alone.
        run("setblock 0 0 0 stone", "hold hand", "mine");
        assertEquals(Set.of(ORIGIN), broken());
        TorviBexConfig.get().requireCorrectTool = false;
        run("setblock 0 0 0 stone", "mine");
        assertEquals(box(-1, -1, 0, 1, 1, 0), broken());
    }

    @Test
    void theCapCountsTheOriginAndChainedBlocksStartNoChain() {
        // Indexed by ordinal, so the order must follow MineShape's declaration order. The cap of 3
        // includes the origin.
        int[] expected = {3, 3, 3, 1, 3, 3};
        for (MineShape shape : MineShape.values()) {
            setUp(shape);
            TorviBexConfig.get().maxBlocksPerOperation = 3;
            run("mine");
            assertEquals(expected[shape.ordinal()], broken().size(), shape.id());
        }
        setUp(MineShape.SHAPELESS);
        // (1,1,0) meets the origin only along an edge, so it is reached only while diagonal
        // neighbours are on.
        run("setblock 0 0 0 coal_ore", "setblock 1 1 0 coal_ore", "mine");
        assertEquals(2, broken().size());
        setUp(MineShape.SHAPELESS);
        TorviBexConfig.get().shapelessDiagonalNeighbors = false;
        run("setblock 0 0 0 coal_ore", "setblock 1 1 0 coal_ore", "mine");
        assertEquals(1, broken().size());
    }

    @Test
    void aTunnelStopsAtAnUnminableCentreAndSkipsAnUnminableRingBlock() {
        setUp(MineShape.LARGE_TUNNEL);
        // The bedrock corner (-1,-1,1) is skipped, but bedrock at the centre (0,0,2) ends the
        // tunnel after its first ring: 8 ring blocks plus the origin makes 9.
        run("setblock -1 -1 1 bedrock", "setblock 0 0 2 bedrock", "mine");
        Set<BlockPos> expected = box(-1, -1, 1, 1, 1, 1);
        expected.remove(new BlockPos(-1, -1, 1));
        expected.add(ORIGIN);
        assertEquals(expected, broken());
    }

    @Test
    void sneakingStopsTheChainOnlyWhenConfigured() {
        setUp(MineShape.SMALL_TUNNEL);
        run("sneak on", "mine");
        assertEquals(Set.of(ORIGIN), broken());
        TorviBexConfig.get().sneakDisablesChain = false;
        // With sneaking allowed, the origin already broken plus a 4-block tunnel from (1,0,0)
        // makes 5.
        run("target 1 0 0", "mine");
        assertEquals(5, broken().size());
    }

    @Test
    void theToolKeepsItsLastPointAndHungerCountsTheChainedBlocks() {
        setUp(MineShape.SMALL_TUNNEL);
        TorviBexConfig.get().exhaustionPerBlock = 0.5F;
        Player player = Minecraft.getInstance().player;
        float before = player.getExhaustion();
        run("mine");
        // Only chained blocks cost hunger: the three blocks past the origin at 0.5 each add 1.5.
        assertEquals(before + 1.5F, player.getExhaustion(), 1e-4);

        // From 247/250, the origin takes damage to 248 and one chained block takes it to 249, then
        // the chain stops to leave the last point. That gives 4 + 2 = 6 broken and 0.5 more
        // exhaustion.
        assertTrue(run("hold pickaxe 250 247", "target 1 0 0", "mine").contains("pickaxe damage 249/250"));
        assertEquals(6, broken().size());
        // In creative the whole tunnel from (2,0,0) breaks (10 in all) with no damage and no added
        // hunger, so exhaustion stays at before + 2.0.
        assertTrue(run("creative on", "target 2 0 0", "mine").contains("pickaxe damage 249/250"));
        assertEquals(10, broken().size());
        assertEquals(before + 2.0F, player.getExhaustion(), 1e-4);
    }
}
