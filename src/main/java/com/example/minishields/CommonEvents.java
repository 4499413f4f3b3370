/*
 * Adds Forge event handlers for shields with the MAGMA or SLIME ability, a periodic damage zone
 * around players, and a command to view or change the zone size. onHurt reacts when the hurt
 * entity is blocking with one of these shields. onLivingTick and onFall share two weak maps keyed
 * by entity. While an entity is airborne on the non-skipped side, those maps hold its last Y and
 * its last per-tick vertical change, and they are cleared when it lands, so onFall can scale a
 * rebound from the last recorded drop. onPlayerTick reads the zone size from MagmaZoneData for the
 * server, and the commands write to that same data.
 */
package com.example.minishields;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minishields")
public class CommonEvents {

    /**
     * Returns true only when m_6117_ is true and the stack from m_21211_ holds a MiniShieldItem
     * whose ability equals the given one.
     */
    private static boolean isUsingWith(LivingEntity entity, MiniShields.ShieldAbility ability) {
        if (!entity.m_6117_()) return false;
        ItemStack stack = entity.m_21211_();
        return (stack.m_41720_() instanceof MiniShields.MiniShieldItem msi && msi.ability == ability);
    }

    /**
     * Works like isUsingWith but is gated on m_21254_ instead. onHurt and the look-up filter use
     * this method, while onFall uses isUsingWith.
     */
    private static boolean isBlockingWith(LivingEntity entity, MiniShields.ShieldAbility ability) {
        if (!entity.m_21254_()) return false;
        ItemStack stack = entity.m_21211_();
        return (stack.m_41720_() instanceof MiniShields.MiniShieldItem msi && msi.ability == ability);
    }

    // Combat interactions
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();

        if (isBlockingWith(target, MiniShields.ShieldAbility.MAGMA)) {
            Entity srcEnt = source.m_7639_();
            // When the causing entity is a projectile whose m_19749_ is a living entity, the
            // retaliation goes to that entity rather than the projectile.
            if (srcEnt instanceof Projectile p && p.m_19749_() instanceof LivingEntity) {
                srcEnt = p.m_19749_();
            }
            // The blocker is excluded so it never takes MAGMA_DAMAGE (1.0) from its own hit. The
            // damage source is built from the level the same way as in the zone damage.
            if (srcEnt instanceof LivingEntity attacker && attacker != target) {
                attacker.m_6469_(target.m_9236_().m_269111_().m_269047_(), MAGMA_DAMAGE);
            }
        }

