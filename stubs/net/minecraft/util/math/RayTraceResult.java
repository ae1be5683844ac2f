// Stand-in for the game's RayTraceResult, not the real class: only what the mod calls.
package net.minecraft.util.math;

public class RayTraceResult {

    public enum Type { MISS, BLOCK }

    public final Type field_72313_a;
    private final BlockPos blockPos;

    public RayTraceResult(Type type, BlockPos blockPos) {
        this.field_72313_a = type;
        this.blockPos = blockPos;
    }

    /** The position of the block that was hit. */
    public BlockPos func_178782_a() {
        return blockPos;
    }
}
