package com.midadex.visceral_combat.client.combat;

import com.midadex.visceral_combat.client.combat.tint.HeatPalette;
import com.midadex.visceral_combat.combat.AttackFrame;
import com.midadex.visceral_combat.combat.AttackGeometry;
import com.midadex.visceral_combat.combat.AttackSwing;
import com.midadex.visceral_combat.combat.SlashShape;
import com.midadex.visceral_combat.config.ClientConfig;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;

/**
 * The trail's geometry: an effect is rasterised into square pixel-cell quads,
 * each carrying a heat-palette tone, which are then emitted in two passes
 * (see {@link Pass}).
 *
 * <p><b>Sweeps</b> rasterise in arc × radius coordinates: rows step along the
 * arc up to the leading edge, columns step from the outer edge inwards; rows
 * behind the trailing edge are dropped and a crescent width profile gates each
 * row. <b>Thrusts</b> rasterise in rows along the extension and lanes along the
 * frame's plane axis, bounded by the cone and a thrust outline. Each cell's heat
 * combines a gradient with ordered dither, ragged-edge noise, per-tick flicker
 * and the fade's dissolve; the palette turns heat into a tone or drops the cell.
 */
@Environment(EnvType.CLIENT)
final class PixelTrailRenderer {
    /** Cell size bounds in blocks; the {@code pixelSize} config is clamped to this range. */
    private static final double MIN_PIXEL = 1.0 / 32.0;
    private static final double MAX_PIXEL = 0.5;
    /** Number of segments used to measure the sweep's arc length. */
    private static final int ARC_SAMPLES = 16;
    /** Position along the arc of the crescent's widest cross-section. */
    private static final float CRESCENT_PEAK = 0.7F;
    /** How much of the width is lost between the crescent's peak and its leading tip. */
    private static final float CRESCENT_LEAD_NARROWING = 0.55F;
    /** Position along the thrust's extension of its widest cross-section. */
    private static final float THRUST_WIDEST = 0.55F;
    /** 2×2 ordered-dither offsets, picked by the cell's row and column parity (see {@link #bayer}). */
    private static final float[] BAYER = {-0.375F, 0.125F, 0.375F, -0.125F};
    /** Dissolve: maximum constant subtraction from the heat at fade completion. */
    private static final float DISSOLVE = 1.05F;
    /** Full-strength hit flash target: red/green/blue (× the effect's flash strength). */
    private static final float FLASH_RED = 1.0F;
    private static final float FLASH_GREEN = 0.12F;
    private static final float FLASH_BLUE = 0.08F;

    /**
     * The trail renders its cells in two passes, each through its own layer,
     * using the palette's base or glow alphas respectively.
     */
    enum Pass {
        /** Cells drawn with the palette's base alphas. */
        BASE,
        /** Cells drawn again through the glow layer with the palette's glow alphas. */
        GLOW;

        /** All passes in emission order. */
        static final Pass[] ORDER = values();

        class_1921 layer() {
            return this == BASE ? class_1921.method_49042() : PixelTrailLayers.glow();
        }
    }

    /** Cell storage: 4 corners × (x,y,z) per cell, with a parallel array of tone indices. */
    static final class Cells {
        private final HeatPalette palette;
        private final float flash; // hit-flash strength blended into every cell's colour
        private float[] corners = new float[12 * 64];
        private byte[] tones = new byte[64];
        private int count;

        Cells(HeatPalette palette, float flash) {
            this.palette = palette;
            this.flash = flash;
        }

        void add(class_243 a, class_243 b, class_243 c, class_243 d, int tone) {
            // Both arrays double together, so corners keeps exactly 12 floats per tone slot.
            if (this.count == this.tones.length) {
                this.corners = Arrays.copyOf(this.corners, this.corners.length * 2);
                this.tones = Arrays.copyOf(this.tones, this.tones.length * 2);
            }
            int base = this.count * 12;
            put(base, a);
            put(base + 3, b);
            put(base + 6, c);
            put(base + 9, d);
            this.tones[this.count++] = (byte) tone;
        }

        private void put(int index, class_243 corner) {
            this.corners[index] = (float) corner.field_1352;
            this.corners[index + 1] = (float) corner.field_1351;
            this.corners[index + 2] = (float) corner.field_1350;
        }
    }

    private PixelTrailRenderer() {
    }

