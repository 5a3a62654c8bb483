// Stand-in for the loading and the game that ForgeHost and NeoForgeHost share: a client with its integrated server.
package stubs;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public abstract class Host {
    protected static final Screen MOD_LIST = new Screen(Component.literal("Mods"));
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    protected final String modId;
    protected final List<Class<?>> classes = new ArrayList<>();
    protected final Consumer<String> out;
    private final List<Method> subscribers = new ArrayList<>();
    private final Path configDir;
    private final ServerPlayer player;
    private final int permissionLevel;

    protected Host(Path jar, String modsToml, Path configDir, String playerName, int permissionLevel, Consumer<String> out) throws Exception {
        Path root = Files.isDirectory(jar) ? jar : FileSystems.newFileSystem(jar).getPath("/");
        try (Reader reader = Files.newBufferedReader(root.resolve(modsToml))) {
            // Only the first mods entry is read, while Forge loads every mod that a mods.toml
            // lists.
            modId = new TomlParser().parse(reader).<List<Config>>get("mods").get(0).get("modId");
        }
        ClassLoader loader = new URLClassLoader(new URL[] { jar.toUri().toURL() }, Host.class.getClassLoader());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        UUID offlineId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes());
        player = new ServerPlayer(new GameProfile(offlineId, playerName), new BlockPos(0, 64, 0), new Level(new ResourceKey<>("minecraft:overworld")));
        this.permissionLevel = permissionLevel;
        this.configDir = configDir;
        this.out = out;
        new Minecraft(new User(playerName));
    }

    protected abstract Map<String, ConfigCore> configs();

    /** Loads each registered config from <modid>-<type>.toml when that file exists. */
    public void loadConfigs() throws IOException {
        for (Map.Entry<String, ConfigCore> config : configs().entrySet()) {
            Path file = configDir.resolve(modId + "-" + config.getKey() + ".toml");
            // A missing file is skipped rather than written with defaults as Forge does, and a
            // server config is read from this folder too, not from the world's serverconfig
            // folder.
            if (Files.exists(file)) config.getValue().load(file);
        }
    }

    protected void subscribe(Class<?> subscriber, Class<? extends Annotation> subscribeEvent) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (method.isAnnotationPresent(subscribeEvent) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                subscribers.add(method);
            }
        }
    }

    protected void fire(Object event) throws ReflectiveOperationException {
        for (Method method : subscribers) {
            // Handlers run in the order their classes and methods were found, ignoring the
            // priorities that the real event buses honour.
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
        }
    }

    /** A line starting with / is typed in chat by the player (ending in a Tab: completions), any other at the console. */
    public void line(String line) {
        boolean chat = line.startsWith("/");
        CommandSourceStack source = new CommandSourceStack(chat ? player : null, chat ? permissionLevel : 4, out);
        String input = chat ? line.substring(1) : line;
        try {
            if (chat && input.endsWith("\t")) {
                out.accept(String.join(", ", dispatcher.complete(input.substring(0, input.length() - 1), source)));
            } else {
                dispatcher.execute(input, source);
            }
        } catch (CommandSyntaxException e) {
            out.accept(e.getMessage());
        }
    }

    public interface Start {
        Host start(Path jar, Path configDir, String playerName, int permissionLevel, Consumer<String> out) throws Exception;
    }

    protected static void main(String[] args, Start start) throws Exception {
        Host host = start.start(Path.of(args[0]), Path.of("config"), args.length > 1 ? args[1] : "Steve",
                args.length > 2 ? Integer.parseInt(args[2]) : 0, System.out::println);
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (!line.isBlank()) host.line(line);
        }
    }
}
