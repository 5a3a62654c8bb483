// Stand-in for Brigadier's CommandContext: the source, the parsed arguments and the input not yet parsed.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    public final Map<String, Object> arguments = new HashMap<>();
    public String remaining;

    public CommandContext(S source, String input) {
        this.source = source;
        this.remaining = input;
    }

    public S getSource() {
        return source;
    }
}
