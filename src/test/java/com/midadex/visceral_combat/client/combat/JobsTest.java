/*
 * Runs each feature of the mod end to end on Example's shared world and player. The cases cover
 * lunge modes, snap lunges, charges, target assist, hit push and hitstop, trail drawing and
 * colours, relayed swings and settings files. Each case edits the loaded ServerConfig or
 * ClientConfig in place and checks velocities, positions or the vertices handed to render layers.
 * reset returns the world, player and both settings files to their defaults before every case.
 */
package com.midadex.visceral_combat.client.combat;

import static com.midadex.visceral_combat.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.midadex.visceral_combat.VisceralCombatClient;
import com.midadex.visceral_combat.client.targeting.TargetAcquisition;
import com.midadex.visceral_combat.config.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.platform.forge.EventBuses;
import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.ConfigData;
import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes.HitBoxShape;
import net.minecraft.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job of the mod, from its start through the stand-in host. */
class JobsTest {
    private ServerConfig server;
    private ClientConfig client;

    @BeforeEach
    void reset() throws Exception {
        boot();
        // Every other entity is dropped and flagged removed; the assignment in the condition
        // evaluates to true, so the one expression both marks and removes.
        WORLD.entities.removeIf(entity -> entity != PLAYER && (entity.removed = true));
        // Sixty still ticks let timed state from the previous case run out, such as trails,
        // hitstop and the 50-tick charge wait j5 sets up.
        for (int i = 0; i < 60; i++) {
            PLAYER.method_18799(class_243.field_1353);
            tick();
        }
        PLAYER.method_23327(0, 0, 0);
        PLAYER.field_6031 = 0;
        PLAYER.field_3913.field_3905 = PLAYER.field_3913.field_3907 = 0;
        // Deleting the files makes both settings fall back to their field defaults, and join then
        // sends the fresh server settings to the client.
        client = load(ClientConfig.class, "client_v2", null);
        server = load(ServerConfig.class, "visceral_combat", null);
        join();
    }

    /** Writes the settings file (or removes it) and reads it as the mod does. */
    private static <T extends ConfigData> T load(Class<T> type, String name, String json) throws Exception {
        // A null json leaves no file, so the loaded object holds the class's default values.
        Files.deleteIfExists(Path.of("config", name + ".json5"));
        if (json != null) {
            Files.writeString(Path.of("config", name + ".json5"), json);
        }
        AutoConfig.getConfigHolder(type).load();
        return AutoConfig.getConfigHolder(type).getConfig();
    }

    private static AttackHand sweep() {
        return hand(sword(""), HitBoxShape.HORIZONTAL_PLANE);
    }

    private static class_243 lunge() {
        // Velocity is zeroed first so the returned velocity is the lunge alone.
        PLAYER.method_18799(class_243.field_1353);
        attackStart(sweep());
        return PLAYER.method_18798();
    }

    private static Map<class_1921, class_4588> frame() {
        // The tick runs before the render so the mod's client tick, which picks the target, has
        // run before anything is drawn.
        tick();
        return render(0.0F);
    }

    @Test
    void j1_loadsTheMod() {
        assertSame(FMLJavaModLoadingContext.get().getModEventBus(), EventBuses.getModEventBus("visceral_combat").orElseThrow());
        // The client holds the very object the server loaded, so a case's edits to server fields
        // take effect without sending anything.
        assertSame(server, VisceralCombatClient.serverConfig);
    }

    @Test
    void j2_serverSettingsReachTheClientUntilQuit() throws Exception {
        load(ServerConfig.class, "visceral_combat", "{ \"lungeSpeed\": 3.0 }");
        join();
        assertEquals(3.0, VisceralCombatClient.serverConfig.lungeSpeed);
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.invoker().quit(PLAYER);
        // Without settings, an attack neither moves the player nor adds a trail.
        assertNull(VisceralCombatClient.serverConfig);
        assertEquals(0.0, lunge().method_1027());
        assertTrue(SlashEffectManager.EFFECTS.isEmpty());
    }

