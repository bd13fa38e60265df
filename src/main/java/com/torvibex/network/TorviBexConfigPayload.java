/*
 * Packs four config settings into an immutable record and serializes them with a composite stream
 * codec, so one side builds it with fromConfig and the other decodes the same four values in the
 * same order.
 */
package com.torvibex.network;

import com.torvibex.TorviBexConfig;
import com.torvibex.TorviBexMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Packet that syncs config values.
 */
public record TorviBexConfigPayload(
        int maxBlocksPerOperation,
        boolean requireCorrectTool,
        boolean shapelessDiagonalNeighbors,
        boolean sneakDisablesChain
) implements CustomPacketPayload {

    public static final Type<TorviBexConfigPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(TorviBexMod.MOD_ID, "config_sync"));

    /**
     * Fields are written and read in this order, a variable-length int then three booleans, so
     * reordering these entries or the record components would shift every later value.
     */
    public static final StreamCodec<FriendlyByteBuf, TorviBexConfigPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, TorviBexConfigPayload::maxBlocksPerOperation,
            ByteBufCodecs.BOOL, TorviBexConfigPayload::requireCorrectTool,
            ByteBufCodecs.BOOL, TorviBexConfigPayload::shapelessDiagonalNeighbors,
            ByteBufCodecs.BOOL, TorviBexConfigPayload::sneakDisablesChain,
            TorviBexConfigPayload::new
    );

    /**
     * Copies the config fields at call time, so later edits to the config do not change a payload
     * already built.
     */
    public static TorviBexConfigPayload fromConfig(TorviBexConfig config) {
        return new TorviBexConfigPayload(
                config.maxBlocksPerOperation,
                config.requireCorrectTool,
                config.shapelessDiagonalNeighbors,
                config.sneakDisablesChain
        );
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
