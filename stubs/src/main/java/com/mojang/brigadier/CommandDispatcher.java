// Stand-in for Brigadier's CommandDispatcher: runs and completes input lines on the registered command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, input);
        ArgumentBuilder<S, ?> node = walk(context, false);
        if (!context.remaining.isEmpty() || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** The completions of the input's last word, as the client's Tab asks for them. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, input);
        SuggestionsBuilder builder = new SuggestionsBuilder();
        for (ArgumentBuilder<S, ?> child : walk(context, true).getChildren()) {
            if (child.getRequirement().test(source)) child.listSuggestions(context, builder);
        }
        return builder.buildFuture().join();
    }

    /** Follows the input down the tree as far as it matches; when completing, stops before the word being typed. */
    private ArgumentBuilder<S, ?> walk(CommandContext<S> context, boolean completing) {
        ArgumentBuilder<S, ?> node = root;
        // Unlike Brigadier, the first child that parses is taken, and the other children are never
        // tried.
        for (int i = 0; i < node.getChildren().size(); i++) {
            ArgumentBuilder<S, ?> child = node.getChildren().get(i);
            String rest = context.remaining;
            int length = child.getRequirement().test(context.getSource()) ? child.parse(rest, context) : -1;
            if (length >= 0 && !(completing && length == rest.length())) {
                context.remaining = rest.substring(Math.min(length + 1, rest.length()));
                node = child;
                i = -1;
            }
        }
        return node;
    }
}
