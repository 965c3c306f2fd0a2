/*
 * Forge entry point that registers the mod event bus with Architectury, runs the shared
 * initialization, then adds client-only setup on the client.
 */
package com.midadex.visceral_combat.forge;

import com.midadex.visceral_combat.VisceralCombat;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod("visceral_combat")
public class VisceralCombatForge {

    public VisceralCombatForge() {
        final IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Done first so the bus is already registered under this id when shared init runs.
        EventBuses.registerModEventBus("visceral_combat", eventBus);
        VisceralCombat.init();
        // Skipped on a dedicated server, where client-only classes must not load.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            VisceralCombatClientForge.init(eventBus);
        }
    }
}
