/* Stand-in for Minecraft's level renderer: a frame is the outline gizmos submitted for it. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.Gizmos;

public class LevelRenderer {
    private final List<GizmoProperties> frameGizmos = new ArrayList<>();

    public Gizmos.TemporaryCollection collectPerFrameRenderThreadGizmos() {
        return Gizmos.collectInto(frameGizmos);
    }

    /** Renders one frame: fires BEFORE_GIZMOS and returns the gizmos submitted for the frame. */
    public List<GizmoProperties> renderLevel() {
        frameGizmos.clear();
        for (LevelRenderEvents.BeforeGizmos listener : LevelRenderEvents.BEFORE_GIZMOS.listeners()) {
            listener.beforeGizmos(this);
        }
        return frameGizmos;
    }
}
