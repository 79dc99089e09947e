// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: a count of one item.
package net.minecraft.world.item;

import java.text.DecimalFormat;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    public static final DecimalFormat f_41584_ = new DecimalFormat("#.##");
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * No count is kept, so only a null item counts as empty.
     */
    public boolean m_41619_() { return item == null; }
    public Item m_41720_() { return item; }
}
