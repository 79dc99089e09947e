/*
 * Server-to-client message with one mob's detection and stage. encode and decode must use the same
 * order: the entity id as a var int, then the float, then the stage as a var int. The handler
 * passes the values to StealthOverlay on the client thread.
 */
package com.yourname.stealthanddetection.network;

import com.yourname.stealthanddetection.client.hud.StealthOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** A full-awareness mob's detection and stage, for its indicator. */
public record S2CMobAwareness(int entityId, float detection, int stage) {
    public static void encode(S2CMobAwareness message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.entityId);
        buffer.writeFloat(message.detection);
        buffer.m_130130_(message.stage);
    }

    public static S2CMobAwareness decode(FriendlyByteBuf buffer) {
        return new S2CMobAwareness(buffer.m_130242_(), buffer.readFloat(), buffer.m_130242_());
    }

    public static void handle(S2CMobAwareness message, Supplier<NetworkEvent.Context> context) {
        // enqueueWork moves the overlay update off the network thread, and setPacketHandled marks
        // the message consumed.
        context.get().enqueueWork(() ->
                StealthOverlay.updateMobAwareness(message.entityId, message.detection, message.stage));
        context.get().setPacketHandled(true);
    }
}
