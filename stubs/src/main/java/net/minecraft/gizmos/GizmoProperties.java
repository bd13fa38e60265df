/* Stand-in for Minecraft's gizmo: here an outline box around a block. */
package net.minecraft.gizmos;

import net.minecraft.core.BlockPos;

public class GizmoProperties {
    public final BlockPos pos;
    public final GizmoStyle style;
    private boolean alwaysOnTop;

    GizmoProperties(BlockPos pos, GizmoStyle style) {
        this.pos = pos;
        this.style = style;
    }

    /** Drawn through walls. */
    public GizmoProperties setAlwaysOnTop() {
        alwaysOnTop = true;
        return this;
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }
}
