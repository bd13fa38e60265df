/* Stand-in for Fabric API's hotbar scroll event: the hotbar moves only if every listener allows it. */
package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.entity.player.Inventory;

public final class ClientHotbarScrollEvents {
    public static final Event<Allow> ALLOW = new Event<>();

    private ClientHotbarScrollEvents() {
    }

    public interface Allow {
        boolean allowScroll(Inventory inventory, int currentSlot, int newSlot, double xOffset, double yOffset);
    }
}
