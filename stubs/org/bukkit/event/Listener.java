// Bukkit API stand-in, not Bukkit.
package org.bukkit.event;

public interface Listener
{
}
