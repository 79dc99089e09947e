// Stand-in for Minecraft's net.minecraft.client.KeyMapping: a named binding to a key or mouse button.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final InputConstants.Type type;
    private final int key;
    private boolean down;

    /**
     * Name and category are ignored; Minecraft keeps both and registers the mapping.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.type = type;
        this.key = key;
    }

    public boolean m_90857_() { return down; }
    public void m_7249_(boolean down) { this.down = down; }
    public boolean m_90830_(int button) { return type == InputConstants.Type.MOUSE && key == button; }
    public boolean m_90832_(int keyCode, int scanCode) { return type == InputConstants.Type.KEYSYM && key == keyCode; }
}
