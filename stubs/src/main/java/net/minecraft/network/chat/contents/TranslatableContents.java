// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents: a translation key and its arguments.
package net.minecraft.network.chat.contents;

import java.util.List;

import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String m_237508_, List<Object> args) implements ComponentContents {
    @Override
    public String toString() { return m_237508_ + args; }
}
