// Stand-in.
package net.minecraftforge.event.entity.living;

public class LivingFallEvent extends LivingEvent {
    /**
     * Carries no fall distance or damage multiplier, unlike Forge's event.
     */
    public LivingFallEvent(net.minecraft.world.entity.LivingEntity entity) { super(entity); }
}
