// The example host run: loads the mod into the stand-in, plays a short scene and prints what the mod computed.
package example;

import com.mojang.blaze3d.platform.InputConstants;
import com.yourname.stealthanddetection.api.StealthApi;
import com.yourname.stealthanddetection.api.StealthValueProvider;
import com.yourname.stealthanddetection.client.FocusShader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

public final class StealthExample {
    /** An item of another mod that makes its wearer harder to notice. */
    static final class ShadowCloak extends Item implements StealthValueProvider {
        @Override
        public float getStealthValue(ItemStack stack, Player player) { return 0.25F; }
    }

    private static final Minecraft CLIENT = Minecraft.m_91087_();
    private static ServerLevel server;
    private static LocalPlayer player;
    private static Monster zombie;
    private static Mob pig;

    public static void main(String[] args) throws InterruptedException {
        ModLoader.load();
        server = new ServerLevel();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                fill(x, 0, z, x <= -6 && x >= -8 && Math.abs(z) <= 2 ? Blocks.WHITE_WOOL : Blocks.STONE);
            }
        }
        for (int z = -4; z <= 4; z++) {
            fill(4, 1, z, Blocks.STONE);
            fill(4, 2, z, Blocks.STONE);
        }
        player = new LocalPlayer(server);
        player.setPos(-7.5, 1, 0.5);
        zombie = new Monster(EntityType.ZOMBIE, server);
        zombie.setPos(9.5, 1, 0.5);
        pig = new Mob(EntityType.PIG, server);
        pig.setPos(-3.5, 1, -6.5);
        server.addFreshEntity(player);
        server.addFreshEntity(zombie);
        server.addFreshEntity(pig);
        CLIENT.setLevel(new ClientLevel(server), player);

        walk("Sneaking across the wool patch", 0.1, 20, true);
        walk("Walking from the wool onto stone toward the wall", 0.2, 45, false);
        walk("Standing still", 0, 60, false);

        Projectile snowball = new Projectile(EntityType.SNOWBALL, server);
        snowball.setOwner(player);
        snowball.setPos(player.m_20185_(), 2.5, player.m_20189_());
        snowball.shoot(new Vec3(0.4, 0.0, 0.0));
        server.addFreshEntity(snowball);
        walk("Throwing a snowball at the floor", 0, 10, false);
        server.destroyBlock(new BlockPos(4, 2, 0), player);
        walk("Breaking a block of the wall", 0, 5, false);
        pig.hurt(new DamageSource(player), 2.0F);
        walk("Hitting the pig", 0, 1, false);
        CLIENT.input(InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, GLFW.GLFW_PRESS);
        walk(null, 0, 1, false);
        Thread.sleep(300);
        walk("Holding focus", 0, 20, false);
        CLIENT.input(InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, GLFW.GLFW_RELEASE);

        System.out.println("Tooltip of a worn shadow cloak:");
        ItemStack cloak = new ItemStack(new ShadowCloak());
        player.armor[2] = cloak;
        List<Component> tooltip = new ArrayList<>(List.of(Component.m_237115_("item.example.shadow_cloak")));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(cloak, player, tooltip));
        tooltip.forEach(line -> System.out.println("  " + line));
        System.out.println("  stealth modifier: " + StealthApi.getStealthModifier(player));
    }

    private static void fill(int x, int y, int z, Block block) {
        server.setBlock(new BlockPos(x, y, z), block.m_49966_());
    }

    /** Moves the player along x each tick, then reports what the mod computed unless the title is null. */
    private static void walk(String title, double dx, int ticks, boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        for (int tick = 0; tick < ticks; tick++) {
            player.move(dx, 0, 0);
            server.tick();
            CLIENT.tick();
            CLIENT.render(0.5F);
        }
        if (title == null) {
            return;
        }
        System.out.println(title + ":");
        for (Mob mob : List.of(zombie, pig)) {
            System.out.printf("  %s at %s: %s%n", mob == zombie ? "zombie" : "pig", mob.m_20182_(), StealthApi.getAwareness(mob)
                    .map(a -> String.format("detection %.2f, stage %d%s", a.detection(), a.stage(), a.alerted() ? ", alerted" : ""))
                    .orElse("unaware"));
        }
        CLIENT.m_91269_().m_110104_().drawn.forEach((type, vertices) -> System.out.printf("  drawn %s %s: %d vertices%n",
                type.name(), type.texture(), vertices.size()));
        System.out.println("  footprints alive: " + CLIENT.particleEngine.particles.size());
        if (CLIENT.f_91063_.m_109149_() != null) {
            System.out.printf("  focus effect loaded, saturation %.2f%n", FocusShader.findSaturation(CLIENT.f_91063_.m_109149_()).get());
        }
    }
}
