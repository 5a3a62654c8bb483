package de.zaltatia.discordwebhook;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed on the mod bus for the client dist only, so this class is not used on a dedicated
 * server.
 */
@Mod.EventBusSubscriber(modid = SarosDiscordWebhook.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class SarosDiscordWebhookClient {
    public static void init() {
        // Register a very simple config screen (client-side) that just returns the parent screen
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> parent)
        );
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        init();
        // Some example code to dump the username to the console
        SarosDiscordWebhook.LOGGER.info("HELLO FROM CLIENT SETUP");
        SarosDiscordWebhook.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
