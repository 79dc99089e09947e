/*
 * Checks the stealth mod's client behaviour end to end in the test host. Each test starts from a
 * fresh TestWorld, feeds it awareness updates, damage, movement, key input or tooltip events, then
 * renders a frame and reads back what was drawn. Icon checks go through iconsAfter and
 * TestWorld.icons, which keep only render types named text and reduce each texture to its file
 * name. Footprint checks read vertex arrays from the first render type whose name starts with
 * particle. The client, the configs and the placements are static and shared by all tests, so a
 * test that changes them puts them back.
 */
package com.yourname.stealthanddetection.client.hud;

import static com.yourname.stealthanddetection.TestWorld.CLIENT;
import static com.yourname.stealthanddetection.TestWorld.icons;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.shaders.Uniform;
import com.yourname.stealthanddetection.TestWorld;
import com.yourname.stealthanddetection.ai.StealthAwarenessTracker;
import com.yourname.stealthanddetection.client.FocusKeyMapping;
import com.yourname.stealthanddetection.client.FocusShader;
import com.yourname.stealthanddetection.client.api.IndicatorPlacement;
import com.yourname.stealthanddetection.config.FocusConfig;
import com.yourname.stealthanddetection.config.FootprintConfig;
import com.yourname.stealthanddetection.config.IndicatorConfig;
import com.yourname.stealthanddetection.config.SoundConfig;
import com.yourname.stealthanddetection.network.MobAwarenessDisplay;
import com.yourname.stealthanddetection.network.S2CStealthHud;
import com.yourname.stealthanddetection.network.StealthChannel;
import com.yourname.stealthanddetection.registry.ModParticleTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StealthClientTest {
    /**
     * JUnit makes one test instance per method by default, so every test gets a newly loaded mod,
     * floor and player, and setLevel empties the particle list.
     */
    private final TestWorld world = new TestWorld();

    /**
     * Renders one more frame after the change, and render clears the drawn map first, so the list
     * holds only icons from that frame.
     */
    private static List<String> iconsAfter(Runnable change) {
        change.run();
        CLIENT.render(1.0F);
        return icons();
    }

    /**
     * When no particle was drawn this gives an empty list. Each vertex is x, y, z, r, g, b, a, u,
     * v, light, as the stub buffer records it.
     */
    private static List<double[]> footprintVertices() {
        return CLIENT.m_91269_().m_110104_().drawn.entrySet().stream().filter(e -> e.getKey().name().startsWith("particle"))
                .findFirst().map(e -> e.getValue()).orElse(List.of());
    }

    @Test
    void theModLoadsWithItsChannelParticleTypeKeyMappingAndConfigs() {
        assertNotNull(ModParticleTypes.FOOTPRINT.get());
        assertTrue(CLIENT.f_91066_.keyMappings.contains(FocusKeyMapping.FOCUS));
        assertTrue(SoundConfig.ENABLED.get() && FootprintConfig.ENABLED.get() && IndicatorConfig.ENABLED.get() && FocusConfig.ENABLED.get());
        // The fields are read right after send, so this relies on the packet being handled at once
        // in this host.
        StealthChannel.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> world.player), new S2CStealthHud(0.4F, 2));
        assertEquals(0.4F, StealthOverlay.CLIENT_VIS);
        assertEquals(2, StealthOverlay.CLIENT_ALERT_STAGE);
    }

    @Test
    void anAwarenessUpdateFromTheServerDrawsTheIconItsDetectionAndStageSelect() {
        Monster zombie = world.zombie(5.5, 0.5);
        // The stage picks the icon family (question, watching, alert) and the detection picks its
        // fill texture. The expected names are the contract for these exact inputs.
        assertEquals(List.of("stealth_question_25pct"), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(zombie, 0.25F, 1)));
        assertEquals(List.of("stealth_watching_40pct"), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(zombie, 0.47F, 2)));
        assertEquals(List.of("stealth_alert"), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(zombie, 1.0F, 3)));
    }

    @Test
    void aPassiveMobHurtByThePlayerShowsTheAlertReaction() {
        Mob pig = world.add(new Mob(EntityType.PIG, world.server), 3.5, 0.5);
        // The test sends no awareness packet: damage from the player alone must make even a
        // passive pig show the alert icon in the next frame.
        assertEquals(List.of("stealth_alert"), iconsAfter(() -> pig.hurt(new DamageSource(world.player), 2.0F)));
    }

    @Test
    void noIconWhenDisabledBehindABlockOrPastTheDistanceLimit() {
        Monster zombie = world.zombie(5.5, 0.5);
        MobAwarenessDisplay.sendAwareness(zombie, 0.5F, 2);
        // While indicators are disabled, the zombie's known awareness draws nothing. Re-enabling
        // them lets the next two checks fail only for the reason they test.
        IndicatorConfig.ENABLED.set(false);
        assertEquals(List.of(), iconsAfter(() -> { }));
        IndicatorConfig.ENABLED.set(true);
        // A stone column at x 3, y 1 to 3, z −1 to 1 stands between the player at x 0.5 and the
        // zombie at x 5.5, so the line of sight is blocked.
        assertEquals(List.of(), iconsAfter(() -> world.fill(3, 1, -1, 3, 3, 1, Blocks.STONE)));
        // At z −49.5 this zombie is 49.5 blocks from the player, beyond the distance limit.
        Monster far = world.zombie(0.5, -49.5);
        assertEquals(List.of(), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(far, 0.5F, 2)));
    }

    @Test
    void repeatsAreThrottledAndANoiseOnlyStageIsShownAsSuspicion() {
        Monster zombie = world.zombie(5.5, 0.5);
        assertEquals(List.of("stealth_question_45pct"), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(zombie, 0.474F, 1)));
        // The second update keeps the stage and changes detection by only 0.002, and the icon must
        // stay unchanged. The stage change on the next line goes through at once.
        assertEquals(List.of("stealth_question_45pct"), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(zombie, 0.476F, 1)));
        assertEquals(List.of("stealth_watching_50pct"), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(zombie, 0.476F, 2)));
        // Detection 0 at stage 0 removes the icon entirely.
        assertEquals(List.of(), iconsAfter(() -> MobAwarenessDisplay.sendAwareness(zombie, 0.0F, 0)));
        // Only a noise is reported, with no sighting. After synchronize the zombie shows a
        // question icon, not a watching one.
        StealthAwarenessTracker.addNoise(zombie, world.player, world.player.m_20182_(), 0.94F, true);
        assertEquals(List.of("stealth_question_50pct"), iconsAfter(() -> MobAwarenessDisplay.synchronize(zombie)));
    }

    @Test
    void theIconRisesAboveNameplatesProvidersAndTheEpicFightHealthBar() {
        Monster zombie = world.zombie(5.5, 0.5);
        // With a zero head gap and avoidance off, the base bottom is exactly the zombie's 1.95
        // height, which the later cases add to.
        IndicatorConfig.HEAD_GAP.set(0.0);
        IndicatorConfig.AVOID_EPIC_FIGHT_TARGET.set(false);
        ResourceLocation id = new ResourceLocation("test", "banner");
        try {
            assertEquals(1.95, StealthOverlay.layout(zombie, 1.0F).bottom(), 1.0E-6);
            zombie.setCustomName("Bob");
            zombie.setCustomNameVisible(true);
            // A visible name lifts the bottom 0.65 above the bare case.
            assertEquals(1.95 + 0.65, StealthOverlay.layout(zombie, 1.0F).bottom(), 1.0E-6);
            zombie.setCustomName(null);
            // The provider reports 1.95 + 1.0 = 2.95, and the expected bottom is 3.05, so the icon
            // sits 0.1 above the highest reported top.
            IndicatorPlacement.register(id, (entity, partialTick) -> OptionalDouble.of(entity.m_20206_() + 1.0));
            assertEquals(1.95 + 1.1, StealthOverlay.layout(zombie, 1.0F).bottom(), 1.0E-6);
            IndicatorPlacement.remove(id);
            // The hurt zombie drops below full health, so the stub HealthBar reports that it
            // draws. The layout must lift the icon clear of the bar even though target avoidance
            // is off.
            zombie.hurt(new DamageSource(world.player), 1.0F);
            assertEquals(1.95 + 0.25 + 0.048828125 + 0.1, StealthOverlay.layout(zombie, 1.0F).bottom(), 1.0E-6);
        } finally {
            IndicatorPlacement.remove(id);
            IndicatorConfig.HEAD_GAP.set(0.8);
            IndicatorConfig.AVOID_EPIC_FIGHT_TARGET.set(true);
        }
    }

    @Test
    void walkingLeavesFootprintsOnAlternatingFeetButNotInWaterOrForBlacklistedTypes() {
        // Thirty ticks at 0.2 blocks a tick walk 6 blocks along x. The test expects four prints of
        // four corners each.
        world.run(30, 0.2, 0);
        List<double[]> vertices = footprintVertices();
        assertEquals(16, vertices.size());
        for (int print = 0; print < 4; print++) {
            double side = 0;
            // Averaging the four corners' z gives each print's sideways position in the drawn
            // coordinates. Prints alternate between +0.22 and −0.22.
            for (int corner = 0; corner < 4; corner++) side += vertices.get(print * 4 + corner)[2] / 4;
            assertEquals(print % 2 == 0 ? 0.22 : -0.22, side, 0.01);
            assertTrue(vertices.get(print * 4 + 1)[0] > vertices.get(print * 4)[0], "the print's top faces the way walked");
        }
        // Water covers x 10 to 20 at y 1, and the player walks from 11.5 to 15.5 inside it. The
        // slime walks on stone and should leave no prints, so the count stays at the four prints
        // from the first walk.
        world.fill(10, 1, -2, 20, 1, 2, Blocks.WATER);
        world.player.setPos(11.5, 1, 0.5);
        Mob slime = world.add(new Mob(EntityType.SLIME, world.server), -10.5, 0.5);
        for (int tick = 0; tick < 20; tick++) {
            slime.move(0.2, 0, 0);
            world.run(1, 0.2, 0);
        }
        assertEquals(4, CLIENT.particleEngine.particles.size());
    }

    /**
     * Presses or releases V, the key this test expects the focus mapping to use. The stub's input
     * updates matching mappings and then posts the key event.
     */
    private static void focusKey(int action) {
        CLIENT.input(InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, action);
    }

    @Test
    void heldFocusDesaturatesAndHighlightsFootprintsWhileATapDoesNothing() throws InterruptedException {
        // A press released one tick later is a tap, and no post effect may be loaded afterwards.
        world.run(10, 0.2, 0);
        focusKey(GLFW.GLFW_PRESS);
        world.run(1, 0, 0);
        focusKey(GLFW.GLFW_RELEASE);
        world.run(1, 0, 0);
        assertNull(CLIENT.f_91063_.m_109149_());

        focusKey(GLFW.GLFW_PRESS);
        world.run(1, 0, 0);
        // The 300 ms pause makes this press last longer in wall-clock time than the tap above,
        // which the effect needs before it loads.
        Thread.sleep(300);
        world.run(100, 0, 0);
        Uniform saturation = FocusShader.findSaturation(CLIENT.f_91063_.m_109149_());
        // After 100 ticks the saturation has settled at 0.1.
        assertEquals(0.1F, saturation.get(), 0.01F);
        for (double[] vertex : footprintVertices()) {
            // Index 6 is alpha and index 7 is u. Highlighted prints use alpha 0.55 and a u of at
            // least 1/64.
            assertEquals(0.55, vertex[6], 0.01);
            assertTrue(vertex[7] >= 1 / 64.0 - 1.0E-6, "focus sprite");
        }
        focusKey(GLFW.GLFW_RELEASE);
        // After 150 ticks released, the effect is unloaded. The Uniform kept from before still
        // reads its last value, which has faded back above 0.99.
        world.run(150, 0, 0);
        assertNull(CLIENT.f_91063_.m_109149_());
        assertTrue(saturation.get() > 0.99F);
    }

    /**
     * The same list gets the event twice. The expected single stealth line shows that a repeated
     * post adds no second line.
     */
    private static List<Component> tooltipOf(float stealth, Component... lines) {
        List<Component> tooltip = new ArrayList<>(List.of(lines));
        ItemStack stack = new ItemStack(new TestWorld.Cloak(stealth));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, null, tooltip));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, null, tooltip));
        return tooltip;
    }

    @Test
    void aStealthItemGetsOneLineAfterTheAttributeLinesAndNoneForZero() {
        Component name = Component.m_237115_("item.test.cloak");
        Component header = Component.m_237115_("item.modifiers.chest");
        Component armor = Component.m_237110_("attribute.modifier.plus.0", "2", Component.m_237115_("attribute.name.generic.armor"));
        Component stealth = Component.m_237115_("attribute.name.stealthanddetection.stealth");
        // The stealth line goes right after the last attribute line and before the trailing name.
        // A value of 0.25 shows as +25 in blue.
        assertEquals(List.of(name, header, armor,
                Component.m_237110_("attribute.modifier.plus.1", "25", stealth).m_130940_(ChatFormatting.BLUE), name),
                tooltipOf(0.25F, name, header, armor, name));
        // A negative value uses the take form, showing −0.1 as 10 in red.
        assertEquals(List.of(name, Component.m_237110_("attribute.modifier.take.1", "10", stealth).m_130940_(ChatFormatting.RED)),
                tooltipOf(-0.1F, name));
        // A value of zero adds no line.
        assertEquals(List.of(name), tooltipOf(0.0F, name));
    }
}
