// Bukkit API stand-in, not Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * A constructible class here; in Bukkit, Item is an interface.
 */
public class Item implements Entity
{
    private final Location location;
    private final ItemStack stack;
    private int pickupDelay;

    public Item(Location location, ItemStack stack)
    {
        this.location = location;
        this.stack = stack;
    }

    public Location getLocation()
    {
        return location.clone();
    }

    public ItemStack getItemStack()
    {
        return stack;
    }

    public int getPickupDelay()
    {
        return pickupDelay;
    }

    public void setPickupDelay(int ticks)
    {
        pickupDelay = ticks;
    }
}
