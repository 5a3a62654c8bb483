// Stand-in for NeoForge on a client with its integrated server. Usage: NeoForgeHost <mod jar> [player] [permission level]
package stubs;

import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class NeoForgeHost extends Host {
    private final ModContainer container;

    public NeoForgeHost(Path jar, Path configDir, String playerName, int permissionLevel, Consumer<String> out) throws Exception {
        super(jar, "META-INF/neoforge.mods.toml", configDir, playerName, permissionLevel, out);
        container = new ModContainer(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(Dist.CLIENT)) construct(type);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                subscribe(type, SubscribeEvent.class);
            }
        }
        loadConfigs();
        fire(new FMLClientSetupEvent());
        IConfigScreenFactory factory = (IConfigScreenFactory) container.extensionPoints.get(IConfigScreenFactory.class);
        // NeoForge builds this screen only when the player opens the mod's config from the Mods
        // list, not at startup.
        out.accept("Config screen: " + factory.createScreen(container, MOD_LIST));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Calls the mod's constructor, handing it the ModContainer it asks for. */
    private void construct(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        // Every parameter gets the container, while NeoForge fills each by its type, so a
        // constructor asking for IEventBus or Dist fails here.
        constructor.newInstance(Collections.nCopies(constructor.getParameterCount(), container).toArray());
    }

    @Override
    protected Map<String, ConfigCore> configs() {
        return container.configs;
    }

    public static void main(String[] args) throws Exception {
        main(args, NeoForgeHost::new);
    }
}
