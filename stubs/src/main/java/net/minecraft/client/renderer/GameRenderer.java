// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer: the camera and the post-processing effect.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    public final Camera camera = new Camera();
    private PostChain postEffect;

    public PostChain m_109149_() { return postEffect; }

    /**
     * Drops the chain without closing it, unlike Minecraft, which closes it to free its GPU
     * resources.
     */
    public void m_109086_() { postEffect = null; }

    /** Loads the post chain JSON at assets/<namespace>/<path>: one pass per "passes" entry, with the uniforms it sets. */
    public void m_109128_(ResourceLocation id) {
        postEffect = null;
        String file = "assets/" + id.namespace() + "/" + id.path();
        try (InputStream in = GameRenderer.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new IOException("missing " + file);
            }
            List<PostPass> passes = new ArrayList<>();
            for (JsonElement pass : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("passes")) {
                Map<String, Uniform> uniforms = new HashMap<>();
                if (pass.getAsJsonObject().has("uniforms")) {
                    for (JsonElement element : pass.getAsJsonObject().getAsJsonArray("uniforms")) {
                        JsonObject uniform = element.getAsJsonObject();
                        Uniform value = new Uniform();
                        // Keeps only the first of each uniform's values, unlike Minecraft, which
                        // sets them all.
                        value.m_5985_(uniform.getAsJsonArray("values").get(0).getAsFloat());
                        uniforms.put(uniform.get("name").getAsString(), value);
                    }
                }
                // Passes compile no shader and read no targets.
                passes.add(new PostPass(new EffectInstance(pass.getAsJsonObject().get("name").getAsString(), uniforms)));
            }
            postEffect = new PostChain(passes);
        } catch (IOException | RuntimeException e) {
            LogUtils.getLogger().warn("Failed to load shader: {}", id, e);
        }
    }
}
