/*
 * Lists the shapes, each with a fixed lowercase id used for its identifier, its translation key
 * and byId lookup. Index lookup and next/previous wrap over declaration order, so reordering the
 * constants changes what a given index or step selects.
 */
package com.torvibex;

import java.util.Locale;

import net.minecraft.resources.Identifier;

/**
 * The six chain mining shapes.
 */
public enum MineShape {
    SHAPELESS("shapeless"),
    SMALL_TUNNEL("small_tunnel"),
    SMALL_SQUARE("small_square"),
    LARGE_TUNNEL("large_tunnel"),
    MINING_TUNNEL("mining_tunnel"),
    ESCAPE_TUNNEL("escape_tunnel");

    private final String id;

    MineShape(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }

    public Identifier identifier() {
        return Identifier.fromNamespaceAndPath(TorviBexMod.MOD_ID, this.id);
    }

    public String translationKey() {
        return "shape." + TorviBexMod.MOD_ID + "." + this.id;
    }

    public MineShape next() {
        MineShape[] values = values();
        // Wraps from the last constant to the first: ESCAPE_TUNNEL.next() is SHAPELESS.
        return values[(this.ordinal() + 1) % values.length];
    }

    public MineShape previous() {
        MineShape[] values = values();
        // Adding length keeps the operand non-negative: SHAPELESS gives (0 - 1 + 6) % 6 = 5, which
        // is ESCAPE_TUNNEL.
        return values[(this.ordinal() - 1 + values.length) % values.length];
    }

    public static MineShape byIndex(int index) {
        MineShape[] values = values();
        // floorMod makes every int valid: 7 gives SMALL_TUNNEL and -1 gives ESCAPE_TUNNEL.
        return values[Math.floorMod(index, values.length)];
    }

    public static MineShape byId(String id) {
        for (MineShape shape : values()) {
            if (shape.id.equals(id)) {
                return shape;
            }
        }
        // An unknown or null id falls back to SHAPELESS instead of returning null.
        return SHAPELESS;
    }

    @Override
    public String toString() {
        return this.id.toLowerCase(Locale.ROOT);
    }
}
