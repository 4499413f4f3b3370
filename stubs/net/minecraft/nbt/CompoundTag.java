// Stand-in.
package net.minecraft.nbt;

public class CompoundTag {
    /**
     * Holds only doubles, unlike Minecraft's tag, which mixes tag types.
     */
    private java.util.Map<String, Double> values = new java.util.HashMap<>();

    public void m_128347_(String key, double value) { values.put(key, value); }
    public double m_128459_(String key) { return values.getOrDefault(key, 0.0); }
}
