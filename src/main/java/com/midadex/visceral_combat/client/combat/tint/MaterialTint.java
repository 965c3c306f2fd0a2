package com.midadex.visceral_combat.client.combat.tint;

import com.midadex.visceral_combat.config.ClientConfig;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1831;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * The LAYERED trail's colour: the first {@code materialColors} entry matching the weapon item, else
 * the first matching one of its tool material's repair items, else {@code defaultColor}; then lifted
 * to the lightness floor.
 */
@Environment(EnvType.CLIENT)
public final class MaterialTint {
    private MaterialTint() {}

    /** The weapon's trail colour as RRGGBB. */
    public static int colorOf(class_1799 weapon, ClientConfig config) {
        Integer color = config.materialTintEnabled ? match(weapon, config.materialColors) : null;
        if (color == null) {
            color = parseColor(config.defaultColor.trim());
        }
        return lift(color != null ? color : 0xFFFFFF, config.minTrailLightness);
    }

    /** Entries are 'id=#RRGGBB', an id starting with '#' naming an item tag; malformed entries are skipped. */
    private static @Nullable Integer match(class_1799 weapon, List<String> entries) {
        List<class_1799> stacks = new ArrayList<>(List.of(weapon));
        if (weapon.method_7909() instanceof class_1831 tool) {
            stacks.addAll(List.of(tool.method_8022().method_8023().method_8105()));
        }
        for (class_1799 stack : stacks) {
            for (String entry : entries) {
                int split = entry.lastIndexOf('=');
                boolean tag = entry.startsWith("#");
                Integer color = split < 0 ? null : parseColor(entry.substring(split + 1).trim());
                class_2960 id = split < 0 ? null : class_2960.method_12829(entry.substring(tag ? 1 : 0, split).trim());
                if (color != null && id != null && (tag
                        ? stack.method_31573(class_6862.method_40092(class_7924.field_41197, id))
                        : id.equals(class_7923.field_41178.method_10221(stack.method_7909())))) {
                    return color;
                }
            }
        }
        return null;
    }

    private static @Nullable Integer parseColor(String text) {
        return text.matches("#[0-9A-Fa-f]{6}") ? Integer.parseInt(text.substring(1), 16) : null;
    }

    /** Blends toward white just enough that the HSL lightness reaches the floor. */
    private static int lift(int rgb, float floor) {
        float[] channels = {(rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F};
        float lightness = (Math.max(channels[0], Math.max(channels[1], channels[2])) + Math.min(channels[0], Math.min(channels[1], channels[2]))) / 2.0F;
        if (lightness >= floor) {
            return rgb;
        }
        float blend = (floor - lightness) / (1.0F - lightness);
        int lifted = 0;
        for (float channel : channels) {
            lifted = lifted << 8 | Math.round((channel + (1.0F - channel) * blend) * 255.0F);
        }
        return lifted;
    }
}
