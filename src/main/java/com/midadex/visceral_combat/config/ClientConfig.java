/*
 * Holds the client-side settings as public fields with defaults, saved by AutoConfig, with each
 * Jankson @Comment written above its key in the config file. Most options apply to only one trail
 * style, as their comment prefixes say. After loading, validatePostLoad tidies the material color
 * list: an empty or absent list gets the defaults back, and a non-empty one loses exact duplicate
 * entries.
 */
package com.midadex.visceral_combat.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

/**
 * AutoConfig names the saved config file after this name.
 */
@Config(name = "client_v2")
public class ClientConfig implements ConfigData {
    /**
     * The comment text is split across two string literals joined with plus, because annotation
     * values must be compile-time constants.
     */
    @Comment("Trail style: PIXEL (pixel-art cells, white edge over gold, orange and red bands) or " +
            "LAYERED (the textured crescent tinted by weapon material). Options marked LAYERED only apply to that style")

    public TrailStyle trailStyle = TrailStyle.PIXEL;

    /**
     * Worked example: at 0.125 blocks a full block spans 8 trail pixels.
     */
    @Comment("PIXEL: edge of one trail pixel, in blocks")
    public float pixelSize = 0.125f;

    @Comment("PIXEL: Fire Aspect weapons draw fire trails, and Sharpness whitens more of the edge")
    public boolean trailEnchantEffects = true;

    /**
     * Only reach past visualReachKnee is compressed, and visualReachSoftness sets how strongly.
     */
    @Comment("Compress the drawn reach of very long weapons so their arcs stay readable. The drawn arc is " +
            "never longer than the real hitbox, and a longer weapon always draws longer")
    public boolean visualReachEnabled = true;

    @Comment("Reach (blocks) up to which arcs are drawn at their exact real size")
    public double visualReachKnee = 3.5;

    @Comment("How gently reach past the knee is compressed (blocks). Smaller = stronger compression; " +
            "very large = almost none")
    public double visualReachSoftness = 2.0;


    @Comment("LAYERED: Tint trails by the weapon's material")
    public boolean materialTintEnabled = true;
    /**
     * The list is immutable, and its entries keep their order in the config.
     */
    private static final List<String> DEFAULT_MATERIAL_COLORS = List.of(
            // matched against the weapon item itself, ahead of material resolution
            "minecraft:trident=#70E8D0",
            "minecraft:mace=#C8D4E8",
            // item tags and repair items of tool materials
            "#minecraft:planks=#E8B070",
            "#minecraft:stone_tool_materials=#B8C4D8",
            "minecraft:iron_ingot=#D8E8FF",
            "minecraft:gold_ingot=#FFE060",
            "minecraft:diamond=#70F0F0",
            "minecraft:netherite_ingot=#B890E8");

    /**
     * This starts empty, so the first load fills it from DEFAULT_MATERIAL_COLORS through
     * validatePostLoad.
     */
    @Comment("LAYERED: Trail colors as 'id=#RRGGBB'. The id is checked against the weapon item itself first, then " +
            "against its tool material's repair items. Prefix with # for an item tag, e.g. '#minecraft:planks=#E8B070'. " +
            "Empty restores the defaults")
    public List<String> materialColors = new ArrayList<>();

    @Comment("LAYERED: Trail color for weapons with no matching material entry")
    public String defaultColor = "#C8DCFF";

    @Comment("LAYERED: Lowest lightness (0-1) any trail color may have; darker materials are lifted to this so trails never read as dark")
    public float minTrailLightness = 0.55f;

    @Comment("LAYERED: How thin the tail of a crescent gets, as a fraction of its width at the leading edge " +
            "(0 = tapers to a point)")
    public float crescentTailWidth = 0.15f;

    @Comment("LAYERED: Draw trails fullbright, glowing regardless of surroundings. Off = lit by the world like " +
            "other entities, which keeps them from flashing in dark places")
    public boolean trailGlow = false;

    @Comment("LAYERED: When not glowing: lowest block light (0-15) a trail is lit with, so it stays " +
            "readable in caves and at night")
    public int trailMinLight = 7;

    @Comment("LAYERED: How far the edge color is blended toward white (0 = the material color, 1 = pure white)")
    public float edgeWhiteness = 0.55f;

    @Comment("LAYERED: Opacity of the light razor edge")
    public float edgeAlpha = 0.8f;

    @Comment("LAYERED: Opacity of the saturated body")
    public float bodyAlpha = 0.65f;

    @Comment("LAYERED: Opacity of the spiked trailing wake")
    public float trailAlpha = 0.45f;

    @Comment("LAYERED: Serration teeth on each end of the body")
    public int serrationTeeth = 5;

    @Comment("LAYERED: Depth of the body's serration, as a fraction of the visible arc")
    public float serrationDepth = 0.08f;

    @Comment("LAYERED: Spikes along the trailing wake's rough edges")
    public int spikeCount = 7;

    @Comment("LAYERED: Longest wake spike, as a fraction of the visible arc (tail end) " +
            "or of the blade (inner edge)")
    public float spikeMaxLength = 0.30f;

    @Comment("LAYERED: Particle-atlas sprite the trails sample, e.g. minecraft:sweep_3. Follows your resource pack")
    public String trailSprite = "minecraft:sweep_3";

    @Comment("LAYERED: Region of that sprite to sample, as fractions 'u0,v0,u1,v1'. Should be a solid, light area")
    public String trailSpriteWindow = "0.19,0.41,0.81,0.46";

    /**
     * AutoConfig's ConfigData calls this after reading the file, so a null written by hand is
     * replaced before any setting is read.
     */
    public void validatePostLoad() {
        if (materialColors == null || materialColors.isEmpty()) {
            // The copy is mutable, so later changes to this field never touch the immutable
            // default list.
            materialColors = new ArrayList<>(DEFAULT_MATERIAL_COLORS);
        } else {
            // Drop repeated entries, keeping the first occurrence's order.
            materialColors = new ArrayList<>(new LinkedHashSet<>(materialColors));
        }
    }
}
