/*
 * Creates the mod's one network channel and registers its three server-to-client messages, each
 * with a fixed index and its own encode, decode and handle methods.
 */
package com.yourname.stealthanddetection.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class StealthChannel {
    /**
     * Both acceptance predicates compare with equals, so a peer reporting any other protocol
     * string is refused.
     */
    private static final String PROTOCOL = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("stealthanddetection", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    private StealthChannel() {
    }

    /**
     * Each index is written with its packets, so client and server must register the same classes
     * under the same numbers.
     */
    public static void register() {
        CHANNEL.registerMessage(0, S2CStealthHud.class, S2CStealthHud::encode,
                S2CStealthHud::decode, S2CStealthHud::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(1, S2CMobAwareness.class, S2CMobAwareness::encode,
                S2CMobAwareness::decode, S2CMobAwareness::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(2, S2CMobReaction.class, S2CMobReaction::encode,
                S2CMobReaction::decode, S2CMobReaction::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