    @Test
    void j3_lungeFollowsTheMode() throws Exception {
        PLAYER.field_6031 = 90; // looking toward -x
        PLAYER.method_18799(new class_243(0, 0, 0.1));
        attackStart(sweep());
        // 0.4 added by the client, then the server keeps 0.2 of that and adds the push again.
        assertEquals(-0.48, PLAYER.method_18798().field_1352, 1e-3);
        assertEquals(0.02, PLAYER.method_18798().field_1350, 1e-3);
        reset();
        server.lungeMode = LungeMode.HYBRID;
        PLAYER.field_3913.field_3907 = 1; // strafing left, toward +x
        class_243 hybrid = lunge();
        assertTrue(hybrid.field_1352 > 0.1 && hybrid.field_1350 > 0.3);
        reset();
        server.lungeMode = LungeMode.DIRECTIONAL;
        PLAYER.field_3913.field_3905 = -1; // backing away
        // The backwards lunge is scaled by backwardsLungeCoeff, default 0.5.
        assertEquals(-0.2, lunge().field_1350, 1e-3);
        reset();
        server.requireSprint = true;
        // The player is not sprinting, so no lunge happens and none is left pending.
        assertEquals(0.0, lunge().method_1027());
        assertFalse(VisceralCombatClient.lungePending);
    }

    @Test
    void j4_snapStopsAtTheStopDistance() throws Exception {
        server.lungeStyle = LungeStyle.SNAP;
        spawn(5.0);
        // A frame first lets target assist commit to the target, which a SNAP lunge needs.
        frame();
        lunge();
        // Ten ticks give the snap time to finish.
        for (int i = 0; i < 10; i++) {
            tick();
        }
        // The target's box starts at z 4.7; the snap stops 0.5 × 3 short of it.
        assertEquals(3.2, PLAYER.method_23321(), 0.02);
        reset();
        server.lungeStyle = LungeStyle.SNAP;
        spawn(2.0);
        frame();
        // At 2 blocks the snap does nothing: there is no velocity now and no movement on the next
        // tick.
        assertEquals(0.0, lunge().method_1027());
        tick();
        assertEquals(0.0, PLAYER.method_23321(), 1e-9);
    }

    @Test
    void j5_aLungeWaitsForItsCharge() {
        server.chargesEnabled = true;
        server.chargeRecoveryTime = 4; // 4 cooldowns of 12.5 ticks: 50 ticks
        assertNotEquals(0.0, lunge().method_1027());
        // After the lunge at tick 0 and 41 more ticks, the 50-tick wait is not over; after 9 more,
        // 50 in all, a charge is back.
        for (int i = 0; i < 41; i++) {
            tick();
        }
        assertEquals(0.0, lunge().method_1027());
        for (int i = 0; i < 9; i++) {
            tick();
        }
        assertNotEquals(0.0, lunge().method_1027());
    }

    @Test
    void j6_targetAssistPicksBendsAndHighlights() {
        // Trails are off so the outline layer holds only the highlight's vertices.
        server.particles = false;
        class_1309 near = spawn(2.0);
        // near sits 1.5 to the side of the look line at z 2, and ahead lies on it at z 6: the
        // crosshair rule picks ahead, the nearest rule picks near.
        near.method_23327(1.5, 0, 2.0);
        class_1309 ahead = spawn(6.0);
        frame();
        assertSame(ahead, TargetAcquisition.acquiredTarget());
        server.targetAssistMode = TargetAssistMode.NEAREST;
        TargetAcquisition.tick(PLAYER, null);
        frame();
        assertSame(near, TargetAcquisition.acquiredTarget());
        // The lunge along the look (+z) is turned toward the target on the left.
        class_243 bent = lunge();
        assertTrue(bent.field_1352 > 0.1);
        float[] outline = frame().get(class_1921.method_49042()).vertices.get(0);
        attackHit(sweep(), List.of(near));
        float[] flashing = render(0.0F).get(class_1921.method_49042()).vertices.get(0);
        // Field 4 of the highlight's first vertex drops from 1.0 to below 0.5 in the frame after a
        // hit.
        assertTrue(outline[4] == 1.0F && flashing[4] < 0.5F);
        server.targetAssistMode = TargetAssistMode.OFF;
        frame();
        assertNull(TargetAcquisition.acquiredTarget());
    }

    @Test
    void j7_hitsPushAndHitstopFreezesThenGivesBack() {
        class_1309 target = spawn(2.0);
        target.attributes.put(class_5134.field_23718, 0.5);
        PLAYER.method_18799(new class_243(0, 0, 0.3));
        attackHit(sweep(), List.of(target));
        // Pushed off to the left, halved by the knockback resistance.
        assertEquals(0.11, target.method_18798().field_1352, 1e-3);
        // The player's velocity is zeroed while hitstop holds it, so two ticks pass without
        // movement, and on the third the held 0.3 along z returns.
        assertEquals(0.0, PLAYER.method_18798().method_1027());
        tick();
        tick();
        assertEquals(0.0, PLAYER.method_23321(), 1e-9);
        tick();
        assertEquals(0.3, PLAYER.method_18798().field_1350, 1e-9);
    }

