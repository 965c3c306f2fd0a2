/*
 * Adds hitstop state to every living entity through Mixin and exposes it as HitstopAccessor, so
 * any living entity can be cast to that interface. The accessors only store and return values;
 * what those values mean is up to their callers.
 */
package com.midadex.visceral_combat.mixin;

import com.midadex.visceral_combat.api.HitstopAccessor;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Gives every living entity its hitstop state. */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 implements HitstopAccessor {
    @Unique private int hitstop;
    @Unique private int hitstopTime;
    /**
     * Velocity taken away while hitstop freezes the entity and given back when it ends; null when
     * nothing is held.
     */
    @Unique private @Nullable class_243 velocityHitstop;

    protected LivingEntityMixin(class_1937 world) {
        super(world);
    }

    @Override
    public int getHitstop() {
        return hitstop;
    }

    @Override
    public void setHitstop(int ticks) {
        hitstop = ticks;
    }

    @Override
    public int getHitstopTime() {
        return hitstopTime;
    }

    @Override
    public void setHitstopTime(int time) {
        hitstopTime = time;
    }

    @Override
    public @Nullable class_243 getVelocityHitstop() {
        return velocityHitstop;
    }

    @Override
    public void setVelocityHitstop(@Nullable class_243 velocity) {
        velocityHitstop = velocity;
    }
}
