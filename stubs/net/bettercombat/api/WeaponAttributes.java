// Stand-in for Better Combat's weapon attributes: the reach and the attack the mod reads.
package net.bettercombat.api;

public record WeaponAttributes(double attackRange) {
    public record Attack(HitBoxShape hitbox, double angle, String animation) {}

    public enum HitBoxShape { FORWARD_BOX, VERTICAL_PLANE, HORIZONTAL_PLANE }
}
