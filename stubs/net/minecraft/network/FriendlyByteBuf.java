// Stand-in for Minecraft's FriendlyByteBuf (host API, not rebuilt): a plain view over netty's ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends io.netty.buffer.DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
