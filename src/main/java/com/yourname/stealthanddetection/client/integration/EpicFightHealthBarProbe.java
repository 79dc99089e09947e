/*
 * Reports how high above a living entity Epic Fight draws its health bar or target indicator, so
 * other overlays can be placed above it. The Epic Fight classes, methods and overlay objects are
 * looked up by reflection once, when this class is first used, and kept in an Adapter. Each query
 * then fetches the local player's patch and the target's patch and asks the chosen overlay whether
 * it would draw. If the lookup or the query fails, the result is empty and callers fall back to
 * their own placement.
 */
package com.yourname.stealthanddetection.client.integration;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class EpicFightHealthBarProbe {
	/**
	 * Null when any Epic Fight class, method or field is missing; every public method then returns
	 * empty.
	 */
	private static final Adapter ADAPTER = loadAdapter();
	/**
	 * Set on the first failure, so only one warning is logged for the life of the class.
	 */
	private static boolean warned;

	private EpicFightHealthBarProbe() {}

	public static OptionalDouble resolveHealthBarTop(LivingEntity target, float partialTick) {
		return resolveTop(target, partialTick, false);
	}

	public static OptionalDouble resolveTargetIndicatorTop(LivingEntity target, float partialTick) {
		return resolveTop(target, partialTick, true);
	}

	/**
	 * Unlike resolveTargetIndicatorTop, this does not ask whether the indicator is visible; it
	 * returns the same 0.55 offset whenever the adapter loaded.
	 */
	public static OptionalDouble reservedTargetIndicatorTop(LivingEntity target) {
		return ADAPTER == null ? OptionalDouble.empty()
				: OptionalDouble.of(target.m_20206_() + 0.55);
	}

	private static OptionalDouble resolveTop(LivingEntity target, float partialTick, boolean indicator) {
		if (ADAPTER == null || Minecraft.m_91087_().f_91074_ == null) {
			return OptionalDouble.empty();
		}
		try {
			// getEntityPatch is static, so the receiver is null; it is given the entity and the
			// patch class it should match. Without a player patch there is nothing to pass to
			// shouldDraw.
			Object playerPatch = ADAPTER.getPatch.invoke(
					null, Minecraft.m_91087_().f_91074_, ADAPTER.playerPatch);
			if (playerPatch == null) {
				return OptionalDouble.empty();
			}
			Object targetPatch = ADAPTER.getPatch.invoke(null, target, ADAPTER.livingPatch);
			Method shouldDraw = indicator ? ADAPTER.targetShouldDraw : ADAPTER.shouldDraw;
			Object overlay = indicator ? ADAPTER.targetIndicator : ADAPTER.healthBar;
			// Only Boolean.TRUE counts as visible; a null or any other result is treated as
			// hidden.
			boolean visible = Boolean.TRUE.equals(shouldDraw.invoke(
					overlay, target, targetPatch, playerPatch, partialTick));
			if (!visible) {
				return OptionalDouble.empty();
			}
			if (indicator) {
				return OptionalDouble.of(target.m_20206_() + 0.55);
			}
			// The health bar top is 0.25 + 0.048828125 = 0.298828125 above m_20206_, lower than
			// the indicator's 0.55.
			return OptionalDouble.of(target.m_20206_() + 0.25 + 0.048828125);
		} catch (ReflectiveOperationException | RuntimeException | LinkageError error) {
			if (!warned) {
				warned = true;
				LogUtils.getLogger().warn(
						"Epic Fight indicator placement unavailable; using body height", error);
			}
			return OptionalDouble.empty();
		}
	}

	private static Adapter loadAdapter() {
		try {
			Class<?> capabilities = Class.forName(
					"yesman.epicfight.world.capabilities.EpicFightCapabilities");
			Class<?> livingPatch = Class.forName(
					"yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch");
			Class<?> playerPatch = Class.forName(
					"yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch");
			Class<?> entityUi = Class.forName("yesman.epicfight.client.gui.EntityUI");
			Class<?> healthBar = Class.forName("yesman.epicfight.client.gui.HealthBar");
			Class<?> targetIndicator = Class.forName("yesman.epicfight.client.gui.TargetIndicator");
			// All six class lookups and all five member lookups must succeed, or the whole adapter
			// is dropped.
			return new Adapter(
					capabilities.getMethod("getEntityPatch", Entity.class, Class.class),
					livingPatch,
					playerPatch,
					entityUi.getField("HEALTH_BAR").get(null),
					healthBar.getMethod("shouldDraw", LivingEntity.class,
							livingPatch, playerPatch, float.class),
					entityUi.getField("TARGET_INDICATOR").get(null),
					targetIndicator.getMethod("shouldDraw", LivingEntity.class,
							livingPatch, playerPatch, float.class));
		} catch (ReflectiveOperationException | RuntimeException | LinkageError absent) {
			return null;
		}
	}

	private record Adapter(
			Method getPatch,
			Class<?> livingPatch,
			Class<?> playerPatch,
			Object healthBar,
			Method shouldDraw,
			Object targetIndicator,
			Method targetShouldDraw
	) {
	}
}
