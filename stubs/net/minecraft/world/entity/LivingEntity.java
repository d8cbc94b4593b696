// Stand-in for Minecraft's LivingEntity (host API, not rebuilt): health, attributes and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // As in the game, a living type with no registered attributes can't be built.
        DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type).forEach((attr, base) -> attributes.put(attr, new AttributeInstance(base)));
        this.health = (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.SCALE, 1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    @Override public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }

    public float getHealth() { return health; }
    /**
     * Only clamped from below; the game also caps health at max health.
     */
    public void setHealth(float health) { this.health = Math.max(0, health); }

    @Override public boolean isAlive() { return !isRemoved() && health > 0; }

    public boolean addEffect(MobEffectInstance effect) {
        // An existing instance of the same effect is replaced outright and true always returned;
        // the game merges the two and can refuse.
        effects.removeIf(e -> e.getEffect() == effect.getEffect());
        effects.add(effect);
        System.out.println("[effect] " + this + ": " + effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.stream().anyMatch(e -> e.getEffect() == effect);
    }

    /** Walks the line between the eyes in quarter-block steps; any solid block blocks the sight. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        Vec3 step = to.subtract(from);
        // The game casts a ray against collision shapes and gives up beyond 128 blocks; here
        // points a quarter block apart are tested with isSolid at any distance.
        int steps = (int) Math.ceil(step.length() * 4);
        BlockGetter blocks = level();
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.add(step.x * i / steps, step.y * i / steps, step.z * i / steps);
            if (blocks.getBlockState(net.minecraft.core.BlockPos.containing(p.x, p.y, p.z)).isSolid()) return false;
        }
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        effects.removeIf(MobEffectInstance::tickDown);
    }

    @Override public String toString() { return getType() + "#" + getId(); }
}
