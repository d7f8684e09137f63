// Bukkit API stand-in, not Bukkit: a player; each message sent is printed as "NAME> message" and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Entity, CommandSender
{
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<String>();
    private Location location;

    public Player(String name, Location location, Set<String> permissions)
    {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
    }

    public String getName()
    {
        return name;
    }

    public Location getLocation()
    {
        return location.clone();
    }

    public Location getEyeLocation()
    {
        // Eye 1.62 above the feet with yaw and pitch 0; Bukkit keeps the player's facing.
        return new Location(getWorld(), location.getX(), location.getY() + 1.62, location.getZ());
    }

    public World getWorld()
    {
        return location.getWorld();
    }

    public boolean hasPermission(String permission)
    {
        // Only listed nodes count; Bukkit also applies defaults and op status.
        return permissions.contains(permission);
    }

    public boolean teleport(Location location)
    {
        this.location = location.clone();
        return true;
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    public void sendMessage(String message)
    {
        System.out.println(name + "> " + message);
        messages.add(message);
    }

    public List<String> getMessages()
    {
        return messages;
    }
}
