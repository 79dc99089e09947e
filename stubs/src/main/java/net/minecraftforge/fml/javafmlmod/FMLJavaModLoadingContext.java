// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: the mod bus of the mod being loaded.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final IEventBus modEventBus = new IEventBus();

    private FMLJavaModLoadingContext() { }

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    /**
     * All mods share this one bus, unlike Forge, which gives each mod its own.
     */
    public IEventBus getModEventBus() { return modEventBus; }
}
