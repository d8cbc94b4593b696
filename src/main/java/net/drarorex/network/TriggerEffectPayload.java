package net.drarorex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * One client-side effect firing: the power to run (see {@link net.drarorex.client.ClientEffects})
 * plus the extra data it may need (message text, `form` id, audio bytes). Kept as one flat
 * record rather than one per power since every effect reaches the client the same way.
 */
public record TriggerEffectPayload(
    String powerId,
    String message,
    String form,
    byte[] audio
) implements CustomPacketPayload {
    /**
     * Wire id drarorex:trigger_effect must match on both sides.
     */
    public static final Type<TriggerEffectPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("drarorex", "trigger_effect"));

    /**
     * Field order is wire order. STRING_UTF8 cannot write null, so all three strings must be
     * non-null ("" when unused), and audio must be a non-null array.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TriggerEffectPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.STRING_UTF8,                   TriggerEffectPayload::powerId,
        ByteBufCodecs.STRING_UTF8,                   TriggerEffectPayload::message,
        ByteBufCodecs.STRING_UTF8,                   TriggerEffectPayload::form,
        ByteBufCodecs.BYTE_ARRAY,                    TriggerEffectPayload::audio,
        TriggerEffectPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
