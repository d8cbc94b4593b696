/*
 * Carries one tick count, the duration of a tinnitus audio effect, as a custom payload under the
 * drarorex:tinnitus_audio id.
 */
package net.drarorex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C payload instructing the client to play the tinnitus audio effect
 * for the given number of ticks.
 */
public record TinnitusAudioPayload(int durationTicks) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TinnitusAudioPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("drarorex", "tinnitus_audio"));

    /**
     * VAR_INT uses fewer bytes for small values, so a 40-tick duration takes one byte, while a
     * negative value takes five. The codec works over a plain ByteBuf.
     */
    public static final StreamCodec<ByteBuf, TinnitusAudioPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT,
                    TinnitusAudioPayload::durationTicks,
                    TinnitusAudioPayload::new
            );

    /**
     * Returns the shared TYPE so the payload is matched with its id.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
