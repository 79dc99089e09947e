// Stand-in for Minecraft's net.minecraft.core.Registry: ids and their registered values.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public ResourceLocation m_7981_(T value) { return keys.get(value); }

    @Override
    public ResourceLocation getKey(T value) { return m_7981_(value); }

    @Override
    public void register(ResourceLocation id, T value) { keys.put(value, id); }
}
