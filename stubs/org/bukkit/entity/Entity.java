// Bukkit API stand-in, not Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity
{
    Location getLocation();
}
