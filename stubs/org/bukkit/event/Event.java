// Bukkit API stand-in, not Bukkit.
package org.bukkit.event;

public abstract class Event
{
}