    /**
     * @return the cells to emit, or {@code null} when the effect is not visible,
     *         has not started, or produced no cells
     */
    @Nullable
    static Cells build(SlashEffect effect, ClientConfig config, float tickDelta) {
        if (!effect.profile().isVisible()) return null;
        float lead = effect.leadingEdge(tickDelta);
        // Also guards the division by lead in the sweep's crescent position.
        if (lead <= 1.0E-4F) return null;
        float flash = effect.flashStrength(tickDelta);
        // Dissolve grows as the fade drops and is cancelled by the flash: fade 0.5 with no flash
        // gives 0.5 × 1.05 = 0.525 off every cell's heat; a full flash gives 0.
        float dissolve = (1.0F - effect.fade(tickDelta)) * DISSOLVE * (1.0F - flash);
        double pixel = class_3532.method_15350(config.pixelSize, MIN_PIXEL, MAX_PIXEL);
        Cells cells = new Cells(effect.heatPalette(), flash);
        // Flicker re-rolls once per tick of the effect's age.
        int flickerSeed = effect.seed() ^ (int) (effect.age() + tickDelta) * -1640531527;
        if (effect.swing().shape() == SlashShape.THRUST) {
            buildThrust(cells, effect, flickerSeed, lead, pixel, dissolve);
        } else {
            buildSweep(cells, effect, flickerSeed, lead, effect.trailingEdge(tickDelta), pixel, dissolve);
        }
        // Returns null rather than an empty set, so callers can skip both passes.
        return cells.count == 0 ? null : cells;
    }

    // ---- sweep pixels: rasterise in relative (arc × radius) coordinates ----

    private static void buildSweep(Cells cells, SlashEffect effect, int flickerSeed,
            float lead, float trailingEdge, double pixel, float dissolve) {
        float inner = effect.innerFraction();
        if (inner >= 0.999F) return; // no band left between inner and outer edge
        AttackSwing swing = effect.swing();
        AttackFrame frame = effect.frame();
        float scale = effect.visualScale();
        double reach = swing.range() * scale;
        double arcLength = 0.0;
        class_243 previous = AttackGeometry.surfacePoint(swing, frame, 0.0F, scale);
        for (int seg = 1; seg <= ARC_SAMPLES; seg++) {
            class_243 point = AttackGeometry.surfacePoint(swing, frame, seg / (float) ARC_SAMPLES, scale);
            arcLength += point.method_1022(previous);
            previous = point;
        }
        if (arcLength <= 1.0E-4 || reach <= 1.0E-4) return;
        // Steps are fractions of the whole arc and band: pixel 0.0625 over a 2.5-block arc gives
        // 0.025, so a lead of 1 makes 40 rows.
        float arcStep = (float) (pixel / arcLength);   // rows: constant arc length
        float radiusStep = (float) (pixel / reach);    // columns: constant radius
        int rowCount = Math.max(1, (int) Math.ceil(lead / arcStep));
        // Example: inner 0.4, reach 3, pixel 0.125 gives a step of about 0.0417 and ceil(14.4) =
        // 15 columns. The last column is clamped to the inner edge below.
        int cols = Math.max(1, (int) Math.ceil((1.0F - inner) / radiusStep));
        // Cell corners on the grid, evaluated once and shared by neighbouring cells;
        // rows stop at the leading edge and columns at the inner edge.
        class_243[][] corner = new class_243[rowCount + 1][cols + 1];
        for (int row = 0; row <= rowCount; row++) {
            // The last row is clamped to the leading edge, so it can be shorter than a pixel.
            float endS = Math.min(row * arcStep, lead);
            for (int col = 0; col <= cols; col++) {
                corner[row][col] = AttackGeometry.surfacePoint(swing, frame,
                        endS, Math.max(1.0F - col * radiusStep, inner) * scale);
            }
        }
        HeatPalette palette = cells.palette;
        int seed = effect.seed();
        float edgeBoost = effect.edgeBoost();
        for (int row = 0; row < rowCount; row++) {
            double rawEndS = (row + 1) * arcStep;
            // Rows that straddle the trailing edge are kept whole.
            if (Math.min(rawEndS, lead) <= trailingEdge) continue; // fully behind the trailing edge
            // crescent width at the row's middle (full circles keep the full width)
            float along = class_3532.method_15363((row + 0.5F) * arcStep / lead, 0.0F, 1.0F);
            float width = swing.fullCircle() ? 1.0F : crescentWidth(along);
            if (width <= 0.0F) continue;
            // The crescent fills only the outer width fraction of the band. Columns whose across
            // falls below crescentInner lie inside it.
            float crescentInner = 1.0F - width;
            // rows further along the arc burn hotter
            float gradT = 0.4F + 0.6F * (float) Math.sqrt(along);
            for (int col = 0; col < cols; col++) {
                float r = 1.0F - (col + 0.5F) * radiusStep;
                float across = (r - inner) / (1.0F - inner);
                if (across < crescentInner) break; // columns run inwards: the rest lie inside the crescent's inner edge
                // t runs from 0 at the crescent's inner edge to 1 at the outer edge, so the outer
                // rim burns hottest.
                float t = (across - crescentInner) / width;
                float h = (float) Math.pow(t, 1.4) * gradT
                        + (col == 0 ? 0.08F + edgeBoost : 0.0F)
                        + palette.dither() * bayer(row, col)
                        + palette.ragged() * noise(seed, row, col)
                        + palette.flicker() * noise(flickerSeed, row, col)
                        - dissolve;
                int tone = palette.tone(h);
                if (tone < 0) continue;
                // Corners go row/col, row/col+1, row+1/col+1, row+1/col, giving every quad the
                // same winding.
                cells.add(corner[row][col], corner[row][col + 1], corner[row + 1][col + 1], corner[row + 1][col], tone);
            }
        }
    }

