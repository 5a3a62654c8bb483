/*
 * Mod entry point: the constructor adds a listener so /ticket is registered whenever commands are
 * registered, and registers Config.SPEC as a COMMON config, which lets Forge load the values that
 * TicketCommands reads.
 */
package de.zaltatia.discordwebhook;

import com.mojang.logging.LogUtils;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(SarosDiscordWebhook.MODID)
public class SarosDiscordWebhook {
    public static final String MODID = "sarosdiscordwebhook";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SarosDiscordWebhook() {
        // Register commands (server-side)
        RegisterCommandsEvent.BUS.addListener(this::onRegisterCommands);

        // Register common config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Hands the dispatcher to TicketCommands, which adds the whole /ticket tree to it.
        TicketCommands.register(event.getDispatcher());
    }


}
