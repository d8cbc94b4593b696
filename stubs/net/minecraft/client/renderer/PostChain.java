// Stand-in for Minecraft's PostChain (renderer, not rebuilt): the loaded post effect's name.
package net.minecraft.client.renderer;

public class PostChain {
    private final String name;

    public PostChain(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
