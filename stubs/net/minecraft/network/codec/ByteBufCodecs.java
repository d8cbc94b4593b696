// Stand-in for Minecraft's ByteBufCodecs (host API, not rebuilt): the codecs the mod names, in the game's wire forms.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);

    /**
     * No length limit here; the game's STRING_UTF8 caps strings at 32767 characters on both ends.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
            (buf, s) -> {
                byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
                writeVarInt(buf, bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> {
                byte[] bytes = new byte[readVarInt(buf)];
                buf.readBytes(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            });

    public static final StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = byteArray(Integer.MAX_VALUE);

    /** Length-prefixed bytes; a longer array than maxSize is refused on both ends. */
    public static StreamCodec<ByteBuf, byte[]> byteArray(int maxSize) {
        return StreamCodec.of(
                (buf, bytes) -> {
                    if (bytes.length > maxSize) throw new IllegalArgumentException("ByteArray with size " + bytes.length + " is bigger than allowed " + maxSize);
                    writeVarInt(buf, bytes.length);
                    buf.writeBytes(bytes);
                },
                buf -> {
                    int size = readVarInt(buf);
                    if (size > maxSize) throw new IllegalArgumentException("ByteArray with size " + size + " is bigger than allowed " + maxSize);
                    byte[] bytes = new byte[size];
                    buf.readBytes(bytes);
                    return bytes;
                });
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /**
     * Reads on with no limit on the byte count; the game's reader throws once a VarInt runs past
     * five bytes.
     */
    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
