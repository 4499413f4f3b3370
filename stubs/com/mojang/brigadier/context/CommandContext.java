// Stand-in.
package com.mojang.brigadier.context;

/**
 * Unlike Brigadier's class, arguments here are only integers in a map.
 */
public record CommandContext<S>(S getSource, java.util.Map<String, Integer> arguments) {
}
