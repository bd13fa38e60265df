/*
 * Carries an on/off flag and a shape index as a custom packet, encoded as a boolean followed by a
 * variable-length int.
 */
package com.torvibex.network;

import com.torvibex.TorviBexMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TorviBexStatePayload(boolean active, int shapeIndex) implements CustomPacketPayload {

    /**
     * The namespaced id keeps this payload distinct from the config sync packet.
     */
    public static final Type<TorviBexStatePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(TorviBexMod.MOD_ID, "state"));

    /**
     * shapeIndex is not range-checked here, so any int, including a negative one, decodes
     * unchanged.
     */
    public static final StreamCodec<FriendlyByteBuf, TorviBexStatePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, TorviBexStatePayload::active,
            ByteBufCodecs.VAR_INT, TorviBexStatePayload::shapeIndex,
            TorviBexStatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
