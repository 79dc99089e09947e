/*
 * Appends an item's stealth value as a tooltip line for items implementing StealthValueProvider.
 * The line goes directly after the first attribute-modifier section when one exists, otherwise at
 * the end.
 */
package com.yourname.stealthanddetection.event;

import com.yourname.stealthanddetection.api.StealthValueProvider;
import com.yourname.stealthanddetection.util.StealthUtils;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds the stealth value of {@link StealthValueProvider} items to their tooltip, placed after the
 * vanilla attribute lines when an attribute header is present.
 */
@Mod.EventBusSubscriber(modid = "stealthanddetection", value = Dist.CLIENT)
public final class StealthTooltipHandler
{
    private StealthTooltipHandler() { }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event)
    {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_() || !(stack.m_41720_() instanceof StealthValueProvider provider)) return;

        float delta = provider.getStealthValue(stack, event.getEntity());
        // Near-zero deltas produce no line.
        if (Math.abs(delta) <= 0.0001F) return;
        Component line = StealthUtils.createAttributeComponent(delta);
        if (line == null) return;

        List<Component> tooltip = event.getToolTip();
        // An equal line already present, for example from another handler, is not added again.
        if (tooltip.stream().anyMatch(line::equals)) return;

        int header = findAttributeHeaderIndex(tooltip);
        if (header >= 0) {
            // Example: header at index 3 and attribute lines at 4 and 5 give an insert index of 6.
            // Only the first header found is used.
            int insertIndex = header + 1;
            while (insertIndex < tooltip.size() && isAttributeLine(tooltip.get(insertIndex))) {
                insertIndex++;
            }
            tooltip.add(insertIndex, line);
        } else {
            tooltip.add(line);
        }
    }

    private static int findAttributeHeaderIndex(List<Component> tooltip)
    {
        for (int i = 0; i < tooltip.size(); i++) {
            Component component = tooltip.get(i);
            if (isAttributeHeader(component)) return i;
        }
        return -1;
    }

    private static boolean isAttributeHeader(Component component)
    {
        ComponentContents contents = component.m_214077_();
        if (contents instanceof TranslatableContents translatable) {
            String key = translatable.m_237508_();
            // Headers are recognised solely by a translation key prefix. Literal or
            // non-translatable components never match.
            return key != null && key.startsWith("item.modifiers.");
        }
        return false;
    }

    private static boolean isAttributeLine(Component component)
    {
        ComponentContents contents = component.m_214077_();
        if (contents instanceof TranslatableContents translatable) {
            String key = translatable.m_237508_();
            // Attribute lines are also matched by key prefix only, so the scan stops at the first
            // line that isn't translatable with this prefix.
            return key != null && key.startsWith("attribute.modifier.");
        }
        return false;
    }
}
