/* Stand-in for Fabric API's level render events: LevelRenderer.renderLevel fires BEFORE_GIZMOS. */
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.LevelRenderer;

public final class LevelRenderEvents {
    public static final Event<BeforeGizmos> BEFORE_GIZMOS = new Event<>();

    private LevelRenderEvents() {
    }

    public interface BeforeGizmos {
        void beforeGizmos(LevelRenderer context);
    }
}
