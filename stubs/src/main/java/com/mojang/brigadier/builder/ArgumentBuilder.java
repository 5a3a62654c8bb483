// Stand-in for Brigadier's ArgumentBuilder, which here is also the built node: a literal word, or a greedy string argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private final String name;
    private final boolean literal;
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    protected SuggestionProvider<S> provider = (context, builder) -> builder.buildFuture();

    protected ArgumentBuilder(String name, boolean literal) {
        this.name = name;
        this.literal = literal;
    }

    protected abstract T getThis();

    /**
     * Appends the child as given, so two children with one name stay separate, unlike Brigadier,
     * which merges them into one node.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** How many characters at the start of the input this node takes, or -1. */
    public int parse(String input, CommandContext<S> context) {
        if (literal) return input.equals(name) || input.startsWith(name + " ") ? name.length() : -1;
        context.arguments.put(name, input);
        return input.isEmpty() ? -1 : input.length();
    }

    /**
     * Literals match the typed prefix case-sensitively here; Brigadier compares lowercased text.
     */
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (!literal) provider.getSuggestions(context, builder);
        else if (name.startsWith(context.remaining)) builder.suggest(name);
    }
}
