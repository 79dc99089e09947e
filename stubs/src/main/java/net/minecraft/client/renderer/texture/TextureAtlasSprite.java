// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite: a texture's place on the particle atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    /** Sprites per atlas row; each sprite takes one cell of the row. */
    private static final float CELLS = 64.0F;
    private final int cell;

    public TextureAtlasSprite(int cell) {
        this.cell = cell;
    }

    public float getU0() { return cell / CELLS; }
    public float getU1() { return (cell + 1) / CELLS; }
    public float getV0() { return 0.0F; }
    public float getV1() { return 1.0F; }
}
