// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/**
 * Declares only two of Forge's many methods.
 */
public interface IForgeRegistry<T> {
    ResourceLocation getKey(T value);

    void register(ResourceLocation id, T value);
}
