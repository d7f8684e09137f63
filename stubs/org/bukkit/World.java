// Bukkit API stand-in, not Bukkit: one world of blocks, AIR where none is set, and dropped items.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World
{
    private final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();
    private final List<Item> items = new ArrayList<Item>();

    public Block getBlockAt(int x, int y, int z)
    {
        Material type = blocks.getOrDefault(List.of(x, y, z), Material.AIR);
        // The block keeps the type read now; Bukkit's reflects later changes.
        return () -> type;
    }

    public void setBlock(int x, int y, int z, Material type)
    {
        blocks.put(List.of(x, y, z), type);
    }

    public Item dropItem(Location location, ItemStack stack)
    {
        Item item = new Item(location.clone(), stack);
        items.add(item);
        return item;
    }

    public List<Item> getItems()
    {
        return items;
    }
}
