/* Stand-in for Minecraft's gizmos: a gizmo made while a collection is open lands in it. */
package net.minecraft.gizmos;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

public final class Gizmos {
    @Nullable
    private static List<GizmoProperties> collection;

    private Gizmos() {
    }

    public static GizmoProperties cuboid(BlockPos pos, float expand, GizmoStyle style) {
        GizmoProperties gizmo = new GizmoProperties(pos, style);
        if (collection != null) {
            collection.add(gizmo);
        }
        return gizmo;
    }

    /** Opens a collection into the list, until it is closed. */
    public static TemporaryCollection collectInto(List<GizmoProperties> target) {
        TemporaryCollection opened = new TemporaryCollection(collection);
        collection = target;
        return opened;
    }

    public static final class TemporaryCollection implements AutoCloseable {
        @Nullable
        private final List<GizmoProperties> previous;

        private TemporaryCollection(@Nullable List<GizmoProperties> previous) {
            this.previous = previous;
        }

        @Override
        public void close() {
            collection = previous;
        }
    }
}
