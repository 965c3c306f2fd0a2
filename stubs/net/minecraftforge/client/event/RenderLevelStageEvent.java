// Stand-in for Forge's world-render stage event, posted by the host once per frame.
package net.minecraftforge.client.event;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public record RenderLevelStageEvent(Stage getStage, class_4587 getPoseStack, class_4184 getCamera, float getPartialTick) {
    public enum Stage { AFTER_PARTICLES }
}
