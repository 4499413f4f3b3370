// Stand-in.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;

/**
 * Has no damage amount, unlike Forge's event, which lets handlers read and change it.
 */
public class LivingHurtEvent extends LivingEvent {
    private DamageSource source;

    public LivingHurtEvent(net.minecraft.world.entity.LivingEntity entity, DamageSource source) { super(entity); this.source = source; }
    public DamageSource getSource() { return source; }
}
