// Stand-in of Minecraft's Direction with its Axis and AxisDirection.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

/**
 * Keeps only each face's axis, sign, opposite and clockwise turn, without the game's normal
 * vectors, data values or counter-clockwise turn.
 */
public enum Direction implements StringRepresentable {
    DOWN(Axis.Y, AxisDirection.NEGATIVE),
    UP(Axis.Y, AxisDirection.POSITIVE),
    NORTH(Axis.Z, AxisDirection.NEGATIVE),
    SOUTH(Axis.Z, AxisDirection.POSITIVE),
    WEST(Axis.X, AxisDirection.NEGATIVE),
    EAST(Axis.X, AxisDirection.POSITIVE);

    private final Axis axis;
    private final AxisDirection axisDirection;

    Direction(Axis axis, AxisDirection axisDirection) {
        this.axis = axis;
        this.axisDirection = axisDirection;
    }

    public Axis getAxis() {
        return axis;
    }

    public AxisDirection getAxisDirection() {
        return axisDirection;
    }

    public Direction getOpposite() {
        return fromAxisAndDirection(axis, axisDirection == AxisDirection.POSITIVE ? AxisDirection.NEGATIVE : AxisDirection.POSITIVE);
    }

    /** The next horizontal direction clockwise seen from above; vertical directions have none. */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public int getStepX() {
        return axis == Axis.X ? axisDirection.getStep() : 0;
    }

    public int getStepY() {
        return axis == Axis.Y ? axisDirection.getStep() : 0;
    }

    public int getStepZ() {
        return axis == Axis.Z ? axisDirection.getStep() : 0;
    }

    public static Direction fromAxisAndDirection(Axis axis, AxisDirection direction) {
        for (Direction d : values()) if (d.axis == axis && d.axisDirection == direction) return d;
        throw new IllegalArgumentException(axis + " " + direction);
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase();
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        public boolean isVertical() {
            return this == Y;
        }

        public int choose(int x, int y, int z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }
    }

    public enum AxisDirection {
        POSITIVE(1), NEGATIVE(-1);

        private final int step;

        AxisDirection(int step) {
            this.step = step;
        }

        public int getStep() {
            return step;
        }
    }
}
