package com.midadex.visceral_combat.api;

import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

/**
 * Hitstop state of a living entity: how long it is frozen, since when, and the velocity it gets back.
 */
public interface HitstopAccessor {
    int getHitstop();

    void setHitstop(int ticks);

    int getHitstopTime();

    void setHitstopTime(int time);

    @Nullable class_243 getVelocityHitstop();

    void setVelocityHitstop(@Nullable class_243 velocity);
}
