// Stand-in for Forge's Mod annotation, not the real one.
package net.minecraftforge.fml.common;

public @interface Mod {

    String modid();

    String name();

    String version();

    /** Marks the methods that the loader calls at start-up. */
    @interface EventHandler {
    }
}
