/*
 * Registers /ticket and runs it. Bare /ticket prints the usage text with the category list.
 * Otherwise the single greedy argument is split into a category and a reason, both are checked,
 * and the player, position and reason are filled into the message template and posted as an embed
 * through DiscordWebhook.sendEmbed. Settings, categories and messages are read from Config on each
 * call. Handlers return 1 on success and 0 on each failure path after sending the player a failure
 * message.
 */
package de.zaltatia.discordwebhook;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permission;
import net.minecraft.server.permissions.PermissionLevel;

public final class TicketCommands {

    private TicketCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier checks this predicate for each source, so the command works only when tickets
        // are enabled and the source holds the configured level; defineInRange keeps that level
        // between 0 and 4 for byId.
        var root = Commands.literal("ticket")
                .requires(src -> src.permissions().hasPermission(new Permission.HasCommandLevel(PermissionLevel.byId(Config.COMMAND_PERMISSION_LEVEL.get()))) && Config.TICKETS_ENABLED.get());


        // Single-line usage: /ticket <category> <reason...>
        root.then(Commands.argument("input", StringArgumentType.greedyString())
                .suggests((ctx, builder) -> {
                    // Suggests each cleaned category as a whole name; this code offers the same
                    // list whatever the player has typed.
                    for (String cat : Config.getTicketCategories()) {
                        builder.suggest(cat);
                    }
                    return builder.buildFuture();
                })
                .executes(TicketCommands::submitParsed));


        // root.executes(...) shows usage. When the args are present, Brigadier uses the 'input' argument instead.
        dispatcher.register(root.executes(ctx -> {
            // Runs only for /ticket with no text, because any text goes to the greedy "input"
            // argument.
            List<String> cats = Config.getTicketCategories();
            if (cats.isEmpty()) {
                ctx.getSource().sendFailure(Component.literal(Config.MSG_ERROR_NO_CATEGORIES.get()));
            } else {
                String msg = Config.MSG_USAGE_HELP.get().replace("{categories}", String.join(", ", cats));
                ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
            }
            // Returns 1 in both branches, including when the no-categories failure message was
            // sent.
            return 1;
        }));
    }

    /**
     * Handles /ticket <text>: checks for a player, matches the category, checks for a reason, then
     * checks the webhook URL, in that order, so input errors are reported before a missing URL.
     */
    private static int submitParsed(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        ServerPlayer player;
        try {
            // Throws for sources that are not a player, and that is turned into the only-players
            // message.
            player = src.getPlayerOrException();
        } catch (Exception e) {
            src.sendFailure(Component.literal(Config.MSG_ERROR_ONLY_PLAYERS.get()));
            return 0;
        }

        // The greedy argument holds the whole rest of the command line, spaces included, so
        // category and reason are split here rather than by Brigadier.
        String input = StringArgumentType.getString(ctx, "input");
        var categories = Config.getTicketCategories();

        // Parse category allowing spaces; choose the longest matching prefix on a token boundary
        String matchedCategory = null;
        String matchedReason = "";
        // Matching compares lowercase copies, while the reason is later cut from the original
        // input so that its case is kept.
        String lower = input.toLowerCase();
        for (String cat : categories) {
            String c = cat.trim();
            if (c.isEmpty()) continue;
            String lc = c.toLowerCase();
            // Requiring a space after the category stops partial words from matching: "bugfix x"
            // does not match "Bug", while "bug x" does; an exact match leaves no reason and fails
            // further down.
            if (lower.equals(lc) || lower.startsWith(lc + " ")) {
                // The longest match wins. With categories "Staff" and "Staff Request", the input
                // "staff request need help" matches both, and "Staff Request" is kept, so
                // "request" does not become part of the reason.
                if (matchedCategory == null || c.length() > matchedCategory.length()) {
                    matchedCategory = c;
                }
            }
        }

        if (matchedCategory == null) {
            src.sendFailure(Component.literal(Config.MSG_ERROR_INVALID_CATEGORY.get()));
            return 0;
        }
        // Extract reason part after matched category
        if (input.length() > matchedCategory.length()) {
            // The configured category, already trimmed, has the same length as the matched prefix,
            // so cutting at that length leaves the reason: "bug   door broken" gives "   door
            // broken", which trims to "door broken".
            matchedReason = input.substring(matchedCategory.length()).trim();
        }
        // Empty when the input was only the category, or the category followed by spaces.
        if (matchedReason.isEmpty()) {
            src.sendFailure(Component.literal(Config.MSG_ERROR_MISSING_REASON.get()));
            return 0;
        }

        // Build and send the ticket immediately
        String webhook = Config.DISCORD_WEBHOOK_URL.get();
        // Only null or blank is rejected here; a URL that fails when used shows up later as an
        // IOException.
        if (webhook == null || webhook.isBlank()) {
            src.sendFailure(Component.literal(Config.MSG_ERROR_WEBHOOK_NOT_CONFIGURED.get()));
            return 0;
        }

        // The description is built before the network call, so a template problem never leaves a
        // half-sent ticket.
        TicketInfo info = buildTicketInfo(player, matchedCategory, matchedReason);
        try {
            // Compose an embed with player info
            String avatar = "https://mc-heads.net/avatar/" + player.getUUID() + "/128";
            String title = "New Ticket: " + matchedCategory;
            // Only an IOException from this call is turned into the send-failed message; the
            // success message is sent only after this call returns.
            DiscordWebhook.sendEmbed(
                    webhook,
                    player.getGameProfile().name(),
                    avatar,
                    title,
                    info.description,
                    Config.getEmbedColorInt(),
                    avatar
            );
            // The category in the confirmation uses the configured casing, not the casing the
            // player typed.
            String ok = Config.MSG_SUCCESS_SUBMITTED.get()
                    .replace("{category}", matchedCategory)
                    .replace("{reason}", matchedReason);
            src.sendSuccess(() -> Component.literal(ok), false);
            return 1;
        } catch (IOException ex) {
            SarosDiscordWebhook.LOGGER.error("Failed to send ticket to Discord", ex);
            src.sendFailure(Component.literal(Config.MSG_ERROR_SEND_FAILED.get()));
            return 0;
        }
    }

    /**
     * Fills every placeholder of the configured template one after another with String.replace;
     * placeholders the template lacks are skipped.
     */
    private static TicketInfo buildTicketInfo(ServerPlayer player, String category, String reason) {
        String template = Config.MESSAGE_TEMPLATE.get();
        BlockPos pos = player.blockPosition();
        // The dimension's identifier as text, for example "minecraft:overworld".
        String dimension = player.level().dimension().identifier().toString();
        String description = template
                .replace("{player}", player.getGameProfile().name())
                .replace("{uuid}", player.getUUID().toString())
                .replace("{category}", category)
                .replace("{reason}", reason)
                .replace("{dimension}", dimension)
                .replace("{x}", Integer.toString(pos.getX()))
                .replace("{y}", Integer.toString(pos.getY()))
                .replace("{z}", Integer.toString(pos.getZ()));
        return new TicketInfo(description);
    }

    /**
     * Holds just the finished embed description handed to sendEmbed.
     */
    private record TicketInfo(String description) {}
}
