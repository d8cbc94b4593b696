/*
 * Carries a server-to-client order to run the hotbar effect: an on/off flag and a duration in
 * ticks, encoded as a boolean then a varint under the id drarorex:hotbar_gaslight.
 */
package net.drarorex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record HotbarGaslightPayload(boolean active, int durationTicks) implements CustomPacketPayload {

    public static final Type<HotbarGaslightPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("drarorex", "hotbar_gaslight"));

    /**
     * Codec order is wire order, so active is written and read before durationTicks.
     */
    public static final StreamCodec<ByteBuf, HotbarGaslightPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.BOOL,    HotbarGaslightPayload::active,
        ByteBufCodecs.VAR_INT, HotbarGaslightPayload::durationTicks,
        HotbarGaslightPayload::new
    );

    /**
     * Same codec under a second name; ModNetworking registers this name.
     */
    public static final StreamCodec<ByteBuf, HotbarGaslightPayload> CODEC = STREAM_CODEC;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
