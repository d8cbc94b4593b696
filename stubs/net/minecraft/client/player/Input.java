// Stand-in for Minecraft's Input (host API, not rebuilt): the movement keys as the player holds them.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up, down, left, right, jumping, shiftKeyDown;
}
