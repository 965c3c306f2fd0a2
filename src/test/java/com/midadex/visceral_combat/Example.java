/*
 * Drives the mod without a running game. It fills in the client's world and player, has Forge
 * construct the mod and run client setup, and then sends the Better Combat attack events and game
 * ticks that the mod listens to. main spawns a target, starts an attack, reports a hit one tick
 * later and ticks once more, printing positions, velocities, hitstop and the vertex count each
 * render layer received. boot must run first, and JobsTest reuses the static world, player and
 * helpers for every case.
 */
package com.midadex.visceral_combat;

import com.midadex.visceral_combat.api.HitstopAccessor;
import com.midadex.visceral_combat.forge.VisceralCombatForge;

import java.util.List;
import java.util.Map;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.PlayerEvent;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.api.client.BetterCombatClientEvents;
import net.minecraft.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** The host's part: boots the stand-in game, starts the mod as Forge does, and plays one attack (see README). */
public final class Example {
    public static final class_638 WORLD = new class_638();
    public static final class_746 PLAYER = new class_746(WORLD);
    private static final class_4184 CAMERA = new class_4184();
    /**
     * Set on the first boot, so the mod is constructed and set up only once even though every
     * JobsTest case calls boot.
     */
    private static boolean booted;

    public static void main(String[] args) {
        boot();
        // Optional arguments: the target distance in blocks (default 3.0) and an enchantment list
        // such as fire_aspect=1 (default none).
        class_1309 target = spawn(args.length > 0 ? Double.parseDouble(args[0]) : 3.0);
        AttackHand hand = hand(sword(args.length > 1 ? args[1] : ""), WeaponAttributes.HitBoxShape.HORIZONTAL_PLANE);
        tick();
        attackStart(hand);
        show("ATTACK_START", target);
        tick();
        attackHit(hand, List.of(target));
        show("ATTACK_HIT a tick later", target);
        tick();
        show("the next tick", target);
        render(0.5F).forEach((layer, buffer) -> System.out.println("drawn on " + layer + ": " + buffer.vertices.size() + " vertices"));
    }

    /** Starts the game and the mod once: Forge constructs the mod on the client, client setup runs, the player joins. */
    public static void boot() {
        if (booted) {
            return;
        }
        booted = true;
        class_310 client = class_310.method_1551();
        // The world and player are in place before the mod starts, since the render hook skips
        // drawing while the client has no world.
        client.field_1687 = WORLD;
        client.field_1724 = PLAYER;
        // The sweep sprite that layered trails sample; JobsTest j9 checks that their texture
        // coordinates stay inside this sprite's window.
        client.particleSprites.put(class_2960.method_60654("sweep_3"), new class_1058(class_1059.field_17898, 0.5F, 0.625F, 0.25F, 0.375F));
        WORLD.entities.add(PLAYER);
        PLAYER.attributes.put(class_5134.field_23723, 1.6);
        PLAYER.attributes.put(class_5134.field_23719, 0.1);
        FMLEnvironment.dist = Dist.CLIENT;
        new VisceralCombatForge();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        // Joining comes last, after client setup, because the server settings reach the client on
        // join.
        join();
    }

    public static void join() {
        PlayerEvent.PLAYER_JOIN.invoker().join(new class_3222(WORLD));
    }

    /** A living target this many blocks ahead of the player (who looks toward +z at yaw 0). */
    public static class_1309 spawn(double distance) {
        class_1309 target = new class_1309(WORLD);
        target.method_23327(PLAYER.method_23317(), PLAYER.method_23318(), PLAYER.method_23321() + distance);
        WORLD.entities.add(target);
        return target;
    }

