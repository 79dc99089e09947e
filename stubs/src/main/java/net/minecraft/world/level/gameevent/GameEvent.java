// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent: the vanilla game events by name.
package net.minecraft.world.level.gameevent;

/**
 * Only a name is kept, whereas Minecraft's game events also carry a notification radius.
 */
public record GameEvent(String name) {
    public static final GameEvent f_157794_ = new GameEvent("block_destroy");
    public static final GameEvent f_157797_ = new GameEvent("block_place");
    public static final GameEvent f_157796_ = new GameEvent("block_open");
    public static final GameEvent f_157793_ = new GameEvent("block_close");
    public static final GameEvent f_157803_ = new GameEvent("container_open");
    public static final GameEvent f_157802_ = new GameEvent("container_close");
    public static final GameEvent f_223702_ = new GameEvent("block_activate");
    public static final GameEvent f_223703_ = new GameEvent("block_deactivate");
    public static final GameEvent f_157792_ = new GameEvent("block_change");
    public static final GameEvent f_157778_ = new GameEvent("projectile_shoot");
    public static final GameEvent f_157816_ = new GameEvent("fluid_pickup");
    public static final GameEvent f_157769_ = new GameEvent("fluid_place");
}
