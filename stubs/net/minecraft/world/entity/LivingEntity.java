// Stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    public float health = 20;
    public ItemStack mainHand = new ItemStack(null), offHand = new ItemStack(null);
    public boolean using;

    public LivingEntity(net.minecraft.world.level.Level level, double x, double y, double z) { super(level, x, y, z); }
    public boolean m_6469_(DamageSource source, float amount) { health -= amount; return true; }
    public boolean m_6084_() { return health > 0; }
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    public boolean m_6117_() { return using; }
    /**
     * Only the main hand is ever in use here, unlike the real one.
     */
    public ItemStack m_21211_() { return using ? mainHand : new ItemStack(null); }
    public boolean m_21254_() { return using && mainHand.m_41720_() instanceof net.minecraft.world.item.ShieldItem; }
}
