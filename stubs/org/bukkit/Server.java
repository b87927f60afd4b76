package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.data.type.RespawnAnchor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's Server: loads the plugin and runs console lines. */
public class Server {

    private final List<Listener> listeners = new ArrayList<>();
    private final JavaPlugin plugin;

    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, String> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, yml.get("name")));
        plugin.onEnable();
    }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * The owner argument is ignored.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) {
        listeners.add(listener);
    }

    /**
     * Handlers run in listener order, and their priority and ignoreCancelled values are ignored,
     * whereas Bukkit calls handlers by priority and can skip cancelled events.
     */
    private void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public void dispatch(CommandSender sender, String line) throws ReflectiveOperationException {
        String[] w = line.split(" ");
        if (!List.of("interact", "explode", "damage").contains(w[0])) {
            plugin.onCommand(sender, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length));
            return;
        }
        Location at = new Location(new World(World.Environment.valueOf(w[1])),
                Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
        Player steve = new Player("Steve", at);
        if (w[0].equals("interact")) {
            RespawnAnchor anchor = () -> Integer.parseInt(w[6]);
            callEvent(new PlayerInteractEvent(steve, Action.valueOf(w[7]), new Block(at, Material.valueOf(w[5]), anchor)));
        } else if (w[0].equals("explode")) {
            List<Block> blocks = new ArrayList<>(List.of(new Block(at, Material.valueOf(w[5]), null)));
            callEvent(new BlockExplodeEvent(blocks.get(0), blocks));
            sender.sendMessage("Blocks destroyed: " + blocks.size());
        } else {
            EntityDamageEvent event = new EntityDamageEvent(steve, EntityDamageEvent.DamageCause.valueOf(w[5]),
                    Double.parseDouble(w[6]));
            callEvent(event);
            sender.sendMessage("Damage: " + event.getDamage());
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.dispatch(System.out::println, in.nextLine());
        }
    }
}
