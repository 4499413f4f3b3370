/*
 * Each test gets a fresh server, overworld, dispatcher and event bus, loads the mod's items,
 * registers the CommonEvents handlers and posts command registration, then posts hurt, tick and
 * fall events or runs magmazone and checks health, motion, cancellation, particles and replies.
 * Helpers only set fields, so changes the assertions see come from the handlers.
 */
package com.example.minishields;

import static org.junit.Assert.*;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.api.IEventBus;
import org.junit.Test;

public class CommonEventsTest {

    private final IEventBus bus = new IEventBus();
    private final MinecraftServer server = new MinecraftServer();
    private final net.minecraft.server.level.ServerLevel level = server.m_129783_();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final StringBuilder out = new StringBuilder();
    /**
     * Level 2; each reply is appended with a trailing '|' so all replies compare as one string.
     */
    private final CommandSourceStack op = new CommandSourceStack(server, 2, line -> out.append(line).append('|'));

    {
        // Must come first: it fills ForgeRegistries.ITEMS, which shield() looks up.
        new MiniShields();
        bus.register(CommonEvents.class);
        bus.post(new RegisterCommandsEvent(dispatcher));
    }

    private static ItemStack shield(String name) {
        return new ItemStack(net.minecraftforge.registries.ForgeRegistries.ITEMS.get("minishields:" + name + "_shield"));
    }

    /**
     * An in-use main hand makes the stub block with it; negative pitch looks up, positive looks
     * down.
     */
    private Player holder(String shield, double y, float pitch) {
        Player p = new Player(level, 0, y, 0);
        p.mainHand = shield(shield);
        p.using = true;
        p.xRot = pitch;
        return p;
    }

    private void hit(LivingEntity target, Entity causing, Entity direct) {
        bus.post(new LivingHurtEvent(target, new DamageSource(causing, direct)));
    }

    /**
     * Ticks, lowers y by dy, ticks again; any motion afterwards was set by a handler.
     */
    private <T extends LivingEntity> T fall(T e, double dy) {
        bus.post(new LivingEvent.LivingTickEvent(e));
        e.y -= dy;
        bus.post(new LivingEvent.LivingTickEvent(e));
        return e;
    }

    private static String motion(Entity e) {
        return e.motion.f_82479_ + " " + e.motion.f_82480_ + " " + e.motion.f_82481_;
    }

    private void tick(Player p, TickEvent.Phase phase, int tickCount) {
        p.f_19797_ = tickCount;
        bus.post(new TickEvent.PlayerTickEvent(phase, p));
    }

    @Test
    public void registersOneShieldPerAbility() {
        assertEquals(MiniShields.ShieldAbility.SLIME, ((MiniShields.MiniShieldItem) shield("slime").m_41720_()).ability);
        assertTrue(MiniShields.MiniShieldItem.isZoneActive(shield("magma")));
        assertFalse(MiniShields.MiniShieldItem.isZoneActive(shield("slime")));
    }

    @Test
    public void magmaShieldBurnsAttackerOrShooter() {
        var holder = holder("magma", 0, 0);
        var attacker = new LivingEntity(level, 2, 0, 0);
        var arrow = new Projectile(level, 1, 0, 0);
        arrow.owner = attacker;
        hit(holder, attacker, attacker);
        hit(holder, arrow, arrow);
        hit(holder, holder, holder);
        holder.using = false;
        hit(holder, attacker, attacker);
        // Only totals are checked: attacker ends 2 below 20 over the four hits, and holder stays
        // at 20 since hit never applies damage.
        assertEquals("18.0 20.0", attacker.health + " " + holder.health);
    }

