/*
 * Turns a shape into an ordered list of positions to break, starting with the origin, reading the
 * world through a BlockGetter without changing it. compute first tests the origin with the same
 * minability rule applied to every other candidate, then dispatches by shape. Every shape counts
 * the origin toward maxBlocksPerOperation. ChainBreaker breaks in list order, which is
 * breadth-first for the shapeless shape and near-to-far for tunnels and staircases.
 */
package com.torvibex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Computes the block selection of a chain mining shape starting from the
 * origin block. The returned selection starts with the origin, or is empty if
 * the origin itself cannot be mined.
 *
 * <p>The tunnel and square shapes derive their direction from the player's
 * look angle alone.
 */
public final class ShapeSelector {
    private ShapeSelector() {
    }

    /**
     * Uses the given originState rather than the world at origin, because when this runs after a
     * break that position may already be air.
     */
    public static List<BlockPos> compute(BlockGetter level, Player player, BlockPos origin,
                                         BlockState originState, MineShape shape, TorviBexConfig config) {
        if (!isMinableState(originState, level, origin, player, config)) {
            return List.of();
        }

        return switch (shape) {
            case SHAPELESS -> shapeless(level, player, origin, originState.getBlock(), config);
            case SMALL_TUNNEL -> tunnel(level, player, origin, digDirection(player), 1, config);
            case SMALL_SQUARE -> square(level, player, origin, config);
            case LARGE_TUNNEL -> tunnel(level, player, origin, digDirection(player), 3, config);
            case MINING_TUNNEL -> staircase(level, player, origin, true, config);
            case ESCAPE_TUNNEL -> staircase(level, player, origin, false, config);
        };
    }

    /** Whether a block position can be part of a chain mining operation at all. */
    public static boolean isMinable(BlockGetter level, BlockPos pos, Player player, TorviBexConfig config) {
        // Reads the current world state, and is used for every candidate except the origin.
        return isMinableState(level.getBlockState(pos), level, pos, player, config);
    }

    // Air, fluids, unbreakable blocks and, if configured, blocks the player
    // cannot harvest are never part of a selection.
    private static boolean isMinableState(BlockState state, BlockGetter level, BlockPos pos,
                                          Player player, TorviBexConfig config) {
        if (state.isAir()) {
            return false;
        }
        if (!state.getFluidState().isEmpty()) {
            return false;
        }
        // Vanilla gives unbreakable blocks such as bedrock a destroy speed of -1.
        if (state.getDestroySpeed(level, pos) < 0.0f) {
            return false;
        }
        // With requireCorrectTool off, any breakable block qualifies, even one that would drop
        // nothing.
        if (config.requireCorrectTool && !player.hasCorrectToolForDrops(state)) {
            return false;
        }
        return true;
    }

    /** Direction nearest to the player's look vector. */
    private static Direction digDirection(Player player) {
        Vec3 look = player.getLookAngle();
        // Picks the axis direction whose look component dominates. For example, a look of (0.2,
        // -0.9, 0.1) gives DOWN, so tunnels and squares can run vertically.
        return Direction.getApproximateNearest(look.x, look.y, look.z);
    }

    private static List<BlockPos> shapeless(BlockGetter level, Player player, BlockPos origin,
                                            Block blockType, TorviBexConfig config) {
        int max = config.maxBlocksPerOperation;
        boolean diagonal = config.shapelessDiagonalNeighbors;

        List<BlockPos> result = new ArrayList<>();
        // The origin is added without a type check because compute already validated it.
        result.add(origin.immutable());

        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new ArrayDeque<>();
        // Marking the origin and its first neighbors visited up front ensures each position is
        // queued at most once.
        visited.add(origin);
        for (BlockPos neighbor : neighbors(origin, diagonal)) {
            visited.add(neighbor);
            queue.add(neighbor);
        }

        // Breadth-first search over connected blocks of the origin's type.
        while (!queue.isEmpty() && result.size() < max) {
            BlockPos pos = queue.poll();
            // A rejected position stays visited and its neighbors are not expanded, so
            // connectivity only passes through matching minable blocks.
            if (!isMinable(level, pos, player, config)) {
                continue;
            }
            // Compares Block rather than BlockState, so states of the same block with different
            // properties still join the chain.
            if (level.getBlockState(pos).getBlock() != blockType) {
                continue;
            }
            result.add(pos);
            for (BlockPos neighbor : neighbors(pos, diagonal)) {
                if (visited.add(neighbor)) {
                    queue.add(neighbor);
                }
            }
        }
        return result;
    }

