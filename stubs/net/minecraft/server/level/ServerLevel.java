// Stand-in.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends net.minecraft.world.level.Level {
    public int particles;
    private MinecraftServer server;
    private DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public Iterable<net.minecraft.world.entity.Entity> m_8583_() { return entities; }
    /**
     * Only counts particles; the real one sends them to nearby players.
     */
    public void m_8767_(net.minecraft.core.particles.DustParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles += count; }
}
