/* Stand-in for Minecraft's gizmo style: an ARGB stroke colour and a line width. */
package net.minecraft.gizmos;

public record GizmoStyle(int strokeColor, float strokeWidth) {
    public static GizmoStyle stroke(int color, float width) {
        return new GizmoStyle(color, width);
    }
}
