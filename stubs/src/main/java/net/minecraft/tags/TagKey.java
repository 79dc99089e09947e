// Stand-in for Minecraft's net.minecraft.tags.TagKey: a tag whose members come from the data pack JSON on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Reads data/<namespace>/tags/<registry>s/<path>.json; a tag without a file is empty. */
    public boolean contains(ResourceLocation id) {
        // Reads each entry as a plain id from the first matching classpath file, unlike Minecraft,
        // which merges data packs and expands #tag references and {id, required} objects.
        return MEMBERS.computeIfAbsent(this, tag -> {
            Set<ResourceLocation> members = new HashSet<>();
            String file = "data/" + location.namespace() + "/tags/" + registry.location().path() + "s/" + location.path() + ".json";
            try (InputStream in = TagKey.class.getClassLoader().getResourceAsStream(file)) {
                if (in != null) {
                    for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray("values")) {
                        members.add(new ResourceLocation(value.getAsString()));
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read tag " + file, e);
            }
            return members;
        }).contains(id);
    }
}
