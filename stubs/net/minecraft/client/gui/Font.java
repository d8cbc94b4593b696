// Stand-in for Minecraft's Font (renderer, not rebuilt): a fixed glyph width; § codes and combining marks take no room.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public static final int GLYPH_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') i++;
            else if (Character.getType(c) != Character.NON_SPACING_MARK) width += GLYPH_WIDTH;
        }
        return width;
    }

    public int width(Component text) { return width(text.getString()); }
}
