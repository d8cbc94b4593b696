// Stand-in for Minecraft's TitleScreen (host API, not rebuilt): a title and nothing to click.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("MINECRAFT"));
    }
}
