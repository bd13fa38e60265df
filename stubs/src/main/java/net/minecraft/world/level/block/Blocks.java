/* Stand-in for Minecraft's block table: the few blocks that the stand-in game builds with. */
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Blocks {
    public static final Block AIR = new Block("air", 0.0F, false, false);
    public static final Block STONE = new Block("stone", 1.5F, true, false);
    public static final Block DIRT = new Block("dirt", 0.5F, false, false);
    public static final Block COAL_ORE = new Block("coal_ore", 3.0F, true, false);
    public static final Block IRON_ORE = new Block("iron_ore", 3.0F, true, false);
    public static final Block BEDROCK = new Block("bedrock", -1.0F, false, false);
    public static final Block WATER = new Block("water", 100.0F, false, true);

    /**
     * Only these seven blocks are known here, far fewer than the game's block table, so byName
     * gives null for any other name.
     */
    private static final Map<String, Block> BY_NAME = Stream.of(AIR, STONE, DIRT, COAL_ORE, IRON_ORE, BEDROCK, WATER)
            .collect(Collectors.toMap(Block::name, Function.identity()));

    private Blocks() {
    }

    /** The block of that name, or null. */
    public static Block byName(String name) {
        return BY_NAME.get(name);
    }
}
