// Stand-in for NeoForge's ConfigurationScreen (host API, not rebuilt): lists the mod's config values, read-only.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId() + " configuration"));
        this.container = container;
        this.parent = parent;
    }

    /**
     * NeoForge's screen lets values be edited, while this one only draws each one as path = value,
     * one row per line from y 40 down.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        int y = 40;
        for (var spec : container.getConfigs().values()) {
            for (ModConfigSpec.ConfigValue<?> value : ((ModConfigSpec) spec).getValues()) {
                guiGraphics.drawString(font, String.join(".", value.getPath()) + " = " + value.get(), 10, y, 0xFFDDDDDD, false);
                y += font.lineHeight + 1;
            }
        }
    }
}
