/*
 * End-to-end tests that drive a TestWorld server with a player and zombies through ticks, moves
 * and game events. They check awareness through StealthApi and the tracker for footsteps, falls,
 * block actions, projectile impacts, sighting and suppression, worn stealth items, API noise input
 * and the investigate goal. Most tests put a zombie behind a stone wall so that only sound reaches
 * it.
 */
package com.yourname.stealthanddetection;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.stealthanddetection.ai.StealthAwarenessTracker;
import com.yourname.stealthanddetection.ai.StealthAwarenessTracker.AwarenessState;
import com.yourname.stealthanddetection.api.StealthApi;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class StealthServerTest {
    private final TestWorld world = new TestWorld();

    /** A zombie behind a one-block stone wall east of the player, so it can hear but not see. */
    private Monster zombieBehindWall() {
        // Stone fills x 3 from y 1 to 3 and z -3 to 3, forming a wall between the origin and the
        // zombie at x 6.5.
        world.fill(3, 1, -3, 3, 3, 3, Blocks.STONE);
        return world.zombie(6.5, 0.5);
    }

    private static long revision(Mob mob) {
        // A mob with no awareness entry counts as revision 0, so each heard noise adds exactly
        // one.
        return StealthAwarenessTracker.get(mob).map(AwarenessState::soundRevision).orElse(0L);
    }

    @Test
    void footstepsAreHeardExceptThroughThickWallsOrFromSneakingAndCreativePlayers() {
        Monster near = zombieBehindWall();
        // The second zombie sits behind stone four blocks thick along z, from -6 to -3, so
        // footsteps should not reach it.
        world.fill(-3, 1, -6, 3, 3, -3, Blocks.STONE);
        Monster walled = world.zombie(0.5, -8.5);
        // Sneaking steps and then creative steps leave the near zombie with no entry. Only
        // survival walking raises it past 0.1, and through the wall it hears without seeing.
        world.player.setShiftKeyDown(true);
        world.run(20, 0.1, 0);
        world.player.setShiftKeyDown(false);
        world.player.setGameMode(GameType.CREATIVE);
        world.run(20, -0.1, 0);
        assertTrue(StealthApi.getAwareness(near).isEmpty());
        world.player.setGameMode(GameType.SURVIVAL);
        world.run(20, 0.1, 0);
        assertTrue(StealthApi.getAwareness(near).get().detection() > 0.1F);
        assertFalse(StealthApi.getAwareness(near).get().sawVisual());
        assertTrue(StealthApi.getAwareness(walled).isEmpty());
    }

    @Test
    void fallsOfTwoBlocksOrMoreAreHeard() {
        Monster zombie = zombieBehindWall();
        world.player.setPos(0.5, 2.5, 0.5);
        // Three half-block drops, a 1.5-block fall, make no sound; six drops from y 4, a 3-block
        // fall, make exactly one.
        for (int i = 0; i < 3; i++) world.player.move(0, -0.5, 0);
        assertEquals(0L, revision(zombie));
        world.player.setPos(0.5, 4, 0.5);
        for (int i = 0; i < 6; i++) world.player.move(0, -0.5, 0);
        assertEquals(1L, revision(zombie));
    }

    @Test
    void blockActionsAreHeardAndRepeatsWithinTwoTicksCountOnce() {
        Monster zombie = zombieBehindWall();
        Vec3 block = new Vec3(1.5, 0.5, 0.5);
        // Two events in the same tick and one a tick later count once; after two more ticks a
        // fourth event counts again, so the revision reaches 2.
        world.server.gameEvent(world.player, GameEvent.f_157794_, block);
        world.server.gameEvent(world.player, GameEvent.f_157794_, block);
        world.run(1, 0, 0);
        world.server.gameEvent(world.player, GameEvent.f_157794_, block);
        assertEquals(1L, revision(zombie));
        world.run(2, 0, 0);
        world.server.gameEvent(world.player, GameEvent.f_157794_, block);
        assertEquals(2L, revision(zombie));
    }

    @Test
    void taggedProjectileImpactsAreHeardAndOthersAreNot() {
        Monster zombie = zombieBehindWall();
        // Both projectiles land at x 1.5 in front of the wall; the arrow leaves the revision at 0
        // and the snowball raises it to 1.
        for (EntityType<Projectile> type : java.util.List.of(EntityType.ARROW, EntityType.SNOWBALL)) {
            Projectile projectile = new Projectile(type, world.server);
            projectile.setOwner(world.player);
            projectile.shoot(new Vec3(0, -0.5, 0));
            world.add(projectile, 1.5, 0.5);
            world.run(5, 0, 0);
            assertEquals(type == EntityType.SNOWBALL ? 1L : 0L, revision(zombie));
        }
    }

    @Test
    void aSightingAlertsAndTargetsUnlessDetectionIsSuppressed() {
        // With no wall, the zombie 5 blocks away sees the player, alerts and targets within 40
        // ticks. The zombie suppressed for 100 ticks gains no entry and no target.
        Monster seeing = world.zombie(5.5, 0.5);
        Monster suppressed = world.zombie(-4.5, 0.5);
        StealthApi.suppressDetection(suppressed, 100);
        world.run(40, 0, 0);
        assertTrue(StealthApi.getAwareness(seeing).get().alerted());
        assertSame(world.player, seeing.m_5448_());
        assertTrue(StealthApi.getAwareness(suppressed).isEmpty());
        assertNull(suppressed.m_5448_());
    }

    @Test
    void wornStealthItemsRaiseTheModifierAndSlowASighting() {
        // The cloak adds 0.5 and the plain item adds nothing, so the modifier is 1.5.
        world.player.armor[1] = new ItemStack(new TestWorld.Cloak(0.5F));
        world.player.armor[2] = new ItemStack(new Item());
        assertEquals(1.5F, StealthApi.getStealthModifier(world.player), 1.0E-6F);
        Monster zombie = world.zombie(5.5, 0.5);
        world.run(1, 0, 0);
        // One tick of sight at distance 5 adds (0.02 + 0.08 × 11/16) / 1.5 = 0.075 / 1.5 = 0.05.
        assertEquals((0.02F + 0.08F * (1 - 5 / 16F)) / 1.5F, StealthApi.getAwareness(zombie).get().detection(), 1.0E-3F);
    }

    @Test
    void theApiDropsBadNoiseMakesDistractionsSalientAndIgnoresClientSuppression() {
        Monster zombie = world.zombie(3.5, 0.5);
        Vec3 origin = new Vec3(0.5, 1.1, 0.5);
        // A NaN range and a zero value are both dropped, so neither creates an entry.
        StealthApi.emitNoise(world.server, world.player, origin, Double.NaN, 1.0F);
        StealthApi.emitNoise(world.server, world.player, origin, 8.0, 0.0F);
        assertTrue(StealthApi.getAwareness(zombie).isEmpty());
        StealthApi.emitNoise(world.server, world.player, origin, 8.0, 0.4F);
        StealthApi.Awareness personal = StealthApi.getAwareness(zombie).orElseThrow();
        // 0.4 * (1 - 3/8) + 0.2 = 0.45, halved for a non-salient noise.
        assertEquals(0.225F, personal.detection(), 1.0E-3F);
        // A distraction counts fully, so 0.225 + 0.45 gives 0.675, while the earlier snapshot
        // keeps 0.225.
        StealthApi.emitDistraction(world.server, world.player, origin, 8.0, 0.4F);
        assertEquals(0.675F, StealthApi.getAwareness(zombie).get().detection(), 1.0E-3F);
        assertEquals(0.225F, personal.detection(), 1.0E-3F);

        // On a client level the suppression is ignored, so the noise still creates an entry.
        Monster clientSide = new Monster(EntityType.ZOMBIE, new ClientLevel(world.server));
        StealthApi.suppressDetection(clientSide, 100);
        StealthAwarenessTracker.addNoise(clientSide, world.player, origin, 0.5F, true);
        assertTrue(StealthApi.getAwareness(clientSide).isPresent());
    }

    @Test
    void aPlayerWalkingNearAHostileMobGetsItInvestigatingTowardThePlayer() {
        Monster zombie = zombieBehindWall();
        // Three rounds of ten ticks walking each way make footstep noise behind the wall; the test
        // expects the investigate goal to pull the zombie west of x 6.0.
        for (int i = 0; i < 3; i++) {
            world.run(10, 0.1, 0);
            world.run(10, -0.1, 0);
        }
        assertTrue(zombie.m_20185_() < 6.0, "zombie walked from x 6.5 toward the player: " + zombie.m_20182_());
    }
}
