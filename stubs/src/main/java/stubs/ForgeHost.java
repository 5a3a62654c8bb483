// Stand-in for Forge on a client with its integrated server. Usage: ForgeHost <mod jar> [player] [permission level]
package stubs;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ForgeHost extends Host {
    public ForgeHost(Path jar, Path configDir, String playerName, int permissionLevel, Consumer<String> out) throws Exception {
        super(jar, "META-INF/mods.toml", configDir, playerName, permissionLevel, out);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                subscribe(type, SubscribeEvent.class);
            }
        }
        loadConfigs();
        fire(new FMLClientSetupEvent());
        var factory = (ConfigScreenHandler.ConfigScreenFactory) ModLoadingContext.get().extensionPoints.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
        // The screen is built once here at startup, whereas Forge builds it only when the player
        // opens the mod's config from the Mods list.
        out.accept("Config screen: " + factory.screenFunction().apply(Minecraft.getInstance(), MOD_LIST));
        RegisterCommandsEvent.BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    protected Map<String, ConfigCore> configs() {
        return ModLoadingContext.get().configs;
    }

    public static void main(String[] args) throws Exception {
        main(args, ForgeHost::new);
    }
}
