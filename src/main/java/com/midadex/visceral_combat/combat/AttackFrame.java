package com.midadex.visceral_combat.combat;

import net.minecraft.class_1297;
import net.minecraft.class_243;

/** Where a swing starts and how the swinger looks: forward along the look, right and up across it. */
public record AttackFrame(class_243 origin, class_243 forward, class_243 right, class_243 up) {
    public static AttackFrame of(class_1297 entity, float tickDelta) {
        class_243 forward = entity.method_5828(tickDelta);
        // Right of the facing, level with the ground; for yaw 0 (looking toward +z) it is -x.
        class_243 right = new class_243(-1, 0, 0).method_1024(-entity.method_36454() * ((float) Math.PI / 180.0F));
        return new AttackFrame(entity.method_5836(tickDelta), forward, right, right.method_1036(forward));
    }
}
