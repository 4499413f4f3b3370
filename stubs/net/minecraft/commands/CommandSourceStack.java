// Stand-in.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer m_81377_, int permission, java.util.function.Consumer<String> output) {
    public boolean m_6761_(int level) { return permission >= level; }
    /**
     * Ignores broadcast, which the real one uses.
     */
    public void m_288197_(java.util.function.Supplier<Component> message, boolean broadcast) { output.accept(message.get().getString()); }
}