    private static List<BlockPos> neighbors(BlockPos pos, boolean diagonal) {
        // Diagonal mode uses all 3x3x3 offsets minus the center, which is 26. Otherwise it uses
        // the 6 face neighbors.
        List<BlockPos> list = new ArrayList<>(diagonal ? 26 : 6);
        if (diagonal) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx != 0 || dy != 0 || dz != 0) {
                            list.add(pos.offset(dx, dy, dz));
                        }
                    }
                }
            }
        } else {
            for (Direction direction : Direction.values()) {
                list.add(pos.relative(direction));
            }
        }
        return list;
    }

    // The tunnel stops at the first center block that cannot be mined.
    private static List<BlockPos> tunnel(BlockGetter level, Player player, BlockPos origin,
                                         Direction dig, int crossSection, TorviBexConfig config) {
        int max = config.maxBlocksPerOperation;
        int perLayer = crossSection * crossSection;
        // Each layer holds up to crossSection squared blocks. With max 64 and crossSection 3,
        // perLayer is 9 and depth is 7, so steps 1 to 6 follow the origin. With max below 9, depth
        // is 1 and only the origin is returned.
        int depth = Math.max(1, max / perLayer);

        // The insertion-ordered set keeps near-to-far order and drops duplicates, and List.copyOf
        // returns an unmodifiable list.
        Set<BlockPos> result = new LinkedHashSet<>();
        result.add(origin.immutable());

        // Step 0 is the origin, so the loop starts at 1.
        for (int step = 1; step < depth && result.size() < max; step++) {
            BlockPos center = origin.relative(dig, step);
            // Air is not minable either, so an open gap in the tunnel's path ends it.
            if (!isMinable(level, center, player, config)) {
                break;
            }
            result.add(center);
            // Only a cross-section of 3 adds a ring, and each ring block that fails the test is
            // skipped on its own without stopping the tunnel.
            if (crossSection == 3) {
                for (BlockPos offset : ringAround(center, dig.getAxis())) {
                    if (result.size() >= max) {
                        break;
                    }
                    if (isMinable(level, offset, player, config)) {
                        result.add(offset.immutable());
                    }
                }
            }
        }
        return List.copyOf(result);
    }

    private static List<BlockPos> square(BlockGetter level, Player player, BlockPos origin,
                                         TorviBexConfig config) {
        // The square lies in the plane facing the player. Looking along Z gives a 3x3 in X and Y
        // around the origin, at most 9 blocks.
        Direction normal = digDirection(player);
        Direction.Axis axis = normal.getAxis();

        Set<BlockPos> result = new LinkedHashSet<>();
        result.add(origin.immutable());
        for (BlockPos offset : ringAround(origin, axis)) {
            if (result.size() >= config.maxBlocksPerOperation) {
                break;
            }
            if (isMinable(level, offset, player, config)) {
                result.add(offset.immutable());
            }
        }
        return List.copyOf(result);
    }

    /**
     * Returns the 8 positions around center in the plane perpendicular to normalAxis, excluding
     * the center itself.
     */
    private static List<BlockPos> ringAround(BlockPos center, Direction.Axis normalAxis) {
        List<BlockPos> ring = new ArrayList<>(8);
        switch (normalAxis) {
            case Y -> {
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx != 0 || dz != 0) {
                            ring.add(center.offset(dx, 0, dz));
                        }
                    }
                }
            }
            case X -> {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dy != 0 || dz != 0) {
                            ring.add(center.offset(0, dy, dz));
                        }
                    }
                }
            }
            case Z -> {
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        if (dx != 0 || dy != 0) {
                            ring.add(center.offset(dx, dy, 0));
                        }
                    }
                }
            }
        }
        return ring;
    }

    private static List<BlockPos> staircase(BlockGetter level, Player player, BlockPos origin,
                                            boolean descending, TorviBexConfig config) {
        int max = config.maxBlocksPerOperation;
        // Each step yields up to two blocks (the cell and its headroom), so max 64 allows 32
        // steps.
        int steps = Math.max(1, max / 2);
        // Steps follow the player's horizontal facing.
        Direction forward = player.getDirection();
        Direction vertical = descending ? Direction.DOWN : Direction.UP;

        Set<BlockPos> result = new LinkedHashSet<>();
        result.add(origin.immutable());
        for (int step = 1; step <= steps && result.size() < max; step++) {
            // Step n moves n blocks forward and n vertically. For example, descending while facing
            // north, step 2 is origin + (0, -2, -2).
            BlockPos cell = origin.relative(forward, step).relative(vertical, step);
            // The staircase ends at the first cell that is not minable, including air.
            if (!isMinable(level, cell, player, config)) {
                break;
            }
            result.add(cell.immutable());
            // Adds the block above each cell for a two-high passage, skipped on its own if not
            // minable.
            BlockPos headroom = cell.above();
            if (result.size() < max && isMinable(level, headroom, player, config)) {
                result.add(headroom.immutable());
            }
        }
        return List.copyOf(result);
    }
}
