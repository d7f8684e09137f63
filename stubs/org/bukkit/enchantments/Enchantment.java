// Bukkit API stand-in, not Bukkit.
package org.bukkit.enchantments;

public enum Enchantment
{
    DURABILITY, DIG_SPEED, LOOT_BONUS_BLOCKS, SILK_TOUCH
}
