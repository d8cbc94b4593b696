// Stand-in for Minecraft's ModelPart (renderer, not rebuilt): no geometry.
package net.minecraft.client.model.geom;

public class ModelPart {
}
