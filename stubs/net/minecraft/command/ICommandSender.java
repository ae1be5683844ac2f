// Stand-in for the game's ICommandSender, not the real interface: only what the mod calls.
package net.minecraft.command;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public interface ICommandSender {

    /** The entity that sends the command, or null, as for a command block. */
    Entity func_174793_f();

    /** The sender's position. */
    Vec3d func_174791_d();

    /** The sender's world. */
    World func_130014_f_();
}
