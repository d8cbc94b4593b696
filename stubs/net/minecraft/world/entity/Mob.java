// Stand-in for Minecraft's Mob (host API, not rebuilt): goals are stored, not run.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide()) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_DAMAGE, 2.0);
    }

    protected void registerGoals() {
    }

    /** The stand-in runs no goals and never despawns mobs, so neither is kept. */
    public void setTarget(LivingEntity target) { }

    public void setPersistenceRequired() { }

    /** Deals the ATTACK_DAMAGE attribute to a living target that is not invulnerable. */
    public boolean doHurtTarget(Entity target) {
        if (!(target instanceof LivingEntity living) || living.isInvulnerable()) return false;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        living.setHealth(living.getHealth() - damage);
        System.out.println("[hurt] " + this + " hits " + target + " for " + damage);
        return true;
    }
}
