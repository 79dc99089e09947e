package com.yourname.stealthanddetection.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Implemented by items of other mods that change how stealthy their wearer is. The value is added
 * to the wearer's stealth modifier while the item is worn as armour.
 */
public interface StealthValueProvider {
    /** {@code player} is null where no player is known, as in a tooltip without one. */
    float getStealthValue(ItemStack stack, Player player);
}
