package net.drarorex.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Payload sent to the client to snap the camera toward a target rotation.
 * Contains the yaw and pitch the camera should turn to and how long the
 * snap should last in ticks.
 */
public record CameraSnapPayload(
        float targetYRot,
        float targetXRot,
        int durationTicks
) implements CustomPacketPayload {

    /**
     * The namespace and path together form the packet id. It must be unique among this mod's
     * payloads.
     */
    public static final CustomPacketPayload.Type<CameraSnapPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("drarorex", "camera_snap"));

    /**
     * The order of the composite fields is the wire order: yaw float, pitch float, then duration
     * as a fixed 4-byte int. Sender and receiver must share this codec.
     */
    public static final StreamCodec<FriendlyByteBuf, CameraSnapPayload> STREAM_CODEC =
            StreamCodec.composite(
                    StreamCodec.of((buf, v) -> buf.writeFloat(v), buf -> buf.readFloat()), CameraSnapPayload::targetYRot,
                    StreamCodec.of((buf, v) -> buf.writeFloat(v), buf -> buf.readFloat()), CameraSnapPayload::targetXRot,
                    StreamCodec.of((buf, v) -> buf.writeInt(v), buf -> buf.readInt()), CameraSnapPayload::durationTicks,
                    CameraSnapPayload::new
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
