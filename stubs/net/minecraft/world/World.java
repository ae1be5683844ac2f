// Stand-in for the game's World, not the real class: a flat world, solid below a ground height.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

public class World {

    private final int groundHeight;

    /** Every block whose y is below groundHeight is solid; all else is air. */
    public World(int groundHeight) {
        this.groundHeight = groundHeight;
    }

    /** Traces from start to end; returns the first solid block on the way, or null when there is none. */
    public RayTraceResult func_147447_a(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLastUncollidable) {
        Vec3d at;
        if (start.field_72448_b < groundHeight) {
            at = start;
        } else if (end.field_72448_b < groundHeight) {
            // The segment enters the ground through the top face of the blocks at groundHeight - 1.
            double t = (start.field_72448_b - groundHeight) / (start.field_72448_b - end.field_72448_b);
            at = new Vec3d(start.field_72450_a + (end.field_72450_a - start.field_72450_a) * t, groundHeight - 1,
                    start.field_72449_c + (end.field_72449_c - start.field_72449_c) * t);
        } else {
            return null;
        }
        BlockPos pos = new BlockPos((int) Math.floor(at.field_72450_a), (int) Math.floor(at.field_72448_b), (int) Math.floor(at.field_72449_c));
        return new RayTraceResult(RayTraceResult.Type.BLOCK, pos);
    }
}
