/*
 * Server-to-client message carrying only the hurt mob's entity id, written and read as a var int.
 * On arrival the client thread shows the damage reaction for that entity in StealthOverlay, and
 * the packet is marked handled.
 */
package com.yourname.stealthanddetection.network;

import com.yourname.stealthanddetection.client.hud.StealthOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** A mob without the full awareness display was hurt and shows the alert reaction. */
public record S2CMobReaction(int entityId) {
    public static void encode(S2CMobReaction message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.entityId);
    }

    public static S2CMobReaction decode(FriendlyByteBuf buffer) {
        return new S2CMobReaction(buffer.m_130242_());
    }

    public static void handle(S2CMobReaction message, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> StealthOverlay.showDamageReaction(message.entityId));
        context.get().setPacketHandled(true);
    }
}