    /**
     * Relative crescent width at a position along the arc: smooth rise to the
     * peak, smooth partial fall to the tip.
     */
    private static float crescentWidth(float along) {
        // Example: at 0 the width is 0, at the 0.7 peak it is 1, and at the tip it falls to 1 −
        // 0.55 = 0.45.
        float tipSpan = 1.0F - CRESCENT_PEAK;
        float rise = smoothstep(along / CRESCENT_PEAK);
        float fall = 1.0F - CRESCENT_LEAD_NARROWING * smoothstep((along - CRESCENT_PEAK) / tipSpan);
        return rise * fall;
    }

    // ---- thrust pixels: cone cross-sections, laned along the frame's plane axis ----

    private static void buildThrust(Cells cells, SlashEffect effect, int flickerSeed,
            float extension, double pixel, float dissolve) {
        float inner = effect.innerFraction();
        if (inner >= 0.999F) return;     // no band left between inner and outer edge
        AttackSwing swing = effect.swing();
        AttackFrame frame = effect.frame();
        float scale = effect.visualScale();
        class_243 across = AttackGeometry.planeAxis(swing, frame);
        double laneHalfWidth = AttackGeometry.laneHalfWidth(swing);
        // Current length of the band from inner edge to the extended tip.
        double length = (1.0F - inner) * swing.range() * scale * extension;
        // A band shorter than half a pixel produces no cells.
        if (length <= pixel * 0.5) return;
        int rows = Math.max(1, (int) Math.ceil(length / pixel));
        // laneCount may be 0, which leaves only the centre lane.
        int laneCount = Math.max(0, (int) Math.ceil(laneHalfWidth / pixel));
        // Centre line of the thrust at each row boundary.
        class_243[] centre = new class_243[rows + 1];
        for (int row = 0; row <= rows; row++) {
            // Clamped so the final boundary lands exactly on the tip even when the last row is
            // partial.
            float u = Math.min((float) (row * pixel / length), 1.0F);
            centre[row] = AttackGeometry.surfacePoint(swing, frame, extension,
                    class_3532.method_16439(u, inner, 1.0F) * scale);
        }
        HeatPalette palette = cells.palette;
        int seed = effect.seed();
        for (int row = 0; row < rows; row++) {
            float u = Math.min((float) ((row + 0.5) * pixel / length), 1.0F);
            class_243 mid = centre[row].method_1019(centre[row + 1]).method_1021(0.5);
            // Half-width at the row's middle: the lane, narrowed by the cone, shaped by the outline.
            double outlineHalf = Math.min(laneHalfWidth, AttackGeometry.coneHalfWidthAt(swing,
                    mid.method_1022(frame.origin()))) * thrustOutline(u);
            // Rows narrower than a quarter pixel are skipped. This also keeps the lateral division
            // below from dividing by zero.
            if (outlineHalf < pixel * 0.25) continue;
            float gradT = 0.45F + 0.55F * u; // hotter toward the tip
            for (int lane = -laneCount; lane <= laneCount; lane++) {
                double side = lane * pixel;
                if (Math.abs(side) > outlineHalf) continue;
                // lateral is in [0, 1] here, because lanes beyond outlineHalf were skipped.
                float lateral = (float) (Math.abs(side) / outlineHalf);
                float h = (float) Math.pow(1.0F - lateral, 1.2) * gradT
                        + (lane == 0 ? effect.edgeBoost() : 0.0F)
                        + palette.dither() * bayer(row, lane)
                        + palette.ragged() * noise(seed, row, lane)
                        + palette.flicker() * noise(flickerSeed, row, lane)
                        - dissolve;
                int tone = palette.tone(h);
                if (tone < 0) continue;
                class_243 left = across.method_1021(side - pixel * 0.5);
                class_243 right = across.method_1021(side + pixel * 0.5);
                // Corners sit on the centre points of both row boundaries, so each cell follows
                // the centre line between them.
                cells.add(centre[row].method_1019(left), centre[row].method_1019(right), centre[row + 1].method_1019(right), centre[row + 1].method_1019(left), tone);
            }
        }
    }

