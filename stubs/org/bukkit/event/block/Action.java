// Bukkit API stand-in, not Bukkit.
package org.bukkit.event.block;

public enum Action
{
    RIGHT_CLICK_BLOCK
}
