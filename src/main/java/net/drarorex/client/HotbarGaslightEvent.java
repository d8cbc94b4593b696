/*
 * While gaslighting is active, replaces the first tooltip line, where the item name sits, with a
 * corrupted name. An empty tooltip is left alone because set(0) would throw on it.
 */
package net.drarorex.client;

import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "drarorex", value = Dist.CLIENT)
public class HotbarGaslightEvent {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (!HotbarGaslightClient.isGaslightingActive()) return;

        if (!event.getToolTip().isEmpty()) {
            Component corrupted = HotbarGaslightClient.getCorruptedName(event.getItemStack());
            event.getToolTip().set(0, corrupted);
        }
    }
}
