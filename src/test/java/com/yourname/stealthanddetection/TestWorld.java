package com.yourname.stealthanddetection;

import com.yourname.stealthanddetection.api.StealthValueProvider;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

/** The mod loaded in the host, with a stone floor at y 0 and the local player at (0.5, 1, 0.5). */
public final class TestWorld {
    /**
     * One client serves every TestWorld and test; each constructor's setLevel swaps in its level
     * and player and clears its particles.
     */
    public static final Minecraft CLIENT = Minecraft.m_91087_();
    public final ServerLevel server = new ServerLevel();
    public final LocalPlayer player = new LocalPlayer(server);

    /** An item of another mod with a fixed stealth value. */
    public static final class Cloak extends Item implements StealthValueProvider {
        private final float value;

        public Cloak(float value) { this.value = value; }

        @Override
        public float getStealthValue(ItemStack stack, Player player) { return value; }
    }

    public TestWorld() {
        ModLoader.load();
        // A floor of 49 by 49 stone blocks at y 0, with x and z from -24 to 24.
        fill(-24, 0, -24, 24, 0, 24, Blocks.STONE);
        add(player, 0.5, 0.5);
        CLIENT.setLevel(new ClientLevel(server), player);
    }

    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) {
            server.setBlock(new BlockPos(x, y, z), block.m_49966_());
        }
    }

    public <T extends Entity> T add(T entity, double x, double z) {
        // Every entity starts at y 1, on top of the floor, so callers choose only x and z.
        entity.setPos(x, 1, z);
        server.addFreshEntity(entity);
        return entity;
    }

    public Monster zombie(double x, double z) { return add(new Monster(EntityType.ZOMBIE, server), x, z); }

    /** Each tick the player moves by (dx, dz), the server and client tick and a frame is drawn. */
    public void run(int ticks, double dx, double dz) {
        // Each tick ends with a frame at partial tick 1, so icons() read afterwards sees the last
        // tick's drawing.
        for (int i = 0; i < ticks; i++) {
            player.move(dx, 0, dz);
            server.tick();
            CLIENT.tick();
            CLIENT.render(1.0F);
        }
    }

    /** The textures of the awareness icons drawn in the last frame, by file name. */
    public static List<String> icons() {
        // Keeps render types named "text" and strips folder and extension, so
        // a/b/stealth_alert.png becomes stealth_alert.
        return CLIENT.m_91269_().m_110104_().drawn.keySet().stream().filter(type -> type.name().equals("text"))
                .map(type -> type.texture().path().replaceAll(".*/|\\.png", "")).collect(Collectors.toList());
    }
}
