// Bukkit API stand-in, not Bukkit.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type, int amount)
    {
        this.type = type;
        meta = type == Material.AIR ? null : new ItemMeta();
    }

    public Material getType()
    {
        return type;
    }

    /**
     * Gives the stored meta itself; Bukkit's gives a copy.
     */
    public ItemMeta getItemMeta()
    {
        return meta;
    }

    public boolean setItemMeta(ItemMeta meta)
    {
        this.meta = meta;
        return true;
    }
}