    @Test
    void j8_pixelTrailsDrawFadeAndFlash() {
        attackStart(hand(sword("fire_aspect=1"), HitBoxShape.HORIZONTAL_PLANE));
        Map<class_1921, class_4588> drawn = frame();
        assertFalse(drawn.get(class_1921.method_49042()).vertices.isEmpty());
        // The fire palette's gold, never the blade's.
        assertTrue(drawn.get(PixelTrailLayers.glow()).vertices.stream().anyMatch(v -> v[4] == 0xC0 / 255.0F && v[5] == 0x30 / 255.0F));
        // A hit redraws the whole glow layer in one flash value, replacing the fire palette.
        attackHit(hand(PLAYER.method_6047(), HitBoxShape.HORIZONTAL_PLANE), List.of(spawn(2.0)));
        assertTrue(render(0.0F).get(PixelTrailLayers.glow()).vertices.stream().allMatch(v -> v[3] == 1.0F && Math.abs(v[4] - 0.12F) < 1e-6));
        // Twenty ticks outlast the trail: its effect is gone and nothing reaches the glow layer.
        for (int i = 0; i < 20; i++) {
            tick();
        }
        assertTrue(SlashEffectManager.EFFECTS.isEmpty() && !render(0.0F).containsKey(PixelTrailLayers.glow()));
        // A thrust trail is still drawn five ticks after it starts.
        attackStart(hand(sword(""), HitBoxShape.FORWARD_BOX));
        for (int i = 0; i < 5; i++) {
            tick();
        }
        assertFalse(frame().get(PixelTrailLayers.glow()).vertices.isEmpty());
    }

    @Test
    void j9_layeredTrailsTakeTheMaterialColour() {
        client.trailStyle = TrailStyle.LAYERED;
        // The first two entries are malformed and iron_sword has no usable colour, so the colour
        // comes from the sword's repair item, iron_ingot, with #204060 keeping blue above green
        // above red.
        client.materialColors = List.of("minecraft:iron_sword=#zzz", "no colour", "minecraft:iron_ingot=#204060", "minecraft:diamond=#70F0F0");
        attackStart(sweep());
        List<float[]> vertices = frame().get(class_1921.method_23580(class_1059.field_17898)).vertices;
        // Matched through the iron sword's repair item, then lifted to lightness 0.55.
        float[] body = vertices.stream().filter(v -> v[6] == client.bodyAlpha).findFirst().orElseThrow();
        assertEquals(0.55F, (Math.max(body[3], body[5]) + Math.min(body[3], body[5])) / 2.0F, 0.01F);
        assertTrue(body[5] > body[4] && body[4] > body[3]);
        // Only the sprite's window is sampled, lit at least at block light 7.
        assertTrue(vertices.stream().allMatch(v -> v[7] >= 0.5237F && v[7] <= 0.6013F && v[9] == class_765.method_23687(7, 15)));
    }

    @Test
    void j10_otherPlayersSeeTheRibbon() {
        class_3222 other = new class_3222(WORLD);
        other.method_23327(0, 0, -5);
        WORLD.entities.add(other);
        lunge();
        // One lunge leaves two effects, the player's own trail and the one relayed through the
        // server; with ribbonsVisibleToOthers off only the own trail remains.
        assertEquals(2, SlashEffectManager.EFFECTS.size());
        SlashEffectManager.EFFECTS.clear();
        server.ribbonsVisibleToOthers = false;
        PLAYER.method_18799(class_243.field_1353);
        attackStart(sweep());
        assertEquals(1, SlashEffectManager.EFFECTS.size());
    }

    @Test
    void j11_clientSettingsFileIsNormalised() throws Exception {
        // An empty list is refilled with the 8 default colours, and duplicate entries are dropped,
        // keeping the first in its place.
        assertEquals(8, load(ClientConfig.class, "client_v2", "{ \"materialColors\": [] }").materialColors.size());
        assertEquals(List.of("a=#000000", "b=#111111"),
                load(ClientConfig.class, "client_v2", "{ \"materialColors\": [\"a=#000000\", \"a=#000000\", \"b=#111111\"] }").materialColors);
    }
}
