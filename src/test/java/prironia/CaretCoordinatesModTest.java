/*
 * Checks how the mod rewrites caret triples in command parameters, by posting CommandEvents on the
 * shared Forge bus and reading back the parameters. Senders come in two kinds: players with yaw,
 * pitch and an eye height, and senders with no entity, which only offer a position. The mod is
 * started once before all tests, and every test posts through that one bus.
 */
package prironia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class CaretCoordinatesModTest {

    /**
     * Every block with y below 64 is solid, so a ray that points down from a player standing at y
     * 64 strikes a block at y 63.
     */
    private static final World WORLD = new World(64);

    @BeforeClass
    public static void loadMod() {
        new CaretCoordinatesMod().init(new FMLInitializationEvent());
    }

    private static Entity player(double x, double y, double z, float yaw, float pitch) {
        // With eye height 1.62, the eye of a player standing at y 64 is at y 65.62.
        Entity player = new Entity(WORLD, new Vec3d(x, y, z), 1.62F);
        player.field_70177_z = yaw;
        player.field_70125_A = pitch;
        return player;
    }

    private static ICommandSender commandBlock(double x, double y, double z) {
        Vec3d position = new Vec3d(x, y, z);
        return new ICommandSender() {
            // A null entity means the sender has no yaw or pitch, so offsets add straight onto its
            // position.
            public Entity func_174793_f() { return null; }
            public Vec3d func_174791_d() { return position; }
            public World func_130014_f_() { return WORLD; }
        };
    }

    private static String post(ICommandSender sender, String parameters) {
        CommandEvent event = new CommandEvent(sender, parameters.split(" "));
        MinecraftForge.EVENT_BUS.post(event);
        return String.join(" ", event.getParameters());
    }

    private static void assertUnchanged(ICommandSender sender, String parameters) {
        String[] typed = parameters.split(" ");
        CommandEvent event = new CommandEvent(sender, typed);
        MinecraftForge.EVENT_BUS.post(event);
        // assertSame requires the handler to keep the very array that was typed, and the next line
        // checks that its contents are untouched.
        assertSame(parameters, typed, event.getParameters());
        assertEquals(parameters, String.join(" ", typed));
    }

    @Test
    public void playerTripleTurnsWithYawAndPitch() {
        // Facing west (yaw 90) and straight up: forward is +y, up is +x, left is +z.
        assertEquals("creeper 12.5 67 -2.5", post(player(10.5, 64, -3.5, 90, -90), "creeper ^1 ^2 ^3"));
    }

    @Test
    public void senderWithoutEntityAddsOffsetsToItsPosition() {
        assertEquals("heart 2 4 6", post(commandBlock(1, 2, 3), "heart ^1 ^2 ^3"));
    }

    @Test
    public void bareTripleIsTheLookedAtBlockOrThePointAtMaxDistance() {
        assertEquals("0.5 63 2.5 stone", post(player(0.5, 64, 0.5, 0, 45), "^ ^ ^ stone"));
        // With no entity, 515 - 3 = 512, so the point lies 512 blocks along +z from the sender.
        assertEquals("1 70 515", post(commandBlock(1, 70, 3), "^ ^ ^"));
    }

    @Test
    public void commandWithoutCompleteTripleStaysAsTyped() {
        assertUnchanged(commandBlock(1, 2, 3), "@p stone 1");
        assertUnchanged(commandBlock(1, 2, 3), "stone ^1 ^2");
    }

    @Test
    public void onlyPlainCaretNumbersAreCaretTokens() {
        // From (1, 2, 3), a bare ^ adds 0, ^1 adds 1 and ^-2.5 gives 3 - 2.5 = 0.5.
        assertEquals("1 3 0.5", post(commandBlock(1, 2, 3), "^ ^1 ^-2.5"));
        for (String token : new String[] {"^abc", "^+1", "^.5", "^1e3"}) {
            assertUnchanged(commandBlock(1, 2, 3), token + " ^ ^");
        }
    }

    @Test
    public void triplesAreTakenFromTheLeftWithoutOverlap() {
        assertEquals("1 70 515 ^", post(commandBlock(1, 70, 3), "^ ^ ^ ^"));
        assertEquals("2 70 3 to 1 70 4", post(commandBlock(1, 70, 3), "^1 ^0 ^0 to ^0 ^0 ^1"));
    }

    @Test
    public void zeroTripleIsTheSendersOwnPosition() {
        assertEquals("0.5 64 0.5", post(player(0.5, 64, 0.5, 0, 45), "^0 ^0 ^0"));
    }

    @Test
    public void numbersAreRoundedToFourPlacesAndKeptPlain() {
        // -0.00004 rounds to 0, and 10000000 is written without exponent notation.
        assertEquals("12.3457 10000000 0", post(commandBlock(0, 0, 0), "^12.34567 ^10000000 ^-0.00004"));
    }
}
