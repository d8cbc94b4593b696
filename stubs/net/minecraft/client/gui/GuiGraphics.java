// Stand-in for Minecraft's GuiGraphics (renderer, not rebuilt): paints fills, text (with § colour codes) and textures
// from the assets into a BufferedImage; a missing texture is reported once.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private static final int[] PALETTE = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();

    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // As in the game, a colour with no alpha bits is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) drawRun(text, x + 1, y + 1, color, true);
        return drawRun(text, x, y, color, false);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Unlike the game, which draws the component's own style, this stub drops it, so only §
        // codes inside its text change the colour.
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    private int drawRun(String text, int x, int y, int base, boolean shadow) {
        int color = base;
        int style = java.awt.Font.PLAIN;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only colour codes, bold, italic and reset take effect in this stub. The game also
            // underlines with n, strikes through with m and scrambles with k.
            if (c == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int index = "0123456789abcdef".indexOf(code);
                if (index >= 0) {
                    color = (base & 0xFF000000) | PALETTE[index];
                    style = java.awt.Font.PLAIN;
                } else if (code == 'l') style |= java.awt.Font.BOLD;
                else if (code == 'o') style |= java.awt.Font.ITALIC;
                else if (code == 'r') { color = base; style = java.awt.Font.PLAIN; }
                continue;
            }
            int drawn = shadow ? (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2) : color;
            g.setColor(new Color(drawn, true));
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, style, 9));
            boolean mark = Character.getType(c) == Character.NON_SPACING_MARK;
            g.drawString(String.valueOf(c), mark ? x - Font.GLYPH_WIDTH : x, y + 8);
            if (!mark) x += Font.GLYPH_WIDTH;
        }
        return x;
    }

    /** Draws the (u, v, width, height) part of the texture, scaled to textureWidth x textureHeight, tinted by the shader colour. */
    public void blit(ResourceLocation atlas, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        BufferedImage texture = texture(atlas);
        // A missing texture draws nothing here, whereas the game draws its magenta-and-black
        // missing texture.
        if (texture == null) return;
        float[] tint = RenderSystem.getShaderColor();
        BufferedImage tinted = new BufferedImage(texture.getWidth(), texture.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int px = 0; px < texture.getWidth(); px++) {
            for (int py = 0; py < texture.getHeight(); py++) {
                int argb = texture.getRGB(px, py);
                int a = (int) (((argb >>> 24) & 0xFF) * tint[3]), r = (int) (((argb >> 16) & 0xFF) * tint[0]);
                int gr = (int) (((argb >> 8) & 0xFF) * tint[1]), b = (int) ((argb & 0xFF) * tint[2]);
                tinted.setRGB(px, py, (a << 24) | (r << 16) | (gr << 8) | b);
            }
        }
        float sx = texture.getWidth() / (float) textureWidth, sy = texture.getHeight() / (float) textureHeight;
        g.drawImage(tinted, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy), (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }

    /** Loads assets/<ns>/<path> from the classpath; null, with one warning, when it is missing. */
    public static BufferedImage texture(ResourceLocation location) {
        if (!TEXTURES.containsKey(location)) {
            BufferedImage loaded = null;
            try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream("assets/" + location.getNamespace() + "/" + location.getPath())) {
                if (in != null) loaded = ImageIO.read(in);
            } catch (Exception ignored) {
            }
            if (loaded == null) System.out.println("[warn] missing texture " + location);
            TEXTURES.put(location, loaded);
        }
        return TEXTURES.get(location);
    }
}