    /**
     * The thrust's relative width along its extension: widening from 0.3 up to
     * {@link #THRUST_WIDEST}, then tapering linearly to a point at the tip.
     */
    private static float thrustOutline(float along) {
        // Example: 0 gives 0.3, 0.55 gives 1.0, then it falls linearly to 0 at 1. Both pieces
        // equal 1 at 0.55, so the outline has no step.
        if (along <= THRUST_WIDEST) {
            return 0.3F + 0.7F * smoothstep(along / THRUST_WIDEST);
        }
        return class_3532.method_15363((1.0F - along) / (1.0F - THRUST_WIDEST), 0.0F, 1.0F);
    }

    /**
     * Writes the cells for one pass: each cell's tone colour is blended toward
     * the hit-flash colour by the flash strength, and cells whose alpha for this
     * pass is not positive are skipped.
     */
    static void emit(Cells cells, Pass pass, class_4587 matrices, class_4597 buffers) {
        HeatPalette palette = cells.palette;
        float[] alpha = pass == Pass.BASE ? palette.baseAlpha() : palette.glowAlpha();
        class_4588 consumer = buffers.getBuffer(pass.layer());
        class_4587.class_4665 entry = matrices.method_23760();
        float[] corners = cells.corners;
        for (int cell = 0; cell < cells.count; cell++) {
            int tone = cells.tones[cell];
            float a = alpha[tone];
            // A tone may be visible in one pass and absent from the other.
            if (a <= 0.0F) continue;
            int color = palette.tones()[tone];
            // uniform per-cell hit flash tint
            float red = class_3532.method_16439(cells.flash, (color >> 16 & 255) / 255.0F, FLASH_RED);
            float green = class_3532.method_16439(cells.flash, (color >> 8 & 255) / 255.0F, FLASH_GREEN);
            float blue = class_3532.method_16439(cells.flash, (color & 255) / 255.0F, FLASH_BLUE);
            for (int corner = 0; corner < 4; corner++) {
                // Index layout matches Cells.add: 12 floats per cell, 3 per corner.
                int i = cell * 12 + corner * 3;
                consumer.method_56824(entry, corners[i], corners[i + 1], corners[i + 2]).method_22915(red, green, blue, a);
            }
        }
    }

    /** The polynomial smoothstep of the value clamped to [0, 1]. */
    private static float smoothstep(float value) {
        float t = class_3532.method_15363(value, 0.0F, 1.0F);
        return t * t * (3.0F - 2.0F * t);
    }

    /** Seeded integer hash of a cell → roughly [-1, 1]. */
    private static float noise(int seed, int row, int col) {
        // Int multiplication wraps on overflow, which is what mixes row and column into the seed.
        int h = seed ^ row * 668265261 ^ col * 374761393;
        h ^= h >>> 15;
        h *= 739982445;
        h ^= h >>> 12;
        h *= 695872825;
        h ^= h >>> 15;
        // The low 16 bits map 0 to −1 and 65535 to exactly 1.
        return (h & 0xFFFF) / 32767.5F - 1.0F;
    }

    /** Ordered-dither offset for a cell, in ±0.375. */
    private static float bayer(int row, int col) {
        // Works for negative thrust lanes too: −1 & 1 is 1, so the parity pattern continues across
        // lane 0.
        return BAYER[(row & 1) * 2 + (col & 1)];
    }
}
