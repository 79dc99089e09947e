// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain: a post-processing effect; passes is public as the mod's access transformer makes it.
package net.minecraft.client.renderer;

import java.util.List;

public class PostChain {
    public final List<PostPass> f_110009_;

    public PostChain(List<PostPass> passes) {
        f_110009_ = passes;
    }
}
