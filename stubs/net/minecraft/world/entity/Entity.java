// Stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public double x, y, z;
    public Vec3 motion = Vec3.f_82478_;
    public boolean f_19864_, onGround, shiftKeyDown;
    public float f_19789_, xRot;
    public int f_19797_;
    private Level level;

    public Entity(Level level, double x, double y, double z) {
        this.level = level; this.x = x; this.y = y; this.z = z;
        level.entities.add(this);
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public boolean m_6144_() { return shiftKeyDown; }
    public float m_146909_() { return xRot; }
    /**
     * Fixed height for every entity, unlike the real per-type size.
     */
    public float m_20206_() { return 1.8f; }
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public Level m_9236_() { return level; }
    /**
     * Plays nothing.
     */
    public void m_5496_(net.minecraft.sounds.SoundEvent sound, float volume, float pitch) { }
}
