/*
 * Client entry point that connects ClientState to Fabric events. It registers the activation key
 * and ticks ClientState at the end of every client tick. While active, it turns hotbar scrolling
 * into shape cycling. It also stores config payloads from the server, resets state on disconnect,
 * and adds the HUD element and the outline pass.
 */
package com.torvibex.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.torvibex.TorviBexMod;
import com.torvibex.network.TorviBexConfigPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.client.player.ClientHotbarScrollEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class TorviBexClient implements ClientModInitializer {

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(TorviBexMod.MOD_ID, TorviBexMod.MOD_ID));
    /**
     * Null until onInitializeClient assigns it; ClientState.tick dereferences it, which is why the
     * tick listener is registered after the assignment.
     */
    public static KeyMapping activateKey;

    @Override
    public void onInitializeClient() {
        activateKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.torvibex.activate",
                InputConstants.Type.KEYBOARD,
                GLFW.GLFW_KEY_5, // 默认按键: 5
                CATEGORY
        ));

        // Registered after activateKey is assigned, so tick never sees it null.
        ClientTickEvents.END_CLIENT_TICK.register(ClientState::tick);

        // 激活时拦截滚轮(不切换快捷栏),改为按滚动方向切换形态.
        ClientHotbarScrollEvents.ALLOW.register((inventory, currentSlot, newSlot, xOffset, yOffset) -> {
            // Returning true lets the vanilla hotbar slot change go ahead.
            if (!ClientState.isActive()) {
                return true;
            }
            // While active, every scroll is swallowed, but only a vertical one changes shape, with
            // positive meaning next.
            if (yOffset != 0) {
                ClientState.cycleShape(yOffset > 0 ? 1 : -1);
            }
            return false;
        });

        ClientPlayNetworking.registerGlobalReceiver(TorviBexConfigPayload.TYPE,
                (payload, context) -> ClientState.setServerConfig(payload));

        // Dropping the server config makes the next world use local settings until its server
        // pushes a payload.
        ClientPlayConnectionEvents.DISCONNECT.register((listener, client) -> ClientState.reset());

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(TorviBexMod.MOD_ID, "shape_hud"),
                new ShapeHud());

        // Outlines are submitted every frame before the gizmo stage, so they are drawn in that
        // same frame.
        LevelRenderEvents.BEFORE_GIZMOS.register(context -> OutlineRenderer.render(Minecraft.getInstance()));

        TorviBexMod.LOGGER.info("{} 客户端已加载", TorviBexMod.MOD_NAME);
    }
}
