// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client, with its tick, frame and input.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public Entity f_91076_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Options f_91066_ = new Options();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public boolean paused;
    /**
     * Starts true and changes only when assigned, while Minecraft's flag follows the window's
     * focus.
     */
    public boolean windowActive = true;

    public static Minecraft m_91087_() { return INSTANCE; }

    public boolean m_91104_() { return paused; }
    public boolean m_91302_() { return windowActive; }
    public RenderBuffers m_91269_() { return renderBuffers; }
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** Joins a level as the given player. */
    public void setLevel(ClientLevel level, LocalPlayer player) {
        particleEngine.particles.clear();
        f_91073_ = level;
        f_91074_ = player;
    }

    /**
     * Only the particle engine ticks between the START and END tick events, while Minecraft's
     * client tick also advances the level, player, screen and more.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        particleEngine.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame seen from the player's eyes: particles, then the AFTER_PARTICLES stage; what it drew stays readable in the buffers. */
    public void render(float partialTick) {
        renderBuffers.m_110104_().drawn.clear();
        Camera camera = f_91063_.camera;
        camera.setup(f_91074_, partialTick);
        particleEngine.render(renderBuffers.m_110104_(), camera, partialTick);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                new PoseStack(), partialTick, camera, new Frustum(camera.m_90583_())));
    }

    /** A key or mouse button changed: the mappings bound to it follow, then the input event is posted. */
    public void input(InputConstants.Type type, int code, int action) {
        for (KeyMapping mapping : f_91066_.keyMappings) {
            if (type == InputConstants.Type.MOUSE ? mapping.m_90830_(code) : mapping.m_90832_(code, 0)) {
                mapping.m_7249_(action != GLFW.GLFW_RELEASE);
            }
        }
        MinecraftForge.EVENT_BUS.post(type == InputConstants.Type.MOUSE
                ? new InputEvent.MouseButton.Post(code, action) : new InputEvent.Key(code, 0, action));
    }
}
