/*
 * Defines the mod's config keys on one shared ForgeConfigSpec builder: each static field registers
 * a key with its default, and some add a range or an entry check. SPEC is built from that builder
 * in the last field, and because static initializers run in source order, every key is defined
 * before the build. Two helpers turn raw values into usable ones: the category list is trimmed and
 * emptied of blanks, and the color string becomes an RGB int. Other classes read the values
 * through get() at the moment they need them.
 */
package de.zaltatia.discordwebhook;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {

    /**
     * Every field below registers its key into this one builder, so the SPEC built from it at the
     * end holds all of them.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // General
    public static final ForgeConfigSpec.BooleanValue TICKETS_ENABLED = BUILDER
            .comment("Enable/disable the ticket system")
            .define("tickets.enabled", true);

    // Available ticket categories
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TICKET_CATEGORIES = BUILDER
            .comment("List of available ticket categories. Shown to players when using /ticket")
            .defineListAllowEmpty(
                    List.of("tickets", "categories"),
                    () -> List.of("Bug", "Player Report", "Staff Request", "Other"),
                    o -> o instanceof String s && !s.isBlank()
            );

    // Discord webhook
    public static final ForgeConfigSpec.ConfigValue<String> DISCORD_WEBHOOK_URL = BUILDER
            .comment("Discord webhook URL to post ticket notifications to")
            .define("tickets.discordWebhookUrl", "");

    // Command permission level to run /ticket
    public static final ForgeConfigSpec.IntValue COMMAND_PERMISSION_LEVEL = BUILDER
            .comment("Required vanilla permission level to use /ticket (0-4). 0 = everyone, 2 = command blocks/moderators, 4 = admins.")
            .defineInRange("tickets.commandPermissionLevel", 0, 0, 4);

    // Pending multi-step ticket input timeout in seconds
    public static final ForgeConfigSpec.IntValue INPUT_TIMEOUT_SECONDS = BUILDER
            .comment("How long a pending ticket session (after selecting category) lasts before expiring, in seconds (for future multi-step flow)")
            .defineInRange("tickets.inputTimeoutSeconds", 120, 10, 3600);

    // Privacy and config flags
    public static final ForgeConfigSpec.BooleanValue HIDE_REASON_IN_CHAT = BUILDER
            .comment("If true and players use the 2-step flow, the /ticket reason text will not be broadcast as normal chat (reason is only sent to Discord). This only affects flows that use chat capture; the default implementation uses /ticket reason and does not intercept chat.")
            .define("tickets.hideReasonInChat", true);

    /**
     * TicketCommands.buildTicketInfo fills this with String.replace, which replaces every
     * occurrence of a placeholder; a placeholder missing from the template is skipped, and unknown
     * braces stay as literal text.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MESSAGE_TEMPLATE = BUILDER
            .comment("Discord message template used as the embed description. Placeholders: {player}, {uuid}, {category}, {reason}, {dimension}, {x}, {y}, {z}")
            .define("tickets.messageTemplate", "New ticket from {player} [{uuid}]\nCategory: {category}\nReason: {reason}\nLocation: {dimension} @ {x},{y},{z}");

    // Embed appearance
    public static final ForgeConfigSpec.ConfigValue<String> EMBED_COLOR_HEX = BUILDER
            .comment("Embed color as hex string, e.g. #5865F2")
            .define("tickets.embedColorHex", "#5865F2");

    // Message templates (can be localized by server owner)
    public static final ForgeConfigSpec.ConfigValue<String> MSG_SUCCESS_SUBMITTED = BUILDER
            .comment("Message shown to player when ticket submission succeeds. Placeholders: {category}, {reason}")
            .define("tickets.messages.successSubmitted", "Ticket submitted. Thank you!");
    /**
     * Sent when none of the configured categories is a case-insensitive prefix of the /ticket
     * input that ends at a space or at the end of the input.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MSG_ERROR_INVALID_CATEGORY = BUILDER
            .comment("Error when the provided category is invalid")
            .define("tickets.messages.errorInvalidCategory", "Invalid category. Use /ticket <category> <reason...>");
    /**
     * Sent when the text after the matched category is empty once trimmed, for example for
     * "/ticket Bug" alone.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MSG_ERROR_MISSING_REASON = BUILDER
            .comment("Error when the reason is not provided")
            .define("tickets.messages.errorMissingReason", "Please provide a reason after the category.");
    /**
     * The command checks the URL only for null or blank before sending, so a non-blank but
     * malformed URL gets past this check.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MSG_ERROR_WEBHOOK_NOT_CONFIGURED = BUILDER
            .comment("Error when the Discord webhook URL is not configured on the server")
            .define("tickets.messages.errorWebhookNotConfigured", "Ticket system is not configured. Missing Discord webhook URL.");
    /**
     * Sent when getPlayerOrException throws, which happens for sources without a player, such as
     * the console.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MSG_ERROR_ONLY_PLAYERS = BUILDER
            .comment("Error when a non-player (e.g., console) tries to use the command")
            .define("tickets.messages.errorOnlyPlayers", "Only players can create tickets.");
    /**
     * {categories} becomes the cleaned category list joined with ", ", which for the defaults
     * gives "Bug, Player Report, Staff Request, Other".
     */
    public static final ForgeConfigSpec.ConfigValue<String> MSG_USAGE_HELP = BUILDER
            .comment("Usage/help message shown on bare /ticket. Placeholders: {categories}")
            .define("tickets.messages.usageHelp", "Usage: /ticket <category> <reason...>. Categories: {categories}");
    /**
     * Shown on bare /ticket instead of the usage text when getTicketCategories returns an empty
     * list.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MSG_ERROR_NO_CATEGORIES = BUILDER
            .comment("Error when no categories are configured on the server")
            .define("tickets.messages.errorNoCategories", "No categories configured.");
    /**
     * Sent only when the webhook send throws an IOException; the exception itself is logged, not
     * shown to the player.
     */
    public static final ForgeConfigSpec.ConfigValue<String> MSG_ERROR_SEND_FAILED = BUILDER
            .comment("Error when sending to Discord fails")
            .define("tickets.messages.errorSendFailed", "Failed to send ticket. Please contact staff.");

    // Helpers
    public static List<String> getTicketCategories() {
        // Builds a new ArrayList on each call, so callers may change it without touching the
        // config value; each entry is trimmed and empty results are dropped, so "  Bug " becomes
        // "Bug".
        return new ArrayList<>(TICKET_CATEGORIES.get().stream()
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList()));
    }

    /**
     * Turns the hex setting into an RGB int, and falls back to the default color whenever the
     * string is null, not exactly six digits after the '#', or not valid hex.
     */
    public static int getEmbedColorInt() {
        String hex = EMBED_COLOR_HEX.get();
        try {
            if (hex == null) return 0x5865F2; // Discord blurple
            hex = hex.trim();
            // The '#' is optional, so "#FF0000" and "FF0000" both parse to 0xFF0000, which is
            // 16711680.
            if (hex.startsWith("#")) hex = hex.substring(1);
            // The length check rejects short forms such as "#FFF" and eight-digit values with
            // alpha before they reach parseInt.
            if (hex.length() != 6) return 0x5865F2;
            return Integer.parseInt(hex, 16);
        } catch (Exception e) {
            // Reached when parseInt throws for non-hex characters, for example "ZZZZZZ", so bad
            // config never breaks sending a ticket.
            return 0x5865F2;
        }
    }

    /**
     * Must stay the last field: were it moved above any define call, that key would be missing
     * from the built spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();
}
