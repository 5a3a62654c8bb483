/*
 * Mod entry point that NeoForge builds with the mod's container: the constructor hooks command
 * registration into the game event bus and registers the common config spec, and the listener
 * passes each dispatcher it receives to TicketCommands.
 */
package de.zaltatia.discordwebhook;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

@Mod(SarosDiscordWebhook.MODID)
public class SarosDiscordWebhook {
    /**
     * Also used in the User-Agent header of webhook requests.
     */
    public static final String MODID = "sarosdiscordwebhook";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SarosDiscordWebhook(ModContainer container) {
        // Register commands (server-side)
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, this::onRegisterCommands);

        // Register common config
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        TicketCommands.register(event.getDispatcher());
    }
}
