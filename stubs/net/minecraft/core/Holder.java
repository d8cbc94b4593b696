// Stand-in for Minecraft's Holder (host API, not rebuilt): only the members the mod calls.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
