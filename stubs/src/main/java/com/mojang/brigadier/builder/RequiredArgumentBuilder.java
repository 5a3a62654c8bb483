// Stand-in for Brigadier's RequiredArgumentBuilder, for greedy strings.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S> extends ArgumentBuilder<S, RequiredArgumentBuilder<S>> {
    private RequiredArgumentBuilder(String name) {
        super(name, false);
    }

    /**
     * Ignores type; every argument is greedy here, while Brigadier parses by type.
     */
    public static <S> RequiredArgumentBuilder<S> argument(String name, StringArgumentType type) {
        return new RequiredArgumentBuilder<>(name);
    }

    public RequiredArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.provider = provider;
        return this;
    }

    @Override
    protected RequiredArgumentBuilder<S> getThis() {
        return this;
    }
}
