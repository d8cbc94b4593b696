// Stand-in for Minecraft's GameRenderer (renderer, not rebuilt): records the post effect; a missing file is reported
// and loads nothing, as the game does.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private PostChain postEffect;

    public void loadEffect(ResourceLocation location) {
        if (GameRenderer.class.getClassLoader().getResource("assets/" + location.getNamespace() + "/" + location.getPath()) == null) {
            System.out.println("[warn] failed to load post effect " + location + ": file missing");
            postEffect = null;
            return;
        }
        postEffect = new PostChain(location.toString());
        System.out.println("[post effect] " + location);
    }

    public void shutdownEffect() {
        if (postEffect != null) System.out.println("[post effect] off");
        postEffect = null;
    }

    public PostChain currentEffect() { return postEffect; }
}
