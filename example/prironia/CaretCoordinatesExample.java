package prironia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * The start: does the host's part, as the game and Forge would. Arguments {@code X Y Z [YAW PITCH]}:
 * with yaw and pitch the sender is a player standing at X Y Z, without them a sender with no
 * entity, as a command block is. The world is flat, solid below y 64. Reads one command a line
 * from standard input and prints it as it would then run.
 */
public class CaretCoordinatesExample {

    public static void main(String[] args) throws IOException {
        World world = new World(64);
        Vec3d position = new Vec3d(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
        ICommandSender sender;
        if (args.length >= 5) {
            Entity player = new Entity(world, position, 1.62F);
            player.field_70177_z = Float.parseFloat(args[3]);
            player.field_70125_A = Float.parseFloat(args[4]);
            sender = player;
        } else {
            sender = new ICommandSender() {
                public Entity func_174793_f() { return null; }
                public Vec3d func_174791_d() { return position; }
                public World func_130014_f_() { return world; }
            };
        }

        new CaretCoordinatesMod().init(new FMLInitializationEvent());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            String[] words = line.split(" ");
            CommandEvent event = new CommandEvent(sender, Arrays.copyOfRange(words, 1, words.length));
            MinecraftForge.EVENT_BUS.post(event);
            String[] parameters = event.getParameters();
            System.out.println(parameters.length == 0 ? words[0] : words[0] + " " + String.join(" ", parameters));
        }
    }
}
