// Stand-in.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269047_() { return new DamageSource(null, null); }
}
