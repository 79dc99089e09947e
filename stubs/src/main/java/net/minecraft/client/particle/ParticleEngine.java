// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine: particle providers, live particles, their tick and drawing.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    private static final ResourceLocation ATLAS = new ResourceLocation("textures/atlas/particles.png");
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    private int stitched;

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** Stitches the textures listed in assets/<namespace>/particles/<path>.json; a type without that file is an error. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are stitched here at registration, unlike Minecraft, which loads them on
        // resource reload.
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.m_7981_(type);
        String file = "assets/" + id.namespace() + "/particles/" + id.path() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalStateException("Missing particle definition " + file);
            }
            for (JsonElement ignored : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                sprites.add(new TextureAtlasSprite(stitched++));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        providers.put(type, registration.create((index, max) -> sprites.get(index * (sprites.size() - 1) / max)));
    }

    @SuppressWarnings("unchecked")
    public void add(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            particles.add(particle);
        }
    }

    /**
     * Has no cap per render type, unlike Minecraft, which drops the oldest particles past 16384 of
     * a type.
     */
    public void tick() {
        new ArrayList<>(particles).forEach(Particle::m_5989_);
        particles.removeIf(particle -> !particle.isAlive());
    }

    public void render(MultiBufferSource.BufferSource buffers, Camera camera, float partialTick) {
        for (Particle particle : particles) {
            particle.m_5744_(buffers.m_6299_(new RenderType(particle.m_7556_().name(), ATLAS)), camera, partialTick);
        }
        buffers.m_109911_();
    }
}
