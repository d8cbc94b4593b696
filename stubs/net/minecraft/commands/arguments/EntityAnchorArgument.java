// Stand-in for Minecraft's EntityAnchorArgument (host API, not rebuilt): only the anchor.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES
    }
}
