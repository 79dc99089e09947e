package com.yourname.stealthanddetection.util;

import com.yourname.stealthanddetection.api.StealthValueProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stealth modifier arithmetic and the tooltip line for stealth values.
 */
public final class StealthUtils {
    private StealthUtils() {
    }

    /** 1 plus the stealth value of each worn armour item that provides one; noise and sight are divided by it. */
    public static float getStealthModifier(Player player) {
        // Starts at 1, so a player without provider items is neither harder nor easier to notice.
        // For example, a 0.5 cloak gives 1.5. Negative values push it below 1, which raises
        // detection.
        float modifier = 1.0F;
        for (ItemStack stack : player.m_6168_()) {
            if (!stack.m_41619_() && stack.m_41720_() instanceof StealthValueProvider provider) {
                modifier += provider.getStealthValue(stack, player);
            }
        }
        return modifier;
    }

    /**
     * The tooltip line in the vanilla attribute form, e.g. "+25% Stealth" in blue for a gain and
     * "-10% Stealth" in red for a loss; null when delta is not finite.
     */
    public static Component createAttributeComponent(float delta) {
        if (!Float.isFinite(delta)) {
            return null;
        }
        // Zero counts as a gain and shows as +0% in blue. A delta of 0.25 is scaled to 25 before
        // formatting.
        boolean gain = delta >= 0.0F;
        return Component.m_237110_(gain ? "attribute.modifier.plus.1" : "attribute.modifier.take.1",
                        ItemStack.f_41584_.format(Math.abs(delta) * 100.0F),
                        Component.m_237115_("attribute.name.stealthanddetection.stealth"))
                .m_130940_(gain ? ChatFormatting.BLUE : ChatFormatting.RED);
    }
}