    @Test
    public void slimeShieldPushesHolderAndBouncesMeleeAttacker() {
        var holder = holder("slime", 0, 0);
        var attacker = new LivingEntity(level, 2, 0, 0);
        // The direct entity is 3 blocks toward -z: holder goes 0.35 along +z, away from it, and
        // 0.1 up; attacker stays still.
        hit(holder, attacker, new Projectile(level, 0, 0, -3));
        assertTrue(holder.f_19864_);
        assertEquals("0.0 0.1 0.35 0.0 0.0 0.0", motion(holder) + " " + motion(attacker));
        hit(holder, attacker, attacker);
        // Holder now goes 0.35 along -x with z back to 0, so the push replaces motion; attacker at
        // x=2 gets double, 0.7 and 0.2.
        assertEquals("-0.35 0.1 0.0 0.7 0.2 0.0", motion(holder) + " " + motion(attacker));
    }

    @Test
    public void slimeShieldOverheadBouncesFallingEntity() {
        var owner = holder("slime", 0, -60);
        var e = new LivingEntity(level, 0, 3, 0);
        e.f_19789_ = 3;
        // Owner looks up; e drops from 3 to 2, above the owner's 1.8-high box, and gets upward 1.0
        // with fall distance reset to 0.
        assertEquals("0.0 1.0 0.0 0.0", motion(fall(e, 1.0)) + " " + e.f_19789_);
        // A 3.0 drop, from 5 to 2, gives 2.0, not 3.0.
        assertEquals("0.0 2.0 0.0", motion(fall(new LivingEntity(level, 0, 5, 0), 3.0)));
        owner.xRot = 0;
        assertEquals("0.0 0.0 0.0", motion(fall(new LivingEntity(level, 0, 3, 0), 1.0)));
    }

    @Test
    public void slimeShieldLookingDownCancelsFallAndBounces() {
        var fast = fall(holder("slime", 10, 45), 1.5);
        var slow = fall(holder("slime", 10, 45), 0.05);
        // Looking down at 45 cancels the fall for the slow drop too; a level look does not.
        assertTrue(bus.post(new LivingFallEvent(fast)) && bus.post(new LivingFallEvent(slow)));
        assertFalse(bus.post(new LivingFallEvent(fall(holder("slime", 10, 0), 1.5))));
        // Only the fast holder bounces, upward by its 1.5 drop.
        assertEquals("0.0 1.5 0.0 0.0 0.0 0.0", motion(fast) + " " + motion(slow));
    }

    @Test
    public void magmaZoneBurnsLivingEntitiesInsideEveryTenTicks() {
        var p = new Player(level, 0, 0, 0);
        p.offHand = shield("magma");
        var inside = new LivingEntity(level, 1, 0, 1);
        var outside = new LivingEntity(level, 3, 0, 50);
        tick(p, TickEvent.Phase.START, 10);
        tick(p, TickEvent.Phase.END, 11);
        assertEquals("20.0 0", inside.health + " " + level.particles);
        // Only the END tick at count 10 acts: inside, 1 block off, loses 1.5, outside and holder
        // keep 20, and 20 particles are sent.
        tick(p, TickEvent.Phase.END, 10);
        assertEquals("18.5 20.0 20.0 20", inside.health + " " + outside.health + " " + p.health + " " + level.particles);
        // At size 200, outside, at x=3 and z=50, takes the same 1.5 on the count 20 tick.
        dispatcher.execute("magmazone 200", op);
        tick(p, TickEvent.Phase.END, 20);
        assertEquals("18.5 20", outside.health + " " + level.particles);
    }

    @Test
    public void magmazoneCommandShowsAndSetsSizeForOperators() {
        dispatcher.execute("magmazone", op);
        dispatcher.execute("magmazone 12", op);
        assertEquals(12, MagmaZoneData.get(server).getSize(), 0);
        dispatcher.execute("magmazone reset", op);
        assertEquals("Magma zone size: 4x4x4|Magma zone size set to 12x12x12|Magma zone size set to 4x4x4|", out.toString());
        // 0 fails the argument's range check; a level 1 source is refused where level 2 works.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("magmazone 0", op));
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("magmazone", new CommandSourceStack(server, 1, out::append)));
    }
}
