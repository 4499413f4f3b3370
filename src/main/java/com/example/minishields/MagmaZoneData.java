/*
 * Keeps one magma zone size for the whole server in the overworld's saved data, starting at 4.0
 * when nothing is stored; setSize marks it dirty so the next world save writes it through m_7176_,
 * and load reads it back under the same key.
 */
package com.example.minishields;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The magma zone's size for the whole server, kept with the world so that /magmazone lasts.
 */
public class MagmaZoneData extends SavedData {

    private static final String NAME = MiniShields.MODID + "_magma_zone";

    private double size = 4.0;

    public static MagmaZoneData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(MagmaZoneData::load, MagmaZoneData::new, NAME);
    }

    private static MagmaZoneData load(CompoundTag tag) {
        MagmaZoneData data = new MagmaZoneData();
        // A missing key reads as 0.0.
        data.size = tag.m_128459_("size");
        return data;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128347_("size", size);
        return tag;
    }
}
