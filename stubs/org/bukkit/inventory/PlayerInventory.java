// Bukkit API stand-in, not Bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory
{
    private ItemStack mainHand = new ItemStack(Material.AIR, 0);

    public ItemStack getItemInMainHand()
    {
        return mainHand;
    }

    /**
     * Null is stored as is; Bukkit turns it into air.
     */
    public void setItemInMainHand(ItemStack stack)
    {
        mainHand = stack;
    }
}
