// Stand-in for Forge's net.minecraftforge.network.PacketDistributor: who receives a packet; here the one local client, while it is in the world.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>();
    /**
     * Behaves like TRACKING_ENTITY here, unlike Forge, where TRACKING_ENTITY leaves out the entity
     * itself.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input);
    }

    public record PacketTarget(Supplier<?> input) {
        /** The local client tracks what is in the level it shows. */
        public boolean reachesLocalClient() {
            Minecraft client = Minecraft.m_91087_();
            return client.f_91074_ != null && client.f_91073_ != null
                    && client.f_91073_.m_6815_(((Entity) input.get()).m_19879_()) != null;
        }
    }
}
