// Stand-in for a Minecraft server with the Bukkit API, not Bukkit: one world, players and the plugin that
// plugin.yml names. Its main is the console that plays the server from the actions read on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final File folder;
    private JavaPlugin plugin;

    public Server(File folder)
    {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public World getWorld()
    {
        return world;
    }

    /**
     * Bukkit's Server has no such method: this reads plugin.yml from the classpath, builds its
     * main class by the no-argument constructor, gives it the data folder plugins/ plus its name,
     * and enables it.
     */
    public JavaPlugin load() throws ReflectiveOperationException
    {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public void disable()
    {
        plugin.onDisable();
    }

    public Player join(String name, double x, double y, double z, String... permissions)
    {
        players.put(name, new Player(name, new Location(world, x, y, z), Set.of(permissions)));
        return players.get(name);
    }

    /**
     * Bukkit returns false for an unknown command; this stub throws IllegalArgumentException, and
     * passes the first word without its leading character as the label.
     */
    public boolean command(Player player, String line)
    {
        String[] words = line.substring(1).split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null)
        {
            throw new IllegalArgumentException("unknown command " + words[0]);
        }
        return command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Bukkit has no such call: the newest dropped item goes straight to the main hand whatever its
     * pickup delay, and with no items it throws.
     */
    public ItemStack pickup(Player player)
    {
        ItemStack stack = world.getItems().remove(world.getItems().size() - 1).getItemStack();
        player.getInventory().setItemInMainHand(stack);
        return stack;
    }

    public PlayerInteractEvent click(Player player)
    {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK);
        pluginManager.callEvent(event);
        return event;
    }

    public static void main(String[] args) throws Exception
    {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        Server server = new Server(new File("."));
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            String[] w = line.trim().split("\\s+");
            Player player = server.players.get(w.length > 1 ? w[1] : "");
            try
            {
                if (line.isBlank() || w[0].startsWith("#"))
                {
                    continue;
                } else if (w[0].equals("block"))
                {
                    server.world.setBlock(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[4]));
                } else if (w[0].equals("join"))
                {
                    server.join(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Arrays.copyOfRange(w, 5, w.length));
                } else if (w[0].equals("pickup"))
                {
                    ItemStack stack = server.pickup(player);
                    System.out.println(w[1] + " holds " + stack.getType() + " named " + stack.getItemMeta().getDisplayName()
                            + ", lore " + stack.getItemMeta().getLore() + ", enchantments " + stack.getItemMeta().getEnchants());
                } else if (w[0].equals("click"))
                {
                    boolean cancelled = server.click(player).isCancelled();
                    System.out.println(w[1] + " yaw " + player.getLocation().getYaw() + " pitch " + player.getLocation().getPitch() + ", cancelled " + cancelled);
                } else if (w[0].equals("wait"))
                {
                    Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
                } else if (w.length > 1 && w[1].startsWith("/"))
                {
                    server.command(server.players.get(w[0]), String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
                } else
                {
                    System.out.println("Unknown action: " + line);
                }
            } catch (RuntimeException e)
            {
                System.out.println("Could not run \"" + line + "\": " + e);
            }
        }
        server.disable();
    }
}
