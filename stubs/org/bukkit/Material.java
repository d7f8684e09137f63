// Bukkit API stand-in, not Bukkit.
package org.bukkit;

public enum Material
{
    AIR, DIAMOND_ORE, DIAMOND_PICKAXE
}
