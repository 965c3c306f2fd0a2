/*
 * Hooks the client side into Forge: client setup runs the shared client initialiser, and each
 * world render draws the slash trails and then the target highlight. init must be given the mod's
 * own event bus, because FMLClientSetupEvent is posted there, while the render listener goes on
 * the global Forge bus.
 */
package com.midadex.visceral_combat.forge;

import com.midadex.visceral_combat.VisceralCombatClient;
import com.midadex.visceral_combat.client.combat.SlashEffectManager;
import com.midadex.visceral_combat.client.targeting.TargetHighlightRenderer;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4597;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class VisceralCombatClientForge {
    private VisceralCombatClientForge() {}

    public static void init(IEventBus modBus) {
        modBus.addListener(FMLClientSetupEvent.class, event -> VisceralCombatClient.init());
        MinecraftForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, VisceralCombatClientForge::renderWorld);
    }

    /** Draws the trails and the target highlight into the game's entity vertex consumers. */
    private static void renderWorld(RenderLevelStageEvent event) {
        class_310 client = class_310.method_1551();
        // The event fires once per render stage, so drawing only at AFTER_PARTICLES keeps each
        // frame to one pass; without a world there is nothing to draw.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || client.field_1687 == null) {
            return;
        }
        class_4597 buffers = client.method_22940().method_23000();
        class_243 camera = event.getCamera().method_19326();
        SlashEffectManager.render(event.getPoseStack(), buffers, camera, event.getPartialTick());
        TargetHighlightRenderer.render(event.getPoseStack(), buffers, camera, client.field_1687.method_8510());
    }
}
