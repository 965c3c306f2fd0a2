// Stand-in for Minecraft's LivingEntity. It extends the mod's mixin, standing in for the loader applying it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.midadex.visceral_combat.mixin.LivingEntityMixin;

public class class_1309 extends LivingEntityMixin {
    public final Map<class_6880<class_1320>, Double> attributes = new HashMap<>();
    public class_1799 mainHand = class_1799.field_8037;
    public class_1799 offHand = class_1799.field_8037;

    public class_1309(class_1937 world) { super(world); }

    public double method_45325(class_6880<class_1320> attribute) { return attributes.getOrDefault(attribute, 0.0); }

    public class_1799 method_6047() { return mainHand; }

    public class_1799 method_6079() { return offHand; }
}
