// Bukkit API stand-in, not Bukkit.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta
{
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
    private String displayName;
    private List<String> lore;

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction)
    {
        // The level limit is never checked; Bukkit checks it unless ignoreLevelRestriction is
        // true.
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    public Map<Enchantment, Integer> getEnchants()
    {
        return enchants;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String name)
    {
        displayName = name;
    }

    public List<String> getLore()
    {
        return lore;
    }

    public void setLore(List<String> lore)
    {
        this.lore = lore;
    }
}
