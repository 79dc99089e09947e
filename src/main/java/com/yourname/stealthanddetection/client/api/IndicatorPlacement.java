package com.yourname.stealthanddetection.client.api;

import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalDouble;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Lets optional integrations report the highest point their overlays occupy above a mob. */
public final class IndicatorPlacement {
    /**
     * Providers are queried in registration order. Re-registering an id keeps its original slot in
     * the map.
     */
    private static final Map<ResourceLocation, OverlayHeightProvider> PROVIDERS = new LinkedHashMap<>();
    /**
     * Ids that have already failed once, so each broken provider logs a single warning.
     */
    private static final Set<ResourceLocation> WARNED = new HashSet<>();

    private IndicatorPlacement() {}

    /** Re-registering an id replaces its provider. */
    public static void register(ResourceLocation id, OverlayHeightProvider provider) {
        PROVIDERS.put(Objects.requireNonNull(id), Objects.requireNonNull(provider));
    }

    public static void remove(ResourceLocation id) {
        PROVIDERS.remove(id);
        // Clearing the warning mark lets a provider registered again under this id report a new
        // failure.
        WARNED.remove(id);
    }

    /**
     * Highest valid top reported by any provider, or empty when none reports one. Tops outside
     * 0..(body height + 2) are ignored; a failing provider is logged once and skipped.
     */
    public static OptionalDouble overlayTop(LivingEntity entity, float partialTick) {
        // Negative infinity means no valid top has been seen yet. Any accepted top is at least 0,
        // so the first one always replaces it.
        double best = Double.NEGATIVE_INFINITY;
        for (var entry : PROVIDERS.entrySet()) {
            try {
                OptionalDouble top = entry.getValue().top(entity, partialTick);
                if (top != null && top.isPresent() && Double.isFinite(top.getAsDouble())
                        && top.getAsDouble() >= 0.0
                        && top.getAsDouble() <= entity.m_20206_() + 2.0F) {
                    best = Math.max(best, top.getAsDouble());
                }
            } catch (RuntimeException | LinkageError failure) {
                if (WARNED.add(entry.getKey())) {
                    LogUtils.getLogger().warn("Ignoring incompatible indicator height provider {}", entry.getKey(), failure);
                }
            }
        }
        return best == Double.NEGATIVE_INFINITY ? OptionalDouble.empty() : OptionalDouble.of(best);
    }

    /** {@code top} is measured above the entity's position. */
    @FunctionalInterface
    public interface OverlayHeightProvider {
        OptionalDouble top(LivingEntity entity, float partialTick);
    }
}
