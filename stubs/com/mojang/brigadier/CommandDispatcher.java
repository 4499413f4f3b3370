// Stand-in.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    // IllegalArgumentException stands for CommandSyntaxException.
    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new java.util.HashMap<>());
        ArgumentBuilder<S> node = root;
        // Trims and splits on any run of spaces, where Brigadier expects exactly one space between
        // arguments.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S> next = null;
            // A literal of that name, else the argument.
            for (ArgumentBuilder<S> child : node.children) if (child.type == null ? child.name.equals(word) : next == null) next = child;
            if (next == null || !next.requirement.test(source)) throw new IllegalArgumentException("Unknown command at '" + word + "'");
            if (next.type != null) context.arguments().put(next.name, next.type.parse(word));
            node = next;
        }
        if (node.command == null) throw new IllegalArgumentException("Incomplete command");
        return node.command.applyAsInt(context);
    }
}
