/*
 * Wires the mod at startup. It loads the config and registers a client-to-server state payload and
 * a server-to-client config payload. Incoming state is routed to ChainBreaker, the config is sent
 * to each joining player, state is dropped on disconnect, and chain mining runs after every player
 * block break.
 */
package com.torvibex;

import com.torvibex.network.TorviBexConfigPayload;
import com.torvibex.network.TorviBexStatePayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TorviBexMod implements ModInitializer {
    public static final String MOD_ID = "torvibex";
    public static final String MOD_NAME = "TorviBex \u00b7 \u8FDE\u9501\u6316\u77FF";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Loads the config during initialization, so the file is created and read errors are
        // logged at startup rather than at the first join.
        TorviBexConfig.get();

        // The payload codecs are registered before the receiver and the send below use these
        // types.
        PayloadTypeRegistry.serverboundPlay().register(TorviBexStatePayload.TYPE, TorviBexStatePayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(TorviBexConfigPayload.TYPE, TorviBexConfigPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(TorviBexStatePayload.TYPE,
                (payload, context) -> ChainBreaker.updateState(context.player(), payload.active(), payload.shapeIndex()));

        ServerPlayConnectionEvents.JOIN.register((listener, sender, server) ->
                ServerPlayNetworking.send(listener.player, TorviBexConfigPayload.fromConfig(TorviBexConfig.get())));

        // Removing state means a reconnecting player starts inactive until their client sends
        // state again.
        ServerPlayConnectionEvents.DISCONNECT.register((listener, server) -> ChainBreaker.clear(listener.player));

        // AFTER fires once the block is gone, so the pre-break state supplied by the event is
        // passed on instead of being read from the world.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) ->
                ChainBreaker.onBlockBroken(level, player, pos, state));

        LOGGER.info("{} \u5DF2\u52A0\u8F7D", MOD_NAME);
    }
}
