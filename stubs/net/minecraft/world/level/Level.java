// Stand-in.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;

public class Level {
    public boolean f_46443_;
    public List<Entity> entities = new java.util.ArrayList<>();

    /**
     * Scans every listed entity linearly for an overlapping box, with no spatial lookup as
     * Minecraft uses.
     */
    public <T extends Entity> List<T> m_6443_(Class<T> type, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }

    public DamageSources m_269111_() { return new DamageSources(); }
}