    /** An iron sword, repaired with iron ingots, with enchantments given as 'name=level,...'. */
    public static class_1799 sword(String enchantments) {
        class_1792 ingot = class_2378.method_10230(class_7923.field_41178, class_2960.method_60654("iron_ingot"), new class_1792());
        class_1799 stack = new class_1799(class_2378.method_10230(class_7923.field_41178, class_2960.method_60654("iron_sword"),
                new class_1831(() -> new class_1856(new class_1799(ingot)))));
        // Each comma-separated pair is split on '='. Anything without exactly one '=', the empty
        // string included, is skipped, and a level that is not an integer throws
        // NumberFormatException.
        for (String pair : enchantments.split(",")) {
            String[] parts = pair.split("=");
            if (parts.length == 2) {
                stack.method_58657().levels.put(new class_6880<>(class_5321.method_29179(class_7924.field_41265, class_2960.method_60654(parts[0].trim()))), Integer.parseInt(parts[1].trim()));
            }
        }
        PLAYER.mainHand = stack;
        return stack;
    }

    /** Better Combat's attack with that stack: reach 3, a 150° sweep or a thrust. */
    public static AttackHand hand(class_1799 stack, WeaponAttributes.HitBoxShape shape) {
        // FORWARD_BOX becomes a 0° attack (a thrust), and any other shape gets a 150° arc.
        double angle = shape == WeaponAttributes.HitBoxShape.FORWARD_BOX ? 0.0 : 150.0;
        return new AttackHand(new WeaponAttributes.Attack(shape, angle, "one_handed_slash_right"), false, new WeaponAttributes(3.0), stack);
    }

    public static void attackStart(AttackHand hand) {
        BetterCombatClientEvents.ATTACK_START.listeners.forEach(listener -> listener.onPlayerAttackStart(PLAYER, hand));
    }

    public static void attackHit(AttackHand hand, List<class_1297> targets) {
        // The fourth argument is the first target, or null for an empty list.
        BetterCombatClientEvents.ATTACK_HIT.listeners.forEach(listener -> listener.onPlayerAttackHit(PLAYER, hand, targets, targets.isEmpty() ? null : targets.get(0)));
    }

    /** One game tick: the world's time, each entity moving by its velocity with ground friction, then the client tick. */
    public static void tick() {
        WORLD.time++;
        for (class_1297 entity : WORLD.entities) {
            // The pre-move position is stored first, so these fields keep the last tick's position
            // while the coordinates advance.
            entity.field_6014 = entity.method_23317();
            entity.field_6036 = entity.method_23318();
            entity.field_5969 = entity.method_23321();
            entity.method_5784(class_1313.field_6308, entity.method_18798());
            // Horizontal velocity keeps 0.546 of itself each tick and vertical velocity is
            // untouched: 0.3 along z becomes 0.1638 after one tick.
            entity.method_18799(entity.method_18798().method_18805(0.546, 1.0, 0.546));
        }
        // The mod's client tick runs after every entity has moved, so it sees this tick's
        // positions.
        ClientTickEvent.CLIENT_POST.invoker().tick(class_310.method_1551());
    }

    /** One frame, seen from the player's eyes; returns what each render layer was given. */
    public static Map<class_1921, class_4588> render(float tickDelta) {
        class_4597.class_4598 buffers = class_310.method_1551().method_22940().method_23000();
        // Cleared so the returned map holds only what this frame drew.
        buffers.layers.clear();
        CAMERA.pos = PLAYER.method_5836(tickDelta);
        // Only the AFTER_PARTICLES stage is posted, the one stage the mod's render hook draws at.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new class_4587(), CAMERA, tickDelta));
        return buffers.layers;
    }

    private static void show(String when, class_1309 target) {
        // The cast succeeds because the Mixin adds HitstopAccessor to every living entity.
        HitstopAccessor hitstop = (HitstopAccessor) PLAYER;
        System.out.printf("after %s: player at %s moving %s, target at %s moving %s, hitstop %d ticks holding %s%n", when, PLAYER.method_19538(),
                PLAYER.method_18798(), target.method_19538(), target.method_18798(), hitstop.getHitstop(), hitstop.getVelocityHitstop());
    }
}
