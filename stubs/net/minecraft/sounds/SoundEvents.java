// Stand-in.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_12390_ = new SoundEvent(), f_12391_ = new SoundEvent();
}
