// Stand-in for Minecraft's Component (host API, not rebuilt): plain literal text only.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return new Component() {
            public String getString() { return text; }
            @Override public String toString() { return text; }
        };
    }
}
