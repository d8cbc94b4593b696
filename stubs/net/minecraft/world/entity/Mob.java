// Stand-in for Minecraft's Mob (host API, not rebuilt): goals are stored, not run.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide()) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_DAMAGE, 2.0);
    }

    protected void registerGoals() {
    }

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }

    public void setPersistenceRequired() { this.persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }

    /** Deals the ATTACK_DAMAGE attribute to a living target that is not invulnerable. */
    public boolean doHurtTarget(Entity target) {
        if (!(target instanceof LivingEntity living) || living.isInvulnerable()) return false;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        living.setHealth(living.getHealth() - damage);
        System.out.println("[hurt] " + this + " hits " + target + " for " + damage);
        return true;
    }
}
