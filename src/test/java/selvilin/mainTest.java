/*
 * Drives the plugin through a Server built on a JUnit temporary folder: players join, run
 * /diamondfinder, pick up the dropped item and right-click, and the tests check the items,
 * messages, facing and files under plugins/DiamondFinder. Each start call builds a new Server on
 * the same folder and loads the plugin again, so a test that edits config.yml between two starts
 * sees whether the plugin reads the change. editConfig rewrites that file by regular expression,
 * so the tests rely on the exact text of the default config.
 */
package selvilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class mainTest
{
    @TempDir
    File folder;
    private Server server;

    /**
     * Each call makes a new Server on the same folder, which loads and enables the plugin named in
     * plugin.yml, so a second call sees what the first left on disk; the cast assumes that plugin
     * is selvilin.main.
     */
    private main start() throws Exception
    {
        server = new Server(folder);
        return (main) server.load();
    }

    private Path file(String name)
    {
        return folder.toPath().resolve("plugins/DiamondFinder/" + name);
    }

    private void editConfig(String regex, String replacement) throws Exception
    {
        // replaceAll also gives $ and backslash special meaning in the replacement, and a regex
        // that matches nothing leaves the file unchanged without failing the test.
        Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replaceAll(regex, replacement));
    }

    private Player joinWithFinder()
    {
        Player steve = server.join("Steve", 0, 64, 0, "diamondfinder.give");
        server.command(steve, "/diamondfinder");
        server.pickup(steve);
        return steve;
    }

    @Test
    public void enableCreatesTheFilesThenReadsTheUsersEdits() throws Exception
    {
        start();
        assertTrue(Files.exists(file("data.yml")));
        editConfig("Delay: 10", "Delay: 3");
        assertEquals(3, start().getConfig().getInt("Delay"));
    }

    @Test
    public void disableWritesBackDeletedDefaults() throws Exception
    {
        start();
        // (?m) makes ^ match at every line start, so this removes the whole foundMessage line with
        // its newline; the plugin then starts on a file without that key, and disable must write
        // it back.
        editConfig("(?m)^foundMessage:.*\n", "");
        start();
        server.disable();
        assertTrue(Files.readString(file("config.yml")).contains("foundMessage"));
    }

    @Test
    public void commandDropsTheConfiguredFinder() throws Exception
    {
        start();
        server.command(server.join("Steve", 0, 64, 0, "diamondfinder.give"), "/diamondfinder");
        Item item = server.getWorld().getItems().get(0);
        assertEquals(1, item.getPickupDelay());
        assertEquals(Material.DIAMOND_PICKAXE, item.getItemStack().getType());
        assertEquals("§bDiamond Finder", item.getItemStack().getItemMeta().getDisplayName());
        assertEquals(List.of("§7Right-click a block", "§7to find diamond ore"), item.getItemStack().getItemMeta().getLore());
        // Map equality ignores order, so the enchantments may be added in any order.
        assertEquals(Map.of(Enchantment.DURABILITY, 3, Enchantment.DIG_SPEED, 5, Enchantment.LOOT_BONUS_BLOCKS, 3),
                item.getItemStack().getItemMeta().getEnchants());
    }

    @Test
    public void commandRefusesWithoutPermissionAndCountsLoreLines() throws Exception
    {
        start();
        Player alex = server.join("Alex", 0, 64, 0);
        server.command(alex, "/diamondfinder");
        assertEquals(List.of("§4You do not have permission for this command."), alex.getMessages());
        assertTrue(server.getWorld().getItems().isEmpty());
        editConfig("Lore;[^']*", "Lore;a;b;c");
        assertEquals(List.of("a", "b", "c"), start().diamond().getItemMeta().getLore());
        editConfig("Lore;[^']*", "Lore;a;b;c;d");
        assertEquals(List.of("Too many lines."), start().diamond().getItemMeta().getLore());
    }

    @Test
    public void finderTurnsThePlayerToTheOreThenMakesThemWait() throws Exception
    {
        start();
        Player steve = joinWithFinder();
        // From Steve's feet at 0, 64, 0 the ore is 2 east and 2 up, so yaw -90 (facing +x) and
        // pitch -45 (equal rise and run) are expected.
        server.getWorld().setBlock(2, 66, 0, Material.DIAMOND_ORE);
        assertTrue(server.click(steve).isCancelled());
        assertEquals(-90, steve.getLocation().getYaw(), 0.01);
        assertEquals(-45, steve.getLocation().getPitch(), 0.01);
        assertFalse(server.click(steve).isCancelled());
        assertEquals("§aDiamond ore found, look ahead!", steve.getMessages().get(0));
        // Either 9 or 10 is accepted, as a second boundary may pass between the two clicks; the
        // failure message shows the actual text.
        assertTrue(steve.getMessages().get(1).matches("§cWait (10|9) more seconds\\."), steve.getMessages().get(1));
    }

    @Test
    public void finderSearchesTheWholeCubeAfterTheDelayAndOnlyForTheFinder() throws Exception
    {
        start();
        editConfig("Delay: 10", "Delay: 0");
        start();
        Player steve = joinWithFinder();
        assertTrue(server.click(steve).isCancelled());
        server.getWorld().setBlock(7, 71, 7, Material.DIAMOND_ORE);
        server.click(steve);
        // A new plain pickaxe has no finder name or lore, so this click must be ignored, neither
        // cancelled nor sending anything, which leaves exactly two messages.
        steve.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_PICKAXE, 1));
        assertFalse(server.click(steve).isCancelled());
        assertEquals(List.of("§cNo diamond ore nearby.", "§aDiamond ore found, look ahead!"), steve.getMessages());
    }

    /**
     * Starting at yaw 45, which none of the expected values equal, makes a lookAt that leaves yaw
     * alone fail; (yaw % 360 + 360) % 360 folds any angle into 0 to 360, e.g. -90 gives 270.
     */
    private static float yawTowards(double x, double z)
    {
        Location from = new Location(null, 0, 0, 0);
        from.setYaw(45);
        return (main.lookAt(from, new Location(null, x, 0, z)).getYaw() % 360 + 360) % 360;
    }

    @Test
    public void lookAtFacesTheTargetInEachDirection()
    {
        // Bukkit's yaw is 0 toward +z, 90 toward -x, 180 toward -z and 270 toward +x.
        assertEquals(90, yawTowards(-1, 0), 0.01);
        assertEquals(270, yawTowards(1, 0), 0.01);
        assertEquals(180, yawTowards(0, -1), 0.01);
        assertEquals(0, yawTowards(0, 1), 0.01);
        assertEquals(-90, main.lookAt(new Location(null, 0, 0, 0), new Location(null, 0, 5, 0)).getPitch(), 0.01);
    }
}
