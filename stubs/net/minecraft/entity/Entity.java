// Stand-in for the game's Entity, not the real class: only what the mod calls.
package net.minecraft.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class Entity implements ICommandSender {

    /** Yaw in degrees. */
    public float field_70177_z;
    /** Pitch in degrees. */
    public float field_70125_A;

    private final World world;
    private final Vec3d position;
    private final float eyeHeight;

    public Entity(World world, Vec3d position, float eyeHeight) {
        this.world = world;
        this.position = position;
        this.eyeHeight = eyeHeight;
    }

    @Override
    public Entity func_174793_f() {
        return this;
    }

    /** The position of the entity's feet. */
    @Override
    public Vec3d func_174791_d() {
        return position;
    }

    @Override
    public World func_130014_f_() {
        return world;
    }

    /** The position of the entity's eyes. */
    public Vec3d func_174824_e(float partialTicks) {
        return position.func_72441_c(0, eyeHeight, 0);
    }
}
