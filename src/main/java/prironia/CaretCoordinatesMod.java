/*
 * Rewrites command arguments when Forge fires a CommandEvent, replacing each run of three
 * consecutive caret tokens with absolute world coordinates. onCommand does a cheap first-character
 * scan. rewriteCarets then walks a copy of the arguments and parses each triple into left, up and
 * forward offsets. resolveTriple turns the offsets into a point using vectors built from yaw and
 * pitch, or hands an all-bare triple to resolveLookAtPoint. Results go through formatNumber, and
 * any exception leaves the arguments as they were.
 */
package prironia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Rewrites caret coordinate triples in command arguments into absolute coordinates:
 * <pre>
 *   /summon creeper ^ ^1 ^2
 *   /particle heart ^ ^ ^3
 *   /tp      ^ ^ ^10
 * </pre>
 * Each triple is read as left/up/forward offsets relative to the sender's position and
 * facing. A bare {@code ^ ^ ^} triple resolves to the block the sender is looking at.
 *
 * - Skips parsing if no token starts with '^'.
 * - Uses a regex to identify caret triple tokens.
 * - Caps the ray length for the look-at lookup.
 */
@Mod(modid = CaretCoordinatesMod.MODID, name = CaretCoordinatesMod.NAME, version = CaretCoordinatesMod.VERSION)
public class CaretCoordinatesMod {

    public static final String MODID = "caretcoords";
    public static final String NAME = "Caret Coordinates";
    public static final String VERSION = "1.0";

    private static final double MAX_RAY_DISTANCE = 512.0D;
    /**
     * Matches a whole token made of a caret, optionally followed by a signed decimal: "^", "^2"
     * and "^-1.5" match, while "^+1", "^.5" and "^1e3" do not and stay as typed.
     */
    private static final Pattern CARET_TOKEN = Pattern.compile("\\^(-?\\d+(?:\\.\\d+)?)?");

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Registering this instance is what routes CommandEvent to onCommand.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onCommand(CommandEvent event) {
        String[] original = event.getParameters();
        if (original == null || original.length == 0) return;

        // Quick scan to avoid all heavy work if no caret tokens present
        boolean anyCaret = false;
        for (String s : original) {
            // Only the first character is checked, so "^x" passes here but is later rejected by
            // CARET_TOKEN.
            if (s != null && s.length() > 0 && s.charAt(0) == '^') {
                anyCaret = true;
                break;
            }
        }
        if (!anyCaret) return;

        // Failures are caught here, such as a NaN or infinite coordinate reaching
        // BigDecimal.valueOf, so the command keeps its original arguments.
        try {
            String[] rewritten = rewriteCarets(event.getSender(), original);
            if (rewritten != null) {
                event.setParameters(rewritten);
            }
        } catch (Exception ignored) {
            // Leave the original parameters unchanged.
        }
    }

    private String[] rewriteCarets(ICommandSender sender, String[] args) {
        boolean changed = false;
        // Works on a copy, so the event's array changes only through setParameters.
        String[] out = args.clone();
        int i = 0;
        while (i < out.length) {
            // Triples are taken left to right without overlap. For "^ ^ ^ ^1" the first three are
            // replaced, and "^1" stays because it has no two followers.
            if (i + 2 < out.length && isCaretToken(out[i]) && isCaretToken(out[i + 1]) && isCaretToken(out[i + 2])) {
                // Only three bare carets mean look-at; "^ ^ ^0" is instead a zero offset from the
                // origin.
                boolean allBare = out[i].equals("^") && out[i + 1].equals("^") && out[i + 2].equals("^");
                // A bare caret counts as 0; otherwise the text after the caret, already validated
                // by the regex, is parsed.
                double left = out[i].equals("^") ? 0.0 : Double.parseDouble(out[i].substring(1));
                double up = out[i + 1].equals("^") ? 0.0 : Double.parseDouble(out[i + 1].substring(1));
                double forward = out[i + 2].equals("^") ? 0.0 : Double.parseDouble(out[i + 2].substring(1));

                Vec3d resolved = resolveTriple(sender, left, up, forward, allBare);
                out[i] = formatNumber(resolved.field_72450_a);
                out[i + 1] = formatNumber(resolved.field_72448_b);
                out[i + 2] = formatNumber(resolved.field_72449_c);
                changed = true;
                i += 3;
            } else {
                i++;
            }
        }
        return changed ? out : null;
    }

    private static boolean isCaretToken(String token) {
        return token != null && CARET_TOKEN.matcher(token).matches();
    }

