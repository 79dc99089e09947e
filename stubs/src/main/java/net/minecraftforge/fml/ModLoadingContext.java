// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: registering a mod's config spec loads its values.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private ModLoadingContext() { }

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // No file is read and the values keep their defaults, unlike Forge, which loads the named
        // file.
        spec.load();
    }
}
