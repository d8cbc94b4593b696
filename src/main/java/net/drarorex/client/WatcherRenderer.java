/*
 * Draws the Watcher with the vanilla player model and one fixed texture. The static
 * registerRenderers is picked up through the client-only bus annotation. It binds the constructor
 * to the WATCHER type, so each Watcher renderer is built from the baked player layer.
 */
package net.drarorex.client;

import net.drarorex.entity.WatcherEntity;
import net.drarorex.registry.ModEntities;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Draws the Watcher as a plain humanoid with a solid-black skin. */
@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class WatcherRenderer extends HumanoidMobRenderer<WatcherEntity, HumanoidModel<WatcherEntity>> {

    /**
     * This is the same single skin for every Watcher; ModLoadTest checks that it loads and that
     * every texel is opaque black.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("drarorex", "textures/entity/watcher.png");

    public WatcherRenderer(EntityRendererProvider.Context context) {
        // The model bakes the player layer, so the Watcher shares the player's shape; the 0.5F is
        // the shadow radius.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(WatcherEntity entity) {
        return TEXTURE;
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference serves as the provider, so each renderer gets the context it
        // needs to bake its layer.
        event.registerEntityRenderer(ModEntities.WATCHER.get(), WatcherRenderer::new);
    }
}
