/*
 * A Bukkit plugin that hands out a configured diamond pickaxe and lets its holder search for
 * nearby diamond ore. onEnable prepares config.yml and data.yml, then registers this class as both
 * event listener and executor of the diamondfinder command. The command drops the pickaxe built by
 * diamond(). onUse identifies the held item by comparing its lore with a freshly built diamond(),
 * so editing the lore config stops older items from matching. A per-name cooldown map in memory,
 * which saveData never writes, limits how often a search runs; onDisable saves both YAML files.
 */
package selvilin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class main extends JavaPlugin implements Listener {
   
    /**
     * Loaded lazily by getData(); stays null until the first access, and saveData does nothing
     * while it is null.
     */
    private FileConfiguration Data = null;
    private File dataFile = null;
    /**
     * Maps a player name to the System.currentTimeMillis() of their last completed search; onUse
     * removes an entry once the configured Delay has passed.
     */
    public HashMap<String, Long> cooldown = new HashMap<String, Long>();
   
    public void onEnable()
    {  
        // The two create steps only ensure the folder and default config exist; the data file is
        // first written by registerData below.
        createConfig();
        createDataFile();
        registerConfig();
        registerData();
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        getCommand("diamondfinder").setExecutor(this);
    }
   
    public void onDisable()
    {
        saveConfig();
        saveData();
    }
 
    public void registerData()
    {
        this.getData().options().copyDefaults(true);
        // getData() has just run reloadData, which sets dataFile, so this save writes data.yml
        // with the copied defaults.
        saveData();
    }
    public void registerConfig()
    {
        this.getConfig().options().copyDefaults(true);
    }
   
    private void createConfig()
    {
        try
        {
            if (!getDataFolder().exists())
            {
                getDataFolder().mkdirs();
            }
            File file = new File(getDataFolder(), "config.yml");
            if (!file.exists())
            {
                getLogger().info("Config.yml not found, creating!");
                saveDefaultConfig();
                saveData();
            } else
            {
                getLogger().info("Config.yml found, loading!");
            }  
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
   
    private void createDataFile()
    {
        try
        {
            if (!getDataFolder().exists())
            {
                getDataFolder().mkdirs();
            }
            // Only the existence check and log message depend on this file; its content is written
            // later by registerData.
            File datas = new File(getDataFolder(), "data.yml");
            if (!datas.exists())
            {
                getLogger().info("Data.yml not found, creating!");
                saveDefaultConfig();
                saveData();
            } else
            {
                getLogger().info("Data.yml found, loading!");
            }  
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
 
       public void reloadData() {
    // The path is built once and reused by every later reload and save.
    if (dataFile == null) {
    dataFile = new File(getDataFolder(), "data.yml");
    }
    Data = YamlConfiguration.loadConfiguration(dataFile);
 
    // Look for defaults in the jar
    try {
    Reader defConfigStream = new InputStreamReader(this.getResource("data.yml"), "UTF8");
        if (defConfigStream != null) {
        @SuppressWarnings("deprecation")
        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
        // Values missing from the file on disk fall back to the data.yml bundled in the jar.
        Data.setDefaults(defConfig);
        defConfigStream.close();
        }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
 
    public FileConfiguration getData() {
        if (Data == null) {
        reloadData();
        }
        return Data;
    }
 
    public void saveData() {
    // Before reloadData has run there is no file to write to, so the call returns quietly.
    if (Data == null || dataFile == null) {
        return;
        }
    try {
        getData().save(dataFile);
        } catch (IOException ex) {
            this.getLogger().log(Level.SEVERE, "Could not save config to " + dataFile, ex);
        }
    }            
 
    private float toDegree(double angle) {
    return (float) Math.toDegrees(angle);
    }

    private Vector getVector(Entity entity) {
    if (entity instanceof Player)
        {
            return ((Player)entity).getEyeLocation().toVector();
        }
        return entity.getLocation().toVector();
    }
   
    /**
     * Each config entry is a "key;value" string split on ';' with the value at index 1, so an
     * entry without ';' throws ArrayIndexOutOfBoundsException. The item is rebuilt from config on
     * every call.
     */
    public ItemStack diamond()
    {
        ItemStack find = new ItemStack(Material.DIAMOND_PICKAXE, 1);
        ItemMeta meta = find.getItemMeta();
        List<String> lore = new ArrayList<String>();
        String[] cLore = getConfig().getStringList("DiamondFinder").get(0).split(";");
        String[] cName = getConfig().getStringList("DiamondFinder").get(1).split(";");
        String[] eUnbr = getConfig().getStringList("Enchantments").get(0).split(";");
        String[] eEffi = getConfig().getStringList("Enchantments").get(1).split(";");
        String[] eFort = getConfig().getStringList("Enchantments").get(2).split(";");
        String[] eSilk = getConfig().getStringList("Enchantments").get(3).split(";");
       
                // "false" skips the enchantment; any other value must parse as an int (else
                // NumberFormatException), e.g. "Efficiency;5" gives DIG_SPEED level 5, and the
                // true flag lets levels exceed the vanilla maximum.
                if(!eUnbr[1].equalsIgnoreCase("false"))
                {
                        int uLvl = Integer.parseInt(eUnbr[1]);
                        meta.addEnchant(Enchantment.DURABILITY, uLvl, true);
                }
                if(!eEffi[1].equalsIgnoreCase("false"))
                {
                        int eLvl = Integer.parseInt(eEffi[1]);
                        meta.addEnchant(Enchantment.DIG_SPEED, eLvl, true);
                }
                if(!eFort[1].equalsIgnoreCase("false"))
                {
                        int fLvl = Integer.parseInt(eFort[1]);
                        meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, fLvl, true);
                }              
                if(!eSilk[1].equalsIgnoreCase("false"))
                {
                        int sLvl = Integer.parseInt(eSilk[1]);
                        meta.addEnchant(Enchantment.SILK_TOUCH, sLvl, true);
                }
       
        // Parts after the first become lore lines, one to three of them, with & colour codes
        // translated; "Lore;&bFinds;&7ore" has three parts and gives two lines. One part or more
        // than four gives the single line "Too many lines."
        if(cLore.length == 2)
        {
                lore.add(ChatColor.translateAlternateColorCodes('&', cLore[1]));
        }
        else if(cLore.length == 3)
        {
                lore.add(ChatColor.translateAlternateColorCodes('&', cLore[1]));
                lore.add(ChatColor.translateAlternateColorCodes('&', cLore[2]));
        }
        else if(cLore.length == 4)
        {
                lore.add(ChatColor.translateAlternateColorCodes('&', cLore[1]));
                lore.add(ChatColor.translateAlternateColorCodes('&', cLore[2]));
                lore.add(ChatColor.translateAlternateColorCodes('&', cLore[3]));
        }
        else
        {
                lore.add("Too many lines.");
        }
        meta.setLore(lore);
        // The display name is taken from the second DiamondFinder entry.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', cName[1]));
        find.setItemMeta(meta);
        return find;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // The sender must be a Player; any other sender, such as the console, is refused.
        if (!(sender instanceof Player))
        {
            // Returning false makes Bukkit show the command's usage message.
            return false;
        }
        Player player = (Player)sender;
                if(label.equalsIgnoreCase("diamondfinder"))
       {
            // Without permission only a message is sent; the method still returns true so no usage
            // text appears.
            if(player.hasPermission("diamondfinder.give"))
            {
                    // The item is dropped at the player's feet rather than added to the inventory,
                    // and a pickup delay of 1 tick lets it be collected almost at once.
                    Item item = player.getWorld().dropItem(player.getLocation(), diamond());
                    item.setPickupDelay(1);
            }
            else
            {
                    player.sendMessage(ChatColor.DARK_RED + "You do not have permission for this command.");
            }
                }
        return true;
    }

    public static Location lookAt(Location loc, Location lookat) {
            //Clone the loc to prevent applied changes to the input loc
            loc = loc.clone();

            // Values of change in distance (make it relative)
            double dx = lookat.getX() - loc.getX();
            double dy = lookat.getY() - loc.getY();
            double dz = lookat.getZ() - loc.getZ();

            // Set yaw
            if (dx != 0) {
                    // Set yaw start value based on dx
                    if (dx < 0) {
                            // The yaw is first built in radians: a quarter or three quarters of a
                            // turn depending on which side of x the target lies, then corrected by
                            // the dz/dx angle.
                            loc.setYaw((float) (1.5 * Math.PI));
                    } else {
                            loc.setYaw((float) (0.5 * Math.PI));
                    }
                    // Example: dx=1, dz=0 gives π/2 minus atan(0), and the degree step below turns
                    // that into -90.
                    loc.setYaw(loc.getYaw() - (float) Math.atan(dz / dx));
            } else {
                    // With dx 0, the target lies straight towards negative z (π) or positive z (0).
                    loc.setYaw(dz < 0 ? (float) Math.PI : 0);
            }

            // Get the distance from dx/dz
            double dxz = Math.sqrt(Math.pow(dx, 2) + Math.pow(dz, 2));

            // Set pitch
            loc.setPitch((float) -Math.atan(dy / dxz));

            // Convert to degrees, inverting the yaw
            loc.setYaw(-loc.getYaw() * 180f / (float) Math.PI);
            // Pitch example: dy=1 with horizontal distance 1 gives -atan(1) = -π/4, which becomes
            // -45 degrees.
            loc.setPitch(loc.getPitch() * 180f / (float) Math.PI);

            return loc;
    }
   
    @EventHandler
    public void onUse(PlayerInteractEvent event)
    {
        Player player = event.getPlayer();
            // Only right-clicks on a block trigger a search.
            if(event.getAction() == Action.RIGHT_CLICK_BLOCK)
            {
                ItemMeta heldMeta = event.getPlayer().getInventory().getItemInMainHand().getItemMeta();
                // Objects.equals accepts null lore on either side; name and enchantments are not
                // compared, so any item with the same lore counts.
                if(heldMeta != null && Objects.equals(heldMeta.getLore(), diamond().getItemMeta().getLore()))
                {
                        //Initiating delay
                        int delay = getConfig().getInt("Delay");
                                if(cooldown.containsKey(player.getName()))
                                {
                                        // Whole seconds left: start second plus Delay minus
                                        // current second. Example: stored 100500 ms, Delay 30, now
                                        // 120900 ms gives 100 + 30 - 120 = 10.
                                        long timer = (((cooldown.get(player.getName()) / 1000) + delay) - (System.currentTimeMillis() / 1000));
                            if(timer > 0)
                            {   
                                    // Text is split on '%' and the part between the first two is
                                    // replaced by the number, so "&cWait %time% s" prints "&cWait
                                    // 10 s"; fewer than two '%' makes index 2 throw.
                                    String[] format = getConfig().getString("delayMessage").split("%");
                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', format[0] + timer + format[2]));
                            }
                            //Removing player from cooldown
                            else
                            {
                            // Removing the expired entry lets the scan below run on this same
                            // click.
                            cooldown.remove(player.getName());
                            }   
                                }
                            //Searching a 7 block radius around the player
                        int x = player.getLocation().getBlockX();
                        int y = player.getLocation().getBlockY();
                        int z = player.getLocation().getBlockZ();
                        // A 15 by 15 by 15 cube centred on the player's block, 3375 blocks,
                        // scanned x, then y, then z.
                        for(int bx = x - 7; bx <= x + 7; bx++)
                        {
                            for(int by = y - 7; by <= y + 7; by++)
                            {
                                for(int bz = z - 7; bz <= z + 7; bz++)
                                {
                                        // The list holds only the current block's type, so
                                        // contains tests just this one block.
                                        List<Material> diamonds = new ArrayList<Material>();
                                        diamonds.add(player.getWorld().getBlockAt(bx, by, bz).getType());
                                            //Checking if player is in cooldown
                                            if(!cooldown.containsKey(player.getName()))
                                            {
                                                        //All checks complete, running main process
                                                        if(diamonds.contains(Material.DIAMOND_ORE))
                                                        {
                                                                Location block = new Location(player.getWorld(), bx, by, bz);
                                            // Recording the cooldown at once also makes any
                                            // remaining iterations skip their work.
                                            cooldown.put(player.getName(), System.currentTimeMillis());
                                            //Rotating their head to face the block
                                            player.teleport(lookAt(player.getLocation(), block));
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("foundMessage")));
                                            //Setting the search parameters to their limits to break out of the loop
                                            bx = x + 7;
                                            by = y + 7;
                                            // With all three at their upper bound the increments
                                            // push bz, then by, then bx past the limit, ending all
                                            // three loops after the first ore found.
                                            bz = z + 7;
                                            //Cancelling the interact event so the item doesn't get used
                                            event.setCancelled(true);
                                                        }
                                                        //If no diamond ore is found within finder range, once the last block of the cube is searched
                                                        else if(!diamonds.contains(Material.DIAMOND_ORE) && bx == x + 7 && by == y + 7 && bz == z + 7)
                                                        {
                                            // Reached only at the final corner (x+7, y+7, z+7) and
                                            // only when no earlier block was ore, since a find
                                            // would already have set the cooldown. Either outcome
                                            // cancels the event; clicks during the cooldown are
                                            // not cancelled.
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("notFoundMessage")));
                                            bx = x + 7;
                                            by = y + 7;
                                            bz = z + 7;
                                            //Adding player to delay
                                                        cooldown.put(player.getName(), System.currentTimeMillis());
                                            //Cancelling the interact event so the item doesn't get used
                                            event.setCancelled(true);
                                                        }
                                            }
                                }
                            }
                        }
                }
            }
               
    }
   
}
