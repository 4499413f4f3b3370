// Stand-in.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.function.Supplier;

public record DeferredRegister<T>(Map<String, T> registry, String modid, Map<String, Supplier<? extends T>> entries) {
    public static <T> DeferredRegister<T> create(Map<String, T> registry, String modid) { return new DeferredRegister<>(registry, modid, new java.util.HashMap<>()); }
    public void register(String name, Supplier<? extends T> supplier) { entries.put(name, supplier); }
    public void register(net.minecraftforge.eventbus.api.IEventBus bus) {
        // Registers at once; Forge waits for the registry event.
        entries.forEach((name, supplier) -> registry.put(modid + ":" + name, supplier.get()));
    }
}
