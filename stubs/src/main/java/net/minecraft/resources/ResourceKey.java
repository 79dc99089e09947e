// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: the key of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
