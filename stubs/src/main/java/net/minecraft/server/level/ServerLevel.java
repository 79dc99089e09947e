// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the integrated server's world, with its tick.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false, null);
    }

    /** One server tick: time advances and every entity ticks; removed entities leave the world. */
    public void tick() {
        data.gameTime++;
        for (Entity entity : new ArrayList<>(data.entities)) {
            if (entity.m_6084_()) {
                entity.tick();
            }
        }
        data.entities.removeIf(entity -> !entity.m_6084_());
    }
}
