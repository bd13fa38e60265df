/* Stand-in for Minecraft's direction: the six faces with their unit normals. */
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    public final int stepX;
    public final int stepY;
    public final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    /** The direction whose normal has the largest dot product with the vector. */
    public static Direction getApproximateNearest(double x, double y, double z) {
        Direction nearest = DOWN;
        double best = Double.NEGATIVE_INFINITY;
        for (Direction direction : values()) {
            double dot = direction.stepX * x + direction.stepY * y + direction.stepZ * z;
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }

    public enum Axis {
        X, Y, Z
    }
}