    private Vec3d resolveTriple(ICommandSender sender, double left, double up, double forward, boolean allBare) {
        if (allBare) {
            return resolveLookAtPoint(sender);
        }

        // With no entity from func_174793_f, the sender's func_174791_d position is used with zero
        // yaw and pitch, so the offsets follow fixed world axes.
        Entity entity = sender.func_174793_f();
        Vec3d origin;
        float yaw;
        float pitch;
        if (entity != null) {
            origin = entity.func_174791_d();
            yaw = entity.field_70177_z;
            pitch = entity.field_70125_A;
        } else {
            origin = sender.func_174791_d();
            yaw = 0.0F;
            pitch = 0.0F;
        }

        Vec3d leftVec = getLeftVec(yaw, pitch);
        Vec3d upVec = getUpVec(yaw, pitch);
        Vec3d forwardVec = getLookVec(yaw, pitch);

        // Example: origin (10, 64, 20), yaw 0, pitch 0 give left (1,0,0), up (0,1,0) and forward
        // (0,0,1), so ^1 ^2 ^3 resolves to (11, 66, 23).
        double x = origin.field_72450_a + leftVec.field_72450_a * left + upVec.field_72450_a * up + forwardVec.field_72450_a * forward;
        double y = origin.field_72448_b + leftVec.field_72448_b * left + upVec.field_72448_b * up + forwardVec.field_72448_b * forward;
        double z = origin.field_72449_c + leftVec.field_72449_c * left + upVec.field_72449_c * up + forwardVec.field_72449_c * forward;

        return new Vec3d(x, y, z);
    }

    private Vec3d resolveLookAtPoint(ICommandSender sender) {
        World world = sender.func_130014_f_();
        Entity entity = sender.func_174793_f();

        Vec3d origin;
        float yaw;
        float pitch;
        if (entity != null) {
            origin = entity.func_174824_e(1.0F);
            yaw = entity.field_70177_z;
            pitch = entity.field_70125_A;
        } else {
            origin = sender.func_174791_d();
            yaw = 0;
            pitch = 0;
        }
        Vec3d look = getLookVec(yaw, pitch);
        Vec3d end = origin.func_72441_c(look.field_72450_a * MAX_RAY_DISTANCE, look.field_72448_b * MAX_RAY_DISTANCE, look.field_72449_c * MAX_RAY_DISTANCE);
        RayTraceResult hit = world.func_147447_a(origin, end, false, true, false);
        if (hit != null && hit.field_72313_a == RayTraceResult.Type.BLOCK) {
            BlockPos pos = hit.func_178782_a();
            // A block hit resolves to the block's horizontal center at its base height, so block
            // (3, 70, -5) gives (3.5, 70, -4.5).
            return new Vec3d(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        }
        // Without a block hit, the point MAX_RAY_DISTANCE along the look direction is returned.
        return end;
    }

    // ---- direction vectors from yaw/pitch ----

    private static Vec3d getLookVec(float yaw, float pitch) {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        // Yaw 0 and pitch 0 give (0, 0, 1), yaw 90 gives (-1, 0, 0), and pitch -90 gives a y of 1.
        double x = -Math.sin(yawRad) * Math.cos(pitchRad);
        double y = -Math.sin(pitchRad);
        double z = Math.cos(yawRad) * Math.cos(pitchRad);
        return new Vec3d(x, y, z);
    }

    private static Vec3d getUpVec(float yaw, float pitch) {
        double yawRad = Math.toRadians(yaw);
        // Shifting pitch by -90 degrees yields a vector perpendicular to the look vector in the
        // same vertical plane, which is (0, 1, 0) at pitch 0.
        double pitchRad = Math.toRadians(pitch - 90.0F);
        double x = -Math.sin(yawRad) * Math.cos(pitchRad);
        double y = -Math.sin(pitchRad);
        double z = Math.cos(yawRad) * Math.cos(pitchRad);
        return new Vec3d(x, y, z);
    }

    private static Vec3d getLeftVec(float yaw, float pitch) {
        Vec3d forward = getLookVec(yaw, pitch);
        Vec3d up = getUpVec(yaw, pitch);
        // Cross product up × forward, which gives (1, 0, 0) at yaw 0 and pitch 0.
        double x = up.field_72448_b * forward.field_72449_c - up.field_72449_c * forward.field_72448_b;
        double y = up.field_72449_c * forward.field_72450_a - up.field_72450_a * forward.field_72449_c;
        double z = up.field_72450_a * forward.field_72448_b - up.field_72448_b * forward.field_72450_a;
        double len = Math.sqrt(x * x + y * y + z * z);
        // Returns a zero vector rather than dividing by a near-zero length.
        if (len < 1.0E-6) return new Vec3d(0, 0, 0);
        return new Vec3d(x / len, y / len, z / len);
    }

    private static String formatNumber(double value) {
        // Rounds half-up to four places and drops trailing zeros: 1.23456 becomes "1.2346", 12.30
        // becomes "12.3", and 100.0 becomes "100" through toPlainString rather than "1E+2".
        BigDecimal bd = BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any value that rounds to zero is returned as plain "0", whatever its scale.
        if (bd.compareTo(BigDecimal.ZERO) == 0) return "0";
        return bd.toPlainString();
    }
}
