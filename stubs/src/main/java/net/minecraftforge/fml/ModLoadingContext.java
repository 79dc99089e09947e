// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: registers a mod's config specs, which loads their values.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** Registered specs by file name. */
    public final Map<String, ModConfig.Type> configs = new LinkedHashMap<>();

    private ModLoadingContext() { }

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.put(fileName, type);
        spec.load();
    }
}
