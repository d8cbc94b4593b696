/*
 * Carries a single int, the number of ticks a fake death screen should stay up, as a custom
 * payload identified by drarorex:fake_death_screen.
 */
package net.drarorex.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload sent to the client to show a fake "You Died" screen
 * for the given number of ticks.
 */
public record FakeDeathScreenPayload(
        int durationTicks
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<FakeDeathScreenPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("drarorex", "fake_death_screen"));

    /**
     * Writes the duration as a fixed four-byte int and reads it back the same way. Zero or
     * negative values pass through unchanged.
     */
    public static final StreamCodec<FriendlyByteBuf, FakeDeathScreenPayload> STREAM_CODEC =
            StreamCodec.composite(
                    StreamCodec.of((buf, v) -> buf.writeInt(v), buf -> buf.readInt()),
                    FakeDeathScreenPayload::durationTicks,
                    FakeDeathScreenPayload::new
            );

    /**
     * Returning the shared TYPE lets the network layer match each instance with its payload id.
     */
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
