/* Stand-in for Minecraft's packet buffer, over a netty buffer. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf instead of extending it as Minecraft's does.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public byte readByte() {
        return source.readByte();
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }
}
