/*
 * Answers the build target with a constant, so every call returns the same loader name, fabric.
 */
package architectury_inject_visceral_combat_common_3eac6b910408439da649f4c8cdd08d76_9ac8e96f0ec3711134d0d8fa58eb98d21ef49d9515e029f1591eafcfe7caf352visceral_combatcommon1301211devjar;

public final class PlatformMethods {
    /** The loader this build targets. */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
