// Stand-in for Minecraft's Player (host API, not rebuilt): a profile, messages and motion without collision.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }

    @Override public float getEyeHeight() { return 1.62F * getScale(); }

    public abstract void displayClientMessage(Component message, boolean actionBar);

    /** Velocity moves the player and dies away, as the client's movement would report it. */
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        if (motion.length() > 0.01) {
            setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
            setDeltaMovement(motion.scale(0.6));
        } else {
            setDeltaMovement(Vec3.ZERO);
        }
    }

    @Override public String toString() { return gameProfile.getName(); }
}
