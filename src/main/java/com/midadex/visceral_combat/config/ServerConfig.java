/*
 * Server-side lunge, target-assist and effect settings, loaded by AutoConfig from the
 * visceral_combat config file; each field's initializer is the value used when the file is absent
 * or leaves the field out. The client reads them through VisceralCombatClient.serverConfig once it
 * joins. It drops them (null) when it quits, and an attack after that neither lunges nor draws a
 * trail.
 */
package com.midadex.visceral_combat.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

/** The server's settings; each player gets them on joining. */
@Config(name = "visceral_combat")
public class ServerConfig implements ConfigData {
    @Comment("Lunge when an attack starts")
    public boolean moveAttack = true;

    @Comment("Lunge only while sprinting")
    public boolean requireSprint = false;

    @Comment("A lunge spends a charge; the next waits until it recovers")
    public boolean chargesEnabled = false;

    /**
     * Measured in the held weapon's attack cooldowns, so the wait scales with attack speed: where
     * one cooldown is 12.5 ticks, 4.0 makes a spent charge wait 50 ticks and the default 2.0 waits
     * 25.
     */
    @Comment("Attack cooldowns of the weapon a spent charge takes to recover")
    public double chargeRecoveryTime = 2.0;

    @Comment("Lunge style: SNAP (carried to the committed target; needs target assist) or IMPULSE")
    public LungeStyle lungeStyle = LungeStyle.IMPULSE;

    @Comment("Target assist: OFF, CROSSHAIR (nearest the look direction) or NEAREST")
    public TargetAssistMode targetAssistMode = TargetAssistMode.CROSSHAIR;

    /**
     * With maxAttackSpeed this clamps the speed a lunge is computed from into [0.5, 4.0] by
     * default, so a weapon at 0.3 counts as 0.5 and one at 5.0 counts as 4.0.
     */
    @Comment("Attack speeds below this count as this for lunges")
    public double minAttackSpeed = 0.5;

    @Comment("Attack speeds above this count as this for lunges")
    public double maxAttackSpeed = 4.0;

    @Comment("With target assist on, lunge only when a target is committed")
    public boolean lungeRequiresTarget = false;

    @Comment("Lunge direction: DUELING (look), HYBRID (look plus sideways input) or DIRECTIONAL (movement input)")
    public LungeMode lungeMode = LungeMode.DUELING;

    @Comment("HYBRID: how much the sideways input steers the lunge (0 = straight ahead)")
    public float hybridSideCoeff = 0.5f;

    @Comment("DIRECTIONAL: scale of lunges away from the look direction")
    public double backwardsLungeCoeff = 0.5;

    @Comment("Lunge strength")
    public double lungeSpeed = 1.0;

    @Comment("No lunge while moving faster than this multiple of the movement speed")
    public double lungeSpeedCap = 1.0;

    @Comment("DUELING: share of the lunge kept as impulse")
    public double impulseCoeff = 0.5;

    @Comment("Draw slash trails")
    public boolean particles = true;

    @Comment("Other players see your slash trails")
    public boolean ribbonsVisibleToOthers = true;

    @Comment("Hits push the enemies hit")
    public boolean impactEnemy = true;

    @Comment("Hits give back the velocity held by hitstop")
    public boolean impactRecoil = true;

    @Comment("Hits briefly freeze the attacker")
    public boolean hitstopSelf = true;

    @Comment("SNAP: extra reach (blocks at sword speed) a snap may cover")
    public double snapRangeBonus = 2.0;

    /**
     * The stop distance is this fraction times the weapon's reach: at 0.5 with reach 3, a snap
     * toward a target whose box starts at z 4.7 ends at z 3.2.
     */
    @Comment("SNAP: fraction of the reach (0.2-1) at which a snap stops short of the target")
    public float lungeStopFraction = 0.5f;
}
