// Stand-in for NeoForge's DeferredHolder (host API, not rebuilt): bound when its register fills.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    /**
     * Only fill sets this, while NeoForge looks the value up by id instead.
     */
    void bind(T value) { this.value = value; }

    public ResourceLocation getId() { return id; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }

    @Override public R value() { return get(); }
}