        if (isBlockingWith(target, MiniShields.ShieldAbility.SLIME)) {
            // m_7640_ is preferred, and m_7639_ is used only when m_7640_ is null.
            Entity direct = source.m_7640_() != null ? source.m_7640_() : source.m_7639_();

            if (direct != null && direct != target) {
                // The Y component is zeroed, so the target is pushed only horizontally away from
                // the hitter. For example, a hitter at (0,0) and a target at (3,4) in x/z
                // normalise to (0.6, 0, 0.8), which sets the velocity to (0.21, 0.10, 0.28).
                Vec3 pushDir = new Vec3(target.m_20185_() - direct.m_20185_(), 0, target.m_20189_() - direct.m_20189_());
                // When the squared length is 1.0E-4 or less, the zero vector is used instead of
                // normalising a near-zero vector. With zero, the result is a purely vertical 0.10.
                pushDir = pushDir.m_82556_() > 1.0E-4 ? pushDir.m_82541_() : Vec3.f_82478_;
                target.m_20334_(pushDir.f_82479_ * SLIME_SELF_HORIZONTAL, SLIME_SELF_VERTICAL, pushDir.f_82481_ * SLIME_SELF_HORIZONTAL);
                target.f_19864_ = true;
            }

            // Bounce the attacker if it was a melee hit
            Entity attackerEntity = source.m_7639_();
            if (attackerEntity instanceof LivingEntity attacker) {
                // The attacker is bounced only when the causing and direct entities are the same,
                // so ranged hits, where the two differ, skip this step.
                if (attackerEntity == source.m_7640_() && attacker != target) {
                    Vec3 dir = new Vec3(attacker.m_20185_() - target.m_20185_(), 0, attacker.m_20189_() - target.m_20189_());
                    dir = dir.m_82556_() > 1.0E-4 ? dir.m_82541_() : Vec3.f_82478_;
                    // The attacker is pushed away from the target at 0.35 * 2 = 0.7 horizontally
                    // and 0.20 upward.
                    double pushStrength = SLIME_SELF_HORIZONTAL * ATTACKER_MULTIPLIER; // 2x normal
                    double up = 0.20;
                    attacker.m_20334_(dir.f_82479_ * pushStrength, up, dir.f_82481_ * pushStrength);
                    attacker.f_19864_ = true;
                }
            }
        }
    }

    // Track last Y position while airborne
    private static final java.util.Map<Entity, Double> LAST_Y = new java.util.WeakHashMap<>();

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        // Returns at once when the level's f_46443_ is set, so both maps are only filled on the
        // other side.
        if (e.m_9236_().f_46443_) return;

        // Reset tracking once on the ground
        if (e.m_20096_()) {
            LAST_Y.remove(e);
            FALL_DY.remove(e);
            return;
        }

        // put stores the current Y and returns the previous one. On the first airborne tick the
        // previous value is null, so that tick only records a Y.
        Double lastY = LAST_Y.put(e, e.m_20186_());
        // When m_6144_ is true, Y is still recorded but FALL_DY is not updated.
        if (lastY == null || e.m_6144_()) return;

        // If we were falling last tick...
        double dy = e.m_20186_() - lastY; // negative while moving down
        // The change is stored on every airborne tick, even for tiny drops, and onFall applies its
        // own -0.10 cutoff.
        FALL_DY.put(e, dy); // store current fall speed
        if (dy > -0.1) return; // small drop threshold

        // Look for players below 'e' holding up a SLIME shield
        AABB below = e.m_20191_().m_82377_(0.3,                  0, 0.3).m_82363_(0, dy - 0.3, 0);
        // Only other players blocking with a SLIME shield and whose m_146909_ is below -45 count.
        Predicate<Player> filter = player -> player != e
                && isBlockingWith(player, MiniShields.ShieldAbility.SLIME)
                && player.m_146909_() < LOOK_UP_PITCH;

        List<Player> nearbyShields = e.m_9236_().m_6443_(Player.class, below, filter);
        for (Player owner : nearbyShields) {
            double shieldTopY = owner.m_20186_() + owner.m_20206_();
            // The gap is accepted from -0.5 up to -dy + 0.3. For dy = -0.8, the falling entity's Y
            // must be between 0.5 below and 1.1 above the owner's Y plus m_20206_.
            double gapToShieldTop = e.m_20186_() - shieldTopY;

            // Ensure we're within reasonable striking distance below the shield top
            if (gapToShieldTop >= -0.5 && gapToShieldTop <= -dy + 0.3) {
                // The upward speed equals the drop, capped at 2.0. A drop of 0.8 gives 0.8, and a
                // drop of 3.0 gives 2.0.
                double up = Math.min(-dy, 2.0);

                // Add vertical velocity without clearing horizontal motion
                Vec3 dm = e.m_20184_();
                e.m_20334_(dm.f_82479_, up, dm.f_82481_);

                // Reset fall distance so landing does NOT apply damage
                e.f_19789_ = 0.0F;
                e.f_19864_ = true;

                e.m_5496_(SoundEvents.f_12391_, 1f, 1f);
                // Dropping LAST_Y makes the next tick return null and only re-record Y, so the
                // same bounce cannot fire again on the very next tick.
                LAST_Y.remove(e);
                // At most one owner bounces the entity per tick, even when several qualify.
                break;
            }
        }
    }

    // Cache fall speed for on-land bounce
    private static final java.util.Map<Entity, Double> FALL_DY = new java.util.WeakHashMap<>();

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Only players are handled. The fall event is cancelled whenever the SLIME check and pitch
        // >= 45 both pass, even if no cached drop exists and so no bounce follows.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // Only if player is using a SLIME shield while looking down
        if (isUsingWith(player, MiniShields.ShieldAbility.SLIME)
            && player.m_146909_() >= LOOK_DOWN_PITCH) {

            // Cancel the damage
            event.setCanceled(true);

            // Apply extra vertical bounce proportional to fall speed
            Double fallDy = FALL_DY.remove(player);
            // remove consumes the cached value, so each landing uses it once. Drops smaller than
            // 0.10 cancel damage without a rebound.
            if (fallDy != null && fallDy <= -0.10) {
                // With SELF_BOUNCE_FACTOR 1.0, a cached dy of -0.9 gives an upward speed of 0.9.
                // Unlike the tick handler, this speed has no 2.0 cap.
                double up = -fallDy * SELF_BOUNCE_FACTOR; // rebound height ~ fall speed
                Vec3 dm = player.m_20184_();
                player.m_20334_(dm.f_82479_, up, dm.f_82481_);
                player.f_19789_ = 0.0F;
                player.f_19864_ = true;

                player.m_5496_(SoundEvents.f_12390_, 1f, 1f);
                LAST_Y.remove(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The handler runs only in the END phase, only in a ServerLevel, and only when the stack
        // from m_21205_ or m_21206_ is zone-active.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        if (!MiniShields.MiniShieldItem.isZoneActive(player.m_21205_()) &&
            !MiniShields.MiniShieldItem.isZoneActive(player.m_21206_())) return;

        double px = player.m_20185_();
        double py = player.m_20186_();
        double pz = player.m_20189_();
        MagmaZoneData data = MagmaZoneData.get(level.m_7654_());

        double half = data.getSize() / 2.0;

        // The box is centred on the player in x and z and rises from the feet by the full size.
        // For size 4 at x = 10, it spans x 8..12 and y py..py+4.
        AABB zone = new AABB(px - half, py, pz - half, px + half, py + data.getSize(), pz + half);

        // The outline is drawn only for sizes up to 64, every 10th value of f_19797_.
        if (data.getSize() <= PARTICLE_MAX_ZONE && player.f_19797_ % PARTICLE_INTERVAL == 0) {
            drawZoneOutline(level, zone, py + PARTICLE_Y_OFFSET);
        }

        if (player.f_19797_ % PARTICLE_INTERVAL == 0) {
            List<LivingEntity> targets = new java.util.ArrayList<>();
            // Zones up to 128 use a box query. Larger ones scan every entity from m_8583_ and test
            // only each entity's position point against the box.
            if (data.getSize() <= ENTITY_SCAN_LIMIT) {
                targets.addAll(level.m_6443_(LivingEntity.class, zone, e -> e != player && e.m_6084_()));
            } else {
                for (Entity ent : level.m_8583_()) {
                    if (ent instanceof LivingEntity le && le != player && le.m_6084_() && zone.m_82393_(le.m_20185_(), le.m_20186_(), le.m_20189_())) {
                        targets.add(le);
                    }
                }
            }
            for (LivingEntity target : targets) {
                // Each target takes ZONE_DAMAGE (1.5) once per 10-tick interval.
                target.m_6469_(level.m_269111_().m_269047_(), ZONE_DAMAGE);
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // "magmazone" on its own shows the size, "reset" sets it to 4, and an integer from 1 to
        // 100,000,000 sets it. Every branch requires m_6761_(2) and returns 1.
        event.getDispatcher().register(net.minecraft.commands.Commands.m_82127_("magmazone")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> {
                    return showZone(ctx.getSource());
                })
                .then(net.minecraft.commands.Commands.m_82127_("reset")
                        .executes(ctx -> {
                            return setZone(ctx.getSource(), 4);
                        })
                )
                .then(net.minecraft.commands.Commands.m_82129_("size", com.mojang.brigadier.arguments.IntegerArgumentType.integer(1, 100_000_000))
                        .executes(ctx -> {
                            int size = com.mojang.brigadier.arguments.IntegerArgumentType.getInteger(ctx, "size");
                            return setZone(ctx.getSource(), size);
                        })
                )
        );
    }

    private static int showZone(CommandSourceStack source) {
        MagmaZoneData data = MagmaZoneData.get(source.m_81377_());
        double sz = data.getSize();
        // The size is cast to long for display, so 4.0 prints as "4x4x4" and any fraction is
        // truncated.
        source.m_288197_(() -> Component.m_237113_("Magma zone size: " + (long)sz + "x" + (long)sz + "x" + (long)sz), false);
        return 1;
    }

    private static int setZone(CommandSourceStack source, double size) {
        MagmaZoneData data = MagmaZoneData.get(source.m_81377_());
        data.setSize(size);
        source.m_288197_(() -> Component.m_237113_("Magma zone size set to " + (long)size + "x" + (long)size + "x" + (long)size), true);
        return 1;
    }

    private static void drawZoneOutline(ServerLevel level, AABB b, double py) {
        var red = new net.minecraft.core.particles.DustParticleOptions(new org.joml.Vector3f(1f, 0f, 0f), PARTICLE_SIZE);
        // Dots go along the four edges of the box footprint at 1-block steps. The +0.001 keeps the
        // far edge despite floating-point sums. Size 4 gives 5 dots per edge, 20 in all, with the
        // corners drawn twice.
        for (double x = b.f_82288_; x <= b.f_82291_ + 0.001; x += PARTICLE_STEP) {
            dot(level, red, x, py, b.f_82290_);
            dot(level, red, x, py, b.f_82293_);
        }
        for (double z = b.f_82290_; z <= b.f_82293_ + 0.001; z += PARTICLE_STEP) {
            dot(level, red, b.f_82288_, py, z);
            dot(level, red, b.f_82291_, py, z);
        }
    }

    private static void dot(ServerLevel level, net.minecraft.core.particles.DustParticleOptions red, double x, double y, double z) {
        // Spawns one particle with zero spread and zero speed.
        level.m_8767_(red, x, y, z, 1, 0, 0, 0, 0);
    }

    /**
     * The pitch thresholds are compared with m_146909_: below -45 counts for holding up a shield,
     * and 45 or more counts for the fall cancel.
     */
    private static final float LOOK_UP_PITCH = -45.0f; // looking up
    private static final float LOOK_DOWN_PITCH = 45.0f; // looking down (used to cancel slime fall)
    private static final double SLIME_SELF_HORIZONTAL = 0.35;
    private static final double SLIME_SELF_VERTICAL   = 0.10;
    private static final double ATTACKER_MULTIPLIER   = 2.0;
    private static final float MAGMA_DAMAGE            = 1.0f;

    /**
     * Both limits are zone sizes in blocks and are compared against MagmaZoneData.getSize().
     */
    private static final double PARTICLE_MAX_ZONE      = 64.0;
    private static final double ENTITY_SCAN_LIMIT      = 128.0;
    private static final float  ZONE_DAMAGE            = 1.5f;

    /**
     * PARTICLE_INTERVAL is in ticks and gates both drawing and damage.
     */
    private static final int    PARTICLE_INTERVAL      = 10;
    private static final double PARTICLE_STEP          = 1.0;
    private static final float  PARTICLE_SIZE          = 0.6f;
    private static final double PARTICLE_Y_OFFSET      = 0.05;

/**
 * Multiplies the cached fall delta in onFall, so 1.0 makes the rebound speed equal to the last
 * drop.
 */
private static final double SELF_BOUNCE_FACTOR = 1.0;


}
