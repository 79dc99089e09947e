/*
 * Unit tests of the stealth rules: height-offset parsing, footprint blacklist matching, indicator
 * layout math, indicator stage and fade, third-party placement providers, and block occlusion of
 * sound. Each test that changes a shared config value, registry or stream restores it in a finally
 * block so that later tests see the defaults. TestWorld supplies the server level and mobs that
 * the last two tests use.
 */
package com.yourname.stealthanddetection;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.stealthanddetection.ai.SoundPropagation;
import com.yourname.stealthanddetection.client.api.IndicatorPlacement;
import com.yourname.stealthanddetection.client.hud.IndicatorLayout;
import com.yourname.stealthanddetection.client.hud.MobIndicatorState;
import com.yourname.stealthanddetection.config.FootprintConfig;
import com.yourname.stealthanddetection.config.IndicatorConfig;
import com.yourname.stealthanddetection.config.SoundConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.OptionalDouble;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class StealthRulesTest {
    private final TestWorld world = new TestWorld();

    @Test
    void heightOffsetsTakeTheFirstValidEntryForAnExactId() {
        // validOffset needs a lower-case namespaced id, exactly one '=' and a number. The list
        // shows that 16.5 and NaN fail while -16 passes, and that a non-string such as 3 is
        // rejected.
        assertTrue(IndicatorConfig.validOffset("modid:creature=0.3"));
        assertTrue(IndicatorConfig.validOffset("a:b=-16"));
        for (Object bad : List.of("a:b=", "a:b=1=2", "A:b=1", "ab=1", "a:b=16.5", "a:b=NaN", 3)) {
            assertFalse(IndicatorConfig.validOffset(bad), String.valueOf(bad));
        }
        // Entries that fail validation are skipped and the first valid one wins, so m:a resolves
        // to 0.5 rather than 2. The lookup is exact, so m:A falls back to 0.
        IndicatorConfig.HEIGHT_OFFSETS.set(List.of("m:a=x", "m:a=0.5", "m:a=2"));
        try {
            assertEquals(0.5, IndicatorConfig.heightOffset("m:a"));
            assertEquals(0.0, IndicatorConfig.heightOffset("m:A"));
        } finally {
            IndicatorConfig.HEIGHT_OFFSETS.set(List.of());
        }
    }

    @Test
    void theFootprintBlacklistMatchesWholeIdsIgnoringCase() {
        // Matching ignores case in both namespace and path but compares whole ids, so slime_block
        // does not match the slime entry.
        assertTrue(FootprintConfig.isBlacklisted(new ResourceLocation("Minecraft", "Slime")));
        assertFalse(FootprintConfig.isBlacklisted(new ResourceLocation("minecraft", "slime_block")));
    }

    @Test
    void theLayoutSitsAboveBodyOrEyesClampsItsInputsAndClearsOverlays() {
        // A zombie-sized body, 1.95 high with eyes at 1.62 and a 0.8 offset, pins the layout to
        // scale 0.025, bottom 2.75 and a top 0.4 above it.
        IndicatorLayout zombie = IndicatorLayout.resolve(1.95, 1.62, 0.8, 0.0, 1.0, OptionalDouble.empty());
        assertEquals(0.025F, zombie.scale(), 1.0E-6F);
        assertEquals(2.75, zombie.bottom(), 1.0E-9);
        assertEquals(3.15, zombie.top(), 1.0E-6);
        assertEquals(1.6, IndicatorLayout.resolve(1.0, 1.5, 0.0, 0.0, 1.0, OptionalDouble.empty()).bottom(), 1.0E-9);
        // A -40 offset is clamped so the bottom stays at 0.05 instead of going far below the feet.
        assertEquals(0.05, IndicatorLayout.resolve(1.95, 1.62, 0.8, -40.0, 1.0, OptionalDouble.empty()).bottom(), 1.0E-9);
        // Out-of-range and NaN inputs fall back to defaults, giving bottom 1.8 and scale 0.02.
        IndicatorLayout broken = IndicatorLayout.resolve(Double.NaN, -1.0, Double.NaN, Double.NaN, Double.NaN, OptionalDouble.empty());
        assertEquals(1.8, broken.bottom(), 1.0E-9);
        assertEquals(0.02F, broken.scale(), 1.0E-6F);
        // A provider top of 2.5 lifts the bottom to 2.6, while 4.0 is ignored and leaves the
        // bottom at the body height 1.95.
        assertEquals(2.6, IndicatorLayout.resolve(1.95, 1.62, 0.0, 0.0, 1.0, OptionalDouble.of(2.5)).bottom(), 1.0E-9);
        assertEquals(1.95, IndicatorLayout.resolve(1.95, 1.62, 0.0, 0.0, 1.0, OptionalDouble.of(4.0)).bottom(), 1.0E-9);
    }

    @Test
    void theShownStageNeverExceedsDetectionAndEntriesFadeOnTime() {
        // The shown stage is the lower of the sent stage and the stage the detection reaches: 0.25
        // caps stage 3 at 1, and 0.1 shows 0 even when sent with stage 2.
        assertEquals(1, MobIndicatorState.awareness(0.25F, 3, 0L).displayStage());
        assertEquals(2, MobIndicatorState.awareness(0.5F, 2, 0L).displayStage());
        assertEquals(0, MobIndicatorState.awareness(0.1F, 2, 0L).displayStage());
        assertEquals(3, MobIndicatorState.reaction(0L).displayStage());
        MobIndicatorState awareness = MobIndicatorState.awareness(0.5F, 2, 1_000L);
        // An awareness entry made at 1000 ms is still opaque at 4000, half faded at 5500 and gone
        // at 7000.
        assertEquals(1.0F, awareness.alpha(4_000L));
        assertEquals(0.5F, awareness.alpha(5_500L), 1.0E-6F);
        assertEquals(0.0F, awareness.alpha(7_000L));
        // A reaction entry is already half faded 1350 ms after it starts.
        assertEquals(0.5F, MobIndicatorState.reaction(0L).alpha(1_350L), 1.0E-6F);
    }

    @Test
    void placementIgnoresOutOfRangeTopsAndWarnsOnceForAFailingProvider() {
        Monster zombie = world.zombie(3.5, 0.5);
        ResourceLocation tall = new ResourceLocation("test", "tall");
        ResourceLocation broken = new ResourceLocation("test", "broken");
        // The tall provider puts the top 2.5 above the zombie's height and the broken one throws;
        // overlayTop must still return empty.
        IndicatorPlacement.register(tall, (entity, partialTick) -> OptionalDouble.of(entity.m_20206_() + 2.5));
        IndicatorPlacement.register(broken, (entity, partialTick) -> { throw new IllegalStateException("broken"); });
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured so the warnings can be counted, then restored in finally along with
        // removing both providers.
        System.setErr(new PrintStream(log, true));
        try {
            for (int i = 0; i < 3; i++) assertTrue(IndicatorPlacement.overlayTop(zombie, 1.0F).isEmpty());
        } finally {
            System.setErr(err);
            IndicatorPlacement.remove(tall);
            IndicatorPlacement.remove(broken);
        }
        // Three calls to the failing provider log the warning exactly once; split with -1 keeps
        // trailing empty parts, so the part count minus one is the number of occurrences.
        assertEquals(1, log.toString().split("Ignoring incompatible indicator height provider", -1).length - 1);
    }

    @Test
    void eachCrossedBlockPassesTheShareOfItsKindButNotTheBlocksAtTheEnds() {
        Vec3 from = new Vec3(0.5, 1.5, 0.5);
        Vec3 to = new Vec3(6.5, 1.5, 0.5);
        world.fill(0, 1, 0, 0, 1, 0, Blocks.STONE);
        world.fill(6, 1, 0, 6, 1, 0, Blocks.STONE);
        // Stone only in the two end blocks leaves transmission at 1, because the blocks holding
        // the origin and the listener are skipped.
        assertEquals(1.0F, SoundPropagation.transmission(world.server, from, to, null));
        world.fill(2, 1, 0, 2, 1, 0, Blocks.STONE);
        world.fill(3, 1, 0, 3, 1, 0, Blocks.WHITE_WOOL);
        world.fill(4, 1, 0, 4, 1, 0, Blocks.GLASS);
        world.fill(5, 1, 0, 5, 1, 0, Blocks.IRON_BLOCK);
        // Each of the four blocks in between is crossed once, so the result is the product of
        // their four shares.
        assertEquals(0.45 * 0.08 * 0.75 * 0.30, SoundPropagation.transmission(world.server, from, to, null), 1.0E-6);
        // With occlusion off, transmission returns 1 before any sampling; the flag is set back to
        // true in finally.
        SoundConfig.OCCLUSION.set(false);
        try {
            assertEquals(1.0F, SoundPropagation.transmission(world.server, from, to, null));
        } finally {
            SoundConfig.OCCLUSION.set(true);
        }
    }
}
