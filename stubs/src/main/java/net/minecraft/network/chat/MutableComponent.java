// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: contents with a style.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final EnumSet<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents m_214077_() { return contents; }

    /**
     * Adds to a set, so two colours both stay, unlike Minecraft, where a later colour replaces the
     * earlier.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style);
    }

    @Override
    public int hashCode() { return Objects.hash(contents, style); }

    @Override
    public String toString() { return contents + (style.isEmpty() ? "" : " " + style); }
}
