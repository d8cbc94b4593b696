package net.drarorex.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server -> client: everything the {@link net.drarorex.client.CutsceneManager} needs in one
 * shot to run a cinematic — who to anchor it on, what to say, and the spoken audio bytes.
 */
public record CutscenePayload(
    int watcherEntityId,
    String linesJoined,      // narrator lines joined into one string
    byte[] audio
) implements CustomPacketPayload {
    /**
     * Wire id drarorex:cutscene must match on server and client.
     */
    public static final Type<CutscenePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("drarorex", "cutscene"));

    /**
     * Codec order is wire order: int, string, bytes. Reordering breaks decoding between server and
     * client.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CutscenePayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT,        CutscenePayload::watcherEntityId,
        ByteBufCodecs.STRING_UTF8,    CutscenePayload::linesJoined,
        ByteBufCodecs.byteArray(2 * 1024 * 1024), CutscenePayload::audio,
        CutscenePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
