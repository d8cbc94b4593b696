/*
 * Server-to-client switch for the whistle effect: a single boolean on the wire under
 * drarorex:whistle_occurrence. The client handler passes it to both whistle overlay renderers.
 */
package net.drarorex.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * true shows the whistle overlay with its animation counter reset to zero; false hides it.
 */
public record WhistleOccurrencePayload(boolean active) implements CustomPacketPayload {
    public static final Type<WhistleOccurrencePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("drarorex", "whistle_occurrence"));
    public static final StreamCodec<FriendlyByteBuf, WhistleOccurrencePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, WhistleOccurrencePayload::active, WhistleOccurrencePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
