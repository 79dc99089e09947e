/*
 * Server-to-client HUD update: a float visibility, then a var-int alert stage, decoded in that
 * same order. The client thread writes both into StealthOverlay's static fields together with the
 * arrival time.
 */
package com.yourname.stealthanddetection.network;

import com.yourname.stealthanddetection.client.hud.StealthOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** The local player's visibility and alert stage for the HUD. */
public record S2CStealthHud(float visibility, int alertStage) {
    public static void encode(S2CStealthHud message, FriendlyByteBuf buffer) {
        buffer.writeFloat(message.visibility);
        buffer.m_130130_(message.alertStage);
    }

    public static S2CStealthHud decode(FriendlyByteBuf buffer) {
        return new S2CStealthHud(buffer.readFloat(), buffer.m_130242_());
    }

    public static void handle(S2CStealthHud message, Supplier<NetworkEvent.Context> context) {
        // All three fields are written inside the queued task, on the client thread rather than
        // the network thread.
        context.get().enqueueWork(() -> {
            StealthOverlay.CLIENT_VIS = message.visibility;
            StealthOverlay.CLIENT_ALERT_STAGE = message.alertStage;
            // Milliseconds from nanoTime, the clock StealthOverlay keeps its times in.
            StealthOverlay.LAST_UPDATE_MS = System.nanoTime() / 1_000_000L;
        });
        context.get().setPacketHandled(true);
    }
}
